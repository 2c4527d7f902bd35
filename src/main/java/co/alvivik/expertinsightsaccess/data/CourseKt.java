/*
 * Holds a private tag string, "Course", scoped to this class.
 */
package co.alvivik.expertinsightsaccess.data;

public final class CourseKt
{
    private static final String TAG = "Course";
}
