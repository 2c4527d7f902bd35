/*
 * Gson model of one course lesson and its list envelope; the lesson points back to its course
 * through a SubTable entry.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class CourseLesson(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    @SerializedName("module_name") var moduleName: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    var course: SubTable = SubTable()
) {
    /**
     * Computed through formatUrl on each read, with no validity check.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()
}

/**
 * Lessons are read from the JSON key data.
 */
data class CourseLessonResponse(
    val code: Int = 0,
    @SerializedName("data") val courseLessonList: List<CourseLesson> = emptyList()
)
