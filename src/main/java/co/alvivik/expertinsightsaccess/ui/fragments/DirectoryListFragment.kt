/*
 * Shows a pull-to-refresh list of directories and reports taps on them to the host activity.
 * onCreate gets a fragment-scoped view model, onCreateView finds the list and refresh views, and
 * onViewCreated shows a loading indicator and observes the view model's live data, whose status
 * picks between a new list adapter and an error dialog. onStart hooks the swipe gesture to
 * makeAPICall, which asks the view model to fetch with query options built from the fragment
 * arguments. Row holders pass clicked directories to the host through Callbacks.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Directory
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.getQueryOptions
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.DirectoryViewModel

class DirectoryListFragment : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach; the safe call in DirectoryHolder.onClick means
     * clicks while detached are dropped.
     */
    private var callbacks: Callbacks? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var directoryListViewModel: DirectoryViewModel

    companion object {
        fun newInstance(): DirectoryListFragment {
            return DirectoryListFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host context implements Callbacks, so
        // every host must implement it.
        callbacks = context as Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, its view model field included, across configuration changes instead
        // of recreating it.
        retainInstance = true
        directoryListViewModel = ViewModelProvider(this).get(DirectoryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_base_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onStart() {
        super.onStart()
        // Setting the listener again on each start replaces the old one, so repeated starts do not
        // stack listeners.
        swipeRefreshLayout.setOnRefreshListener {
            if (!UtilMethods.isConnectedToInternet(context!!)) {
                UtilMethods.showLongToast(context!!, getString(R.string.error_no_connection))
                // Offline there is no fetch and so no emission to clear the spinner in the
                // observer, so it is stopped here.
                swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            makeAPICall()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity!! as BaseActivity).setCurrentScreenEventForAnalytics(getString(R.string.actionbar_directories_text))
        (activity as BaseActivity).drawer!!.showBackButton(true)
        (activity as BaseActivity).supportActionBar?.title = getString(R.string.actionbar_directories_text)

        UtilMethods.showLoading(context!!)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // retained fragment never updates views that no longer exist.
        directoryListViewModel.directoryLiveData.observe(viewLifecycleOwner, object : Observer<Content<List<Directory>>>{
            override fun onChanged(content: Content<List<Directory>>) {
                // Every emission, LOADING included, stops the swipe spinner.
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
                if (content.status == Content.Status.LOADING) {
                    println("Data is loading...")
                } else if (content.status == Content.Status.ERROR) {
                    UtilMethods.hideLoading()
                    // ERROR is expected to carry a non-null exception; the `!!` throws otherwise.
                    content.exception!!.printStackTrace()
                    displayErrorMessage(activity!!,
                            getString(R.string.error_title),
                            getString(R.string.content_get_error))
                    return
                } else if (content.status == Content.Status.SUCCESS) {
                    UtilMethods.hideLoading()
                    // An empty SUCCESS list leaves any earlier adapter in place and only shows the
                    // no-content dialog.
                    if (!content.data!!.isEmpty()) {
                        // Each non-empty SUCCESS builds a fresh adapter rather than updating the
                        // old one.
                        recyclerView.adapter = DirectoryAdapter(content.data!!)
                    } else {
                        displayErrorMessage(activity!!,
                                getString(R.string.no_content_title),
                                getString(R.string.no_course_categories_list_text))
                    }
                }
            }
        })
    }

    private fun makeAPICall() {
        // Arguments are turned into query options only when they contain the "intent_options" key.
        if (arguments != null && arguments!!.containsKey("intent_options")) {
            val options = getQueryOptions(arguments!!)
            directoryListViewModel.fetchDirectories(options)
        } else {
            // No options were passed in: fetch with an empty query
            directoryListViewModel.fetchDirectories(mapOf("" to ""))
        }
    }

    interface Callbacks {
        fun onDirectorySelected(directory: Directory)
    }

    private inner class DirectoryHolder(view: View)
        : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Assigned in bind and read in onClick, so a holder must be bound before it can be
         * clicked.
         */
        private lateinit var directory: Directory
        private val directoryTextView: TextView = itemView.findViewById(R.id.name)
        private val sublineTextView: TextView = itemView.findViewById(R.id.sub_line)
        private val itemImage: ImageView = itemView.findViewById(R.id.image)
        init {
            // Registered once per holder; because holders are recycled, a click reports whichever
            // directory was bound last.
            itemView.setOnClickListener(this)
        }

        fun bind(directory: Directory) {
            this.directory = directory
            directoryTextView.text = directory.name
            sublineTextView.text = directory.subline
            loadImageFromUrl(itemImage, directory.formatImageUrl, R.drawable.default_image)
        }

        override fun onClick(v: View) {
            callbacks?.onDirectorySelected(directory)
        }

    }

    /**
     * Holds the list it was given; new data arrives as a new adapter from the observer.
     */
    private inner class DirectoryAdapter(var directories: List<Directory>)
        :RecyclerView.Adapter<DirectoryHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryHolder {
            // Uses the fragment's layoutInflater, reachable because the adapter is an inner class.
            val view = layoutInflater.inflate(R.layout.list_item_directory, parent, false)
            return DirectoryHolder(view)
        }

        override fun getItemCount(): Int = directories.size

        override fun onBindViewHolder(holder: DirectoryHolder, position: Int) {
            val directory = directories[position]
            holder.bind(directory)
        }
    }
}
