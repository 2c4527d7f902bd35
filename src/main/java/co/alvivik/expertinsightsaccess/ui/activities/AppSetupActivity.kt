package co.alvivik.expertinsightsaccess.ui.activities

import android.os.Bundle
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.ui.fragments.AppSetupFragment

/**
 * The launcher: the home buttons are chosen here before the main screen opens.
 */
class AppSetupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.actionbar_app_setup_text)
        if (savedInstanceState == null) showFragment(AppSetupFragment())
    }
}
