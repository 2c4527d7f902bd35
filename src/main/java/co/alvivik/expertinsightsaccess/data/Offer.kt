/*
 * Gson model of an offer and its list envelope, with a featured flag, a link to a product entry
 * and tags for member filtering.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    var featured: Boolean = false,
    var product: SubTable = SubTable(),
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    companion object {
        // Keeps, in order, only the offers whose tags UtilMethods.hasMemberTag accepts; the
        // featured flag plays no part here.
        fun filterList(items: List<Offer>): List<Offer> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Offers are read from the JSON key data.
 */
data class OfferResponse(
    val code: Int = 0,
    @SerializedName("data") val offerList: List<Offer> = emptyList()
)
