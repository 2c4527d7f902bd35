/*
 * Fetches tips for the given query options and publishes loading, success or error states to the
 * supplied LiveData. loadTips creates the call; requestTips awaits it on the main dispatcher,
 * since it writes LiveData.value directly.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Tip
import co.alvivik.expertinsightsaccess.data.TipResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.loadTips(options: Map<String, String>, contentData : MutableLiveData<Content<List<Tip>>>) {
    val request = thisApiCorService.fetchTips(options)
    withContext(Dispatchers.Main) {
        requestTips(contentData, request)
    }
}

private suspend fun requestTips(
    contentData : MutableLiveData<Content<List<Tip>>>,
    request: Call<TipResponse>
) {
    try {
        contentData.value = Content.loading()
        val response = request.await()
        // Tip.filterList takes and returns a MutableList; toList then hands observers a separate
        // read-only list.
        val filteredList = Tip.filterList(response.tipList as MutableList<Tip>) as MutableList<Tip>
        contentData.value = Content.success(filteredList.toList())
    } catch (httpEx: HttpException) {
        UtilMethods.printStackTrace(httpEx)
        // For example, a 404 yields success with an empty list, while a 500 yields error carrying
        // the HttpException.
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
