/*
 * Gson model of a video, with its list envelope and tag filter.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL
import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var descr: String = "",
    @SerializedName("video_url") var videoUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Gives the formatted link only when isValidURL accepts it, and an empty string otherwise.
     */
    val formatVideoUrl: String
        get() = if (videoUrl.formatUrl().isValidURL()) videoUrl.formatUrl() else ""

    companion object {
        /**
         * Keeps, in order, only the videos whose tags UtilMethods.hasMemberTag accepts; an empty
         * input gives an empty list.
         */
        fun filterList(items: List<Video>): List<Video> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Videos are read from the JSON key data.
 */
data class VideoResponse(
    val code: Int = 0,
    @SerializedName("data") val videoList: List<Video> = emptyList()
)
