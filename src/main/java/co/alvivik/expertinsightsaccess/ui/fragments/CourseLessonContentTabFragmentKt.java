package co.alvivik.expertinsightsaccess.ui.fragments;

public final class CourseLessonContentTabFragmentKt {
    /**
     * The page count that TabsPagerAdapter.getItemCount returns.
     */
    static final int TAB_NUMBER = 2;
    private static final String TAG = "CourseLessonContentTabFragment";
}
