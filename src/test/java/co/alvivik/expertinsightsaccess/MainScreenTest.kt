/*
 * Robolectric tests of the main screen: which tab the `tab_select` extra opens, the home buttons
 * chosen in AppType, the drawer lock while a prompt's back arrow shows, and video rows.
 * openNotification passes an open result whose payload carries only a TYPE to
 * ExpertNotificationOpenedHandler. It returns the activity that this starts from the application,
 * and a test can then build MainActivity from that intent. A confirmed prompt leads to the
 * section's screen and clears the stored prompt.
 */
package co.alvivik.expertinsightsaccess

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import co.alvivik.expertinsightsaccess.ui.activities.CoursesActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.ui.activities.SummitsActivity
import co.alvivik.expertinsightsaccess.ui.activities.VideoPlayerActivity
import co.alvivik.expertinsightsaccess.utilities.AppType
import co.alvivik.expertinsightsaccess.utilities.ExpertNotificationOpenedHandler
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OSNotificationPayload
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val standIn = StandIn()

    /**
     * Builds the main screen from its own intent with `tab_select` set to the given tab index.
     */
    private fun main(tab: Int) = Robolectric.buildActivity(MainActivity::class.java,
        MainActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("tab_select", tab)).setup().get()

    /** Opens a notification whose payload has this TYPE and returns the intent it starts. */
    private fun openNotification(type: String): Intent {
        ExpertNotificationOpenedHandler().notificationOpened(OSNotificationOpenResult().apply {
            // additionalData holds only {"TYPE": type}, the one value the handler gets here.
            notification = OSNotification().apply { payload = OSNotificationPayload().apply { additionalData = JSONObject().put("TYPE", type) } }
        })
        // The handler starts the activity from the application, so the test reads it from the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun tabSelectOpensThatTabWithTheStandInsItems() {
        // Tab 2 lists the articles that a visitor may see.
        val main = main(2)
        waitForText(main, "Eating for energy")
        // Member-only articles stay hidden from a visitor.
        assertFalse(screenTexts(main).contains("Members' meal plan"))
    }

    @Test
    fun homeTabShowsTheWelcomeItemAndTheChosenButtons() {
        // AppType holds the chosen home buttons in static fields, which MainActivity reads when it
        // starts.
        AppType.LT_HOME_BTN = "Summits"
        AppType.RT_HOME_BTN = "Tips"
        val main = main(0)
        waitForText(main, "Welcome to Expert Insights")
        val texts = screenTexts(main)
        assertTrue(texts.containsAll(listOf("Fresh insights from our experts every week.", "Read the FAQ", "Summits", "Tips")))
        assertFalse(texts.contains("Last season's welcome"))
        main.findViewById<android.view.View>(R.id.left_btn).performClick()
        // The left button opens the section named by LT_HOME_BTN.
        assertEquals(SummitsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun notificationTypesOpenATabOrTheSectionPrompt() {
        // An "article" notification opens tab 2.
        assertEquals(2, openNotification("article").getIntExtra("tab_select", -1))

        // With course_activation_key set, a "course" notification opens tab 0 with a prompt for
        // the courses.
        UserPreferences.setPreference("course_activation_key", true)
        val intent = openNotification("course")
        assertEquals(0, intent.getIntExtra("tab_select", -1))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        confirmDialog()
        assertEquals(CoursesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Confirming the prompt clears the stored prompt to "".
        assertEquals("", UserPreferences.getPreference("notification_prompt_key"))
    }

    @Test
    fun drawerOpensAgainOnceTheBackArrowIsGone() {
        UserPreferences.setPreference("notification_prompt_key", "product")
        val main = main(0)
        confirmDialog()
        val layout = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // While the prompt's back arrow shows, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, layout.getDrawerLockMode(GravityCompat.START))
        main.onBackPressed()
        // Runs the work that back posted to the main looper before the lock is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, layout.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun videoRowOpensTheVideoPlayerWithItsUrl() {
        // Tab 1 lists the videos.
        val main = main(1)
        tapRow(main, "Morning stretch")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.youtube.com/embed/stretch01", intent.dataString)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        // The player puts a WebView as the first child of fragment_container and loads the video's
        // URL into it.
        val webView = (player.findViewById<ViewGroup>(R.id.fragment_container)).getChildAt(0) as WebView
        assertEquals("https://www.youtube.com/embed/stretch01", shadowOf(webView).lastLoadedUrl)
    }
}
