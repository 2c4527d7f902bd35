/*
 * Loads offers on demand. fetchOffers stores an options map, and switchMap forwards each new map
 * to a private APIRepository, exposing the returned LiveData of Content. No request starts before
 * fetchOffers is called.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer

class OfferViewModel : ViewModel() {

    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()

    val offerLiveData: LiveData<Content<List<Offer>>> =
        Transformations.switchMap(mutableOptions) { options ->
            apiRepository.fetchOffers(options)
        }

    fun fetchOffers(
        options: Map<String, String>? = null,
    ) {
        // Requires a non-null map on the main thread; calling without an argument makes the !!
        // throw NullPointerException.
        this.mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
