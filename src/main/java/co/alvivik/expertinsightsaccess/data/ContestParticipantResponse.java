package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class ContestParticipantResponse
{
    private int code;

    @c_2("data")
    public List<ContestParticipant> participantList;

    public final int getCode()
    {
        return code;
    }

    /**
     * If participantList was never assigned, through the setter or the public field, this ends in
     * throw null. That throws NullPointerException when the call above returns.
     */
    public final List<ContestParticipant> getParticipantList()
    {
        List<ContestParticipant> list = participantList;
        if (list != null) {
            return list;
        }
        g_2.p("participantList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setParticipantList(List<ContestParticipant> list)
    {
        g_2.e(list, "<set-?>");
        participantList = list;
    }
}
