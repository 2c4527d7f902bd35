/*
 * Shows a searchable list of topics loaded through TopicListViewModel, with pull-to-refresh and
 * handling for empty and failed loads. The fragment's arguments supply the query options for the
 * fetch and the directory name for the title. onViewCreated starts the fetch and observes the
 * LiveData; a successful result replaces `topics` and refills `filteredTopics`, which is what the
 * adapter shows. Search text re-filters `topics` into `filteredTopics` and rebuilds the adapter. A
 * swipe refresh collapses the search view and fetches again, and the result arrives through the
 * same observer.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Topic
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.DirectoriesActivity
import co.alvivik.expertinsightsaccess.ui.adapters.TopicAdapter
import co.alvivik.expertinsightsaccess.utilities.AlertDialogHelper
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.getQueryOptions
import co.alvivik.expertinsightsaccess.utilities.hideKeyboard
import co.alvivik.expertinsightsaccess.viewmodels.TopicListViewModel
import java.util.Locale

class DirectoryTopicListFragment : Fragment() {

    /**
     * Holds the full list from the last non-empty successful fetch; filterList reads it but never
     * changes it.
     */
    var topics: ArrayList<Topic> = ArrayList()
    /**
     * Holds the rows the adapter shows. It is refilled in place by filterList and the observer
     * rather than reassigned.
     */
    var filteredTopics: ArrayList<Topic> = ArrayList()
    private lateinit var topicListViewModel: TopicListViewModel

    lateinit var recyclerView: RecyclerView
    private lateinit var searchView: SearchView
    lateinit var emptyTextView: TextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    companion object {
        /**
         * The bundle becomes the arguments: makeAPICall reads "intent_options" from it and
         * onViewCreated reads "directory_name".
         */
        fun newInstance(bundle: Bundle): DirectoryTopicListFragment {
            val frag = DirectoryTopicListFragment()
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Does a case-insensitive substring match on each Topic's `topic` using Locale.ROOT; an empty
     * query keeps every row. For example, query "Bio" lowercases to "bio" and matches
     * "Microbiology".
     */
    private fun filterList(query: String) {
        // This local `topics` shadows the field, so the field is reached as `this.topics`.
        val topics = if (query.isEmpty()) {
            this.topics
        } else {
            val resultList = ArrayList<Topic>()
            for (row in this.topics) {
                if (row.topic.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) {
                    resultList.add(row)
                }
            }
            resultList
        }

        // Clearing is harmless even for an empty query, because `topics` here is then the field, a
        // different list from filteredTopics.
        filteredTopics.clear()
        filteredTopics.addAll(topics)
    }

    private fun makeAPICall() {
        var options: MutableMap<String, String>? = null
        // Query options passed in the fragment arguments
        val bundle = arguments
        // Options are taken from the arguments only when the "intent_options" key is present.
        // Otherwise, or if getQueryOptions yields null, a one-entry map is used, so fetchTopics
        // never receives null.
        if (bundle != null && bundle.containsKey("intent_options")) {
            options = getQueryOptions(bundle)
        }
        if (options == null) {
            options = mutableMapOf("" to "")
        }

        topicListViewModel.fetchTopics(options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is required for onCreateOptionsMenu to run, and that method is where `searchView`
        // is assigned.
        setHasOptionsMenu(true)
        // Keeps this instance across activity recreation, so fields such as `topics` persist while
        // the views are rebuilt in onCreateView.
        retainInstance = true

        // Scoped to this fragment, so the view model and its LiveData live as long as the
        // fragment.
        topicListViewModel = ViewModelProvider(this).get(TopicListViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.opt_search, menu)
        val mSearchMenuItem = menu.findItem(R.id.menu_item_search)
        searchView = mSearchMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.directorylist_search_hint)
        searchView.background =
            ResourcesCompat.getDrawable(resources, R.drawable.background_search_widget, null)

        // Both callbacks filter and then install a new TopicAdapter on filteredTopics instead of
        // notifying the existing one. A text change returns false, while a submit returns true and
        // also hides the keyboard.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                Log.d("DirectoryListFragment", "QueryTextChange: $newText")
                filterList(newText)
                recyclerView.adapter = TopicAdapter(filteredTopics)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                Log.d("DirectoryListFragment", "QueryTextSubmit: $query")
                filterList(query)
                recyclerView.adapter = TopicAdapter(filteredTopics)
                activity!!.hideKeyboard()
                return true
            }
        })
        // Runs when the search icon is tapped; the keyboard is hidden only while the view still
        // reports itself iconified.
        searchView.setOnSearchClickListener {
            if (searchView.isIconified) {
                activity!!.hideKeyboard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These views must be bound before onStart, the search listeners or the observer touch
        // them.
        val view = inflater.inflate(R.layout.fragment_base_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyTextView = view.findViewById(R.id.empty)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        activity!!.hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Claims the search item so its action view handles it; any other item goes to the
            // default handling.
            R.id.menu_item_search -> true
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // When offline, the listener shows a toast and stops the spinner without fetching.
        // Otherwise it collapses the search view and refetches, and the spinner is cleared when
        // the observer receives any status.
        swipeRefreshLayout.setOnRefreshListener {
            if (!UtilMethods.isConnectedToInternet(context!!)) {
                UtilMethods.showLongToast(
                    context!!,
                    getString(R.string.error_no_connection)
                )
                swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }

            searchView.isIconified = true
            searchView.isIconified = true
            makeAPICall()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These steps run only inside DirectoriesActivity. They show the back button, set the
        // analytics screen name and title from "directory_name", and show a loading indicator that
        // the SUCCESS and ERROR branches hide.
        if (activity!! is DirectoriesActivity) {
            (activity as BaseActivity).drawer!!.showBackButton(true)

            (activity as BaseActivity?)!!.setCurrentScreenEventForAnalytics(
                String.format(
                    getString(R.string.actionbar_directory_text),
                    arguments!!.getString("directory_name")
                )
            )

            val ab = (activity as BaseActivity?)!!.supportActionBar
            if (ab != null) {
                val title = String.format(
                    getString(R.string.actionbar_directory_text),
                    arguments!!.getString("directory_name")
                )
                ab.title = title
            }

            UtilMethods.showLoading(context!!)
        }

        // The fetch starts before observing. LiveData still hands its latest value to a newly
        // active observer, so a result that arrives early is not lost.
        makeAPICall()

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed even
        // though the fragment instance is retained.
        topicListViewModel.topicListLiveData.observe(viewLifecycleOwner, Observer { content ->
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            when (content.status) {
                Content.Status.LOADING -> {
                    // LOADING only prints to standard output; the loading indicator is handled
                    // elsewhere.
                    println("Data is loading...")
                }
                Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    val data = content.data!!

                    if (data.isNotEmpty()) {
                        // Stores a copy of the result and shows it in full. A search query that is
                        // still typed is not reapplied to the new list.
                        this.topics = ArrayList(data)
                        filteredTopics.clear()
                        filteredTopics.addAll(topics)

                        recyclerView.adapter = TopicAdapter(filteredTopics)
                        recyclerView.visibility = View.VISIBLE
                        emptyTextView.visibility = View.GONE
                    } else {
                        // For an empty result inside DirectoriesActivity, a dialog is shown whose
                        // OK button navigates back. Elsewhere, the list is hidden and the
                        // empty-state text is shown.
                        if (activity!! is DirectoriesActivity) {
                            val builder = AlertDialogHelper(
                                context!!,
                                context!!.getString(R.string.no_content_title),
                                context!!.getString(
                                    R.string.no_directories_list_text
                                )
                            )

                            builder.positiveButton(android.R.string.ok) {
                                activity!!.onBackPressed()
                            }
                            builder
                                .create()
                                .show()
                        } else {
                            recyclerView.visibility = View.GONE
                            emptyTextView.visibility = View.VISIBLE
                            emptyTextView.text = getString(R.string.no_directories_list_text)
                        }
                    }
                }
                // On error the existing list is left untouched: the loading indicator is hidden,
                // the stack trace is printed and an error dialog is shown.
                Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    content.exception!!.printStackTrace()
                    displayErrorMessage(
                        activity!!,
                        getString(R.string.error_title),
                        getString(R.string.content_get_error)
                    )
                }
            }
        })
    }
}
