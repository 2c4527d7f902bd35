/*
 * Holds two package-visible integer request codes for camera permission and photo results, plus a
 * private log tag.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

public final class AccountFragmentKt {
    static final int PERMISSION_REQUEST_CAMERA = 100;
    static final int REQUEST_PHOTO = 0;
    private static final String TAG = "AccountFragment";
}
