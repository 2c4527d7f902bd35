/*
 * Declares the Retrofit description of one remote REST API and a factory that builds a working
 * client for it. Reads are GETs on "report" paths that take a map of query parameters and return a
 * Call of a typed response. Creates are POSTs on "form" paths, updates are PATCHes on a report
 * path plus a record id, and all writes return Call<PostResponse>. createCorService puts an OkHttp
 * client with logging, an application interceptor and an authenticator under a Gson-backed
 * Retrofit instance, then returns the generated implementation. Nothing is sent until a caller
 * executes or enqueues a returned Call.
 */
package co.alvivik.expertinsightsaccess.api

import co.alvivik.expertinsightsaccess.data.AboutAppResponse
import co.alvivik.expertinsightsaccess.data.AppSetupResponse
import co.alvivik.expertinsightsaccess.data.ArticleResponse
import co.alvivik.expertinsightsaccess.data.AudioResponse
import co.alvivik.expertinsightsaccess.data.ContentTagResponse
import co.alvivik.expertinsightsaccess.data.ContestInfoResponse
import co.alvivik.expertinsightsaccess.data.ContestParticipantResponse
import co.alvivik.expertinsightsaccess.data.ContestVotePostResponse
import co.alvivik.expertinsightsaccess.data.ContestVoteResponse
import co.alvivik.expertinsightsaccess.data.CourseCategoryResponse
import co.alvivik.expertinsightsaccess.data.CourseCodeResponse
import co.alvivik.expertinsightsaccess.data.CourseLessonResponse
import co.alvivik.expertinsightsaccess.data.CourseResponse
import co.alvivik.expertinsightsaccess.data.DirectoryResponse
import co.alvivik.expertinsightsaccess.data.EventResponse
import co.alvivik.expertinsightsaccess.data.GalleryResponse
import co.alvivik.expertinsightsaccess.data.ItemResponse
import co.alvivik.expertinsightsaccess.data.ItemTrackInfoResponse
import co.alvivik.expertinsightsaccess.data.ItemTrackPostResponse
import co.alvivik.expertinsightsaccess.data.ItemTrackResponse
import co.alvivik.expertinsightsaccess.data.ItemTrackUpdateResponse
import co.alvivik.expertinsightsaccess.data.JournalResponse
import co.alvivik.expertinsightsaccess.data.MemberContentResponse
import co.alvivik.expertinsightsaccess.data.MemberCoursePostResponse
import co.alvivik.expertinsightsaccess.data.MemberOfferIdPostResponse
import co.alvivik.expertinsightsaccess.data.MemberPostResponse
import co.alvivik.expertinsightsaccess.data.MemberResponse
import co.alvivik.expertinsightsaccess.data.MemberTagPostResponse
import co.alvivik.expertinsightsaccess.data.OfferResponse
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.data.ProductResponse
import co.alvivik.expertinsightsaccess.data.ProfileResponse
import co.alvivik.expertinsightsaccess.data.QuestionResponse
import co.alvivik.expertinsightsaccess.data.SummitResponse
import co.alvivik.expertinsightsaccess.data.TipResponse
import co.alvivik.expertinsightsaccess.data.TokenResponse
import co.alvivik.expertinsightsaccess.data.TopicResponse
import co.alvivik.expertinsightsaccess.data.UnlockCourseUserPostResponse
import co.alvivik.expertinsightsaccess.data.UnlockTagUserPostResponse
import co.alvivik.expertinsightsaccess.data.VideoResponse
import co.alvivik.expertinsightsaccess.data.VirtualEventResponse
import co.alvivik.expertinsightsaccess.data.WelcomeResponse
import co.alvivik.expertinsightsaccess.utilities.Constants
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * Every path here begins with "/", so Retrofit resolves it against the host of Constants.BASE_URL
 * and drops any path that BASE_URL itself carries. Moving the API under another prefix therefore
 * means editing these strings, not the base URL. Query maps are declared encoded, so Retrofit
 * copies keys and values into the URL unchanged. Callers must percent-encode spaces, "&", "=" and
 * other reserved characters themselves.
 */
interface APIService {

    /**
     * Member data retrieval and updates
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Members_Report")
    fun fetchMember(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<MemberResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Member_Content_Screen_Report")
    fun fetchMemberScreen(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<MemberContentResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Profiles_Report")
    fun fetchProfiles(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ProfileResponse>

    /**
     * Because of encoded = true, the id goes into the path raw, so a value containing "/" or "?"
     * would change the URL; pass an id that is already URL-safe. The plain Gson built by
     * GsonConverterFactory.create() leaves null fields out of the JSON, so this PATCH carries only
     * the non-null properties of the body.
     */
    @PATCH("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Members_Report/{id}")
    fun updateMember(@Path(value = "id", encoded = true) id: String, @Body member: MemberPostResponse): Call<PostResponse>

    /**
     * Targets the same URL as updateMember and differs only in the body class, so the fields sent
     * depend solely on which object the caller builds.
     */
    @PATCH("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Members_Report/{id}")
    fun updateMemberOfferId(@Path(value = "id", encoded = true) id: String, @Body member: MemberOfferIdPostResponse): Call<PostResponse>

    /**
     * A new member is created through the "form" path with no id. Later changes to the same record
     * go through the report path with its id, as updateMember does.
     */
    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/member")
    fun addMember(@Body member: MemberPostResponse): Call<PostResponse>

    /**
     * Course data retrieval
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Courses_Report")
    fun fetchCourses(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<CourseResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Course_Categories_Report")
    fun fetchCourseCategories(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<CourseCategoryResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Course_Unlock_Codes_Report")
    fun fetchCourseCodes(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<CourseCodeResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Course_Lessons_Report")
    fun fetchCourseLessons(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<CourseLessonResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Content_Tags_Report")
    fun fetchTags(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ContentTagResponse>

    /**
     * App data retrieval
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Items_Report")
    fun fetchItems(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ItemResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Welcome_Screen_Report")
    fun fetchWelcomeScreen(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<WelcomeResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/About_App_Screen_Report")
    fun fetchAbout(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<AboutAppResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/App_Setup_Report")
    fun fetchAppSetup(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<AppSetupResponse>

    /**
     * Track data
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Tracks_Report")
    fun fetchItemTracks(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ItemTrackResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Track_Info_Report")
    fun fetchItemTrackInfo(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ItemTrackInfoResponse>

    /**
     * Creates a track through the form path. A change to an existing track goes through
     * updateItemTrack instead, with the record id and a different body class,
     * ItemTrackUpdateResponse.
     */
    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/item_track")
    fun addItemTrack(@Body track: ItemTrackPostResponse): Call<PostResponse>

    /**
     * The id is inserted raw into the path, as in updateMember.
     */
    @PATCH("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Tracks_Report/{id}")
    fun updateItemTrack(@Path(value = "id", encoded = true) id: String, @Body track: ItemTrackUpdateResponse): Call<PostResponse>

    /**
     * Unlock codes data
     */
    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/unlocked_course_user")
    fun addCourseUser(@Body userCode: UnlockCourseUserPostResponse): Call<PostResponse>

    /**
     * addCourseUser and addTagUser post to separate form endpoints with separate body classes.
     * Each returns its own Call and nothing here orders them, so any sequencing between them is
     * left to the caller.
     */
    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/unlocked_tag_user")
    fun addTagUser(@Body userCode: UnlockTagUserPostResponse): Call<PostResponse>

    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/member_course")
    fun addMemberCourse(@Body memberCourse: MemberCoursePostResponse): Call<PostResponse>

    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/member_tag")
    fun addMemberTag(@Body memberTag: MemberTagPostResponse): Call<PostResponse>

    /**
     * Content data retrieval
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Articles_Report")
    fun fetchArticles(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ArticleResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Videos_Report")
    fun fetchVideos(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<VideoResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Galleries_Report")
    fun fetchGalleries(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<GalleryResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Audios_Report")
    fun fetchAudios(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<AudioResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Events_Report")
    fun fetchEvents(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<EventResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Topics_Report")
    fun fetchTopics(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<TopicResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Journals_Report")
    fun fetchJournals(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<JournalResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Questions_Report")
    fun fetchQuestions(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<QuestionResponse>

    /**
     * Contest data
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Contest_Info_Report")
    fun fetchContestInfo(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ContestInfoResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Contest_Participants_Report")
    fun fetchContestParticipants(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ContestParticipantResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Contest_Votes_Report")
    fun fetchContestVotes(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ContestVoteResponse>

    /**
     * Writes one vote record. A caller that wants the updated list of votes must issue
     * fetchContestVotes after this Call completes, since nothing here refreshes it.
     */
    @POST("/api/v2/liveyourlist/expertinsightsaccess7-1/form/contest_vote")
    fun addContestVote(@Body vote: ContestVotePostResponse): Call<PostResponse>

    /**
     * Shop data
     */
    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Products_Report")
    fun fetchProducts(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<ProductResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Offers_Report")
    fun fetchOffers(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<OfferResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Directories_Report")
    fun fetchDirectories(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<DirectoryResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Tips_Report")
    fun fetchTips(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<TipResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Summits_Report")
    fun fetchSummits(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<SummitResponse>

    @GET("/api/v2/liveyourlist/expertinsightsaccess7-1/report/Virtual_Events_Report")
    fun fetchVirtualEvents(@QueryMap(encoded = true) params: Map<String, String>? = null): Call<VirtualEventResponse>

    /**
     * url is Constants.TOKEN_URL, the token request of the server setting.
     */
    @POST
    fun fetchNewToken(@Url url: String): Call<TokenResponse>

    /**
     * The factory sits in the companion so callers get the service as
     * APIService.createCorService() without needing an instance.
     */
    companion object {
        // Each call builds a new logging interceptor, OkHttpClient and Retrofit, so services made
        // by separate calls share no connection pool; keep and reuse the returned service.
        // Connect, write and read each time out after 60 seconds. Application interceptors run in
        // the order added, so the logger sees a request before AuthInterceptor handles it and sees
        // the response after it. Headers that AuthInterceptor adds are therefore absent from the
        // logged request. OkHttp consults the authenticator when a response is 401. fetchNewToken
        // goes through this same client, so it passes through both.
        fun createCorService(): APIService {
            //Logging interceptor
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // Only BUILD_MODE equal to 0 turns logging on; every other value yields NONE.
            httpLoggingInterceptor.level =
                    if (Constants.BUILD_MODE == 0) {
                        // BODY logs the request line, the headers and the full bodies of every
                        // call. Response data such as the TokenResponse JSON therefore appears in
                        // the log.
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
            //OkHttp client
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(AuthInterceptor())
                .authenticator(AccessTokenAuthenticator())
                .build()

            //Retrofit instance
            val retrofit = Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build()

            // retrofit.create returns a proxy that turns each interface call into a Call. The
            // request is sent only on execute() or enqueue(), and a Call runs once, so a retry
            // needs clone(). Gson parses responses into the declared type. A non-2xx response
            // arrives as a Response with a null body() rather than as an exception.
            return retrofit.create(APIService::class.java)
        }
    }
}
