/*
 * Loads products on demand. fetchProducts stores an options map, and switchMap passes each new map
 * to a private APIRepository, exposing the returned LiveData of Content. Nothing loads before
 * fetchProducts is called.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Product

class ProductListViewModel : ViewModel() {

    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()

    val productListLiveData: LiveData<Content<List<Product>>> =
        Transformations.switchMap(mutableOptions) { options ->
            apiRepository.fetchProducts(options)
        }

    fun fetchProducts(
        options: Map<String, String>? = null,
    ) {
        // Requires a non-null map on the main thread; the default null fails the !! with
        // NullPointerException.
        this.mutableOptions.value = options!!
    }

    /**
     * Cancels the repository's job when the ViewModel is destroyed, so work tied to that job ends
     * with it.
     */
    override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
