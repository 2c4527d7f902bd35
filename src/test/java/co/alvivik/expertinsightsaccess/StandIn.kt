package co.alvivik.expertinsightsaccess

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.file.Paths
import java.time.Duration

/**
 * Starts a fresh stand-in server for each test and points the app's server setting at it. It also
 * creates the content provider that starts ProcessLifecycleOwner, as Android does for the manifest's
 * providers and Robolectric does not.
 */
class StandIn : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start(0, Paths.get("stubs/seed.json"))
        System.setProperty("expertinsights.server.url", server.url())
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    override fun after() {
        server.stop()
        System.clearProperty("expertinsights.server.url")
    }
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

fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView).filter { it.isNotBlank() }

/** Waits until the activity shows text. */
fun waitForText(activity: Activity, text: String) = waitFor { screenTexts(activity).any { it.contains(text) } }

/** Taps the row of a shown list whose texts contain text. */
fun tapRow(activity: Activity, text: String) {
    waitForText(activity, text)
    fun rows(view: View): List<View> = when {
        view is RecyclerView && view.isShown -> (0 until view.childCount).map { view.getChildAt(it) }
        view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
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

/** Starts the activity that activity started last. */
fun <T : Activity> next(activity: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(activity).nextStartedActivity
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}
