/*
 * Shows the home tab: two buttons set from the entries stored in AppType, and the first welcome
 * item loaded from APIRepository. Each button's entry is looked up in R.array.home_btn_array. Its
 * position picks a drawer section from HOME_BTN_SECTIONS, which MainActivity opens on a tap. The
 * welcome request is observed for the view's lifetime, and showWelcome fills the title, text,
 * image or video, and the action bar.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Welcome
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity
import co.alvivik.expertinsightsaccess.ui.activities.VideoPlayerActivity
import co.alvivik.expertinsightsaccess.utilities.AppType
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

/**
 * The home tab: the welcome item and the two home buttons chosen in AppSetupFragment.
 */
class HomeFragment : Fragment() {
    private val apiRepository = APIRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val choices = resources.getStringArray(R.array.home_btn_array)
        // The same steps run for the left and right buttons, each view id paired with its stored
        // entry.
        for ((buttonId, choice) in listOf(R.id.left_btn to AppType.LT_HOME_BTN, R.id.right_btn to AppType.RT_HOME_BTN)) {
            val button: Button = view.findViewById(buttonId)
            // An entry that is not in the array gives -1, and the button is hidden.
            val index = choices.indexOf(choice)
            button.visibility = if (index < 0) View.GONE else View.VISIBLE
            button.text = choice
            // The position in the string array is the index into HOME_BTN_SECTIONS, so the two
            // lists must keep the same order; for example, the array's second entry opens
            // R.id.nav_courses.
            button.setOnClickListener { (activity as MainActivity).openSection(HOME_BTN_SECTIONS[index]) }
        }
        apiRepository.fetchWelcomeScreen(mapOf("" to "")).observe(viewLifecycleOwner) { content ->
            when (content.status) {
                Content.Status.LOADING -> println("Data is loading...")
                Content.Status.ERROR -> {
                    // An ERROR answer is expected to carry its exception. The trace is printed and
                    // a dialog reports the failure.
                    content.exception!!.printStackTrace()
                    displayErrorMessage(requireActivity(), getString(R.string.error_title), getString(R.string.content_get_error))
                }
                // Only the first welcome item is shown; an empty list leaves the layout as it was
                // inflated.
                Content.Status.SUCCESS -> if (content.data!!.isNotEmpty()) showWelcome(view, content.data!![0])
            }
        }
    }

    private fun showWelcome(view: View, welcome: Welcome) {
        view.findViewById<TextView>(R.id.title).text = welcome.newTitle
        view.findViewById<TextView>(R.id.descr).text = welcome.newText
        val image: ImageView = view.findViewById(R.id.image)
        val videoView: View = view.findViewById(R.id.video_view)
        // A video takes the image's place; a tap plays it.
        if (welcome.formatVideoUrl.isNotEmpty()) {
            image.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            // The video's thumbnail goes into video_image, and the whole video_view opens the
            // player.
            UtilMethods.displayVideoImage(welcome.formatVideoUrl, view.findViewById(R.id.video_image))
            videoView.setOnClickListener {
                startActivity(VideoPlayerActivity.newIntent(requireContext(), Uri.parse(welcome.formatVideoUrl)))
            }
        } else {
            image.loadImageFromUrl(welcome.formatImageUrl, R.drawable.default_image)
        }
        val actionBar: View = view.findViewById(R.id.callActionBar)
        // An empty action text hides the bar. A bar with text but no URL stays visible and does
        // nothing when tapped.
        actionBar.visibility = if (welcome.actionBarText.isEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.callActionBarText).text = welcome.actionBarText
        actionBar.setOnClickListener {
            if (welcome.formatActionBarUrl.isNotEmpty()) {
                startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(welcome.formatActionBarUrl)))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is tied to the fragment's onDestroy, not to onDestroyView, so the job lives as long
        // as the fragment.
        apiRepository.completableJob.cancel()
    }

    companion object {
        /** The drawer entry of each R.array.home_btn_array entry, in its order. */
        private val HOME_BTN_SECTIONS = intArrayOf(
            R.id.nav_directories, R.id.nav_courses, R.id.nav_offers, R.id.nav_events, R.id.nav_virtual_events,
            R.id.nav_summits, R.id.nav_tips, R.id.nav_galleries, R.id.nav_contest, R.id.nav_track,
            R.id.nav_topics, R.id.nav_journal_entries, R.id.nav_about_us, R.id.nav_about)
    }
}
