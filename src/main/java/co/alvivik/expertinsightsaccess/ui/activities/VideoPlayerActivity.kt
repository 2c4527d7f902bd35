package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A video's link, shown as BrowserActivity shows a link.
 */
class VideoPlayerActivity : BrowserActivity() {
    companion object {
        fun newIntent(context: Context, uri: Uri): Intent = Intent(context, VideoPlayerActivity::class.java).setData(uri)
    }
}
