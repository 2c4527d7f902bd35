/*
 * Holds a parsed response made of an integer code and a list of Audio items that Gson reads from
 * the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioResponse
{
    private int code;

    @SerializedName("data")
    public List<Audio> audioList;

    /**
     * Returns the list only once it has been set. While the field is null, this throws
     * UninitializedPropertyAccessException naming audioList, and the setter rejects null with
     * NullPointerException.
     */
    public final List<Audio> getAudioList()
    {
        List<Audio> list = audioList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("audioList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setAudioList(List<Audio> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        audioList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
