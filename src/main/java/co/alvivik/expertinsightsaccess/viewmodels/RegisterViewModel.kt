/*
 * Backs registration with four requests, each a switchMap over its own options LiveData. Setting a
 * value through addMember, fetchTags or addMemberTag starts the matching APIRepository call, and
 * observers of the paired LiveData receive its Content. A new value swaps out the previous source,
 * so only the latest request reaches observers. A source runs only once its result LiveData is
 * observed. The member screen request is queued at construction, and onCleared cancels the
 * repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContentTag
import co.alvivik.expertinsightsaccess.data.MemberContentScreen
import co.alvivik.expertinsightsaccess.data.PostResponse

class RegisterViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableScreenOptions: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val mutableMemberFields: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val mutableTagOptions: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val mutableAddMemberTagFields: MutableLiveData<Map<String, String>> = MutableLiveData()

    val memberScreenLiveData: LiveData<Content<List<MemberContentScreen>>> =
        Transformations.switchMap(mutableScreenOptions) { options -> apiRepository.fetchMemberScreen(options) }

    val registerLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableMemberFields) { fields -> apiRepository.addMember(fields) }

    val contentTagLiveData: LiveData<Content<List<ContentTag>>> =
        Transformations.switchMap(mutableTagOptions) { options -> apiRepository.fetchTags(options) }

    val memberTagLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableAddMemberTagFields) { fields -> apiRepository.addMemberTag(fields) }

    init {
        // Load the member content screen with empty options by default
        mutableScreenOptions.value = mapOf("" to "")
    }

    fun addMember(fields: Map<String, String>) {
        mutableMemberFields.value = fields
    }

    fun fetchTags(options: Map<String, String>) {
        mutableTagOptions.value = options
    }

    fun addMemberTag(fields: Map<String, String>) {
        mutableAddMemberTagFields.value = fields
    }

    /**
     * The repository belongs to this ViewModel, so its job is cancelled when the ViewModel is
     * cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
