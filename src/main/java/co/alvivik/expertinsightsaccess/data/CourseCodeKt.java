/*
 * Holds public key strings for a course code and for a course's ID and title as dotted paths.
 */
package co.alvivik.expertinsightsaccess.data;

public final class CourseCodeKt
{
    public static final String KEY_COURSE_CODE = "course_code";

    public static final String KEY_COURSE_UNLOCK_COURSE_ID = "course.ID";

    public static final String KEY_COURSE_UNLOCK_COURSE_TITLE = "course.title";
}
