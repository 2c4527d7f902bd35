/*
 * Holds a parsed response made of an integer code and a list of AppSetup entries that Gson reads
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppSetupResponse
{
    private int code;

    @SerializedName("data")
    public List<AppSetup> setupList;

    public final int getCode()
    {
        return code;
    }

    /**
     * If setupList is still null, this throws UninitializedPropertyAccessException instead of
     * returning null. The setter rejects null, but the field is public and can be assigned
     * directly.
     */
    public final List<AppSetup> getSetupList()
    {
        List<AppSetup> list = setupList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("setupList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setSetupList(List<AppSetup> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        setupList = list;
    }
}
