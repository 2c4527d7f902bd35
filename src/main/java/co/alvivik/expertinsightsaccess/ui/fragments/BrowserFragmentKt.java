/*
 * Holds one package-visible string constant used as an argument key.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

public final class BrowserFragmentKt {
    static final String ARG_URI = "video_url";
}
