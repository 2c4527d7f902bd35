package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class AppSetupResponse
{
    private int code;

    @c_2("data")
    public List<AppSetup> setupList;

    public final int getCode()
    {
        return code;
    }

    /**
     * An unset setupList reaches throw null, so this throws NullPointerException instead of
     * returning null if the call before it returns.
     */
    public final List<AppSetup> getSetupList()
    {
        List<AppSetup> list = setupList;
        if (list != null) {
            return list;
        }
        g_2.p("setupList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setSetupList(List<AppSetup> list)
    {
        g_2.e(list, "<set-?>");
        setupList = list;
    }
}
