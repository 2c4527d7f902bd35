/*
 * Gson model of a journal prompt and its list envelope. A prompt shows only once it is tagged for
 * the member and its release date has come.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.convertToServerDate
import com.google.gson.annotations.SerializedName

data class Journal(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var question: String = "",
    @SerializedName("release_date") var releaseDate: String = "",
    val tags: List<SubTable> = emptyList()
) {
    companion object {
        /**
         * Both tests must pass. The release date string goes through convertToServerDate, is taken
         * at the start of that day, and is passed to isContentReleased.
         */
        fun filterList(items: List<Journal>): List<Journal> =
            items.filter { UtilMethods.hasMemberTag(it.tags) && UtilMethods.isContentReleased(it.releaseDate.convertToServerDate().atStartOfDay()) }
    }
}

/**
 * Entries are read from the JSON key data.
 */
data class JournalResponse(
    val code: Int = 0,
    @SerializedName("data") val journalList: List<Journal> = emptyList()
)
