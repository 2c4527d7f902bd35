/*
 * Fetches summits for the given query options and publishes the outcome through a LiveData holder
 * of Content states. loadSummits builds the Retrofit call, then runs requestSummits on the main
 * dispatcher, which emits loading, awaits the call, filters the list and emits success or error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Summit
import co.alvivik.expertinsightsaccess.data.SummitResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.loadSummits(options: Map<String, String>, contentData : MutableLiveData<Content<List<Summit>>>) {
    val request = thisApiCorService.fetchSummits(options)
    // LiveData values are set directly, so the request is awaited on the main thread
    withContext(Dispatchers.Main) {
        requestSummits(contentData, request)
    }
}

/**
 * Emits loading before the await suspends so observers see it first; a 404 reads as an empty
 * success, not an error.
 */
private suspend fun requestSummits(
    contentData : MutableLiveData<Content<List<Summit>>>,
    request: Call<SummitResponse>
) {
    try {

        contentData.value = Content.loading()
        val response = request.await()
        val filteredList = Summit.filterList(response.summitList as MutableList<Summit>) as MutableList<Summit>
        contentData.value = Content.success(filteredList.toList())
    } catch (httpEx: HttpException) {
        UtilMethods.printStackTrace(httpEx)
        if (httpEx.code() == 404) {
            contentData.value = Content.success(listOf())
        }else {
            contentData.value = Content.error(httpEx)
        }
    } catch (throwable: Throwable) {
        UtilMethods.printStackTrace(throwable)
        contentData.value = Content.error(throwable)
    }
}
