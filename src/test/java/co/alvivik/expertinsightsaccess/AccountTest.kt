/*
 * Robolectric tests of registering, signing in and the account screen. They run against the server
 * held by the standIn rule, which a test can make fail by request name and then reset. register
 * and logIn fill in and submit the form of a freshly set up RegisterActivity. Each test then waits
 * for the expected screen, dialog or toast text. It checks UserPreferences and, where needed, the
 * member as read back through a new APIRepository. The asserted strings are the texts the app
 * shows, so changing those resources means changing these tests.
 */
package co.alvivik.expertinsightsaccess

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.ui.activities.AccountActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.ui.activities.MemberContentActivity
import co.alvivik.expertinsightsaccess.ui.activities.RegisterActivity
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * As a JUnit rule, it is applied around each test, so each test starts from the server's own
     * state.
     */
    @get:Rule val standIn = StandIn()

    private fun register(name: String, email: String, password: String): Activity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitForText(activity, "Register to unlock member videos")
        activity.findViewById<EditText>(R.id.nameET).setText(name)
        activity.findViewById<EditText>(R.id.emailET).setText(email)
        activity.findViewById<EditText>(R.id.passwordET).setText(password)
        activity.findViewById<android.view.View>(R.id.submitBtn).performClick()
        return activity
    }

    private fun logIn(email: String, password: String): Activity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // The login form is reached through the register screen's menu item; the name field
        // disappearing shows the form has been replaced.
        shadowOf(activity).clickMenuItem(R.id.menu_item_login)
        waitFor { activity.findViewById<EditText>(R.id.nameET) == null }
        activity.findViewById<EditText>(R.id.emailET).setText(email)
        activity.findViewById<EditText>(R.id.passwordET).setText(password)
        activity.findViewById<android.view.View>(R.id.submitBtn).performClick()
        return activity
    }

    @Test
    fun registerAddsTheMemberWithTheFreeTagAndLeadsToMemberContent() {
        // A new member must end up signed in with only the "Free" tag, both locally and on the
        // server.
        val activity = register("Bo New", "bo@example.com", "pw123")
        waitForText(activity, "You are registered and signed in.")
        confirmDialog()
        val memberContent = next(activity, MemberContentActivity::class.java)
        assertTrue(screenTexts(memberContent).containsAll(listOf("Thanks for joining! Your member content is ready.", "Open the member guide")))
        assertTrue(UserPreferences.loginStatus())
        assertEquals(setOf("Free"), UserPreferences.getMemberTags())
        // Reads the member back from the server: exactly one member must have this email, and its
        // token must equal the stored authkey.
        val member = result(APIRepository().fetchMember(mapOf("email" to "bo@example.com"))).data!!.single()
        assertEquals(UserPreferences.getPreference("authkey"), member.token)
        assertEquals(listOf("Free"), member.memberTags.map { it.value })
    }

    @Test
    fun registerSurvivesFailedRequests() {
        // With the member screen request failing, the error text shows, and tapping the action bar
        // starts no activity.
        standIn.server.fail("Member_Content_Screen_Report")
        val unset = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitForText(unset, "The content could not be loaded. Please try again.")
        unset.findViewById<android.view.View>(R.id.callActionBar).performClick()
        assertNull(shadowOf(unset).nextStartedActivity)

        // After the reset only the tag request fails; registration must still sign in and reach
        // member content.
        standIn.server.reset()
        standIn.server.fail("member_tag")
        val activity = register("Bo New", "bo@example.com", "pw123")
        waitForText(activity, "You are registered and signed in.")
        confirmDialog()
        next(activity, MemberContentActivity::class.java)
        assertTrue(UserPreferences.loginStatus())
    }

    @Test
    fun registerRejectsATakenEmailAndInvalidFields() {
        // An email already in use is refused, and no sign-in happens.
        val taken = register("Ada Again", "ada@example.com", "pw")
        waitForText(taken, "This email address is already in use.")
        assertFalse(UserPreferences.loginStatus())

        // An empty name and a malformed email are both flagged on their fields, and no sign-in
        // happens.
        val invalid = register("", "not-an-email", "pw")
        assertEquals("Please enter your name.", invalid.findViewById<EditText>(R.id.nameET).error)
        assertEquals("Please enter a valid email address.", invalid.findViewById<EditText>(R.id.emailET).error)
        assertFalse(UserPreferences.loginStatus())
    }

    @Test
    fun logInSignsInAMatchAndRefusesNoMatch() {
        // A wrong password gives the no-member message and stays signed out.
        val wrong = logIn("ada@example.com", "wrong")
        waitForText(wrong, "No member has this email and password.")
        assertFalse(UserPreferences.loginStatus())

        val right = logIn("ada@example.com", "secret1")
        waitForText(right, "You are signed in.")
        assertEquals("1001", UserPreferences.getPreference("authkey"))
        // "app_courses" is filled after sign-in completes rather than at once, so the test waits
        // for it instead of asserting right away.
        waitFor { UserPreferences.getPreference("app_courses") == "6001" }
    }

    @Test
    fun accountUpdatesTheMemberSetsThePhotoAndLogsOut() {
        signInSeedMember()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The drawer header shows the signed-in member's name and email, and tapping it opens
        // AccountActivity.
        assertEquals(listOf("Ada Member", "ada@example.com"), texts(header))
        header.performClick()
        val account = next(main, AccountActivity::class.java)
        val name = account.findViewById<EditText>(R.id.nameET)
        // The account form is filled asynchronously, so the test waits for the name before editing
        // it.
        waitFor { name.text.toString() == "Ada Member" }
        name.setText("Ada Renamed")
        account.findViewById<android.view.View>(R.id.submitBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Your account was updated." }
        // The new name must reach both the stored preference and the server's member record.
        assertEquals("Ada Renamed", UserPreferences.getPreference("namefield_key"))
        assertEquals("Ada Renamed", result(APIRepository().fetchMember(mapOf("email" to "ada@example.com"))).data!!.single().memberName)

        // Camera permission is granted first so the photo button starts the camera. The bitmap
        // returned in the "data" extra must be saved to a file whose path is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        account.findViewById<android.view.View>(R.id.photoBtn).performClick()
        val camera = shadowOf(account).nextStartedActivityForResult
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        assertTrue(File(UserPreferences.getPreference("profile_image_key")).exists())

        // Logging out must clear the sign-in, put the placeholder access token back and finish the
        // screen.
        account.findViewById<android.view.View>(R.id.logoutBtn).performClick()
        assertFalse(UserPreferences.loginStatus())
        assertEquals("ACCESS_TOKEN_PLACEHOLDER", UserPreferences.fetchAccessToken())
        assertTrue(account.isFinishing)
    }
}
