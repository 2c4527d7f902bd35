/*
 * Loads the contest vote list only when fetchContestVotes is called. The options map goes through
 * switchMap to apiRepository.fetchContestVotes, and contestVoteListLiveData shows that request's
 * results.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestVote

class ContestVoteListViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * A later map replaces the observed request, so results that an earlier request delivers
     * afterwards do not reach observers.
     */
    val contestVoteListLiveData: LiveData<Content<List<ContestVote>>> =
        Transformations.switchMap(mutableOptions, {
            options -> apiRepository.fetchContestVotes(options)
        })

    fun fetchContestVotes(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
