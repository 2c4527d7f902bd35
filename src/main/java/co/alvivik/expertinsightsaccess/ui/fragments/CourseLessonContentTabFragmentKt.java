package co.alvivik.expertinsightsaccess.ui.fragments;

public final class CourseLessonContentTabFragmentKt {
    /**
     * Equals the literal 2 returned by TabsPagerAdapter.getItemCount; keep both in step.
     */
    private static final int TAB_NUMBER = 2;
    private static final String TAG = "CourseLessonContentTabFragment";
}
