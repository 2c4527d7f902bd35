/*
 * Requests course categories and reports the result to an observed LiveData holder. The call is
 * built in the caller's context, then awaited and published on the main dispatcher. The holder
 * always receives loading first, then either the filtered list or a failure state.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseCategory
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchCategories(options: Map<String, String>, contentData: MutableLiveData<Content<List<CourseCategory>>>) {
    val request = thisApiCorService.fetchCourseCategories(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()
            // The result is copied with toList, so the published list is a separate object from
            // the mutable one filterList returned.
            val list = CourseCategory.filterList(response.categoryList as MutableList<CourseCategory>) as MutableList<CourseCategory>
            contentData.value = Content.success(list.toList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            if (e.code() == 404) {
                contentData.value = Content.success(listOf())
            } else {
                contentData.value = Content.error(e)
            }
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)
        }
    }
}
