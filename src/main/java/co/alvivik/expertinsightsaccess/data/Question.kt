/*
 * Gson model of a question and answer tied to a lesson, with its list envelope and tag filter.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("ID") var id: String = "",
    var question: String = "",
    var answer: String = "",
    var lesson: SubTable = SubTable(),
    val tags: List<SubTable> = emptyList()
) {
    companion object {
        /**
         * Keeps, in order, only the questions whose tags UtilMethods.hasMemberTag accepts.
         */
        fun filterList(items: List<Question>): List<Question> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }
    }
}

/**
 * Questions are read from the JSON key data.
 */
data class QuestionResponse(
    val code: Int = 0,
    @SerializedName("data") val questionList: List<Question> = emptyList()
)
