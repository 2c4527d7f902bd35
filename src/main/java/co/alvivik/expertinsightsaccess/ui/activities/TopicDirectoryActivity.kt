/*
 * Opens the topic directory screen. It titles the action bar, reports the screen to analytics,
 * shows the back button and passes its intent extras on to DirectoryTopicListFragment.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.ui.fragments.DirectoryTopicListFragment

/**
 * All topics, with search; opened with "intent_tab".
 */
class TopicDirectoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.actionbar_topics_text)
        setCurrentScreenEventForAnalytics(getString(R.string.actionbar_topics_text))
        drawer!!.showBackButton(true)
        // Without extras the fragment still gets an empty Bundle rather than null. A restored
        // activity keeps its fragment instead of adding another.
        if (savedInstanceState == null) showFragment(DirectoryTopicListFragment.newInstance(intent.extras ?: Bundle()))
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TopicDirectoryActivity::class.java)
    }
}
