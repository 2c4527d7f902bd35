/*
 * Gson model of the instructions for item tracking and its list envelope. The one instructions
 * link is exposed two ways, with and without a validity check.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL
import com.google.gson.annotations.SerializedName

data class ItemTrackInfo(
    @SerializedName("ID") var id: String = "",
    @SerializedName("instructions_text") var instructionText: String = "",
    @SerializedName("instructions_url") var instructionUrl: String = ""
) {
    /**
     * Formatted link with no validity check.
     */
    val formatInstructionUrl: String
        get() = instructionUrl.formatUrl()

    /**
     * The same link, but empty unless isValidURL accepts the formatted value.
     */
    val formatVideoUrl: String
        get() = if (instructionUrl.formatUrl().isValidURL()) instructionUrl.formatUrl() else ""
}

data class ItemTrackInfoResponse(
    val code: Int = 0,
    @SerializedName("data") val infoList: List<ItemTrackInfo> = emptyList()
)
