/*
 * Handles a tap on a OneSignal push notification: it reads a TYPE string from the payload's
 * additional data, updates shared user preferences, then starts MainActivity from the application
 * context. One method does all of it. It first builds an intent that selects the home tab. For a
 * non-empty TYPE it clears the stored notification prompt, then either changes the tab extra or
 * writes TYPE back as the prompt; for some types that write happens only when a matching
 * activation flag is set. The activity is started on every path, including a null result or
 * missing data.
 */
package co.alvivik.expertinsightsaccess.utilities;

import android.content.Intent;
import android.text.TextUtils;

import co.alvivik.expertinsightsaccess.ExpertApplication;
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Implements OneSignal's NotificationOpenedHandler, so its one method receives the open result
 * that the SDK passes in.
 */
public final class ExpertNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // data stays null unless result, notification and payload are all non-null. A null data
        // skips all TYPE handling, but the activity is still launched.
        JSONObject data = null;
        UserPreferences userPreferences = UserPreferences.INSTANCE;
        if (!(result == null || result.notification == null || result.notification.payload == null)) {
            data = result.notification.payload.additionalData;
        }
        // tab_select starts at TAB_HOME. The switch replaces it under the same key only for
        // question, journal, article and video.
        Intent intent = MainActivity.Companion.newIntent(ExpertApplication.Companion.applicationContext());
        intent.putExtra("tab_select", Constants.TAB_HOME);
        // NEW_TASK is required because the start uses the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            // The "" default turns a missing TYPE into an empty string, which leads to the
            // "Incorrect CONTENT KEY" log. A non-string value comes back as its text form.
            String contentType = data.optString("TYPE", "");
            UtilMethods.INSTANCE.printLogInfo("ExpertNotificationOpenedHandler", "OneSignal: Found a content type: " + contentType);
            if (!TextUtils.isEmpty(contentType)) {
                UtilMethods.INSTANCE.printLogInfo("ExpertNotificationOpenedHandler", "OneSignal: TYPE set with value: " + contentType);
                // The prompt is removed before the switch, so any non-empty TYPE clears what an
                // earlier notification left. For example, a "course" open with the course flag
                // false ends with no prompt stored.
                userPreferences.removePreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT);
                // The match is case-sensitive, so "Course" falls to default. Ten types store the
                // prompt only when their flag is true. Resource, topic, track and product store it
                // unconditionally. Question, journal, article and video change the tab and store
                // nothing.
                switch (contentType) {
                    case "course":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_COURSE_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "directory":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_DIRECTORY_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "question":
                        intent.putExtra("tab_select", Constants.TAB_QUESTION);
                        break;
                    case "summit":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_SUMMIT_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "tip":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_TIP_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "journal":
                        intent.putExtra("tab_select", Constants.TAB_JOURNAL);
                        break;
                    // Onlineevent and personevent share the same flag, PREFS_EVENT_ACTIVATION.
                    case "onlineevent":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_EVENT_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "offer":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_OFFER_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "article":
                        intent.putExtra("tab_select", Constants.TAB_ARTICLE);
                        break;
                    case "video":
                        intent.putExtra("tab_select", Constants.TAB_VIDEO);
                        break;
                    case "resource":
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "contest":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_CONTEST_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "topic":
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "track":
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "product":
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "personevent":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_EVENT_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "virtualevent":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_VIRTUAL_EVENT_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    case "gallery":
                        if (!userPreferences.getBooleanPreference(UserPreferencesKt.PREFS_GALLERY_ACTIVATION)) {
                            break;
                        }
                        userPreferences.setPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT, contentType);
                        break;
                    // An unknown type is only logged; the intent keeps the home tab and the prompt
                    // stays cleared.
                    default:
                        UtilMethods.INSTANCE.printLogInfo("ExpertNotificationOpenedHandler", "OneSignal: This is an incorrect content type: " + contentType);
                        break;
                }
            } else {
                UtilMethods.INSTANCE.printLogInfo("ExpertNotificationOpenedHandler", "OneSignal: Incorrect CONTENT KEY..." + data);
            }
        } else {
            UtilMethods.INSTANCE.printLogInfo("ExpertNotificationOpenedHandler", "OneSignal: No CONTENT KEY...");
        }
        // All preference changes above are made before this call, on every branch, so the launch
        // always follows them.
        ExpertApplication.Companion.applicationContext().startActivity(intent);
    }
}
