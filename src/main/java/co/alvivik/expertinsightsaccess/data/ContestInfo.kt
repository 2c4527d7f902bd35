/*
 * Gson model of the contest's instruction text and an optional video link.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL
import com.google.gson.annotations.SerializedName

data class ContestInfo(
    @SerializedName("ID") var id: String = "",
    @SerializedName(ContestInfoKt.KEY_CONTEST_VOTE_INFO_TEXT) var instructionsText: String = "",
    @SerializedName("video_url") var videoUrl: String = ""
) {
    /**
     * Gives the formatted link only when isValidURL accepts it, and an empty string otherwise, so
     * an unusable link comes out empty.
     */
    val formatVideoUrl: String
        get() = if (videoUrl.formatUrl().isValidURL()) videoUrl.formatUrl() else ""
}
