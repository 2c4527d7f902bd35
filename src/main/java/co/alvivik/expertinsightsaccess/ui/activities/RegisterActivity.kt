package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.alvivik.expertinsightsaccess.ui.fragments.LoginFragment
import co.alvivik.expertinsightsaccess.ui.fragments.RegisterFragment

/**
 * Registration, and the login screen reached from its menu. Opened with "intent_item_track" or
 * "intent_contest", it returns to that screen once the member is signed in.
 */
class RegisterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(RegisterFragment.newInstance(intent.extras ?: Bundle()))
    }

    fun showLogin(arguments: Bundle) {
        showFragment(LoginFragment().apply { this.arguments = arguments }, true)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, RegisterActivity::class.java)
    }
}
