/*
 * Hosts JournalListFragment as its only screen, adding it on a fresh start only. The same fragment
 * also serves as one of MainTabsFragment's tabs.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.alvivik.expertinsightsaccess.ui.fragments.JournalListFragment

class JournalEntriesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(JournalListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, JournalEntriesActivity::class.java)
    }
}
