/*
 * Holds the public key string for contest instruction text.
 */
package co.alvivik.expertinsightsaccess.data;

public final class ContestInfoKt
{
    public static final String KEY_CONTEST_VOTE_INFO_TEXT = "instructions_text";
}
