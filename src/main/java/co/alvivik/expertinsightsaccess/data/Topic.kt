/*
 * Gson model of a topic, linked to a directory entry, with its link, list envelope and tag filter.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("ID") var id: String = "",
    var topic: String = "",
    var descr: String = "",
    @SerializedName("topic_url") var topicUrl: String = "",
    var directory: SubTable = SubTable(),
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read, with no validity check.
     */
    val formatTopicUrl: String
        get() = topicUrl.formatUrl()

    companion object {
        // Keeps, in order, only the topics whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<Topic>): List<Topic> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Topics are read from the JSON key data.
 */
data class TopicResponse(
    val code: Int = 0,
    @SerializedName("data") val topicList: List<Topic> = emptyList()
)
