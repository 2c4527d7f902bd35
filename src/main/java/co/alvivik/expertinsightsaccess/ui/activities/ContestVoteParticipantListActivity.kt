/*
 * Contest screen with a participant list, a vote form and the member's own votes, kept in one
 * fragment back stack. Every path that needs a member checks loginStatus and otherwise starts
 * RegisterActivity with the intent_contest extra set true. The participant to vote for is handed
 * to the vote fragment through the activity-scoped ContentViewModel.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.ContestParticipant
import co.alvivik.expertinsightsaccess.ui.fragments.ContestVoteAddFragment
import co.alvivik.expertinsightsaccess.ui.fragments.ContestVoteListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.ContestVoteParticipantListFragment
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel

/**
 * The contest: instructions and participants, a vote for one of them, and the member's votes. A
 * logged-out user is sent to register first.
 */
class ContestVoteParticipantListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RegisterActivity is started on top, but this activity is not finished, so the
        // participant list below is still set up.
        if (!UserPreferences.loginStatus()) startActivity(RegisterActivity.newIntent(this).putExtra("intent_contest", true))
        // Only on a fresh start; a recreated activity keeps its restored fragments.
        if (savedInstanceState == null) showFragment(ContestVoteParticipantListFragment())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.opt_contest, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than the votes entry go to the default handling.
        if (item.itemId != R.id.menu_item_votes) return super.onOptionsItemSelected(item)
        showVotes()
        return true
    }

    /**
     * Stores participant in mContent of the ContentViewModel scoped to this activity, so any
     * fragment of this activity asking ViewModelProvider for it gets the same instance. It then
     * shows the vote form on the back stack, so back returns to the list. A logged-out user is
     * sent to register and nothing is stored.
     */
    fun showVote(participant: ContestParticipant) {
        if (!UserPreferences.loginStatus()) {
            startActivity(RegisterActivity.newIntent(this).putExtra("intent_contest", true))
            return
        }
        ViewModelProvider(this).get(ContentViewModel::class.java).mContent.value = participant
        showFragment(ContestVoteAddFragment(), true)
    }

    /**
     * The member's votes open on the back stack, or the user is sent to register when not logged
     * in.
     */
    fun showVotes() {
        if (UserPreferences.loginStatus()) showFragment(ContestVoteListFragment(), true)
        else startActivity(RegisterActivity.newIntent(this).putExtra("intent_contest", true))
    }

    companion object {
        /**
         * Needs no extras; the screen reads the login state itself.
         */
        fun newIntent(context: Context): Intent = Intent(context, ContestVoteParticipantListActivity::class.java)
    }
}
