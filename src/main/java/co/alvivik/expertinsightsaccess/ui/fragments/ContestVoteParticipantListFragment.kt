/*
 * Lists a contest's participants under the contest instructions. The title is the stored contest
 * name, or a default when none is stored. Participants load through ParticipantListViewModel, and
 * the instructions, once loaded, fill the header above the list. A tap hands the participant to
 * the host, which must be ContestVoteParticipantListActivity.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestParticipant
import co.alvivik.expertinsightsaccess.ui.activities.ContestVoteParticipantListActivity
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.viewmodels.ContestVoteInstructionsViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ParticipantListViewModel

/**
 * The contest instructions above its participants; a tap opens the vote for one.
 */
class ContestVoteParticipantListFragment : ContentListFragment<ContestParticipant>() {
    /**
     * Both ViewModels are lazy, so they are first made after the fragment is attached. The
     * participant one is created when the base class's onViewCreated reads contentLiveData and
     * calls fetch.
     */
    private val participantListViewModel by lazy { ViewModelProvider(this).get(ParticipantListViewModel::class.java) }
    private val instructionsViewModel by lazy { ViewModelProvider(this).get(ContestVoteInstructionsViewModel::class.java) }
    override val contentLiveData get() = participantListViewModel.participantListLiveData
    override val title: String
        get() = UserPreferences.getPreference("contest_name_key").ifEmpty { getString(R.string.actionbar_contest_text) }

    override fun fetch(options: Map<String, String>) = participantListViewModel.fetchContestParticipants(options)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a SUCCESS with at least one record shows the header, taken from the first record.
        // Errors and empty results leave the header as it was.
        instructionsViewModel.contestInfoLiveData.observe(viewLifecycleOwner) { content ->
            if (content.status == Content.Status.SUCCESS && content.data!!.isNotEmpty()) {
                UtilMethods.printLogInfo(ContestVoteParticipantListFragmentKt.TAG, "Contest instructions loaded")
                showHeader(content.data!![0].instructionsText)
            }
        }
    }

    override fun bind(row: Row, item: ContestParticipant) = bindText(row, item.name, item.bioText)

    /**
     * The cast throws unless the host is ContestVoteParticipantListActivity.
     */
    override fun onItemSelected(item: ContestParticipant) = (activity as ContestVoteParticipantListActivity).showVote(item)
}
