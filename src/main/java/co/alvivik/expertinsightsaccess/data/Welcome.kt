/*
 * Models welcome entries that Gson decodes from a response whose "data" array becomes
 * WelcomeResponse.welcomeItems, with JSON keys mapped onto the Kotlin fields. Getters build
 * display URLs with formatUrl, blank out invalid video links and resolve action-bar links through
 * Member.getUrlTagLink. filterList narrows a list to active entries that pass
 * UtilMethods.hasMemberTag.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL

import com.google.gson.annotations.SerializedName

data class Welcome(
        @SerializedName("ID")
        var id: String = "",
        var title: String = "",
        @SerializedName("new_title")
        var newTitle: String = "",
        @SerializedName("new_text")
        var newText: String = "",
        @SerializedName("video_url")
        var videoUrl: String = "",
        @SerializedName("image_url")
        var imageUrl: String = "",
        @SerializedName("action_bar_text")
        var actionBarText: String= "",
        @SerializedName("action_bar_url")
        var actionBarUrl: String = "",
        val tags: List<SubTable> = emptyList(),
        var active: Boolean = false

) :
        Comparable<Welcome> {

    /**
     * Compares ids as strings in reverse, so sorting puts "9" before "10", because "9" is
     * lexicographically greater.
     */
    override fun compareTo(other: Welcome): Int = other.id.compareTo(this.id)

    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    val formatVideoUrl: String
        get() = if (videoUrl.formatUrl().isValidURL()) videoUrl.formatUrl() else ""

    companion object {
        fun filterList(items: List<Welcome>): List<Welcome> {
            val allowedItems = items.filter { it.active }.filter { UtilMethods.hasMemberTag(it.tags) }

            return if (allowedItems.size > 1) {
                // With several candidates, only the first one carrying a tag without "NOTAG" is kept
                allowedItems.forEachIndexed { index, welcome ->
                    if (allowedItems[index].tags.any { "NOTAG" !in it.value }) {
                        return listOf(welcome)
                    }
                }
                // Reached only when no candidate qualifies, in which case every allowed item is
                // returned.
                allowedItems
            } else {
                // Zero or one allowed item is returned unchanged.
                allowedItems
            }
        }
    }

    val formatActionBarUrl: String
        get() {
            return Member.getUrlTagLink(actionBarUrl.trim()).let {
                // An empty lookup result falls back to the untrimmed original URL before
                // formatting.
                if(it.isNotEmpty()) it else actionBarUrl
            }.formatUrl()
        }
}

data class WelcomeResponse(
    val code: Int = 0,
    @SerializedName("data") val welcomeItems: List<Welcome> = emptyList()
)
