/*
 * Holds public string constants for contest participants: a "Tap Here" text and six keys for
 * participant id, name, email, message, bio text and document URL.
 */
package co.alvivik.expertinsightsaccess.data;

public final class ContestParticipantKt
{
    public static final String SUBTOPIC_TAP_HERE = "Tap Here";

    public static final String KEY_CONTEST_PARTICIPANT_ID = "participant_id";

    public static final String KEY_CONTEST_PARTICIPANT_NAME = "name";

    public static final String KEY_CONTEST_PARTICIPANT_EMAIL = "email";

    public static final String KEY_CONTEST_PARTICIPANT_MESSAGE = "message";

    public static final String KEY_CONTEST_PARTICIPANT_BIO = "bio_text";

    public static final String KEY_CONTEST_PARTICIPANT_DOCUMENT_URL = "document_url";
}
