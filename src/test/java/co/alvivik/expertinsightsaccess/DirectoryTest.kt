package co.alvivik.expertinsightsaccess

import android.app.Activity
import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.ui.activities.DirectoriesActivity
import co.alvivik.expertinsightsaccess.ui.activities.TopicDirectoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DirectoryTest {
    @get:Rule val standIn = StandIn()

    /**
     * Every test that calls this starts from the topics of Nutrition Experts.
     */
    private fun openDirectory(): Activity {
        val activity = Robolectric.buildActivity(DirectoriesActivity::class.java).setup().get()
        waitForText(activity, "Nutrition Experts")
        // A directory tagged for other members is not listed.
        assertFalse(screenTexts(activity).contains("Premium Panel"))
        tapRow(activity, "Nutrition Experts")
        waitForText(activity, "Meal Planning")
        return activity
    }

    @Test
    fun directoryTapShowsItsTopics() {
        val activity = openDirectory()
        val texts = screenTexts(activity)
        assertTrue(texts.containsAll(listOf("Directory: Nutrition Experts", "Healthy Breakfasts", "Meal Planning")))
        assertFalse(texts.contains("Sleep Hygiene"))
        tapRow(activity, "Healthy Breakfasts")
        // A topic tap starts BrowserActivity with the topic's URL as intent data.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.example.com/breakfast", intent.dataString)
    }

    @Test
    fun searchNarrowsTheTopicsByName() {
        val activity = openDirectory()
        // The search view is the action view of the options menu item.
        val search = shadowOf(activity).optionsMenu.findItem(R.id.menu_item_search).actionView as SearchView
        // The query "MEAL" in upper case must still match "Meal Planning", so the match ignores
        // case.
        search.setQuery("MEAL", false)
        waitFor { screenTexts(activity).let { it.contains("Meal Planning") && !it.contains("Healthy Breakfasts") } }
        // An empty query lists all the topics again.
        search.setQuery("", false)
        waitForText(activity, "Healthy Breakfasts")
    }

    @Test
    fun topicDirectoryListsEveryTopic() {
        // The `intent_tab` extra 0 opens the topics page.
        val activity = Robolectric.buildActivity(TopicDirectoryActivity::class.java,
            TopicDirectoryActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication()).putExtra("intent_tab", 0)).setup().get()
        waitForText(activity, "Sleep Hygiene")
        assertTrue(screenTexts(activity).containsAll(listOf("Topics", "Healthy Breakfasts", "Meal Planning")))
    }

    @Test
    fun topicDirectoryShowsTopicsThatARefreshFindsAfterNone() {
        val activity = Robolectric.buildActivity(TopicDirectoryActivity::class.java,
            TopicDirectoryActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication()).putExtra("intent_tab", 0)
                .putExtra("intent_options", hashMapOf("topic" to "Stretching"))).setup().get()
        waitForText(activity, "No topics were found.")
        // Gives record 7103 of the Topics_Report the topic "Stretching", so a new fetch finds it.
        standIn.patch("Topics_Report", "7103", "{\"topic\":\"Stretching\"}")
        // Reads the private `mListener` field of the library's SwipeRefreshLayout by reflection
        // and calls its onRefresh, as a swipe would; a rename of that field breaks this test.
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitForText(activity, "Stretching")
        assertFalse(screenTexts(activity).contains("No topics were found."))
    }
}
