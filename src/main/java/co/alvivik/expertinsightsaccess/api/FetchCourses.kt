/*
 * Loads courses through the repository's service with the given query options and publishes each
 * stage into the supplied LiveData: loading first, then the filtered list on success, or an error.
 * An HTTP 404 is published as an empty success rather than an error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchCourses(
    options: Map<String, String>,
    contentData: MutableLiveData<Content<List<Course>>>
) {
    val request = this.thisApiCorService.fetchCourses(options)

    // LiveData.value may only be set on the main thread, so every state change runs under
    // Dispatchers.Main; the await suspends here rather than blocking that thread.
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            val list = response.courseList as MutableList<Course>
            val filteredList = Course.filterList(list) as MutableList<Course>

            contentData.value = Content.success(filteredList.toList())
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
            // A 404 becomes an empty list, so observers show no courses instead of a failure.
            if (httpException.code() == 404) {
                contentData.value = Content.success(emptyList())
            } else {
                contentData.value = Content.error(httpException)
            }
        } catch (throwable: Throwable) {
            UtilMethods.printStackTrace(throwable)
            contentData.value = Content.error(throwable)
        }
    }
}
