package co.alvivik.expertinsightsaccess.utilities;

/**
 * Holds only the log tag. The handler repeats the same literal inline.
 */
public final class ExpertNotificationOpenedHandlerKt {
    /**
     * OneSignal Notification Service sending request critera processing
     * in the app.
     */
    private static final String TAG = "ExpertNotificationOpenedHandler";
}
