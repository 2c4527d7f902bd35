package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class ContestVoteResponse
{
    private int code;

    @c_2("data")
    public List<ContestVote> contestVoteList;

    public final int getCode()
    {
        return code;
    }

    /**
     * A null contestVoteList is never returned. Control reaches throw null, which throws
     * NullPointerException if the call before it completes normally.
     */
    public final List<ContestVote> getContestVoteList()
    {
        List<ContestVote> list = contestVoteList;
        if (list != null) {
            return list;
        }
        g_2.p("contestVoteList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setContestVoteList(List<ContestVote> list)
    {
        g_2.e(list, "<set-?>");
        contestVoteList = list;
    }
}
