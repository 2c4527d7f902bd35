/*
 * Holds a parsed response made of an integer code and a list of ContestInfo items that Gson reads
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContestInfoResponse
{
    private int code;

    @SerializedName("data")
    public List<ContestInfo> infoList;

    public final int getCode()
    {
        return code;
    }

    /**
     * A null infoList, for example after a response without "data", makes this throw
     * UninitializedPropertyAccessException. The setter separately rejects null with
     * NullPointerException.
     */
    public final List<ContestInfo> getInfoList()
    {
        List<ContestInfo> list = infoList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("infoList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setInfoList(List<ContestInfo> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        infoList = list;
    }
}
