/*
 * Stores the app's settings and member data in one private SharedPreferences file behind simple
 * key-based calls. init must run before any other method, because preferences is lateinit and
 * using it earlier throws. Every write uses apply, so a new value is readable at once while the
 * disk write happens later. Member tags are kept as a string set.
 */
package co.alvivik.expertinsightsaccess.utilities

import android.content.Context
import android.content.SharedPreferences
import co.alvivik.expertinsightsaccess.data.SubTable

object UserPreferences {
    private const val PREFS_NAME = "ExpertAppPREFS"

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * When no access token has been saved, the fixed default string is returned instead of null.
     */
    fun fetchAccessToken(): String? = preferences.getString("access_token", "ACCESS_TOKEN_PLACEHOLDER")

    fun setPreference(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun setPreference(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * Both a missing key and a stored null become an empty string, so callers can test with
     * isEmpty.
     */
    fun getPreference(key: String): String = preferences.getString(key, "") ?: ""

    fun getBooleanPreference(key: String): Boolean = preferences.getBoolean(key, false)

    fun removePreference(key: String) = preferences.edit().remove(key).apply()

    fun saveAuthTokens(accessToken: String) {
        preferences.edit().putString("access_token", accessToken).apply()
    }


    /*****************
     * Profile Setup *
     *****************/
    fun loginStatus(): Boolean = preferences.contains("authkey")

    /**
     * Removing authkey and the saved credentials makes the next foreground check take the
     * signed-out path.
     */
    fun logout() {
        preferences.edit().remove("authkey").apply()
        preferences.edit().remove("access_token").apply()
        preferences.edit().remove("namefield_key").apply()
        preferences.edit().remove("username_key").apply()
        preferences.edit().remove("password_key").apply()
        preferences.edit().remove("profile_image_key").apply()
        preferences.edit().putStringSet("member_tags_key", mutableSetOf<String>()).apply()
        preferences.edit().remove("member_tags_key").apply()
        preferences.edit().remove("app_courses").apply()
        preferences.edit().remove("member_url_tags_key").apply()
        preferences.edit().remove("item_offer_id_key").apply()
        preferences.edit().remove("account_callactiontext_key").apply()
        preferences.edit().remove("account_callactionurl_key").apply()
        preferences.edit().remove("member_descr_key").apply()
        preferences.edit().remove("member_callactiontext_key").apply()
        preferences.edit().remove("member_callactionurl_key").apply()
    }

    /**
     * Merges the new values with the stored ones into a fresh set, so duplicates collapse. A
     * SubTable whose value is null throws on the non-null assertion.
     */
    fun addMemberTag(tags: List<SubTable>) {
        val existingSet = getMemberTags()
        val tag = mutableSetOf<String>()
        for (subTable in tags) {
            tag.add(subTable.value!!)
        }
        tag.addAll(existingSet)
        preferences.edit().putStringSet("member_tags_key", tag).apply()
    }

    /**
     * Keeps only the given tags and drops the previous set.
     */
    fun replaceMemberTag(tags: List<SubTable>) {
        val tag = mutableSetOf<String>()
        for (subTable in tags) {
            tag.add(subTable.value!!)
        }
        preferences.edit().putStringSet("member_tags_key", tag).apply()
    }

    /**
     * Returns an empty set when nothing is stored.
     */
    fun getMemberTags(): Set<String> = preferences.getStringSet("member_tags_key", emptySet()) as Set<String>

}
