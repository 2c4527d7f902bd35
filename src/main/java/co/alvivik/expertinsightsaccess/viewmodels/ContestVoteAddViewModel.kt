/*
 * Submits contest votes. Each field map passed to addContestVote triggers
 * apiRepository.addContestVote, and contestVoteAddLiveData carries that call's
 * Content<PostResponse> to observers.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.PostResponse

class ContestVoteAddViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableAddContestVoteFields: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * Every new map calls the repository again, even when it equals the last one, and the previous
     * submission's LiveData stops being observed.
     */
    var contestVoteAddLiveData: LiveData<Content<PostResponse>> = Transformations.switchMap(mutableAddContestVoteFields, {
        fields -> apiRepository.addContestVote(fields)
    })

    fun addContestVote(fields: Map<String, String>? = null) {
        mutableAddContestVoteFields.value = fields!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
