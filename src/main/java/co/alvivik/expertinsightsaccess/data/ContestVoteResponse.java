/*
 * Holds a parsed response made of an integer code and a list of ContestVote items that Gson reads
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContestVoteResponse
{
    private int code;

    @SerializedName("data")
    public List<ContestVote> contestVoteList;

    public final int getCode()
    {
        return code;
    }

    /**
     * Throws UninitializedPropertyAccessException naming contestVoteList when the field is still
     * null, so callers must expect an exception, not null, when "data" was missing.
     */
    public final List<ContestVote> getContestVoteList()
    {
        List<ContestVote> list = contestVoteList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contestVoteList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setContestVoteList(List<ContestVote> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        contestVoteList = list;
    }
}
