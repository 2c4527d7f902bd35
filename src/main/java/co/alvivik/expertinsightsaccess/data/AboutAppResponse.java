/*
 * Holds a parsed response made of an integer code, 0 until set, and a list of AboutApp items read
 * by Gson from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AboutAppResponse
{
    private int code;

    @SerializedName("data")
    public List<AboutApp> aboutList;

    /**
     * Throws UninitializedPropertyAccessException naming aboutList while the field is still null,
     * for example when the JSON had no "data" key; the throw null line is never reached.
     */
    public final List<AboutApp> getAboutList()
    {
        List<AboutApp> list = aboutList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aboutList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setAboutList(List<AboutApp> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        aboutList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
