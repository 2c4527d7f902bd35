/*
 * Lists the signed-in member's contest votes. Each fetch, at start or on pull to refresh, asks
 * ContestVoteListViewModel for the votes of the member stored under "authkey". Each row shows the
 * participant, the comment and a note if the vote is private.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.ContestVote
import co.alvivik.expertinsightsaccess.data.ContestVoteKt
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.viewmodels.ContestVoteListViewModel

/**
 * The member's votes.
 */
class ContestVoteListFragment : ContentListFragment<ContestVote>() {
    /**
     * Lazy, so the ViewModel is first made in onViewCreated, when the fragment is attached and
     * ViewModelProvider(this) can reach its store.
     */
    private val contestVoteListViewModel by lazy { ViewModelProvider(this).get(ContestVoteListViewModel::class.java) }
    override val contentLiveData get() = contestVoteListViewModel.contestVoteListLiveData
    override val title: String get() = getString(R.string.actionbar_contest_votes_text)

    override fun fetch(options: Map<String, String>) {
        UtilMethods.printLogInfo(ContestVoteListFragmentKt.TAG, "Fetching votes")
        contestVoteListViewModel.fetchContestVotes(options)
    }

    override fun queryOptions() = mapOf(ContestVoteKt.KEY_CONTEST_VOTE_MEMBER to UserPreferences.getPreference("authkey"))

    /**
     * A private vote adds a second line: a comment "Nice" becomes "Nice", followed by the private
     * label on the next line.
     */
    override fun bind(row: Row, item: ContestVote) = bindText(row, item.contestParticipant.value,
        item.comment + if (item.isPrivate) "\n" + getString(R.string.contest_vote_private) else "")
}
