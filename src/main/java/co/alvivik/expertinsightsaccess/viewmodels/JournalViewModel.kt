/*
 * Loads journals on demand. fetchJournals stores an options map, and switchMap hands each new map
 * to a private APIRepository, exposing its LiveData of Content results. Nothing loads until
 * fetchJournals is called.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal

class JournalViewModel : ViewModel() {

    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()

    val journalLiveData: LiveData<Content<List<Journal>>> =
        Transformations.switchMap(mutableOptions) { options ->
            apiRepository.fetchJournals(options)
        }

    fun fetchJournals(
        options: Map<String, String>? = null,
    ) {
        // Needs a non-null map and must run on the main thread; called with the default null, the
        // !! throws NullPointerException.
        this.mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
