/*
 * Gson model of an item and its list envelope. Unlike most content models it has no tags and no
 * filterList.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = ""
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()
}

data class ItemResponse(
    val code: Int = 0,
    @SerializedName("data") val itemList: List<Item> = emptyList()
)
