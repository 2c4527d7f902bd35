/*
 * Hosts AccountFragment in the base screen.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.alvivik.expertinsightsaccess.ui.fragments.AccountFragment

class AccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added only on a fresh start, so a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) showFragment(AccountFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AccountActivity::class.java)
    }
}
