package co.alvivik.expertinsightsaccess.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.getQueryOptions

/**
 * The list screens' pattern of DirectoryListFragment: fragment_base_list with list_item_directory
 * rows, pull to refresh and the error and empty messages. A screen with a title shows it, the back
 * button and the loading dialog; one without (a tab) leaves the host's toolbar alone and shows the
 * refresh spinner while loading. A subclass names its data, fills a row and opens an item.
 */
abstract class ContentListFragment<T> : Fragment() {

    /** For screens without a ViewModel of their own; its job ends with the fragment. */
    protected val apiRepository = APIRepository()
    protected val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyTextView: TextView
    private lateinit var headerTextView: TextView

    protected abstract val contentLiveData: LiveData<Content<List<T>>>
    protected open val title: String? get() = null
    protected open val emptyText: Int get() = R.string.no_content_text

    protected abstract fun bind(row: Row, item: T)

    protected open fun onItemSelected(item: T) {}

    /** Text shown above the list. */
    protected fun showHeader(text: String) {
        headerTextView.text = text
        headerTextView.visibility = View.VISIBLE
    }

    /** A row of text only. */
    protected fun bindText(row: Row, name: CharSequence, subLine: String) {
        row.name.text = name
        row.subLine.text = subLine
        row.image.visibility = View.GONE
    }

    /** Starts a fetch; a screen with a ViewModel passes the options to it. */
    protected open fun fetch(options: Map<String, String>) {
        mutableOptions.value = options
    }

    /** The query: the "intent_options" of the arguments, else every record. */
    protected open fun queryOptions(): Map<String, String> {
        val bundle = arguments
        return if (bundle != null && bundle.containsKey("intent_options")) getQueryOptions(bundle) else mapOf("" to "")
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val subLine: TextView = view.findViewById(R.id.sub_line)
        val image: ImageView = view.findViewById(R.id.image)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_base_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyTextView = view.findViewById(R.id.empty)
        headerTextView = view.findViewById(R.id.header)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = title
        if (title != null) {
            val activity = activity as BaseActivity
            activity.setCurrentScreenEventForAnalytics(title)
            activity.drawer!!.showBackButton(true)
            activity.supportActionBar?.title = title
            UtilMethods.showLoading(requireContext())
        } else {
            // A tab shows the refresh spinner instead: the loading dialog is one for the whole app.
            swipeRefreshLayout.isRefreshing = true
        }
        swipeRefreshLayout.setOnRefreshListener {
            if (!UtilMethods.isConnectedToInternet(requireContext())) {
                UtilMethods.showLongToast(requireContext(), getString(R.string.error_no_connection))
                swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            fetch(queryOptions())
        }
        contentLiveData.observe(viewLifecycleOwner) { content ->
            when (content.status) {
                Content.Status.LOADING -> println("Data is loading...")
                Content.Status.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                    if (title != null) UtilMethods.hideLoading()
                    content.exception!!.printStackTrace()
                    displayErrorMessage(requireActivity(), getString(R.string.error_title), getString(R.string.content_get_error))
                }
                Content.Status.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    if (title != null) UtilMethods.hideLoading()
                    val items = content.data!!
                    emptyTextView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    emptyTextView.text = getString(emptyText)
                    recyclerView.adapter = Adapter(items)
                }
            }
        }
        fetch(queryOptions())
    }

    override fun onDestroy() {
        super.onDestroy()
        apiRepository.completableJob.cancel()
    }

    private inner class Adapter(val items: List<T>) : RecyclerView.Adapter<Row>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(layoutInflater.inflate(R.layout.list_item_directory, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = items[position]
            bind(holder, item)
            holder.itemView.setOnClickListener { onItemSelected(item) }
        }
    }
}
