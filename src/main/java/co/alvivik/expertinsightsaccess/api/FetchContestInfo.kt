/*
 * Fetches contest info and publishes its progress to a LiveData holder. The repository extension
 * builds the call from the query options and switches to the main dispatcher. It then hands off to
 * a plain overload that takes any ready Call and does the awaiting and publishing. That overload
 * does not change threads itself, so anyone calling it directly must already be on the main
 * thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestInfoResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

/**
 * Observers see loading first, then success with the info list (empty on 404) or an error.
 */
suspend fun APIRepository.fetchContestInfo(options: Map<String, String>
                                            , contentData: MutableLiveData<Content<Any>>)
{

    val request = thisApiCorService.fetchContestInfo(options)
    withContext(Dispatchers.Main) {
        fetchContestInfo(request, contentData)
    }
}

/**
 * Awaits the given call and writes each state to contentData. The holder is typed Content<Any>, so
 * the info list is published as a copied list with no element type.
 */
suspend fun fetchContestInfo(request: Call<ContestInfoResponse>, contentData: MutableLiveData<Content<Any>>) {
    try {
        contentData.value = Content.loading()
        val response = request.await()
        contentData.value = Content.success(response.infoList.toList())
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 still counts as success, with an empty list. Other HTTP codes and all other
        // throwables become an error state carrying the exception.
        if (e.code() == 404) {
            contentData.value = Content.success(listOf<Any>())
        } else {
            contentData.value = Content.error(e)
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.value = Content.error(e)
    }
}
