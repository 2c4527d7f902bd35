/*
 * Shows one contest participant with a link to their document and lets the member vote with a
 * comment and a private flag. The participant comes from the host's activity-scoped
 * ContentViewModel, and the host must be ContestVoteParticipantListActivity. Submitting opens the
 * loading dialog and sends the vote through ContestVoteAddViewModel. A 3000 result code pops this
 * screen and asks the host to show the votes; any other result shows an error.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ContestParticipant
import co.alvivik.expertinsightsaccess.data.ContestParticipantKt
import co.alvivik.expertinsightsaccess.data.ContestVoteKt
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.ui.activities.ContestVoteParticipantListActivity
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ContestVoteAddViewModel

/**
 * A vote, with a comment and the private choice, for the participant in ContentViewModel.
 */
class ContestVoteAddFragment : Fragment() {
    /**
     * Owned by this fragment, so each new vote screen starts without an earlier screen's result.
     */
    private lateinit var contestVoteAddViewModel: ContestVoteAddViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contestVoteAddViewModel = ViewModelProvider(this).get(ContestVoteAddViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contest_vote_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws unless the host is ContestVoteParticipantListActivity. Its showVotes is
        // called after a vote succeeds.
        val activity = activity as ContestVoteParticipantListActivity
        (activity as BaseActivity).drawer!!.showBackButton(true)
        activity.supportActionBar?.title = getString(R.string.actionbar_contest_vote_text)
        activity.setCurrentScreenEventForAnalytics(getString(R.string.actionbar_contest_vote_text))
        // Read once from the activity-scoped ViewModel, so the participant stays fixed while this
        // view lives. A null value, or a value of another type, throws here.
        val participant = ViewModelProvider(activity).get(ContentViewModel::class.java).mContent.value as ContestParticipant
        view.findViewById<TextView>(R.id.name).text = participant.name
        view.findViewById<TextView>(R.id.descr).text = participant.message
        view.findViewById<TextView>(R.id.callActionBarText).text = ContestParticipantKt.SUBTOPIC_TAP_HERE
        // A participant without a document link ignores the tap.
        view.findViewById<View>(R.id.callActionBar).setOnClickListener {
            if (participant.formatDocumentUrl.isNotEmpty()) {
                startActivity(BrowserActivity.newIntent(activity, Uri.parse(participant.formatDocumentUrl)))
            }
        }
        val commentEditText: EditText = view.findViewById(R.id.commentET)
        val privateCheckBox: CheckBox = view.findViewById(R.id.privateCB)
        view.findViewById<Button>(R.id.submitBtn).setOnClickListener {
            UtilMethods.showLoading(activity)
            // Every value is sent as a string: the private flag becomes "true" or "false", and an
            // empty comment is sent as it is.
            contestVoteAddViewModel.addContestVote(mapOf(
                ContestVoteKt.KEY_CONTEST_VOTE_MEMBER to UserPreferences.getPreference("authkey"),
                ContestVoteKt.KEY_CONTEST_VOTE_CONTEST_PARTICIPANT to participant.id,
                ContestVoteKt.KEY_CONTEST_VOTE_COMMENT to commentEditText.text.toString(),
                ContestVoteKt.KEY_CONTEST_VOTE_PRIVATE to privateCheckBox.isChecked.toString()))
        }
        // LOADING is skipped, so the dialog opened on submit stays up until a final status
        // arrives.
        contestVoteAddViewModel.contestVoteAddLiveData.observe(viewLifecycleOwner) { content ->
            if (content.status == Content.Status.LOADING) return@observe
            UtilMethods.hideLoading()
            // Only SUCCESS with code 3000 counts as a vote. SUCCESS with any other code shows the
            // same error as ERROR.
            if (content.status == Content.Status.SUCCESS && content.data!!.code == 3000) {
                UtilMethods.printLogInfo(ContestVoteAddFragmentKt.TAG, "Vote added for ", participant.name)
                UtilMethods.showToast(activity, getString(R.string.contest_vote_added_msg))
                // popBackStack is asynchronous, so the pop is only queued when showVotes runs.
                activity.supportFragmentManager.popBackStack()
                activity.showVotes()
            } else {
                activity.displayErrorMessage(getString(R.string.error_title), getString(R.string.content_add_error))
            }
        }
    }
}
