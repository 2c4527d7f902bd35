/*
 * Holds one request stream for each kind of item-track, course, tag and contest call. Each public
 * method stores an options or fields map in a private MutableLiveData, and the matching switchMap
 * turns each new map into a call on a private APIRepository, exposing that call's LiveData of
 * Content. Only the item-track-info trigger gets a starting value, in init; every other stream
 * stays idle until its method is called. onCleared cancels the repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContentTag
import co.alvivik.expertinsightsaccess.data.ContestParticipant
import co.alvivik.expertinsightsaccess.data.CourseCode
import co.alvivik.expertinsightsaccess.data.Item
import co.alvivik.expertinsightsaccess.data.ItemTrack
import co.alvivik.expertinsightsaccess.data.ItemTrackInfo
import co.alvivik.expertinsightsaccess.data.PostResponse

class ItemTrackViewModel : ViewModel() {

    /**
     * Each instance builds its own repository, and onCleared cancels that repository's
     * completableJob.
     */
    private val apiRepository: APIRepository = APIRepository()
    /**
     * Trigger for itemTrackInfoLiveData; no method in this class sets it, so it only ever holds
     * the map assigned in init.
     */
    private val mutableOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()
    private val mutableItemOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()
    private val mutableItemTrackOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()
    private val mutableCourseCodeOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()
    /**
     * The add* triggers are typed non-null and carry the fields of a post request rather than
     * query options.
     */
    private val mutableAddMemberCourseFields: MutableLiveData<Map<String, String>> =
        MutableLiveData<Map<String, String>>()
    private val mutableCourseUserFields: MutableLiveData<Map<String, String>> =
        MutableLiveData<Map<String, String>>()
    private val mutableTagOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()
    private val mutableAddMemberTagFields: MutableLiveData<Map<String, String>> =
        MutableLiveData<Map<String, String>>()
    private val mutableTagUserFields: MutableLiveData<Map<String, String>> =
        MutableLiveData<Map<String, String>>()
    private val mutableContestOptions: MutableLiveData<Map<String, String>?> =
        MutableLiveData<Map<String, String>?>()

    /**
     * The seeded value is delivered when itemTrackInfoLiveData first gets an active observer,
     * which starts the info fetch with this one-entry map.
     */
    init {
        mutableOptions.value = mapOf(Pair("", ""))
    }

    /**
     * switchMap stops forwarding the previous repository LiveData whenever a new map arrives, so
     * observers only see results for the latest request.
     */
    val itemTrackInfoLiveData: LiveData<Content<List<ItemTrackInfo>>> =
        Transformations.switchMap(mutableOptions) { options ->
            apiRepository.fetchItemTrackInfo(options)
        }

    val itemListLiveData: LiveData<Content<List<Item>>> =
        Transformations.switchMap(mutableItemOptions) { options ->
            apiRepository.fetchItems(options)
        }

    val itemTrackListLiveData: LiveData<Content<List<ItemTrack>>> =
        Transformations.switchMap(mutableItemTrackOptions) { options ->
            apiRepository.fetchItemTracks(options)
        }

    val courseCodeListLiveData: LiveData<Content<List<CourseCode>>> =
        Transformations.switchMap(mutableCourseCodeOptions) { options ->
            apiRepository.fetchCourseCodes(options)
        }

    /**
     * Declared var: assigning a new LiveData here leaves existing observers attached to the old
     * one.
     */
    var memberCourseLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableAddMemberCourseFields) { fields ->
            apiRepository.addMemberCourse(fields)
        }

    var courseUserLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableCourseUserFields) { fields ->
            apiRepository.addCourseUser(fields)
        }

    val contentTagLiveData: LiveData<Content<List<ContentTag>>> =
        Transformations.switchMap(mutableTagOptions) { options ->
            apiRepository.fetchTags(options)
        }

    var memberTagLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableAddMemberTagFields) { fields ->
            apiRepository.addMemberTag(fields)
        }

    var tagUserLiveData: LiveData<Content<PostResponse>> =
        Transformations.switchMap(mutableTagUserFields) { fields ->
            apiRepository.addTagUser(fields)
        }

    val contestListLiveData: LiveData<Content<List<ContestParticipant>>> =
        Transformations.switchMap(mutableContestOptions) { options ->
            apiRepository.fetchContestParticipants(options)
        }

    /**
     * Each setter below must run on the main thread, as LiveData.setValue requires. Each needs a
     * non-null map, because the default null makes the !! throw NullPointerException. Setting a
     * map again, even an equal one, emits anew and so issues a fresh repository call.
     */
    fun addCourseUser(
        options: Map<String, String>? = null,
    ) {
        mutableCourseUserFields.value = options!!
    }

    fun addMemberCourse(
        options: Map<String, String>? = null,
    ) {
        mutableAddMemberCourseFields.value = options!!
    }

    fun addMemberTag(
        options: Map<String, String>? = null,
    ) {
        mutableAddMemberTagFields.value = options!!
    }

    fun addTagUser(
        options: Map<String, String>? = null,
    ) {
        mutableTagUserFields.value = options!!
    }

    fun fetchContestParticipants(
        options: Map<String, String>? = null,
    ) {
        mutableContestOptions.value = options!!
    }

    fun fetchCourseCodes(
        options: Map<String, String>? = null,
    ) {
        mutableCourseCodeOptions.value = options!!
    }

    fun fetchItemTracks(
        options: Map<String, String>? = null,
    ) {
        mutableItemTrackOptions.value = options!!
    }

    fun fetchItems(
        options: Map<String, String>? = null,
    ) {
        mutableItemOptions.value = options!!
    }

    fun fetchTags(
        options: Map<String, String>? = null,
    ) {
        mutableTagOptions.value = options!!
    }

    /**
     * Runs when the ViewModel is destroyed; cancelling the repository's job stops any work tied to
     * it along with this ViewModel.
     */
    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }

}
