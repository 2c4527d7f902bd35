/*
 * Declares the string keys passed to UserPreferences, as the notification handler does with the
 * activation and prompt keys. It also declares three capitalized names under a push-notification
 * tag prefix. The constant's value, not its name, is the key actually looked up, so editing a
 * value points code at a different stored entry.
 */
package co.alvivik.expertinsightsaccess.utilities;

public final class UserPreferencesKt {
    public static final String PREFS_ACCOUNT_ACTIONBAR_TEXT = "account_callactiontext_key";
    public static final String PREFS_ACCOUNT_ACTIONBAR_URL = "account_callactionurl_key";
    public static final String PREFS_AFFILIATE_ID = "affiliate_id_key";
    public static final String PREFS_APP_COURSES = "app_courses";
    public static final String PREFS_APP_COURSE_NAMES = "app_course_names_key";
    public static final String PREFS_AUTH = "authkey";
    /**
     * The *_ACTIVATION flags decide whether the notification handler stores the matching TYPE as
     * a prompt. When a flag is false, that type only opens tab 0.
     */
    public static final String PREFS_CONTEST_ACTIVATION = "contest_activation_key";
    /**
     * Nine features each have both an _ACTIVATION key and a _NAME key: contest, course, directory,
     * event, gallery, offer, summit, tip and virtual event.
     */
    public static final String PREFS_CONTEST_NAME = "contest_name_key";
    public static final String PREFS_COURSE_ACTIVATION = "course_activation_key";
    public static final String PREFS_COURSE_LESSON = "course_lesson";
    public static final String PREFS_COURSE_NAME = "course_name_key";
    public static final String PREFS_DIRECTORY_ACTIVATION = "directory_activation_key";
    public static final String PREFS_DIRECTORY_NAME = "directory_name_key";
    /**
     * This single flag gates two notification types in the handler. Turning it off blocks the
     * prompt for both "onlineevent" and "personevent".
     */
    public static final String PREFS_EVENT_ACTIVATION = "event_activation_key";
    public static final String PREFS_EVENT_NAME = "event_name_key";
    public static final String PREFS_FIRSTNAME = "firstname_key";
    public static final String PREFS_GALLERY_ACTIVATION = "gallery_activation_key";
    public static final String PREFS_GALLERY_NAME = "gallery_name_key";
    public static final String PREFS_ITEM_OFFER_ID = "item_offer_id_key";
    public static final String PREFS_LASTNAME = "lastname_key";
    public static final String PREFS_MEMBER_ACTIONBAR_TEXT = "member_callactiontext_key";
    public static final String PREFS_MEMBER_ACTIONBAR_URL = "member_callactionurl_key";
    public static final String PREFS_MEMBER_DESCR = "member_descr_key";
    /**
     * The handler deletes this entry for every non-empty TYPE and may then write the raw TYPE text
     * back, for example "resource". So it holds at most the type of the latest qualifying
     * notification.
     */
    public static final String PREFS_NOTIFICATION_PROMPT = "notification_prompt_key";
    public static final String PREFS_MEMBER_TAGS = "member_tags_key";
    public static final String PREFS_MEMBER_TYPES = "member_types_key";
    public static final String PREFS_MEMBER_URL_TAGS = "member_url_tags_key";
    public static final String PREFS_NAMEFIELD = "namefield_key";
    public static final String PREFS_OFFER_ACTIVATION = "offer_activation_key";
    public static final String PREFS_OFFER_NAME = "offer_name_key";
    public static final String PREFS_PASSWORD = "password_key";
    public static final String PREFS_PROFILE_IMAGE = "profile_image_key";
    public static final String PREFS_SUMMIT_ACTIVATION = "summit_activation_key";
    public static final String PREFS_SUMMIT_NAME = "summit_name_key";
    public static final String PREFS_TIP_ACTIVATION = "tip_activation_key";
    public static final String PREFS_TIP_NAME = "tip_name_key";
    public static final String PREFS_USERNAME = "username_key";
    /**
     * This key is separate from PREFS_EVENT_ACTIVATION, so "virtualevent" is gated independently
     * of the other two event types.
     */
    public static final String PREFS_VIRTUAL_EVENT_ACTIVATION = "virtual_event_activation_key";
    public static final String PREFS_VIRTUAL_EVENT_NAME = "virtual_event_name_key";
    /**
     * These use capitalized names, unlike the lowercase underscore keys above.
     */
    public static final String PUSHNOTIFICATION_TAG_LASTNAME = "LastName";
    public static final String PUSHNOTIFICATION_TAG_FIRSTNAME = "FirstName";
    public static final String PUSHNOTIFICATION_TAG_MEMBER_TYPES = "MemberTypes";
    private static final String PREFS_ACCESS_TOKEN = "access_token";
    private static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
}
