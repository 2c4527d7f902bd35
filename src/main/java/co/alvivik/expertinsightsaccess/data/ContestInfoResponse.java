package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class ContestInfoResponse
{
    private int code;

    @c_2("data")
    public List<ContestInfo> infoList;

    public final int getCode()
    {
        return code;
    }

    /**
     * Never returns null. An unset infoList reaches throw null, raising NullPointerException if
     * the call before it returns.
     */
    public final List<ContestInfo> getInfoList()
    {
        List<ContestInfo> list = infoList;
        if (list != null) {
            return list;
        }
        g_2.p("infoList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setInfoList(List<ContestInfo> list)
    {
        g_2.e(list, "<set-?>");
        infoList = list;
    }
}
