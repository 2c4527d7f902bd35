/*
 * Turns REST calls into LiveData streams so screens can fetch content lists and submit records
 * without managing threads. Each public method hands a suspend block to launchRequest, which
 * creates a fresh MutableLiveData, starts the block in the shared IO scope and returns at once.
 * The block builds a Retrofit Call, moves to the main thread, publishes loading, suspends on
 * await, then publishes success or error. All requests share one lazily created service and one
 * parent job, so cancelling completableJob stops every request still in flight.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.alvivik.expertinsightsaccess.data.AboutApp
import co.alvivik.expertinsightsaccess.data.AboutAppResponse
import co.alvivik.expertinsightsaccess.data.Article
import co.alvivik.expertinsightsaccess.data.Audio
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContentTag
import co.alvivik.expertinsightsaccess.data.ContestInfo
import co.alvivik.expertinsightsaccess.data.ContestParticipant
import co.alvivik.expertinsightsaccess.data.ContestVote
import co.alvivik.expertinsightsaccess.data.ContestVoteData
import co.alvivik.expertinsightsaccess.data.ContestVotePostResponse
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.data.CourseCategory
import co.alvivik.expertinsightsaccess.data.CourseCode
import co.alvivik.expertinsightsaccess.data.CourseData
import co.alvivik.expertinsightsaccess.data.CourseLesson
import co.alvivik.expertinsightsaccess.data.CourseUserData
import co.alvivik.expertinsightsaccess.data.Data
import co.alvivik.expertinsightsaccess.data.Directory
import co.alvivik.expertinsightsaccess.data.Event
import co.alvivik.expertinsightsaccess.data.Gallery
import co.alvivik.expertinsightsaccess.data.Item
import co.alvivik.expertinsightsaccess.data.ItemTrack
import co.alvivik.expertinsightsaccess.data.ItemTrackData
import co.alvivik.expertinsightsaccess.data.ItemTrackInfo
import co.alvivik.expertinsightsaccess.data.ItemTrackPostResponse
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.MemberContentScreen
import co.alvivik.expertinsightsaccess.data.MemberCoursePostResponse
import co.alvivik.expertinsightsaccess.data.MemberPostResponse
import co.alvivik.expertinsightsaccess.data.MemberTagPostResponse
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.data.Product
import co.alvivik.expertinsightsaccess.data.Profile
import co.alvivik.expertinsightsaccess.data.Question
import co.alvivik.expertinsightsaccess.data.Summit
import co.alvivik.expertinsightsaccess.data.TagData
import co.alvivik.expertinsightsaccess.data.TagUserData
import co.alvivik.expertinsightsaccess.data.Tip
import co.alvivik.expertinsightsaccess.data.Topic
import co.alvivik.expertinsightsaccess.data.UnlockCourseUserPostResponse
import co.alvivik.expertinsightsaccess.data.UnlockTagUserPostResponse
import co.alvivik.expertinsightsaccess.data.Video
import co.alvivik.expertinsightsaccess.data.VirtualEvent
import co.alvivik.expertinsightsaccess.data.Welcome
import co.alvivik.expertinsightsaccess.utilities.UtilMethods

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

/**
 * Each call below starts its request on IO under completableJob and returns the LiveData that
 * receives its states (loading, then success or error) on the main thread.
 */
@Suppress("UNCHECKED_CAST")
class APIRepository {

    /**
     * Parent of every coroutine this repository launches; once cancelled, the scope built on it
     * starts no new work, so a cancelled repository needs replacing rather than reuse.
     */
    val completableJob: CompletableJob = Job()
    /**
     * IO is the starting dispatcher so that request objects are built off the main thread before
     * each block switches to Main.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + completableJob)
    /**
     * ApiCorServiceFactory serves as the lazy initializer; the service is built on first access
     * and then shared by all calls, including blocks that receive this repository as an argument.
     */
    val thisApiCorService: APIService by lazy(ApiCorServiceFactory)

    /**
     * The LiveData is returned before the coroutine has set anything, so an observer sees no value
     * until loading arrives. Each call makes a new LiveData and a new request: calling fetchTips
     * twice gives two independent streams, not a shared one.
     */
    private fun <T> launchRequest(request: suspend (MutableLiveData<T>) -> Unit): MutableLiveData<T> {
        val contentData = MutableLiveData<T>()
        coroutineScope.launch { request(contentData) }
        return contentData
    }

    /**
     * Sends a form or record change and publishes the server's answer.
     */
    private suspend fun post(request: Call<PostResponse>, contentData: MutableLiveData<Content<Any>>) {
        // LiveData.value may only be set on the main thread; await suspends without blocking it,
        // so the whole exchange can run inside this context.
        withContext(Dispatchers.Main) {
            try {
                // Loading is set first so that every observer sees it before the outcome.
                contentData.value = Content.loading()
                contentData.value = Content.success(request.await())
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }

    /**
     * The Call is built inside the coroutine, on IO, not on the caller's thread. The stream is
     * typed Content<Any> so post can store both success and error values; the cast to
     * Content<PostResponse> is unchecked and holds only because generics are erased at runtime.
     */
    private fun postRequest(request: () -> Call<PostResponse>): LiveData<Content<PostResponse>> =
        launchRequest<Content<Any>> { post(request(), it) } as LiveData<Content<PostResponse>>

    /**
     * The About helper takes a MutableMap, so the options are copied; null options become an empty
     * map, as in every public method below.
     */
    fun fetchAbout(options: Map<String, String>?): LiveData<Content<List<AboutApp>>> =
        launchRequest<Content<Any>> { fetchAbout(options.orEmpty().toMutableMap(), it) } as LiveData<Content<List<AboutApp>>>

    /**
     * With no explicit type argument, T is inferred from the declared return type, so the helper
     * receives a MutableLiveData<Content<List<Member>>> and no cast is needed.
     */
    fun fetchMember(options: Map<String, String>?): LiveData<Content<List<Member>>> =
        launchRequest { apiRepositoryFetchMember(options.orEmpty(), it) }

    fun fetchMemberScreen(options: Map<String, String>?): LiveData<Content<List<MemberContentScreen>>> =
        launchRequest { apiRepositoryFetchMemberScreen(options.orEmpty(), it) }

    fun fetchJournals(options: Map<String, String>?): LiveData<Content<List<Journal>>> =
        launchRequest { apiRepositoryFetchJournals(options.orEmpty(), it) }

    fun fetchOffers(options: Map<String, String>?): LiveData<Content<List<Offer>>> =
        launchRequest { fetchOffers(options.orEmpty(), it) }

    fun fetchArticles(options: Map<String, String>?): LiveData<Content<List<Article>>> =
        launchRequest { fetchArticles(options.orEmpty(), it) }

    fun fetchAudios(options: Map<String, String>?): LiveData<Content<List<Audio>>> =
        launchRequest { fetchAudios(options.orEmpty(), it) }

    fun fetchVideos(options: Map<String, String>?): LiveData<Content<List<Video>>> =
        launchRequest { fetchVideos(options.orEmpty(), it) }

    fun fetchWelcomeScreen(options: Map<String, String>?): LiveData<Content<List<Welcome>>> =
        launchRequest { fetchWelcomeScreen(options.orEmpty(), it) }

    fun fetchQuestions(options: Map<String, String>?): LiveData<Content<List<Question>>> =
        launchRequest { fetchQuestions(options.orEmpty(), it) }

    fun fetchEvents(options: Map<String, String>?): LiveData<Content<List<Event>>> =
        launchRequest { fetchEvents(options.orEmpty(), it) }

    fun fetchVirtualEvents(options: Map<String, String>?): LiveData<Content<List<VirtualEvent>>> =
        launchRequest { fetchVirtualEvents(options.orEmpty(), it) }

    fun loadSummits(options: Map<String, String>?): LiveData<Content<List<Summit>>> =
        launchRequest { loadSummits(options.orEmpty(), it) }

    fun loadTips(options: Map<String, String>?): LiveData<Content<List<Tip>>> =
        launchRequest { loadTips(options.orEmpty(), it) }

    fun loadTopics(options: Map<String, String>?): LiveData<Content<List<Topic>>> =
        launchRequest { loadTopics(options.orEmpty(), it) }

    /**
     * The public name is fetchTags but the block calls loadTags.
     */
    fun fetchTags(options: Map<String, String>?): LiveData<Content<List<ContentTag>>> =
        launchRequest { loadTags(options.orEmpty(), it) }

    /**
     * This helper also receives the repository itself as its first argument.
     */
    fun fetchGalleries(options: Map<String, String>?): LiveData<Content<List<Gallery>>> =
        launchRequest { fetchGalleries(this, options.orEmpty(), it) }

    fun fetchProfiles(options: Map<String, String>?): LiveData<Content<List<Profile>>> =
        launchRequest { fetchProfiles(options.orEmpty(), it) }

    fun fetchProducts(options: Map<String, String>?): LiveData<Content<List<Product>>> =
        launchRequest { fetchProducts(options.orEmpty(), it) }

    fun fetchDirectories(options: Map<String, String>?): LiveData<Content<List<Directory>>> =
        launchRequest { fetchDirectories(options.orEmpty(), it) }

    fun fetchCategories(options: Map<String, String>?): LiveData<Content<List<CourseCategory>>> =
        launchRequest { fetchCategories(options.orEmpty(), it) }

    fun fetchCourses(options: Map<String, String>?): LiveData<Content<List<Course>>> =
        launchRequest { fetchCourses(options.orEmpty(), it) }

    /**
     * Here launchRequest is pinned to Content<Any> and the result is cast, as with fetchAbout and
     * the contest fetchers; the helper must then only store values whose real type matches the
     * declared list type.
     */
    fun fetchCourseLessons(options: Map<String, String>?): LiveData<Content<List<CourseLesson>>> =
        launchRequest<Content<Any>> { fetchCourseLessons(options.orEmpty(), it) } as LiveData<Content<List<CourseLesson>>>

    fun fetchCourseCodes(options: Map<String, String>?): LiveData<Content<List<CourseCode>>> =
        launchRequest<Content<Any>> { fetchCourseCodes(options.orEmpty(), it) } as LiveData<Content<List<CourseCode>>>

    fun fetchItemTrackInfo(options: Map<String, String>?): LiveData<Content<List<ItemTrackInfo>>> =
        launchRequest { fetchItemTrackInfo(this, options.orEmpty(), it) }

    fun fetchItems(options: Map<String, String>?): LiveData<Content<List<Item>>> =
        launchRequest { fetchItems(this, options.orEmpty(), it) }

    fun fetchItemTracks(options: Map<String, String>?): LiveData<Content<List<ItemTrack>>> =
        launchRequest { fetchItemTracks(this, options.orEmpty(), it) }

    fun fetchContestInfo(options: Map<String, String>?): LiveData<Content<List<ContestInfo>>> =
        launchRequest<Content<Any>> { fetchContestInfo(options.orEmpty(), it) } as LiveData<Content<List<ContestInfo>>>

    fun fetchContestParticipants(options: Map<String, String>?): LiveData<Content<List<ContestParticipant>>> =
        launchRequest<Content<Any>> { fetchContestParticipants(options.orEmpty(), it) } as LiveData<Content<List<ContestParticipant>>>

    fun fetchContestVotes(options: Map<String, String>?): LiveData<Content<List<ContestVote>>> =
        launchRequest<Content<Any>> { fetchContestVotes(options.orEmpty(), it) } as LiveData<Content<List<ContestVote>>>

    /**
     * The helper sees a stream of nullable PostResponse; the cast drops the nullability, so an
     * observer may still receive a Content holding null.
     */
    fun updateMember(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<PostResponse?>> { updateMemberRequest(this, fields.orEmpty(), it) } as LiveData<Content<PostResponse>>

    fun updateItemTrack(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<PostResponse?>> { updateItemTrackRequest(this, fields.orEmpty(), it) } as LiveData<Content<PostResponse>>

    fun updateOfferId(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<PostResponse?>> { updateOfferIdRequest(this, fields.orEmpty(), it) } as LiveData<Content<PostResponse>>

    /**
     * The field map is copied into a mutable map because the addTagUser overload below requires
     * one.
     */
    fun addTagUser(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<Any>> { addTagUser(fields.orEmpty().toMutableMap(), it) } as LiveData<Content<PostResponse>>

    fun addMemberCourse(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<Any>> { addMemberCourse(fields.orEmpty().toMutableMap(), it) } as LiveData<Content<PostResponse>>

    fun addMemberTag(fields: Map<String, String>?): LiveData<Content<PostResponse>> =
        launchRequest<Content<Any>> { addMemberTag(fields.orEmpty().toMutableMap(), it) } as LiveData<Content<PostResponse>>

    /**
     * A missing key is sent as an empty string rather than left out; for example, fields with only
     * "email" produce Data("", email, "").
     */
    fun addMember(fields: Map<String, String>?): LiveData<Content<PostResponse>> = postRequest {
        thisApiCorService.addMember(MemberPostResponse(Data(fields?.get("name") ?: "", fields?.get("email") ?: "", fields?.get("password") ?: "")))
    }

    fun addCourseUser(fields: Map<String, String>?): LiveData<Content<PostResponse>> = postRequest {
        thisApiCorService.addCourseUser(UnlockCourseUserPostResponse(CourseUserData(fields?.get("name") ?: "",
            fields?.get("email") ?: "", fields?.get("course") ?: "", fields?.get("course_code") ?: "")))
    }

    fun addItemTrack(fields: Map<String, String>?): LiveData<Content<PostResponse>> = postRequest {
        // String?.toBoolean is true only for "true" in any letter case; null, "1" or "yes" all
        // give false.
        thisApiCorService.addItemTrack(ItemTrackPostResponse(ItemTrackData(fields?.get("member") ?: "",
            fields?.get("item") ?: "", fields?.get("message") ?: "", fields?.get("receive_msgs").toBoolean())))
    }

    fun addContestVote(fields: Map<String, String>?): LiveData<Content<PostResponse>> = postRequest {
        // Same mapping as addItemTrack: absent strings become "", and "private" follows the same
        // true-only-for-"true" rule.
        thisApiCorService.addContestVote(ContestVotePostResponse(ContestVoteData(fields?.get("member") ?: "",
            fields?.get("contest_participant") ?: "", fields?.get("comment") ?: "", fields?.get("private").toBoolean())))
    }

    /**
     * The Call is created on IO and awaited on Main. The body must be an AboutAppResponse; any
     * other type throws ClassCastException and lands in the general catch as an error. asReversed
     * returns a reversed view backed by aboutList, so a server order [a, b, c] is published as [c,
     * b, a].
     */
    suspend fun fetchAbout(options: MutableMap<String, String>, contentData: MutableLiveData<Content<Any>>) {
        val request = thisApiCorService.fetchAbout(options)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await() as AboutAppResponse
                contentData.value = Content.success((response.aboutList as MutableList<AboutApp>).asReversed())
            } catch (error: HttpException) {
                UtilMethods.printStackTrace(error)
                // A missing resource is shown as an empty list rather than an error
                if (error.code() == 404)
                    contentData.value = Content.success(listOf<AboutApp>())
                else contentData.value = Content.error<MutableList<AboutApp>>(error)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                // Any non-HTTP failure, such as no network or a cast failure, is published as an
                // error, never as an empty list.
                contentData.value = Content.error<MutableList<AboutApp>>(error)
            }
        }
    }

    /**
     * The form keys do not match the field names: "tag_id" fills the tag field and "tag" fills the
     * tag-name field. TagUserData gets them in the order name, email, tag_id, tag, tag_email, and
     * each absent key becomes an empty string.
     */
    suspend fun addTagUser(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<Any>>) {
        val f_name = fields.get("name") ?: ""
        val email = fields.get("email") ?: ""
        val tag = fields.get("tag_id") ?: ""
        val tag_name = fields.get("tag") ?: ""
        val tag_email = fields.get("tag_email") ?: ""
        val tagUserData = TagUserData(f_name, email, tag, tag_name, tag_email)
        val params = UnlockTagUserPostResponse(tagUserData)
        // The Call is built on IO before the switch to Main, so only the await runs in the main
        // context.
        val request = thisApiCorService.addTagUser(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                // If the response body is not a PostResponse, the cast throws and the stream ends
                // in an error instead of a success.
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }

    /**
     * The member, course, start_date and course_id keys are passed to CourseData in that order;
     * start_date goes through as the raw string with no parsing or checks.
     */
    suspend fun addMemberCourse(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<Any>>) {
        val member = fields.get("member") ?: ""
        val course = fields.get("course") ?: ""
        val start_date = fields.get("start_date") ?: ""
        val course_id = fields.get("course_id") ?: ""
        val courseData = CourseData(member, course, start_date, course_id)
        val params = MemberCoursePostResponse(courseData)
        // Building the Call only prepares the request; nothing is sent until await runs below.
        val request = thisApiCorService.addMemberCourse(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }

    /**
     * Only the "member" and "tag" keys are read; any other entry in the map is ignored, and absent
     * ones are sent as empty strings.
     */
    suspend fun addMemberTag(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<Any>>) {
        val member = fields.get("member") ?: ""
        val tag = fields.get("tag") ?: ""
        val tagData = TagData(member, tag)
        val params = MemberTagPostResponse(tagData)
        val request = thisApiCorService.addMemberTag(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                // A failed tag link is stored as Content.error; the caller's LiveData stays in
                // this final state, since each request publishes one outcome and no retry follows.
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }
}
