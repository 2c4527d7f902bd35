/*
 * Holds a parsed response made of an integer code and a list of CourseCode items that Gson reads
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CourseCodeResponse
{
    private int code;

    @SerializedName("data")
    public List<CourseCode> codeList;

    public final int getCode()
    {
        return code;
    }

    /**
     * Throws UninitializedPropertyAccessException naming codeList while the field is null. The
     * setter refuses null with NullPointerException.
     */
    public final List<CourseCode> getCodeList()
    {
        List<CourseCode> list = codeList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("codeList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setCodeList(List<CourseCode> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        codeList = list;
    }
}
