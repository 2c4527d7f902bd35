package co.alvivik.expertinsightsaccess

import android.widget.Spinner
import androidx.drawerlayout.widget.DrawerLayout
import co.alvivik.expertinsightsaccess.ui.activities.AppSetupActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.utilities.AppType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun setupPicksHomeButtonsAndStartOpensMainScreen() {
        val setup = Robolectric.buildActivity(AppSetupActivity::class.java).setup().get()
        setup.findViewById<Spinner>(R.id.lthomebtnSP).setSelection(1)
        setup.findViewById<Spinner>(R.id.rthomebtnSP).setSelection(2)
        // A selection reaches AppType only as the main looper runs, which waitFor does, so the
        // left button is read only after this wait.
        waitFor { AppType.RT_HOME_BTN == "Offers" }
        assertEquals("Courses", AppType.LT_HOME_BTN)

        setup.findViewById<android.view.View>(R.id.startappBTN).performClick()
        val main = next(setup, MainActivity::class.java)
        assertNotNull(main.findViewById<DrawerLayout>(R.id.drawer_layout))
        waitForText(main, "Welcome to Expert Insights")
    }
}
