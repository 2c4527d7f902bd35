/*
 * Hosts the list of virtual events. VirtualEventListFragment loads them through the shared list
 * base and shows each event's name, date, description and image. A tapped event's link opens in
 * BrowserActivity.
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
import co.alvivik.expertinsightsaccess.data.VirtualEvent
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

class VirtualEventsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(VirtualEventListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, VirtualEventsActivity::class.java)
    }
}

class VirtualEventListFragment : ContentListFragment<VirtualEvent>() {
    override val contentLiveData: LiveData<Content<List<VirtualEvent>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchVirtualEvents(it) }
    override val title: String get() = getString(R.string.actionbar_virtual_events_text)

    override fun bind(row: Row, item: VirtualEvent) {
        row.name.text = item.name
        // The date takes the first line of the sub line and the description starts on the second.
        row.subLine.text = item.eventDate + "\n" + item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: VirtualEvent) {
        // An event with an empty link ignores taps.
        if (item.formatEventUrl.isNotEmpty()) startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatEventUrl)))
    }
}
