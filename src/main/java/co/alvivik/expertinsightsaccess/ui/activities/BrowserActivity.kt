/*
 * Opens a URI in BrowserFragment, taking the URI from the intent data that newIntent sets.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.alvivik.expertinsightsaccess.ui.fragments.BrowserFragment

open class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry data; without it the !! throws.
        if (savedInstanceState == null) showFragment(BrowserFragment.newInstance(intent.data!!))
    }

    companion object {
        /**
         * The URI travels as the intent's data, not as an extra.
         */
        fun newIntent(context: Context, uri: Uri): Intent = Intent(context, BrowserActivity::class.java).setData(uri)
    }
}
