/*
 * Shows a track's instructions as text plus a video thumbnail that opens a player when tapped.
 * onCreate obtains the ViewModel, and onCreateView binds the views. onViewCreated sets up the
 * action bar, shows a loading indicator and observes the ViewModel's LiveData. On success the
 * first item becomes itemInfo and updateUI fills the views. An empty result shows a dialog that
 * goes back, and an error hides the loading indicator and shows a message. The click handler set
 * in onStart does nothing until itemInfo has been assigned.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ItemTrackInfo
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.VideoPlayerActivity
import co.alvivik.expertinsightsaccess.utilities.AlertDialogHelper
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.viewmodels.ItemTrackViewModel

class ItemTrackListInstructionsFragment : Fragment() {

    private lateinit var videoView: View
    private lateinit var videoPlayerImage: ImageView
    private lateinit var instructionsTextView: TextView
    private var instructionsViewModel: ItemTrackViewModel? = null
    /**
     * Assigned only from a successful, non-empty result, so code that can run before that must
     * check isInitialized.
     */
    private lateinit var itemInfo: ItemTrackInfo

    /**
     * Needs the views bound in onCreateView and itemInfo assigned, and is called only from the
     * success branch right after assignment.
     */
    private fun updateUI() {
        instructionsTextView.text = itemInfo.instructionText

        val imageUrl = itemInfo.formatInstructionUrl
        // The thumbnail comes from formatInstructionUrl, while a tap opens formatVideoUrl, so the
        // two fields can differ.
        UtilMethods.displayVideoImage(imageUrl, videoPlayerImage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        retainInstance = true
        // Scoped to this fragment, so its LiveData survives view recreation while the fragment
        // itself lives.
        instructionsViewModel = ViewModelProvider(this).get(ItemTrackViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_item_track_list_instructions, container, false)
        videoView = v.findViewById<FrameLayout>(R.id.video_view)
        videoPlayerImage = v.findViewById(R.id.video_image)
        instructionsTextView = v.findViewById(R.id.instructionsTV)
        return v
    }

    override fun onStart() {
        super.onStart()
        // Each onStart replaces the previous listener on the same view rather than adding another.
        videoView.setOnClickListener {
            // Taps before data arrives, or with an empty video URL, do nothing instead of touching
            // the unassigned lateinit field.
            if (::itemInfo.isInitialized && itemInfo.formatVideoUrl.isNotEmpty()) {
                startActivity(VideoPlayerActivity.newIntent(requireContext(), Uri.parse(itemInfo.formatVideoUrl)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drawer
        val drawer = (activity as BaseActivity).drawer!!
        // The casts require the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        drawer.showBackButton(true)
        // Event for analytics
        (activity as BaseActivity).setCurrentScreenEventForAnalytics(getString(R.string.actionbar_item_track_list_instructions_text))
        // Title
        (activity as BaseActivity).supportActionBar?.title = getString(R.string.actionbar_item_track_list_instructions_text)

        //******* Data
        // Loading indicator...
        UtilMethods.showLoading(context!!)

        // Data
        instructionsViewModel?.itemTrackInfoLiveData?.observe(viewLifecycleOwner, { itemTrackInfo ->
            if (itemTrackInfo.status == Content.Status.LOADING) {
                // Loading indicator...
                println("Data is loading...")
            } else if (itemTrackInfo.status == Content.Status.ERROR) {
                // Hide loading indicator
                UtilMethods.hideLoading()
                // Log the exception!
                itemTrackInfo.exception!!.printStackTrace()
                // Show error!
                displayErrorMessage(
                    activity!!,
                    getString(R.string.error_title),
                    getString(R.string.content_get_error)
                )
            } else if (itemTrackInfo.status == Content.Status.SUCCESS) {
                // Hide loading indicator
                UtilMethods.hideLoading()
                // Data array
                val itemInfoArray = itemTrackInfo.data!!
                // Only the first entry is shown, so with three entries the second and third are
                // ignored.
                if (itemInfoArray.isNotEmpty()) {
                    itemInfo = itemInfoArray[0]
                    updateUI()
                } else {
                    // No instructions: tell the user and go back
                    val localeRef = context!!
                    // An empty success result gets a dialog instead, and it is built from the
                    // fragment's context, which must still be attached.
                    AlertDialogHelper(
                        localeRef,
                        localeRef.getString(R.string.no_content_title),
                        localeRef.getString(R.string.no_track_instructions_text)
                    ).apply {
                        positiveButton(android.R.string.ok) {
                            // Leaves this screen through the host activity's normal back handling.
                            activity!!.onBackPressed()
                        }
                    }.create().show()
                }
            }
        })
    }

    companion object {
        /**
         * Takes no arguments because the content comes from the ViewModel, not from a Bundle.
         */
        fun newInstance(): ItemTrackListInstructionsFragment {
            return ItemTrackListInstructionsFragment()
        }

    }

}
