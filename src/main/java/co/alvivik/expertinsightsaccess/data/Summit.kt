/*
 * Gson model of a summit and its list envelope, with an image link, a summit link and tags for
 * member filtering.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Summit(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("summit_url") var summitUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    /**
     * Computed through formatUrl on each read, with no validity check.
     */
    val formatSummitUrl: String
        get() = summitUrl.formatUrl()

    companion object {
        // Keeps, in order, only the summits whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<Summit>): List<Summit> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Summits are read from the JSON key data.
 */
data class SummitResponse(
    val code: Int = 0,
    @SerializedName("data") val summitList: List<Summit> = emptyList()
)
