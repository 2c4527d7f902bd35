/*
 * Gson model of a product and its list envelope. The product has review and product media, an
 * action bar text and link, and tags for member filtering.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    var price: String = "",
    @SerializedName("action_bar_text") var actionBarText: String = "",
    @SerializedName("action_bar_url") var actionBarUrl: String = "",
    @SerializedName("review_video_url") var reviewVideoUrl: String = "",
    @SerializedName("review_image_url") var reviewImageUrl: String = "",
    @SerializedName("product_video_url") var productVideoUrl: String = "",
    @SerializedName("product_image_url") var productImageUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Gives the formatted link only if isValidURL accepts it, else an empty string.
     */
    val formatReviewVideoUrl: String
        get() = if (reviewVideoUrl.formatUrl().isValidURL()) reviewVideoUrl.formatUrl() else ""

    /**
     * Image link through formatUrl, unchecked.
     */
    val formatReviewImageUrl: String
        get() = reviewImageUrl.formatUrl()

    /**
     * Same check as the review video: empty unless the formatted link passes isValidURL.
     */
    val formatProductVideoUrl: String
        get() = if (productVideoUrl.formatUrl().isValidURL()) productVideoUrl.formatUrl() else ""

    /**
     * Image link through formatUrl, unchecked.
     */
    val formatProductImageUrl: String
        get() = productImageUrl.formatUrl()

    /**
     * Action bar link through formatUrl, unchecked.
     */
    val formatActionBarUrl: String
        get() = actionBarUrl.formatUrl()

    companion object {
        // Keeps, in order, only the products whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<Product>): List<Product> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Products are read from the JSON key data.
 */
data class ProductResponse(
    val code: Int = 0,
    @SerializedName("data") val productList: List<Product> = emptyList()
)
