package co.alvivik.expertinsightsaccess.ui.fragments;

public final class DirectoryTopicListFragmentKt {
    /**
     * Log lines from here are tagged DirectoryListFragment.
     */
    private static final String TAG = "DirectoryListFragment";
}
