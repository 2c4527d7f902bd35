/*
 * Builds the offers request from the query options, then passes it on the main thread to
 * fetchOffersResult together with this repository and the target LiveData.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun APIRepository.fetchOffers(options: Map<String, String>, contentData: MutableLiveData<*>) {
    val request = thisApiCorService.fetchOffers(options)
    withContext(Dispatchers.Main) {
        fetchOffersResult(this@fetchOffers, request, contentData)
    }
}
