/*
 * Loads contest participants through a private APIRepository. Every options map placed in
 * mutableOptions is turned by switchMap into a repository call whose LiveData of Content is
 * exposed. A starting map in init means a fetch begins as soon as the list is observed.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestParticipant

class ParticipantListViewModel : ViewModel() {

    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()

    init {
        // Seeds a one-entry map, so observing participantListLiveData starts a fetch without first
        // calling fetchContestParticipants.
        mutableOptions.value = mapOf(Pair("", ""))
    }

    val participantListLiveData: LiveData<Content<List<ContestParticipant>>> =
        Transformations.switchMap(mutableOptions) { options ->
            apiRepository.fetchContestParticipants(options)
        }

    fun fetchContestParticipants(
        options: Map<String, String>? = null,
    ) {
        // Needs a non-null map on the main thread; the default null makes the !! throw.
        this.mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
