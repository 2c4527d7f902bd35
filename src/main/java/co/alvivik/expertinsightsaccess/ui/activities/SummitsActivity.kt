/*
 * Hosts the list of summits. The activity only places SummitListFragment, which loads summits
 * through the shared list base and shows each one with its name, description and image. A tapped
 * summit's link opens in BrowserActivity.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Summit
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

class SummitsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment it already had, so only a
        // fresh start adds one.
        if (savedInstanceState == null) showFragment(SummitListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SummitsActivity::class.java)
    }
}

class SummitListFragment : ContentListFragment<Summit>() {
    /**
     * Nothing loads until fetch puts options into mutableOptions. Each new value starts another
     * loadSummits call, and switchMap makes the list follow only the latest call's LiveData.
     */
    override val contentLiveData: LiveData<Content<List<Summit>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.loadSummits(it) }
    override val title: String get() = getString(R.string.actionbar_summits_text)

    override fun bind(row: Row, item: Summit) {
        row.name.text = item.name
        row.subLine.text = item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Summit) {
        // A summit with an empty link does nothing when tapped.
        if (item.formatSummitUrl.isNotEmpty()) startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatSummitUrl)))
    }
}
