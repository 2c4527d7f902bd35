/*
 * Shared helpers for the app's screens and data: they style text, pull feature settings from the
 * server into user preferences, check tag visibility, toggle StrictMode, manage one loading
 * dialog, show toasts, test connectivity, load video thumbnails, compare dates and log.
 * fetchAppSetup builds its request on the IO dispatcher, then awaits it and writes preferences on
 * the main thread. showLoading and hideLoading share the progressDialog field, so hideLoading
 * dismisses only the most recently shown dialog. printLogInfo and setStrictMode both read
 * Constants.BUILD_MODE: logging happens only when it is 0, and StrictMode is skipped when it is 1.
 */
package co.alvivik.expertinsightsaccess.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.StrictMode
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.api.APIService
import co.alvivik.expertinsightsaccess.data.AppSetup
import co.alvivik.expertinsightsaccess.data.SubTable

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import org.threeten.bp.LocalDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.await

object UtilMethods {
    private const val TAG = "UtilMethods"
    /**
     * Each showLoading call replaces both fields, so only the latest dialog is reachable from
     * hideLoading.
     */
    private lateinit var progressDialogBuilder: AlertDialog.Builder
    private lateinit var progressDialog: AlertDialog

    /**
     * Method used to customize text
     */
    fun customizeJournalQuestion(context: Context, s1: String, s2: String): SpannableStringBuilder {
        // The font span depends on s1 coming first in the text. For example, s1 "Q1. " (4 chars)
        // and s2 "Why?" give "Q1. Why?" with only indices 0 to 3 in the font loaded from the app
        // assets.
        val builder = SpannableStringBuilder()
        builder.append(s1 + s2)
        // The span covers all of s1, from 0 to s1.length, exclusive.
        builder.setSpan(
            CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, "fonts/avenir-black.ttf")),
            0, s1.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /* Fetch App Setup from Server */
    fun fetchAppSetup() {
        val job = Job()
        // The scope is built per call from a new local Job, so nothing outside this method holds a
        // handle to cancel it. The Retrofit call object is created on the IO dispatcher.
        CoroutineScope(Dispatchers.IO + job).launch {
            val apiClient = APIService.createCorService().fetchAppSetup(mapOf("" to ""))
            // Awaiting and every preference write run on the main thread. await suspends rather
            // than blocks, and any failure, such as a network error, an empty list or a null
            // label, goes to the catch below.
            withContext(Dispatchers.Main) {
                try {
                    val request = apiClient.await()
                    // Only the first entry is read. An empty list makes settingsList[0] throw
                    // before any preference is written.
                    val settingsList = request.setupList as MutableList<AppSetup>
                    //Directory Available Flag
                    val dirFlag = settingsList[0].hasDirectories
                    printLogInfo(TAG, "Directories: $dirFlag")
                    UserPreferences.setPreference("directory_activation_key", dirFlag)
                    //Set Directory Label
                    if (settingsList[0].hasDirectories) {
                        val dirLabel = settingsList[0].directoriesLabel
                        // !! throws when the flag is true but the label is null. The flag itself
                        // is already stored by then.
                        UserPreferences.setPreference("directory_name_key", dirLabel!!.trim())
                    } else UserPreferences.setPreference("directory_name_key", "")

                    //Offer Available Flag
                    val offFlag = settingsList[0].hasOffers
                    printLogInfo(TAG, "Offers: $offFlag")
                    UserPreferences.setPreference("offer_activation_key", offFlag)
                    //Set Offer Label
                    if (settingsList[0].hasOffers) {
                        val offLabel = settingsList[0].offersLabel
                        UserPreferences.setPreference("offer_name_key", offLabel!!.trim())
                    } else UserPreferences.setPreference("offer_name_key", "")

                    //Gallery Available Flag
                    val galleryFlag = settingsList[0].hasGalleries
                    printLogInfo(TAG, "Galleries: $galleryFlag")
                    UserPreferences.setPreference("gallery_activation_key", galleryFlag)
                    //Set Gallery Label
                    if (galleryFlag) {
                        val galleryLabel = settingsList[0].galleriesLabel
                        UserPreferences.setPreference("gallery_name_key", galleryLabel!!.trim())
                    } else UserPreferences.setPreference("gallery_name_key", "")

                    //Tip Available Flag
                    val tipFlag = settingsList[0].hasTips
                    printLogInfo(TAG, "Tips: $tipFlag")
                    UserPreferences.setPreference("tip_activation_key", tipFlag)
                    //Set Tip Label
                    if (tipFlag) {
                        val tipLabel = settingsList[0].tipsLabel
                        UserPreferences.setPreference("tip_name_key", tipLabel!!.trim())
                    } else UserPreferences.setPreference("tip_name_key", "")

                    //Course Available Flag
                    val courseFlag = settingsList[0].hasCourses
                    printLogInfo(TAG, "Courses: $courseFlag")
                    UserPreferences.setPreference("course_activation_key", courseFlag)
                    //Set Course Label
                    if (courseFlag) {
                        val courseLabel = settingsList[0].coursesLabel
                        UserPreferences.setPreference("course_name_key", courseLabel!!.trim())
                    } else UserPreferences.setPreference("course_name_key", "")

                    //Event Available Flag
                    val eventFlag = settingsList[0].hasEvents
                    printLogInfo(TAG, "Events: $eventFlag")
                    UserPreferences.setPreference("event_activation_key", eventFlag)
                    //Set Event Label
                    if (eventFlag) {
                        val eventLabel = settingsList[0].eventsLabel
                        UserPreferences.setPreference("event_name_key", eventLabel!!.trim())
                    } else UserPreferences.setPreference("event_name_key", "")

                    //Virtual Event Available Flag
                    val vEventFlag = settingsList[0].hasVirtualEvents
                    printLogInfo(TAG, "VirtualEvents: $vEventFlag")
                    UserPreferences.setPreference("virtual_event_activation_key", vEventFlag)
                    //Set Virtual Event Label
                    if (vEventFlag) {
                        val vEventLabel = settingsList[0].virtualEventsLabel
                        UserPreferences.setPreference("virtual_event_name_key", vEventLabel!!.trim())
                    } else UserPreferences.setPreference("virtual_event_name_key", "")

                    //Summit Available Flag
                    val summitFlag = settingsList[0].hasSummits
                    printLogInfo(TAG, "Summits: $summitFlag")
                    UserPreferences.setPreference("summit_activation_key", summitFlag)
                    //Set Summit Label
                    if (summitFlag) {
                        val summitLabel = settingsList[0].summitsLabel
                        UserPreferences.setPreference("summit_name_key", summitLabel!!.trim())
                    } else UserPreferences.setPreference("summit_name_key", "")

                    //Contest Available Flag
                    val contestFlag = settingsList[0].hasContests
                    printLogInfo(TAG, "Contests: $contestFlag")
                    UserPreferences.setPreference("contest_activation_key", contestFlag)
                    //Set Contest Label
                    if (contestFlag) {
                        val contestLabel = settingsList[0].contestsLabel
                        UserPreferences.setPreference("contest_name_key", contestLabel!!.trim())
                    } else UserPreferences.setPreference("contest_name_key", "")
                } catch (throwable: Exception) {
                    printStackTrace(throwable)
                    printLogInfo(TAG, "Server Error: ", throwable.toString())
                }
            }
        }
    }

    /**
     * Method to filter the tag NOTAG
     */
    fun filterNoTagList(tags: List<SubTable>): Boolean {
        // Returns false only for a one-element list whose value ends with one of the three
        // markers. For example, [xNOSUMMITTAG] gives false, while [NOTAG, other] or an empty list
        // gives true.
        return if (tags.size == 1 && (tags[0].value.endsWith("NOTAG")
                    || tags[0].value.endsWith("NOSUMMITTAG")
                    || tags[0].value.endsWith("NOEVENTTAG"))) false else true
    }

    /**
     * Method to determine the member has tag
     */
    fun hasMemberTag(tags: List<SubTable>): Boolean {
        // A lone NOTAG entry counts as a match for every member. Otherwise the result turns true
        // at the first tag value found in the member's stored tags. An empty list returns false,
        // and a lone NOSUMMITTAG gets no special handling.
        var found = false
        if (tags.size == 1 && tags[0].value.endsWith("NOTAG")) found = true
        else {
            val memberTags = UserPreferences.getMemberTags()
            for (tag in tags) {
                if (memberTags.contains(tag.value)) {
                    found = true
                    break
                }
            }
        }
        return found
    }

    /**
     * true detects all thread and VM violations and only logs them. false permits everything on
     * the thread and sets a VM policy with no detections.
     */
    private fun doSetStrictMode(setTo: Boolean) {
        if (setTo) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog()
                .build())
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
        } else {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().penaltyLog().build())
        }
    }

    fun setStrictMode(setTo: Boolean) {
        if (Constants.BUILD_MODE == 1) return
        doSetStrictMode(setTo)
        // The policy is applied now and again from a message posted at the front of the calling
        // thread's Looper queue, so it is reapplied before other pending messages run. Handler()
        // needs a Looper on the calling thread.
        Handler().postAtFrontOfQueue { doSetStrictMode(setTo) }
    }

    /**
     * Show loading dialog
     *
     * @param context - context
     */
    fun showLoading(context: Context) {
        // The dialog is not cancelable, so back or an outside tap cannot close it; it stays until
        // hideLoading.
        progressDialogBuilder = AlertDialog.Builder(context)
        progressDialogBuilder.setCancelable(false)
        progressDialogBuilder.setView(R.layout.dialog_layout_loading)
        progressDialog = progressDialogBuilder.create()
        progressDialog.show()
    }

    /**
     * Hide loading dialog
     */
    fun hideLoading() {
        try {
            // If showLoading was never called, reading the lateinit field throws. That exception
            // is caught and logged, so the call returns without effect.
            progressDialog.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Method to display LONG_TOAST message on screen
     *
     * @param context - context
     * @param message - message
     */
    fun showLongToast(context: Context, message: String) {
        // The caller's context is passed straight to Toast.makeText, and the toast is shown at
        // once.
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * Method to display SHORT_TOAST message on screen
     *
     * @param context - context
     * @param message - message
     */
    fun showToast(context: Context, message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Method to check Internet Connection
     */
    fun isConnectedToInternet(context: Context): Boolean {
        val conManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var flag = false
        // Returns true only when the active network has a cellular or Wi-Fi transport. No active
        // network, missing capabilities or other transports such as Ethernet give false. It checks
        // the transport type, not whether the network actually reaches the internet.
        val network = conManager.activeNetwork
        if (network != null) {
            val networkCapabilities = conManager.getNetworkCapabilities(network)
            if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                || networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) flag = true
        }
        return flag
    }

    /**
     * Display the thumbnail of a YouTube or Vimeo video
     */
    fun displayVideoImage(urlString: String, imageView: ImageView) {
        // The id is everything after the last slash once the ?rel=0 query is removed. For example,
        // a URL ending in /embed/abc123?rel=0 gives abc123.
        val cleanUrl = urlString.replace("?rel=0", "")
        val idRaw = cleanUrl.substring(urlString.lastIndexOf('/') + 1)
        var imageName = ""
        // The host is chosen by a substring match on the original URL. A URL matching neither
        // builds no thumbnail address.
        if (urlString.contains("youtu")) imageName = "https://img.youtube.com/vi/$idRaw/0.jpg"
        else if (urlString.contains("vimeo")) imageName =
            "https://res.cloudinary.com/demo/image/vimeo/$idRaw" + ".jpg"
        // The thumbnail is clipped to the view's outline, so it follows the shape of the view's
        // background.
        imageView.clipToOutline = true
        imageView.loadImageFromUrl(imageName, R.drawable.default_videoplayer)
    }

    /**
     * Method to print Stack Trace
     */
    fun printStackTrace(throwable: Throwable?) {
        // Accepts null so callers can pass an optional throwable; null logs a fixed line instead
        // of a trace.
        if (throwable == null) {
            Log.e(TAG, "Null exception. Hmm...")
            return
        }
        Log.e(TAG, Log.getStackTraceString(throwable))
    }

    /**
     * Method to check expired
     */
    fun isExpired(expireDate: LocalDateTime): Boolean {
        // Strictly after: at exactly expireDate the content is not yet expired. Both sides are
        // local date-times in the device's default zone.
        return LocalDateTime.now().isAfter(expireDate)
    }

    /**
     * Method to check content is released
     */
    fun isContentReleased(releaseDate: LocalDateTime): Boolean {
        // True once now is at or after releaseDate.
        return !LocalDateTime.now().isBefore(releaseDate)
    }

    /**
     * Method to print logs
     */
    fun printLogInfo(TAG: String?, vararg txt: Any?) {
        // The parameter TAG shadows the object's own TAG. Nothing is logged unless BUILD_MODE is
        // 0. With several arguments the parts are joined with no separator, so ("Server Error: ",
        // ex) logs "Server Error: " followed by ex's string. A null part prints as "null", and 50
        // per argument is only the builder's starting capacity.
        if (Constants.BUILD_MODE == 0) {
            val length = txt.size
            if (length == 1) Log.i(TAG, txt[0].toString() ?: "null")
            else {
                val builder = StringBuilder(50 * length)
                for (message in txt) builder.append(message ?: "null")
                Log.i(TAG, builder.toString())
            }
        }
    }
}
