/*
 * Lists journals through JournalViewModel, both as MainActivity's journal tab and as the
 * JournalEntriesActivity screen. A title is given only when hosted by JournalEntriesActivity; in
 * the tab it is null.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.ui.activities.JournalEntriesActivity
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.viewmodels.JournalViewModel

/**
 * The journal tab of MainActivity and the JournalEntriesActivity screen.
 */
class JournalListFragment : ContentListFragment<Journal>() {
    private val journalViewModel by lazy { ViewModelProvider(this).get(JournalViewModel::class.java) }
    override val contentLiveData get() = journalViewModel.journalLiveData
    override val title: String?
        get() = if (activity is JournalEntriesActivity) getString(R.string.actionbar_journal_entries_text) else null

    override fun fetch(options: Map<String, String>) = journalViewModel.fetchJournals(options)

    /**
     * The first line is built by UtilMethods.customizeJournalQuestion from the title, with a
     * trailing space, and the question; the second line is always empty.
     */
    override fun bind(row: Row, item: Journal) =
        bindText(row, UtilMethods.customizeJournalQuestion(requireContext(), item.title + " ", item.question), "")
}
