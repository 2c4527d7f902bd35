/*
 * Loads contest information from APIRepository into contestInfoLiveData, starting from a preset
 * options map. The request is therefore made once the LiveData first has an active observer,
 * without any call from the screen. fetchContestInfo replaces the map to request again, and
 * onCleared cancels the repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestInfo

class ContestVoteInstructionsViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val contestInfoLiveData: LiveData<Content<List<ContestInfo>>> =
        Transformations.switchMap(mutableOptions, {
            options -> apiRepository.fetchContestInfo(options)
        })

    init {
        // Load the contest info with empty options by default
        mutableOptions.value = mapOf("" to "")
    }

    /**
     * A null map throws at the !!.
     */
    fun fetchContestInfo(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
