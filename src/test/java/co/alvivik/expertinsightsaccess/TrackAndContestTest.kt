package co.alvivik.expertinsightsaccess

import android.widget.CheckBox
import android.widget.EditText
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.ui.activities.ContestVoteParticipantListActivity
import co.alvivik.expertinsightsaccess.ui.activities.ItemTrackActivity
import co.alvivik.expertinsightsaccess.ui.activities.RegisterActivity
import co.alvivik.expertinsightsaccess.ui.activities.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrackAndContestTest {
    @get:Rule val standIn = StandIn()

    /**
     * Fills the track dialog shown last and confirms it; the callers then wait for the saved
     * message to appear.
     */
    private fun saveTrack(message: String, receiveMsgs: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.messageET).setText(message)
        dialog.findViewById<CheckBox>(R.id.receiveCB).isChecked = receiveMsgs
        confirmDialog()
    }

    @Test
    fun itemTrackingShowsInstructionsAndItemsAndAddsAndChangesTracks() {
        signInSeedMember()
        val activity = Robolectric.buildActivity(ItemTrackActivity::class.java).setup().get()
        waitForText(activity, "Pick an item to track and tell us how you are doing.")
        shadowOf(activity).clickMenuItem(R.id.menu_item_items)
        tapRow(activity, "Water intake")
        saveTrack("Six glasses", false)
        waitForText(activity, "Six glasses")

        // A seed track's row opens its dialog holding the current message, and saving changes that
        // record, so two tracks remain below.
        tapRow(activity, "Eight hours")
        assertEquals("Eight hours", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.messageET).text.toString())
        saveTrack("Seven hours", false)
        waitForText(activity, "Seven hours")
        // Reads the member's tracks back from the server, where the Sleep track was changed and
        // Water intake was added with messages off.
        val tracks = result(APIRepository().fetchItemTracks(mapOf("member" to "1001"))).data!!
        assertEquals(listOf("Sleep" to "Seven hours", "Water intake" to "Six glasses"), tracks.map { it.item.value to it.message })
        assertTrue(tracks.none { it.receiveMsgs })
    }

    @Test
    fun trackVideoPlaysOnlyOnceTheInstructionsArrive() {
        signInSeedMember()
        // Calls on this report get HTTP 500 until reset, so the instructions and their video link
        // never load.
        standIn.server.fail("Track_Info_Report")
        val failed = Robolectric.buildActivity(ItemTrackActivity::class.java).setup().get()
        waitForText(failed, "The content could not be loaded. Please try again.")
        failed.findViewById<android.view.View>(R.id.video_view).performClick()
        assertNull(shadowOf(failed).nextStartedActivity)

        // Clears the failure and restores the seed records, so a new activity gets the
        // instructions.
        standIn.server.reset()
        val activity = Robolectric.buildActivity(ItemTrackActivity::class.java).setup().get()
        waitForText(activity, "Pick an item to track and tell us how you are doing.")
        activity.findViewById<android.view.View>(R.id.video_view).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.youtube.com/embed/track01", intent.dataString)
    }

    @Test
    fun contestShowsParticipantsAndCastsAndListsAVote() {
        signInSeedMember()
        val activity = Robolectric.buildActivity(ContestVoteParticipantListActivity::class.java).setup().get()
        waitForText(activity, "Vote once for your favourite photo.")
        tapRow(activity, "Kim Garden")
        waitForText(activity, "Our community garden.")
        activity.findViewById<EditText>(R.id.commentET).setText("Lovely colours")
        activity.findViewById<CheckBox>(R.id.privateCB).isChecked = true
        activity.findViewById<android.view.View>(R.id.submitBtn).performClick()
        // The comment and the private mark show as one text, and the contestant is then listed
        // under My Votes.
        waitForText(activity, "Lovely colours\nPrivate vote")
        assertTrue(screenTexts(activity).containsAll(listOf("My Votes", "Kim Garden")))
    }

    @Test
    fun loggedOutUserIsSentToRegisterFirst() {
        val track = Robolectric.buildActivity(ItemTrackActivity::class.java).setup().get()
        // Only the contest redirect is checked for its RegisterActivity class; each redirect
        // carries its own extra.
        assertTrue(shadowOf(track).nextStartedActivity.hasExtra("intent_item_track"))
        val contest = Robolectric.buildActivity(ContestVoteParticipantListActivity::class.java).setup().get()
        val intent = shadowOf(contest).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.hasExtra("intent_contest"))
    }
}
