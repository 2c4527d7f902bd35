/*
 * Holds one package-visible log tag string for use within this package.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

public final class ContestVoteAddFragmentKt {
    static final String TAG = "ContestVoteAddFragment";
}
