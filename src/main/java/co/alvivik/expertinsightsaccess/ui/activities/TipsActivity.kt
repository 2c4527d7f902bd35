/*
 * Hosts the list of tips. TipListFragment loads them through the shared list base and shows each
 * tip's title and description as a text-only row. A tapped tip's video link opens in
 * VideoPlayerActivity.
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
import co.alvivik.expertinsightsaccess.data.Tip
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment

class TipsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one it had.
        if (savedInstanceState == null) showFragment(TipListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TipsActivity::class.java)
    }
}

class TipListFragment : ContentListFragment<Tip>() {
    override val contentLiveData: LiveData<Content<List<Tip>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.loadTips(it) }
    override val title: String get() = getString(R.string.actionbar_tips_text)

    override fun bind(row: Row, item: Tip) = bindText(row, item.title, item.descr)

    override fun onItemSelected(item: Tip) {
        // A tip with an empty video link ignores taps.
        if (item.formatVideoUrl.isNotEmpty()) startActivity(VideoPlayerActivity.newIntent(requireContext(), Uri.parse(item.formatVideoUrl)))
    }
}
