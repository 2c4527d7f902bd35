/*
 * Hosts a list of events. Tapping one plays its video if it has a video URL, otherwise opens its
 * action-bar URL in the browser, and does nothing when both are empty.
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
import co.alvivik.expertinsightsaccess.data.Event
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

class EventsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(EventListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, EventsActivity::class.java)
    }
}

class EventListFragment : ContentListFragment<Event>() {
    /**
     * switchMap calls fetchEvents again each time mutableOptions emits, and the list follows
     * whichever LiveData the latest call returned.
     */
    override val contentLiveData: LiveData<Content<List<Event>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchEvents(it) }
    override val title: String get() = getString(R.string.actionbar_events_text)

    override fun bind(row: Row, item: Event) {
        row.name.text = item.name
        // The format string receives month, day, time and location in that order, so its
        // placeholders must match that order.
        row.subLine.text = getString(R.string.event_when_where, item.month, item.day, item.time, item.location)
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Event) {
        // Video takes priority: an event with both URLs is played, never browsed.
        if (item.formatVideoUrl.isNotEmpty()) {
            startActivity(VideoPlayerActivity.newIntent(requireContext(), Uri.parse(item.formatVideoUrl)))
        } else if (item.formatActionBarUrl.isNotEmpty()) {
            startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatActionBarUrl)))
        }
    }
}
