/*
 * Holds a private key string, "db_version", scoped to this class.
 */
package co.alvivik.expertinsightsaccess.data;

public final class AboutAppKt
{
    private static final String KEY_ABOUT_APP_DBVERSION = "db_version";
}
