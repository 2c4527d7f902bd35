/*
 * Holds only a private log tag string and nothing else.
 */
package co.alvivik.expertinsightsaccess.utilities;

public final class ForegroundBackgroundListenerKt {
    private static final String TAG = "ForegroundBackgroundListener";
}
