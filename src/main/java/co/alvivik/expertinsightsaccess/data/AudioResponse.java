package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class AudioResponse
{
    private int code;

    @c_2("data")
    public List<Audio> audioList;

    /**
     * An unset audioList ends in throw null, which throws NullPointerException if the call above
     * it returns, so callers never see null.
     */
    public final List<Audio> getAudioList()
    {
        List<Audio> list = audioList;
        if (list != null) {
            return list;
        }
        g_2.p("audioList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setAudioList(List<Audio> list)
    {
        g_2.e(list, "<set-?>");
        audioList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
