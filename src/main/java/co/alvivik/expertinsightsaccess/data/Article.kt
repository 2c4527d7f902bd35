/*
 * Gson model of an article, with its image and article links and the tag entries used to filter
 * articles for the member.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("article_url") var articleUrl: String = "",
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read; imageUrl itself keeps the value as received.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    val formatArticleUrl: String
        get() = articleUrl.formatUrl()

    companion object {
        // Keeps, in order, only the articles whose tags UtilMethods.hasMemberTag accepts; an empty
        // input gives an empty list.
        fun filterList(items: List<Article>): List<Article> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}
