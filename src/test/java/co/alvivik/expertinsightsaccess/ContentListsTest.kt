/*
 * Robolectric tests that open the app's content screens against the StandIn rule's server and
 * check what each list shows, what a tap starts and what is written back for a signed-in member.
 * Screens are started as a user reaches them: through the drawer handler of MainActivity, a row
 * tap or the next started activity. The shared helpers tapRow, waitForText, screenTexts,
 * confirmDialog and next act on a screen and read its texts, so each test waits for a served text
 * before it asserts.
 */
package co.alvivik.expertinsightsaccess

import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.ui.activities.AboutActivity
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.ui.activities.OfferActivity
import co.alvivik.expertinsightsaccess.ui.activities.ProductsActivity
import co.alvivik.expertinsightsaccess.ui.activities.ProfileActivity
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

@RunWith(RobolectricTestRunner::class)
class ContentListsTest {
    @get:Rule val standIn = StandIn()

    /** Opens the drawer entry of main and returns the screen it starts. */
    private fun open(main: MainActivity, navId: Int): BaseActivity {
        // Calls the drawer's handler directly with the menu item rather than clicking the view;
        // `drawer` must be set once setup has run, or `!!` throws.
        main.drawer!!.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(navId))
        // The drawer entry must start an activity, or `intent` is null and the next line throws.
        val intent = shadowOf(main).nextStartedActivity
        // Passing the started intent keeps its extras for the new screen; `asSubclass` throws a
        // ClassCastException if the target is not a BaseActivity.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(BaseActivity::class.java), intent).setup().get()
    }

    @Test
    fun featuredOfferOpensItsProductAndIsStoredForTheMember() {
        signInSeedMember()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast also checks that nav_offers leads to OfferActivity.
        val offers = open(main, R.id.nav_offers) as OfferActivity
        waitForText(offers, "Coaching discount")
        // The other seed offer, "Kit bundle", must not be in the list.
        assertFalse(screenTexts(offers).contains("Kit bundle"))
        tapRow(offers, "Coaching discount")
        val products = next(offers, ProductsActivity::class.java)
        waitForText(products, "Coaching Hour")
        assertTrue(screenTexts(products).containsAll(listOf("Product", "$60", "Book")))
        // The tap stores the offer's id ("9601") in preferences asynchronously, so the test waits
        // for it.
        waitFor { UserPreferences.getPreference("item_offer_id_key") == "9601" }
        // Fetching the member by email must return exactly one record, and its offerId shows that
        // the tap also sent "9601" to the server.
        assertEquals("9601", result(APIRepository().fetchMember(mapOf("email" to "ada@example.com"))).data!!.single().offerId)
    }

    @Test
    fun productPromptShowsTheFirstProductOnTheMainScreen() {
        // A pending "product" prompt makes the main screen open a dialog on start, and
        // confirmDialog accepts it.
        UserPreferences.setPreference("notification_prompt_key", "product")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        confirmDialog()
        waitForText(main, "Starter Kit")
        assertTrue(screenTexts(main).containsAll(listOf("Featured Product", "$29", "Buy now")))
    }

    @Test
    fun productScreenIgnoresTapsUntilAProductArrives() {
        standIn.server.fail("Products_Report")
        val products = Robolectric.buildActivity(ProductsActivity::class.java).setup().get()
        waitForText(products, "The content could not be loaded. Please try again.")
        // Taps the call-to-action bar, the video view and its frame; none of them may start a
        // screen while there is no product.
        for (id in listOf(R.id.callActionBar, R.id.video_view, R.id.product_videoFL)) products.findViewById<android.view.View>(id).performClick()
        assertNull(shadowOf(products).nextStartedActivity)
    }

    @Test
    fun aboutAndProfileList() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        waitForText(about, "Our mission")
        assertTrue(screenTexts(about).contains("Version"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val profiles = open(main, R.id.nav_about_us) as ProfileActivity
        waitForText(profiles, "Dr. Lee Expert")
        assertFalse(screenTexts(profiles).contains("Guest Author"))
    }

    @Test
    fun drawerContentListsShowTheirRecords() {
        // Built from newIntent, unlike the other tests, so the screens open from an intent made by
        // MainActivity itself.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Maps each drawer entry to one record its screen must show; the loop opens them in this
        // order from the same main screen.
        val expected = mapOf(
            R.id.nav_events to "Healthy cooking night", R.id.nav_virtual_events to "Live Q&A", R.id.nav_summits to "Wellness Summit",
            R.id.nav_tips to "Drink water first", R.id.nav_galleries to "Spring retreat", R.id.nav_journal_entries to "What gave you energy today?")
        for ((navId, record) in expected) {
            val screen = open(main, navId)
            waitForText(screen, record)
            // Expired events and unreleased journal entries stay hidden.
            assertFalse(screenTexts(screen).any { it == "Past workshop" || it.contains("Not released yet.") })
        }
    }
}
