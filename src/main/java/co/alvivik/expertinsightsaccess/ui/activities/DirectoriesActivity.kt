/*
 * Hosts the directory list. When a directory is chosen through DirectoryListFragment.Callbacks, it
 * pushes that directory's topic list, passing the directory's name and id as arguments.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import co.alvivik.expertinsightsaccess.data.Directory
import co.alvivik.expertinsightsaccess.ui.fragments.DirectoryListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.DirectoryTopicListFragment

class DirectoriesActivity : BaseActivity(), DirectoryListFragment.Callbacks {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(DirectoryListFragment.newInstance())
    }

    /**
     * Shows the topics of the directory.
     */
    override fun onDirectorySelected(directory: Directory) {
        // The id goes under intent_options as a HashMap, the same shape the course screens use.
        showFragment(DirectoryTopicListFragment.newInstance(bundleOf(
            "directory_name" to directory.name,
            "intent_options" to hashMapOf("directory" to directory.id))), true)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DirectoriesActivity::class.java)
    }
}
