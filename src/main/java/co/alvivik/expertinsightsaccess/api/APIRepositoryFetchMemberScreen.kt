/*
 * Builds the member-screen Call from the query options without sending it. It then hands the Call
 * and contentData to the inner routine on the main thread, which sends it and publishes loading,
 * success or error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentScreen

suspend fun APIRepository.apiRepositoryFetchMemberScreen(
    options: Map<String,String>,
    contentData : MutableLiveData<Content<List<MemberContentScreen>>>
) {

    val request = thisApiCorService.fetchMemberScreen(options)

    // Just the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchMemberScreenInner(contentData, request)
    }

}
