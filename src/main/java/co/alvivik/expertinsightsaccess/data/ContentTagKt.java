/*
 * Holds public string constants for content tagging: three type names, three keys for tagging id,
 * tagging name and email, and three excluded-tag marker values.
 */
package co.alvivik.expertinsightsaccess.data;

public final class ContentTagKt
{
    public static final String TYPE_CONTENT = "Content";

    public static final String TYPE_EVENT = "Virtual Event";

    public static final String TYPE_SUMMIT = "Summit";

    public static final String KEY_CONTENT_TAGGING_ID = "tagging_id";

    public static final String KEY_CONTENT_TAGGING_NAME = "tagging_name";

    public static final String KEY_CONTENT_EMAIL = "email";

    public static final String EXCLUDED_TAG = "NOTAG";

    public static final String EXCLUDED_EVENTTAG = "NOEVENTTAG";

    public static final String EXCLUDED_SUMMITTAG = "NOSUMMITTAG";
}
