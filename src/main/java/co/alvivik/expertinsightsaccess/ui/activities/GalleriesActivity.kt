/*
 * Hosts a list of galleries loaded from apiRepository. Tapping one opens the gallery's image URL
 * in the in-app browser.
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
import co.alvivik.expertinsightsaccess.data.Gallery
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

class GalleriesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(GalleryListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, GalleriesActivity::class.java)
    }
}

class GalleryListFragment : ContentListFragment<Gallery>() {
    /**
     * Each new mutableOptions value triggers a fresh fetchGalleries call, and the list observes
     * that call's result.
     */
    override val contentLiveData: LiveData<Content<List<Gallery>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchGalleries(it) }
    override val title: String get() = getString(R.string.actionbar_galleries_text)

    override fun bind(row: Row, item: Gallery) {
        row.name.text = item.name
        row.subLine.text = item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Gallery) {
        // An empty image URL makes the tap do nothing.
        if (item.formatImageUrl.isNotEmpty()) startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatImageUrl)))
    }
}
