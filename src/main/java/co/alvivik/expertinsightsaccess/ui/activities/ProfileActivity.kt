/*
 * Hosts a single list of profiles fetched through apiRepository, with no tap action on a row.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Profile
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl

class ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(ProfileListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ProfileActivity::class.java)
    }
}

/**
 * The profiles selected by the "intent_options" the drawer passes.
 */
class ProfileListFragment : ContentListFragment<Profile>() {
    /**
     * Each new mutableOptions value starts a fresh fetchProfiles call, and the list follows its
     * result.
     */
    override val contentLiveData: LiveData<Content<List<Profile>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchProfiles(it) }
    override val title: String get() = getString(R.string.actionbar_profile_text)

    override fun bind(row: Row, item: Profile) {
        row.name.text = item.name
        row.subLine.text = item.descr
        // Profiles fall back to the profile placeholder image rather than the general default.
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_profile)
    }
}
