package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class ContentTagResponse
{
    private int code;

    @c_2("data")
    public List<ContentTag> contentTagList;

    public final int getCode()
    {
        return code;
    }

    /**
     * The field is public and can be assigned directly. If it is still null here, throw null
     * raises NullPointerException once the preceding call returns.
     */
    public final List<ContentTag> getContentTagList()
    {
        List<ContentTag> list = contentTagList;
        if (list != null) {
            return list;
        }
        g_2.p("contentTagList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setContentTagList(List<ContentTag> list)
    {
        g_2.e(list, "<set-?>");
        contentTagList = list;
    }
}
