/*
 * Lets a member choose items to track and edit their existing tracks, each holding a message and a
 * receive-messages flag. Both list fragments cast their host to ItemTrackActivity. askTrack
 * collects input in a dialog, the fragment posts it through apiRepository, and onTrackSaved turns
 * the observed result into a toast plus a follow-up step, or an error. Adding a track moves on to
 * the track list, while editing one refetches that list in place. Login is checked on create and
 * again when either list is chosen from the menu.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Item
import co.alvivik.expertinsightsaccess.data.ItemTrack
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.ItemTrackListInstructionsFragment
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.ItemTrackViewModel

/**
 * The tracking instructions, then (from the menu) the items to track and the member's tracks. A
 * logged-out user is sent to register first.
 */
class ItemTrackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check does not stop the rest of onCreate: the instructions fragment is still added,
        // and the register screen opens on top of it.
        if (!UserPreferences.loginStatus()) startActivity(RegisterActivity.newIntent(this).putExtra("intent_item_track", true))
        if (savedInstanceState == null) showFragment(ItemTrackListInstructionsFragment.newInstance())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.opt_item_track, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The return inside the when branch hands any other menu id to the superclass before the
        // login check runs.
        val fragment = when (item.itemId) {
            R.id.menu_item_items -> ItemListFragment()
            R.id.menu_item_tracks -> ItemTrackListFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        // Logged-out users get the register screen instead of the chosen list.
        if (UserPreferences.loginStatus()) showFragment(fragment, true)
        else startActivity(RegisterActivity.newIntent(this).putExtra("intent_item_track", true))
        return true
    }

    /**
     * Asks for a track's message and whether to receive messages, then saves them.
     */
    fun askTrack(title: String, message: String, receiveMsgs: Boolean, save: (String, Boolean) -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialog_item_track, null)
        val messageEditText: EditText = view.findViewById(R.id.messageET)
        val receiveCheckBox: CheckBox = view.findViewById(R.id.receiveCB)
        // The dialog is pre-filled, so an edit starts from the track's current values, while a new
        // track passes an empty message and true.
        messageEditText.setText(message)
        receiveCheckBox.isChecked = receiveMsgs
        // save runs only on the positive button. Cancel just dismisses the dialog, so no request
        // is sent.
        AlertDialog.Builder(this).setTitle(title).setView(view)
            .setPositiveButton(R.string.item_track_save_btn) { _, _ -> save(messageEditText.text.toString(), receiveCheckBox.isChecked) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Shows the end of a track change: the toast on success, then next; the error otherwise.
     */
    fun onTrackSaved(content: Content<PostResponse>, next: () -> Unit) {
        // A LOADING emission is ignored, so the loading indicator stays up until SUCCESS or ERROR
        // arrives.
        if (content.status == Content.Status.LOADING) return
        UtilMethods.hideLoading()
        // Success requires both SUCCESS status and response code 3000. Any other code, or ERROR,
        // shows the same add error, even for edits.
        if (content.status == Content.Status.SUCCESS && content.data!!.code == 3000) {
            UtilMethods.showToast(this, getString(R.string.item_track_saved_msg))
            next()
        } else {
            displayErrorMessage(getString(R.string.error_title), getString(R.string.content_add_error))
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ItemTrackActivity::class.java)
    }
}

class ItemListFragment : ContentListFragment<Item>() {
    private val itemTrackViewModel by lazy { ViewModelProvider(this).get(ItemTrackViewModel::class.java) }
    override val contentLiveData get() = itemTrackViewModel.itemListLiveData
    override val title: String get() = getString(R.string.actionbar_items_text)

    override fun fetch(options: Map<String, String>) = itemTrackViewModel.fetchItems(options)

    override fun bind(row: Row, item: Item) {
        row.name.text = item.name
        row.subLine.text = item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Item) {
        // The cast assumes the host is ItemTrackActivity. Any other host throws
        // ClassCastException.
        val activity = activity as ItemTrackActivity
        // A new track starts with an empty message and messages switched on.
        activity.askTrack(item.name, "", true) { message, receiveMsgs ->
            UtilMethods.showLoading(activity)
            // The member is identified by the stored authkey, and the flag is sent as the string
            // "true" or "false".
            apiRepository.addItemTrack(mapOf("member" to UserPreferences.getPreference("authkey"), "item" to item.id,
                "message" to message, "receive_msgs" to receiveMsgs.toString())).observe(viewLifecycleOwner) {
                // The observer is bound to the view lifecycle, so a result that arrives after the
                // view is destroyed is not delivered. On success the track list is pushed.
                activity.onTrackSaved(it) { activity.showFragment(ItemTrackListFragment(), true) }
            }
        }
    }
}

class ItemTrackListFragment : ContentListFragment<ItemTrack>() {
    private val itemTrackViewModel by lazy { ViewModelProvider(this).get(ItemTrackViewModel::class.java) }
    override val contentLiveData get() = itemTrackViewModel.itemTrackListLiveData
    override val title: String get() = getString(R.string.actionbar_item_tracks_text)

    override fun fetch(options: Map<String, String>) = itemTrackViewModel.fetchItemTracks(options)

    /**
     * Limits the list to the stored member's tracks. The same map is reused to refetch after an
     * edit.
     */
    override fun queryOptions() = mapOf("member" to UserPreferences.getPreference("authkey"))

    /**
     * For example, a track with message "Call me" and receiveMsgs true shows "Call me", then the
     * receive-messages text on a new line.
     */
    override fun bind(row: Row, item: ItemTrack) = bindText(row, item.item.value,
        item.message + if (item.receiveMsgs) "\n" + getString(R.string.item_track_receive_msgs) else "")

    override fun onItemSelected(item: ItemTrack) {
        val activity = activity as ItemTrackActivity
        activity.askTrack(item.item.value, item.message, item.receiveMsgs) { message, receiveMsgs ->
            UtilMethods.showLoading(activity)
            // An edit addresses the track by its own id, not by the member.
            apiRepository.updateItemTrack(mapOf("ID" to item.id, "message" to message, "receive_msgs" to receiveMsgs.toString()))
                .observe(viewLifecycleOwner) { activity.onTrackSaved(it) { fetch(queryOptions()) } }
        }
    }
}
