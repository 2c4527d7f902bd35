/*
 * Fetches topics for the given query options and reports loading, success or error through the
 * supplied LiveData. loadTopics builds the call and runs requestTopics on the main dispatcher;
 * requestTopics is internal, so other code in the module can pass it any TopicResponse call.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Topic
import co.alvivik.expertinsightsaccess.data.TopicResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.loadTopics(options: Map<String, String>, contentData : MutableLiveData<Content<List<Topic>>>) {
    val request = thisApiCorService.fetchTopics(options)
    withContext(Dispatchers.Main) {

        requestTopics(contentData, request)
    }
}


internal suspend fun requestTopics(
    contentData : MutableLiveData<Content<List<Topic>>>,
    request: Call<TopicResponse>
) {
    try {
        // Loading is set before the await so observers see it while the request is in flight.
        contentData.value = Content.loading()
        val response = request.await()
        val filteredList = Topic.filterList(response.topicList as MutableList<Topic>) as MutableList<Topic>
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
