/*
 * Loads questions for the given query options into a LiveData of Content states, following the
 * same order as the product fetch. The request is built, then awaited in the main context, where
 * loading, the filtered result, an empty list on 404 or an error is assigned.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Question
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchQuestions(options: Map<String, String>, contentData: MutableLiveData<Content<List<Question>>>) {
    val request = thisApiCorService.fetchQuestions(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()
            // Question.filterList decides which questions reach the UI, and its result must be a
            // MutableList for the cast to succeed.
            val filtered = Question.filterList(response.questionList as MutableList<Question>) as MutableList<Question>
            contentData.value = Content.success(filtered.toMutableList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            // A missing resource is treated as an empty result
            if (e.code() == 404) {
                contentData.value = Content.success(listOf())
            } else {
                contentData.value = Content.error(e)
            }
        } catch (e: Throwable) {
            // Failures other than HTTP errors, including a failed cast above, end here as an error
            // state.
            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)
        }
    }
}
