/*
 * Gson model of a virtual event and its list envelope. It has image and event links, tags for
 * member filtering, and an event date kept as the raw string.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class VirtualEvent(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("event_date") var eventDate: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("event_url") var eventUrl: String = "",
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
    val formatEventUrl: String
        get() = eventUrl.formatUrl()

    companion object {
        // Filters by tag only. Unlike Journal, eventDate is not compared with the current time
        // here.
        fun filterList(items: List<VirtualEvent>): List<VirtualEvent> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Events are read from the JSON key data.
 */
data class VirtualEventResponse(
    val code: Int = 0,
    @SerializedName("data") val eventList: List<VirtualEvent> = emptyList()
)
