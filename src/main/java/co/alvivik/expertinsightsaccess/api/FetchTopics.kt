/*
 * Builds the topics request from the query options on the caller's dispatcher, then passes it with
 * the LiveData holder to fetchTopicsInner on the main dispatcher.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun APIRepository.fetchTopics(options: Map<String, String>,
                                      contentData: MutableLiveData<Content<List<Any>>>) {
    val request = thisApiCorService.fetchTopics(options)
    withContext(Dispatchers.Main) {
        fetchTopicsInner(request, contentData)
    }
}
