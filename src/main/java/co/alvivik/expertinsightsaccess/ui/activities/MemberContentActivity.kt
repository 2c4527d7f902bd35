/*
 * Shows a member page built only from stored preferences: a description, a call-to-action label
 * and its URL, with no network request.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.utilities.UserPreferences

/**
 * The member text and action bar stored at registration.
 */
class MemberContentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.actionbar_member_content_text)
        setCurrentScreenEventForAnalytics(getString(R.string.actionbar_member_content_text))
        drawer!!.showBackButton(true)
        // The layout is inflated straight into fragment_container rather than through a fragment.
        // attachToRoot true adds it at once, so the findViewById calls below find its views.
        layoutInflater.inflate(R.layout.fragment_member_content, findViewById(R.id.fragment_container), true)
        findViewById<TextView>(R.id.descr).text = UserPreferences.getPreference("member_descr_key")
        findViewById<TextView>(R.id.callActionBarText).text = UserPreferences.getPreference("member_callactiontext_key")
        // The URL is read once in onCreate. If it is empty, tapping the bar does nothing.
        val url = UserPreferences.getPreference("member_callactionurl_key")
        findViewById<View>(R.id.callActionBar).setOnClickListener {
            if (url.isNotEmpty()) startActivity(BrowserActivity.newIntent(this, Uri.parse(url)))
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, MemberContentActivity::class.java)
    }
}
