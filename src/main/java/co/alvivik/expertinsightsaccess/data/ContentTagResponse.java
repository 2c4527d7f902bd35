/*
 * Holds a parsed response made of an integer code and a list of ContentTag items that Gson reads
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContentTagResponse
{
    private int code;

    @SerializedName("data")
    public List<ContentTag> contentTagList;

    public final int getCode()
    {
        return code;
    }

    /**
     * Throws UninitializedPropertyAccessException naming contentTagList while the field is null,
     * so callers never receive null. An empty JSON array still yields an empty list rather than
     * this exception.
     */
    public final List<ContentTag> getContentTagList()
    {
        List<ContentTag> list = contentTagList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentTagList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setContentTagList(List<ContentTag> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        contentTagList = list;
    }
}
