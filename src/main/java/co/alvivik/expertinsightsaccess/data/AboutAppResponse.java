package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class AboutAppResponse
{
    private int code;

    @c_2("data")
    public List<AboutApp> aboutList;

    /**
     * Never returns null: an unset list falls through to throw null, which raises
     * NullPointerException if the call before it returns.
     */
    public final List<AboutApp> getAboutList()
    {
        List<AboutApp> list = aboutList;
        if (list != null) {
            return list;
        }
        g_2.p("aboutList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setAboutList(List<AboutApp> list)
    {
        g_2.e(list, "<set-?>");
        aboutList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
