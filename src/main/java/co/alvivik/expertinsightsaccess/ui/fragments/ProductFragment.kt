/*
 * Shows one product's title, description, price, review media, product media and call-to-action
 * bar. The product comes from one of two sources, chosen by the host activity in onViewCreated.
 * Under ProductsActivity it is taken from the activity-scoped ContentViewModel. Under any other
 * host it is fetched through ProductListViewModel, and the first item of a successful result is
 * used. Views are bound in onCreateView, the source is wired in onViewCreated, and the refresh and
 * click listeners are attached in onStart. Each time a product is set, updateUI fills the views.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Product
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.ui.activities.ProductsActivity
import co.alvivik.expertinsightsaccess.ui.activities.VideoPlayerActivity
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.getQueryOptions
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ProductListViewModel

class ProductFragment : Fragment() {

    private lateinit var productViewModel: ProductListViewModel
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var titleTextView: TextView
    private lateinit var descrTextView: TextView
    private lateinit var priceTextView: TextView
    private lateinit var reviewVideoView: View
    private lateinit var reviewVideoPlayerImage: ImageView
    private lateinit var reviewImage: ImageView
    private lateinit var productVideoView: View
    private lateinit var productVideoPlayerImage: ImageView
    private lateinit var productImage: ImageView
    private lateinit var actionBarView: View
    private lateinit var actionBarTextView: TextView
    /**
     * Set only by the two observers. updateUI reads it, so it needs a product to have arrived
     * first; until then the click listeners do nothing.
     */
    private lateinit var product: Product

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the instance retained, onCreate is not run again when the activity is recreated, so
        // the view model obtained below stays with this fragment instance.
        retainInstance = true

        // Scoped to this fragment, so the fetched list belongs to this fragment alone and not to
        // the host activity.
        productViewModel = ViewModelProvider(this).get(ProductListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_product, container, false)

        // Every view field is assigned here, before onViewCreated, updateUI or the onStart
        // listeners read it.
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer)
        titleTextView = view.findViewById(R.id.title)
        descrTextView = view.findViewById(R.id.descr)
        priceTextView = view.findViewById(R.id.price)

        reviewVideoView = view.findViewById(R.id.video_view)
        reviewVideoPlayerImage = view.findViewById(R.id.video_image)
        reviewImage = view.findViewById(R.id.image_view)

        productVideoView = view.findViewById(R.id.product_videoFL)
        productVideoPlayerImage = view.findViewById(R.id.product_movie_backdrop)
        productImage = view.findViewById(R.id.product_image)

        actionBarView = view.findViewById(R.id.callActionBar)
        actionBarTextView = view.findViewById(R.id.callActionBarText)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // update the drawer to leave this activity
        (activity as BaseActivity).drawer!!.showBackButton(true)


        // The host type decides the data source: a product pushed by the activity, or a network
        // fetch with pull-to-refresh.
        if (activity!! is ProductsActivity) {
            // We simply don't want the update capability when displaying product selected by user
            swipeRefreshLayout.isEnabled = false

            (activity!! as BaseActivity).setCurrentScreenEventForAnalytics(getString(R.string.actionbar_product_selected_text))

            (activity as BaseActivity).supportActionBar?.title = getString(R.string.actionbar_product_selected_text)

             // Scoped to the activity, not the fragment, so the product published to mContent by
             // the activity is the one shown here, and no fetch is made.
             val contentViewModel = ViewModelProvider(activity!!).get(ContentViewModel::class.java)
             // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
             // updateUI never touches views that are gone. The cast throws if mContent holds
             // anything other than a Product.
             contentViewModel.mContent.observe(viewLifecycleOwner, Observer { selected ->
                 product = selected as Product
                 updateUI()
             })

        } else {

            (activity!! as BaseActivity).setCurrentScreenEventForAnalytics(getString(R.string.actionbar_product_featured_text))

            (activity as BaseActivity).supportActionBar?.title = getString(R.string.actionbar_product_featured_text)

            // Show loading here
            UtilMethods.showLoading(context!!)

            // Make the API call
            makeAPICall()


            // Results from both the first makeAPICall and every swipe refresh arrive here. The
            // loading overlay shown before the first call is hidden on SUCCESS or ERROR, while
            // LOADING only logs.
            productViewModel.productListLiveData.observe(viewLifecycleOwner, Observer {
                // The refresh spinner is stopped on any emission, LOADING included, because this
                // observer is the only place a started refresh ends once a fetch is made.
                if (swipeRefreshLayout.isRefreshing)
                    swipeRefreshLayout.isRefreshing = false

                when (it.status) {
                    Content.Status.LOADING -> println("Data is loading...")
                    Content.Status.SUCCESS -> {
                        UtilMethods.hideLoading()
                        // Assumes a SUCCESS result always carries a non-null list. Only the first
                        // item is shown: for a list of three products, data[0] is displayed.
                        val data = it.data!!
                        if (!data.isEmpty()) {
                            product = data[0]
                            updateUI()
                        } else {
                            // On an empty list, product keeps its earlier value. On a first load
                            // it stays uninitialized, so the click listeners do nothing.
                            displayErrorMessage(activity!!, getString(R.string.no_content_title), getString(R.string.no_product_data_text))
                        }
                    }
                    Content.Status.ERROR -> {
                        UtilMethods.hideLoading()
                        val exception = it.exception
                        // Assumes an ERROR result always carries an exception; the !! throws if it
                        // is null.
                        exception!!.printStackTrace()
                        displayErrorMessage(activity!!, getString(R.string.error_title), getString(R.string.content_get_error))
                    }
                }
            })
        }

    }

    /**
     * Called from onViewCreated and from swipe refresh, and it returns nothing. The result reaches
     * the UI only through the productListLiveData observer.
     */
    private fun makeAPICall() {
        val args = arguments
        var queryOptions : Map<String, String>
        // Query options come from the fragment arguments only when they hold the "intent_options"
        // key. Otherwise a one-entry map with an empty key and an empty value is passed.
        if (args != null && args.containsKey("intent_options")) {
            queryOptions = getQueryOptions(args)
            productViewModel.fetchProducts(queryOptions)
        } else {
            queryOptions = mapOf("" to "")
            productViewModel.fetchProducts(queryOptions)
        }
    }

    /**
     * Requires product to be initialized and the views to be bound. It is called only from the two
     * observers, after product is assigned.
     */
    private fun updateUI() {
        titleTextView.text = product.name
        descrTextView.text = product.descr
        actionBarTextView.text = product.actionBarText

        // Visibility is set in both branches, so a product with a price shows it again after an
        // earlier product without one hid it.
        if (product.price.isEmpty()) {
            priceTextView.visibility = View.GONE
        } else {
            priceTextView.text = product.price
            priceTextView.visibility = View.VISIBLE
        }

        // An empty video URL means the image is shown, with default_image as the fallback.
        // Otherwise a thumbnail from the video URL is shown. Both views' visibility is reset each
        // time so a new product switches slots correctly.
        if (product.formatReviewVideoUrl.isEmpty()) {
            reviewImage.visibility = View.VISIBLE
            reviewVideoView.visibility = View.GONE
            loadImageFromUrl(reviewImage, product.formatReviewImageUrl, R.drawable.default_image)
        } else {
            reviewImage.visibility = View.GONE
            reviewVideoView.visibility = View.VISIBLE
            UtilMethods.displayVideoImage(product.formatReviewVideoUrl, reviewVideoPlayerImage)
        }

        // Same image-or-video rule as the review slot, applied to the product media.
        if (product.formatProductVideoUrl.isEmpty()) {
            productImage.visibility = View.VISIBLE
            productVideoView.visibility = View.GONE
            loadImageFromUrl(productImage, product.formatProductImageUrl, R.drawable.default_image)
        } else {
            productImage.visibility = View.GONE
            productVideoView.visibility = View.VISIBLE
            UtilMethods.displayVideoImage(product.formatProductVideoUrl, productVideoPlayerImage)
        }
    }

    /**
     * onStart can run many times, but each setter replaces the earlier listener, so listeners
     * never stack.
     */
    override fun onStart() {
        super.onStart()

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {
                // Only reachable on the fetching path, since swipe refresh is disabled under
                // ProductsActivity.
                val isConnectedToInternet = UtilMethods.isConnectedToInternet(context!!)
                if (!isConnectedToInternet) {
                    // there is no internet.
                    val errorText = getString(R.string.error_no_connection)
                    UtilMethods.showLongToast(context!!, errorText)
                    // No fetch is started here, so no observer emission will arrive to clear the
                    // spinner; without this line it would spin indefinitely.
                    swipeRefreshLayout.isRefreshing = false         // this is important
                } else {

                    // The spinner keeps running until the observer receives the next emission.
                    makeAPICall()
                }
            }
        })

        reviewVideoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // single click review video view. Evaluate click only when a review video url exists
                if (::product.isInitialized && product.formatReviewVideoUrl.isNotEmpty()) {
                    val intent = VideoPlayerActivity.newIntent(requireContext(), Uri.parse(product.formatReviewVideoUrl))
                    startActivity(intent)
                }
            }
        })

        productVideoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // single click main video view. Evaluate click only when a product video url exists
                if (::product.isInitialized && product.formatProductVideoUrl.isNotEmpty()) {
                    val intent = VideoPlayerActivity.newIntent(requireContext(), Uri.parse(product.formatProductVideoUrl))
                    startActivity(intent)
                }
            }
        })

        actionBarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // single click call action bar. Evaluate click only when both its url and text exist
                if (::product.isInitialized && !TextUtils.isEmpty(product.formatActionBarUrl) && !TextUtils.isEmpty(product.actionBarText)) {
                    val intent = BrowserActivity.newIntent(requireContext(), Uri.parse(product.formatActionBarUrl))
                    startActivity(intent)
                }
            }
        })

    }


    companion object {
        /**
         * The bundle becomes the fragment arguments, which makeAPICall reads for the
         * "intent_options" key.
         */
        fun newInstance(bundle: Bundle): ProductFragment {
            val fragment = ProductFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
