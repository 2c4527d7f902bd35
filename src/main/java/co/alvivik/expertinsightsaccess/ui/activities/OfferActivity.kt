/*
 * Lists offers through OfferViewModel. A tap always opens ProductsActivity for the offer's
 * product. For a logged-in member it also posts the offer to the server and, after a success,
 * stores its id in preferences.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.OfferViewModel

/**
 * The offers selected by the drawer's "intent_options" (the featured ones).
 */
class OfferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(OfferListFragment())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, OfferActivity::class.java)
    }
}

/**
 * Taking an offer stores it as the member's offer and opens its product.
 */
class OfferListFragment : ContentListFragment<Offer>() {
    private val offerViewModel by lazy { ViewModelProvider(this).get(OfferViewModel::class.java) }
    override val contentLiveData get() = offerViewModel.offerLiveData
    override val title: String get() = getString(R.string.actionbar_offers_text)

    override fun fetch(options: Map<String, String>) = offerViewModel.fetchOffers(options)

    override fun bind(row: Row, item: Offer) {
        row.name.text = item.name
        row.subLine.text = item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Offer) {
        if (UserPreferences.loginStatus()) {
            // The product screen opens without waiting for this request. The id is stored locally
            // only if success arrives while this fragment's view is still alive.
            apiRepository.updateOfferId(mapOf("ID" to UserPreferences.getPreference("authkey"), "item_offer_id_key" to item.id))
                .observe(viewLifecycleOwner) { content ->
                    if (content.status == Content.Status.SUCCESS && content.data!!.code == 3000) {
                        UserPreferences.setPreference("item_offer_id_key", item.id)
                    }
                }
        }
        // This runs for logged-out users too, passing the product id under intent_options.
        startActivity(ProductsActivity.newIntent(requireContext())
            .putExtra("intent_options", hashMapOf("ID" to item.product.id)))
    }
}
