package co.alvivik.expertinsightsaccess

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Spinner
import androidx.viewpager2.widget.ViewPager2
import co.alvivik.expertinsightsaccess.ui.activities.AppSetupActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test suite): starts the stand-in server, runs the app
 * from its launcher, picks the home buttons (-Dleft, -Dright), presses Start, then shows the main
 * screen's tabs listed in -Dtabs and opens the drawer entries titled in -Dopen (comma-separated),
 * then acts on the last screen as a user would with the steps of -Ddo (semicolon-separated):
 * "nameET=Bo" types into a view id, "click=submitBtn" taps it, "menu=menu_item_login" picks a menu
 * item, "row=Some text" taps a list row, "ok" confirms the dialog and "open=About" opens a drawer
 * entry. Each screen, and the screen
 * after each step, is saved as a PNG in target/screens and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    @get:Rule val standIn = StandIn()

    @Test
    fun run() {
        val setup = Robolectric.buildActivity(AppSetupActivity::class.java).setup().get()
        val choices = setup.resources.getStringArray(R.array.home_btn_array)
        setup.findViewById<Spinner>(R.id.lthomebtnSP).setSelection(choices.indexOf(System.getProperty("left", "Directories")))
        setup.findViewById<Spinner>(R.id.rthomebtnSP).setSelection(choices.indexOf(System.getProperty("right", "Courses")))
        settle()
        show(setup, "setup")
        setup.findViewById<android.view.View>(R.id.startappBTN).performClick()
        val main = next(setup, MainActivity::class.java)
        settle()
        show(main, "main")
        for (tab in list("tabs")) {
            main.findViewById<ViewPager2>(R.id.tab2_pager).setCurrentItem(tab.toInt(), false)
            settle()
            show(main, "main-tab-$tab")
        }
        var screen: Activity = main
        // Opens a drawer entry of the main screen as a user does.
        fun open(title: String) {
            val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
            val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString() == title }
                ?: error("no drawer entry $title in " + (0 until menu.size()).map { menu.getItem(it).title })
            main.drawer!!.onNavigationItemSelected(item)
            val intent = shadowOf(main).nextStartedActivity
            screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            settle()
        }
        for (title in list("open")) {
            open(title)
            show(screen, title.replace(' ', '_'))
        }
        for ((n, step) in System.getProperty("do", "").split(";").filter { it.isNotBlank() }.withIndex()) {
            val (action, value) = step.split("=", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // A view of the dialog on top, else of the screen.
            fun <V : android.view.View> view(name: String): V = screen.resources.getIdentifier(name, "id", screen.packageName).let {
                ShadowDialog.getLatestDialog()?.takeIf { dialog -> dialog.isShowing }?.findViewById<V>(it) ?: screen.findViewById(it)
            }
            when (action) {
                "click" -> view<android.view.View>(value).performClick()
                "menu" -> shadowOf(screen).clickMenuItem(screen.resources.getIdentifier(value, "id", screen.packageName))
                "row" -> tapRow(screen, value)
                "ok" -> confirmDialog()
                "open" -> open(value)
                else -> view<android.widget.TextView>(action).text = value
            }
            settle()
            shadowOf(screen).nextStartedActivity?.let { intent ->
                screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
                settle()
            }
            show(screen, "step-${n + 1}")
        }
    }

    private fun list(name: String) = System.getProperty(name, "").split(",").filter { it.isNotBlank() }

    /** Lets requests finish and the screen draw. */
    private fun settle() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun show(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${activity.javaClass.simpleName}, ${file.path})")
        screenTexts(activity).forEach { println("   " + it.replace("\n", "\n   ")) }
    }
}
