/*
 * Runs two independent request pipelines on one APIRepository. updateMember feeds field maps into
 * accountLiveData, which carries the results of member updates. fetchMember feeds option maps into
 * memberLiveData, which carries member lists. Neither trigger has a starting value, so nothing is
 * requested until the matching method is called, and onCleared cancels the repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.PostResponse

class AccountViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableUpdateMemberFields: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * An update does not refresh memberLiveData; fetchMember has to be called again to reload the
     * member.
     */
    var accountLiveData: LiveData<Content<PostResponse>> = Transformations.switchMap(mutableUpdateMemberFields, {
        fields -> apiRepository.updateMember(fields)
    })

    var memberLiveData: LiveData<Content<List<Member>>> = Transformations.switchMap(mutableOptions, {
        options -> apiRepository.fetchMember(options)
    })

    fun fetchMember(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    fun updateMember(fields: Map<String, String>? = null) {
        mutableUpdateMemberFields.value = fields!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
