/*
 * Gson model of an audio entry, with its link, the lesson it belongs to and its tag entries.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Audio(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var descr: String = "",
    @SerializedName("audio_url") var audioUrl: String = "",
    var lesson: SubTable = SubTable(),
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read, with no validity check.
     */
    val formatAudioUrl: String
        get() = audioUrl.formatUrl()

    companion object {
        // Keeps, in order, only the entries whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<Audio>): List<Audio> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}
