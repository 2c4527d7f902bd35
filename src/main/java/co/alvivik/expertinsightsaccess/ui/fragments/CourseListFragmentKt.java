package co.alvivik.expertinsightsaccess.ui.fragments;

public final class CourseListFragmentKt {
    /**
     * Upper-case label constant; changing its text changes every use.
     */
    static final String ENROLLED_LABEL = "ENROLLED";
}
