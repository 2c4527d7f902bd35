package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a member's tracking of an item, with a message and the receive_msgs flag.
 */
data class ItemTrack(
    @SerializedName("ID") var id: String = "",
    var member: SubTable = SubTable(),
    var item: SubTable = SubTable(),
    var message: String = "",
    @SerializedName("receive_msgs") var receiveMsgs: Boolean = false
)

/**
 * Envelope whose tracks are read from the JSON key data.
 */
data class ItemTrackResponse(
    val code: Int = 0,
    @SerializedName("data") val trackList: List<ItemTrack> = emptyList()
)
