/*
 * Gson model of a course category, with a subline, an image link and the tag entries used to
 * filter categories.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class CourseCategory(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    @SerializedName("sub_line") var subline: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    companion object {
        // Keeps, in order, only the categories whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<CourseCategory>): List<CourseCategory> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}
