/*
 * Fetches the products matching the launching intent and shows the first one. The observer is
 * registered before the fetch starts. It hides the loading dialog on any final status, and shows
 * an error when the request fails or returns no products.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.ui.fragments.ProductFragment
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.getQueryOptions
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ProductListViewModel

/**
 * The product that the "intent_options" select, handed to ProductFragment through
 * ContentViewModel.
 */
class ProductsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start, but the observer below is registered on
        // every create.
        if (savedInstanceState == null) showFragment(ProductFragment.newInstance(Bundle()))
        val contentViewModel = ViewModelProvider(this).get(ContentViewModel::class.java)
        val productViewModel = ViewModelProvider(this).get(ProductListViewModel::class.java)
        productViewModel.productListLiveData.observe(this) { content ->
            when (content.status) {
                Content.Status.LOADING -> println("Data is loading...")
                Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    content.exception!!.printStackTrace()
                    displayErrorMessage(getString(R.string.error_title), getString(R.string.content_get_error))
                }
                Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    val products = content.data!!
                    // Only the first product is used; the rest of the list is ignored.
                    if (products.isNotEmpty()) contentViewModel.mContent.value = products[0]
                    else displayErrorMessage(getString(R.string.no_content_title), getString(R.string.no_product_data_text))
                }
            }
        }
        // ContentViewModel survives rotation, so when a product is already set, the second fetch
        // and the loading dialog are skipped.
        if (contentViewModel.mContent.value == null) {
            UtilMethods.showLoading(this)
            // When intent_options is present, getQueryOptions builds the query from the intent
            // extras.
            productViewModel.fetchProducts(if (intent.hasExtra("intent_options")) getQueryOptions(intent.extras!!) else mapOf("" to ""))
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ProductsActivity::class.java)
    }
}
