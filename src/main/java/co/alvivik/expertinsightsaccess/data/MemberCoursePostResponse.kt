/*
 * Holds the nullable CourseData payload, read from the JSON key data.
 */
package co.alvivik.expertinsightsaccess.data

data class MemberCoursePostResponse(
    val data: CourseData?
)
