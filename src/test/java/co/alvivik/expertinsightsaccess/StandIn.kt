package co.alvivik.expertinsightsaccess

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Paths
import java.time.Duration

/**
 * The stand-in server, started once and put back to its seed records before each test, with the
 * app's server setting pointing at it. Before each test it also creates the content provider that
 * starts ProcessLifecycleOwner, as Android does for the manifest's providers and Robolectric does
 * not.
 */
class StandIn : ExternalResource() {
    val server: StandInServer get() = shared

    override fun before() {
        shared.reset()
        System.setProperty("expertinsights.server.url", shared.url())
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    /** Changes a record of the stand-in as the service's own PATCH does. */
    fun patch(report: String, id: String, data: String) {
        val client = HttpClient.newHttpClient()
        val token = client.send(HttpRequest.newBuilder(URI(shared.url() + "/oauth/v2/token")).POST(HttpRequest.BodyPublishers.noBody()).build(),
            HttpResponse.BodyHandlers.ofString()).body().substringAfter("\"access_token\":\"").substringBefore("\"")
        client.send(HttpRequest.newBuilder(URI(shared.url() + "/api/v2/liveyourlist/expertinsightsaccess7-1/report/$report/$id"))
            .header("Authorization", "Zoho-oauthtoken $token").method("PATCH", HttpRequest.BodyPublishers.ofString("{\"data\":$data}")).build(),
            HttpResponse.BodyHandlers.ofString())
    }

    companion object {
        // Kept for the whole run: an app created for a later test may call it before the test starts.
        private val shared: StandInServer by lazy { StandInServer.start(0, Paths.get("stubs/seed.json")) }
    }
}

/** Observes live until it gives a success or an error. */
fun <T> result(live: LiveData<Content<T>>): Content<T> {
    var last: Content<T>? = null
    live.observeForever { last = it }
    waitFor { last != null && last!!.status != Content.Status.LOADING }
    return last!!
}

/** Runs the main looper until condition holds, for at most 15 seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** The texts of every shown TextView under view. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts the activity shows, then those of the dialog shown last, if it is still showing. */
fun screenTexts(activity: Activity): List<String> {
    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    return (texts(activity.window.decorView) + (dialog?.let { texts(it.window!!.decorView) } ?: emptyList())).filter { it.isNotBlank() }
}

/** Waits until the activity shows text. */
fun waitForText(activity: Activity, text: String) = waitFor { screenTexts(activity).any { it.contains(text) } }

/** Taps the row of a shown list whose texts contain text. */
fun tapRow(activity: Activity, text: String) {
    waitForText(activity, text)
    // Rows of inner lists come before those of the lists holding them (a ViewPager2's pages).
    fun rows(view: View): List<View> = if (view !is ViewGroup || !view.isShown) emptyList() else
        (0 until view.childCount).flatMap { rows(view.getChildAt(it)) } +
            (if (view is RecyclerView) (0 until view.childCount).map { view.getChildAt(it) } else emptyList())
    rows(activity.window.decorView).first { row -> texts(row).any { it.contains(text) } }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Signs in the seed member as the app stores a member. */
fun signInSeedMember() {
    UserPreferences.setPreference("authkey", "1001")
    UserPreferences.setPreference("namefield_key", "Ada Member")
    UserPreferences.setPreference("username_key", "ada@example.com")
    UserPreferences.setPreference("password_key", "secret1")
}

/** Presses the positive button of the dialog shown last. */
fun confirmDialog() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Starts the activity that activity started last. */
fun <T : Activity> next(activity: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(activity).nextStartedActivity
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}
