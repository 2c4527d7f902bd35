/*
 * Base of every activity in the app. onCreate sets the layout, toolbar, drawer and analytics,
 * which later calls rely on. Subclasses call super.onCreate and then showFragment to fill the
 * container.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.ui.drawer.Drawer
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Every screen: the toolbar, the drawer and a container for the screen's fragments.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate. onResume and onBackPressed dereference it with !!, which the lifecycle
     * makes safe only because onCreate runs first.
     */
    var drawer: Drawer? = null
    /**
     * lateinit, so setCurrentScreenEventForAnalytics throws if called before onCreate.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Wrapping the base context is what lets the ViewPump interceptors set up in ExpertApplication
     * act on this activity's views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before findViewById and Drawer(this), which need the inflated layout and
        // toolbar.
        setContentView(R.layout.activity_base)
        setSupportActionBar(findViewById(R.id.toolbar))
        drawer = Drawer(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the drawer each time the screen returns, so it reflects changes made on other
        // screens.
        drawer!!.updateDrawer()
    }

    override fun onBackPressed() {
        // An open drawer is closed first; only with the drawer shut does back go to the fragment
        // back stack or the activity.
        if (drawer!!.isOpen) drawer!!.close() else super.onBackPressed()
    }

    fun setCurrentScreenEventForAnalytics(screenName: String) {
        firebaseAnalytics.setCurrentScreen(this, screenName, null)
    }

    /**
     * Shows fragment in the container; a fragment without arguments gets this intent's extras.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        // A fragment with its own arguments keeps them; otherwise it gets the intent extras, or an
        // empty Bundle if there are none.
        if (fragment.arguments == null) fragment.arguments = intent.extras ?: Bundle()
        // replace removes whatever fragment the container held.
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
        // With addToBackStack, back returns to the replaced fragment instead of leaving the
        // activity.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
