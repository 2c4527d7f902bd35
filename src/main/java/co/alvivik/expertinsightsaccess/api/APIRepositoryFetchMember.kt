/*
 * Builds the member Call from the query options without sending it. It then passes the Call and
 * contentData to the inner routine on the main thread, which awaits the Call and sets the
 * LiveData.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member

suspend fun APIRepository.apiRepositoryFetchMember(
    options: Map<String,String>,
    contentData : MutableLiveData<Content<List<Member>>>
) {

    val request = thisApiCorService.fetchMember(options)

    // Only the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchMemberInner(contentData, request)
    }

}
