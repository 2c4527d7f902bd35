/*
 * Holds one package-visible log tag string for use within this package.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

public final class ContestVoteListFragmentKt {
    static final String TAG = "ContestVoteListFragment";
}
