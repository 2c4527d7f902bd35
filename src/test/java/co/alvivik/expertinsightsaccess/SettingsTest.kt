package co.alvivik.expertinsightsaccess

import android.view.MenuItem
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.utilities.ForegroundBackgroundListener
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val standIn = StandIn()

    private fun item(activity: MainActivity, id: Int): MenuItem = activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id)

    @Test
    fun appSetupRenamesHidesAndShowsDrawerEntries() {
        // Patches the setup record 100 to turn galleries off and rename the tips entry.
        standIn.patch("App_Setup_Report", "100", """{"galleries": false, "tips_label": "Tips of the Day"}""")
        UtilMethods.fetchAppSetup()
        // The stored tip name shows the fetched setup has been saved.
        waitFor { UserPreferences.getPreference("tip_name_key") == "Tips of the Day" }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Learning Center", item(main, R.id.nav_courses).title.toString())
        assertEquals("Tips of the Day", item(main, R.id.nav_tips).title.toString())
        assertTrue(item(main, R.id.nav_courses).isVisible)
        assertFalse(item(main, R.id.nav_galleries).isVisible)
        // No member is signed in here, so register shows and member content is hidden.
        assertTrue(item(main, R.id.nav_register).isVisible)
        assertFalse(item(main, R.id.nav_member_content).isVisible)
    }

    @Test
    fun foregroundRefreshStoresTheMemberAndLogsOutOneNoLongerFound() {
        signInSeedMember()
        // A stale token that the foreground refresh must replace with the member's "1001".
        UserPreferences.setPreference("authkey", "old-token")
        ForegroundBackgroundListener().onMoveToForeground()
        waitFor { UserPreferences.getPreference("authkey") == "1001" }
        waitFor { UserPreferences.getPreference("app_courses") == "6001" }
        assertEquals(setOf("Free"), UserPreferences.getMemberTags())
        assertTrue(UserPreferences.getPreference("member_url_tags_key").contains("www.example.com/faq"))

        UserPreferences.setPreference("password_key", "changed-elsewhere")
        ForegroundBackgroundListener().onMoveToForeground()
        waitFor { !UserPreferences.loginStatus() }
        // Ending the login also clears the member's tags.
        assertTrue(UserPreferences.getMemberTags().isEmpty())
    }

    @Test
    fun fetchWithNoMatchIsAnEmptyList() {
        val content = result(APIRepository().fetchArticles(mapOf("title" to "No such article")))
        // A query that matches nothing is a SUCCESS with an empty list, not an error.
        assertEquals(Content.Status.SUCCESS, content.status)
        assertTrue(content.data!!.isEmpty())
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallSucceeds() {
        // A first call makes the app obtain and store an access token.
        result(APIRepository().fetchVideos(mapOf("" to "")))
        val oldToken = UserPreferences.fetchAccessToken()
        standIn.server.expireTokens()

        val content = result(APIRepository().fetchVideos(mapOf("" to "")))
        assertEquals("Morning stretch", content.data!!.single().title)
        // The call succeeded with a new token stored in place of the old one.
        assertNotEquals(oldToken, UserPreferences.fetchAccessToken())
    }
}
