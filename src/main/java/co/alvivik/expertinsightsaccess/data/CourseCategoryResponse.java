/*
 * Holds a parsed response made of an integer code and a list of CourseCategory items that Gson
 * reads from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CourseCategoryResponse
{
    private int code;

    @SerializedName("data")
    public List<CourseCategory> categoryList;

    /**
     * Throws UninitializedPropertyAccessException naming categoryList while the field is null, for
     * example when "data" was absent; the throw null line is never reached.
     */
    public final List<CourseCategory> getCategoryList()
    {
        List<CourseCategory> list = categoryList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("categoryList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setCategoryList(List<CourseCategory> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        categoryList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
