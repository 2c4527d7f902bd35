/*
 * Shows the about entries. The activity only hosts AboutListFragment, which gives
 * ContentListFragment its LiveData, title, fetch call and row binding.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.AboutApp
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.viewmodels.AboutViewModel

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding another would duplicate it.
        if (savedInstanceState == null) showFragment(AboutListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AboutActivity::class.java)
    }
}

class AboutListFragment : ContentListFragment<AboutApp>() {
    /**
     * Lazily made on first use and scoped to the fragment, so it survives configuration changes
     * along with the fragment.
     */
    private val aboutViewModel by lazy { ViewModelProvider(this).get(AboutViewModel::class.java) }
    override val contentLiveData get() = aboutViewModel.aboutLiveData
    override val title: String get() = getString(R.string.actionbar_about_text)

    /**
     * The options are passed through unchanged to the view model, whose result arrives through
     * aboutLiveData.
     */
    override fun fetch(options: Map<String, String>) = aboutViewModel.fetchAbout(options)

    /**
     * Each row shows the entry's title and description.
     */
    override fun bind(row: Row, item: AboutApp) = bindText(row, item.title, item.descr)
}
