/*
 * Fetches content tags for the given query options and publishes the outcome through a LiveData
 * holder of Content states, building the call in loadTags and running it on the main dispatcher in
 * requestTags.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContentTag
import co.alvivik.expertinsightsaccess.data.ContentTagResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.loadTags(options: Map<String, String>, contentData : MutableLiveData<Content<List<ContentTag>>>) {
    val request = thisApiCorService.fetchTags(options)
    withContext(Dispatchers.Main) {
        requestTags(contentData, request)
    }
}
private suspend fun requestTags(
    contentData : MutableLiveData<Content<List<ContentTag>>>,
    request: Call<ContentTagResponse>
) {
    try {
        contentData.value = Content.loading()
        val response = request.await()
        // Unlike the summit, tip and topic loaders, the tag list is passed on without filtering or
        // a toList copy.
        contentData.value = Content.success(response.contentTagList)
    } catch (httpEx: HttpException) {
        UtilMethods.printStackTrace(httpEx)
        // A 404 is treated as an empty result, so observers get success with no tags; other HTTP
        // codes become errors.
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
