/*
 * Gson model of a gallery and its list envelope, with tag entries used to filter galleries for the
 * member.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Gallery(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    companion object {
        // Keeps, in order, only the galleries whose tags UtilMethods.hasMemberTag accepts; no
        // other condition applies.
        fun filterList(items: List<Gallery>): List<Gallery> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Galleries are read from the JSON key data.
 */
data class GalleryResponse(
    val code: Int = 0,
    @SerializedName("data") val galleryList: List<Gallery> = emptyList()
)
