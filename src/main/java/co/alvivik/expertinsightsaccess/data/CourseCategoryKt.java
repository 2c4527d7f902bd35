/*
 * Holds two private key strings for a course name and a category sub line.
 */
package co.alvivik.expertinsightsaccess.data;

public final class CourseCategoryKt
{
    private static final String KEY_COURSE_NAME = "name";

    private static final String KEY_COURSE_CATEGORY_SUB_LINE = "sub_line";
}
