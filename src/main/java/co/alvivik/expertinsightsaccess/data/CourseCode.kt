/*
 * Gson model linking a course code string to its course entry.
 */
package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

data class CourseCode(
    @SerializedName("ID") var id: String = "",
    @SerializedName("course_code") var courseCode: String = "",
    var course: SubTable = SubTable()
)
