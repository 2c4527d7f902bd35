/*
 * Holds key strings for contest votes. The two private ones are dotted paths under "member", and
 * the public ones cover member, contest participant, comment and "private".
 */
package co.alvivik.expertinsightsaccess.data;

public final class ContestVoteKt
{
    public static final String KEY_CONTEST_VOTE_MEMBER = "member";

    private static final String KEY_CONTEST_VOTE_MEMBER_ID = "member.ID";

    private static final String KEY_CONTEST_VOTE_NAME = "member.name";

    public static final String KEY_CONTEST_VOTE_CONTEST_PARTICIPANT = "contest_participant";

    public static final String KEY_CONTEST_VOTE_COMMENT = "comment";

    public static final String KEY_CONTEST_VOTE_PRIVATE = "private";
}
