/*
 * Robolectric tests of the rules the app applies to records and notifications, mostly by calling
 * the data classes' filters and UtilMethods directly. They cover expiry and release dates, the
 * styled first part of a journal question and member tags deciding what is listed. They also cover
 * URL tags replacing action bar links, enrolled course parsing, prompts for disabled or unknown
 * notification types, and error and empty states on screens. Member tags and prompts live in
 * UserPreferences, so tests set them before the call they check.
 */
package co.alvivik.expertinsightsaccess

import android.text.Spanned
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.data.Directory
import co.alvivik.expertinsightsaccess.data.Event
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.SubTable
import co.alvivik.expertinsightsaccess.data.Welcome
import co.alvivik.expertinsightsaccess.ui.activities.DirectoriesActivity
import co.alvivik.expertinsightsaccess.ui.activities.EventsActivity
import co.alvivik.expertinsightsaccess.utilities.ExpertNotificationOpenedHandler
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OSNotificationPayload
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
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
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule val standIn = StandIn()

    /**
     * A tag list whose name is "NOTAG", which hasMemberTag accepts even when the member has no
     * tags.
     */
    private val noTag = listOf(SubTable("3001", "NOTAG"))

    @Test
    fun eventsExpireAtTheStartOfTheirExpiryDate() {
        // Expiry dates are in dd-MMM-yyyy form, and an event without one is kept.
        val events = listOf(Event(name = "past", expireDate = "05-Jan-2020"), Event(name = "future", expireDate = "01-Jan-2099"),
            Event(name = "undated"))
        assertEquals(listOf("future", "undated"), Event.filterList(events).map { it.name })
        // "05-Jan-2020" becomes midnight at the start of that day, 2020-01-05T00:00.
        assertEquals(LocalDateTime.of(2020, 1, 5, 0, 0), events[0].getExpireDate)
    }

    @Test
    fun contentIsReleasedFromItsReleaseDate() {
        // Content released a minute ago counts as released; content dated tomorrow does not.
        assertTrue(UtilMethods.isContentReleased(LocalDateTime.now().minusMinutes(1)))
        assertFalse(UtilMethods.isContentReleased(LocalDateTime.now().plusDays(1)))
    }

    @Test
    fun journalQuestionStylesAllOfItsFirstPart() {
        val text = UtilMethods.customizeJournalQuestion(RuntimeEnvironment.getApplication(), "Today: ", "How was it?")
        // Exactly one typeface span must exist on the text.
        val span = text.getSpans(0, text.length, CalligraphyTypefaceSpan::class.java).single()
        assertEquals(0, text.getSpanStart(span))
        // The span covers "Today: ", which is 7 characters long, so the span is [0, 7) and the
        // question stays plain.
        assertEquals("Today: ".length, text.getSpanEnd(span))
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(span))
    }

    @Test
    fun memberTagsDecideWhatIsShown() {
        val free = listOf(SubTable("3002", "Free"))
        // Before the member has any tag, a NOTAG list passes, a Free list fails and an empty list
        // fails.
        assertTrue(UtilMethods.hasMemberTag(noTag))
        assertFalse(UtilMethods.hasMemberTag(free))
        assertFalse(UtilMethods.hasMemberTag(emptyList()))
        UserPreferences.addMemberTag(free)
        // Once the member has Free, one matching tag is enough, even with Premium also present.
        assertTrue(UtilMethods.hasMemberTag(free + SubTable("3003", "Premium")))
        // Directory.filterList keeps "a" (Free) and drops "b" (Premium only).
        assertEquals(listOf("a"), Directory.filterList(listOf(Directory(name = "a", tags = free), Directory(name = "b", tags = listOf(SubTable("3003", "Premium"))))).map { it.name })
    }

    @Test
    fun welcomeKeepsActiveItemsAndPrefersATaggedOne() {
        val items = listOf(Welcome(id = "1", active = false, tags = noTag), Welcome(id = "2", active = true, tags = noTag),
            Welcome(id = "3", active = true, tags = noTag + SubTable("3002", "Free")))
        UserPreferences.addMemberTag(listOf(SubTable("3002", "Free")))
        // Item 1 is inactive; among the active ones, item 3 carries the member's Free tag and is
        // the only one kept.
        assertEquals(listOf("3"), Welcome.filterList(items).map { it.id })
        // Without a tagged item, the active item 2 is kept.
        assertEquals(listOf("2"), Welcome.filterList(items.take(2)).map { it.id })
    }

    @Test
    fun memberUrlTagsReplaceActionBarLinks() {
        UserPreferences.setPreference("member_url_tags_key", Member.parseUrlTags(listOf(SubTable("1", "faq;www.example.com/faq"))))
        assertEquals("https://www.example.com/faq", Welcome(actionBarUrl = " faq ").formatActionBarUrl)
        assertEquals("https://other.example.com", Welcome(actionBarUrl = "other.example.com").formatActionBarUrl)
        // Ids and names are each joined with commas in list order.
        assertEquals(Pair("6001,6002", "Basics,Focus"), Course.parseEnrolledCourses(listOf(SubTable("6001", "Basics"), SubTable("6002", "Focus"))))
    }

    @Test
    fun notificationOfADisabledOrUnknownTypeOpensTheHomeTabWithoutPrompt() {
        // Sets a prompt beforehand, so the test can check that these types clear it.
        UserPreferences.setPreference("notification_prompt_key", "tip")
        // course_activation_key is not set in this test, so "course" is treated like the unknown
        // type.
        for (type in listOf("course", "nonsense")) {
            ExpertNotificationOpenedHandler().notificationOpened(OSNotificationOpenResult().apply {
                notification = OSNotification().apply { payload = OSNotificationPayload().apply { additionalData = JSONObject().put("TYPE", type) } }
            })
            assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getIntExtra("tab_select", -1))
            assertEquals("", UserPreferences.getPreference("notification_prompt_key"))
        }
    }

    @Test
    fun failedRequestShowsTheErrorMessage() {
        // Points the app at a local port where the request is expected to fail.
        System.setProperty("expertinsights.server.url", "http://127.0.0.1:1")
        val events = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        waitForText(events, "The content could not be loaded. Please try again.")
    }

    @Test
    fun directoryWithoutTopicsSaysSoAndLeaves() {
        val activity = Robolectric.buildActivity(DirectoriesActivity::class.java).setup().get()
        waitForText(activity, "Nutrition Experts")
        activity.onDirectorySelected(Directory(id = "none", name = "Empty"))
        waitForText(activity, "No topics were found.")
        confirmDialog()
        // Confirming the notice returns to the list of directories.
        waitForText(activity, "Nutrition Experts")
    }
}
