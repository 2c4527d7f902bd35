/*
 * Gson model of a course and its list envelope. The companion filters courses by member tag and
 * turns the member's course links into the ID list and the title list.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Course(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    var category: SubTable = SubTable(),
    var locked: Boolean = false,
    val tags: List<SubTable> = emptyList()
) {
    /**
     * Computed through formatUrl on each read; imageUrl is left unchanged.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    /**
     * For example, entries (1, A) and (2, B) give the pair ("1,2", "A,B"). An empty list gives two
     * empty strings.
     */
    companion object {
        // Keeps, in order, only the courses whose tags UtilMethods.hasMemberTag accepts.
        fun filterList(items: List<Course>): List<Course> =
            items.filter { UtilMethods.hasMemberTag(it.tags) }

        /**
         * The member's courses as two comma-separated lists: their IDs (stored as app_courses)
         * and their titles (sent as push notification tags).
         */
        fun parseEnrolledCourses(memberCourses: List<SubTable>): Pair<String, String> =
            Pair(memberCourses.joinToString(",") { it.id }, memberCourses.joinToString(",") { it.value })
    }
}

/**
 * Envelope of a course list request, holding the server code and the courses read from the JSON
 * key data.
 */
data class CourseResponse(
    val code: Int = 0,
    @SerializedName("data") val courseList: List<Course> = emptyList()
)
