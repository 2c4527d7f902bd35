/*
 * Builds the journals Call from the query options without sending it. It then passes the Call and
 * contentData to the inner routine on the main thread, where await sends it and publishes each
 * state.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal

suspend fun APIRepository.apiRepositoryFetchJournals(
    options: Map<String,String>,
    contentData : MutableLiveData<Content<List<Journal>>>
) {

    val request = thisApiCorService.fetchJournals(options)

    // Only the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchJournalsInner(contentData, request)
    }

}
