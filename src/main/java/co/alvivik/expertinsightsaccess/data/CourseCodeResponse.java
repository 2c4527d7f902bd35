package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class CourseCodeResponse
{
    private int code;

    @c_2("data")
    public List<CourseCode> codeList;

    public final int getCode()
    {
        return code;
    }

    /**
     * An unset codeList ends in throw null, which throws NullPointerException if the call above it
     * returns, so null is never returned.
     */
    public final List<CourseCode> getCodeList()
    {
        List<CourseCode> list = codeList;
        if (list != null) {
            return list;
        }
        g_2.p("codeList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setCodeList(List<CourseCode> list)
    {
        g_2.e(list, "<set-?>");
        codeList = list;
    }
}
