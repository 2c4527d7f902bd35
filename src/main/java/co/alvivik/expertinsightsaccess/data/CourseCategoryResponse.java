package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class CourseCategoryResponse
{
    private int code;

    @c_2("data")
    public List<CourseCategory> categoryList;

    /**
     * If categoryList is null, this reaches throw null rather than returning. That throws
     * NullPointerException whenever the call before it returns.
     */
    public final List<CourseCategory> getCategoryList()
    {
        List<CourseCategory> list = categoryList;
        if (list != null) {
            return list;
        }
        g_2.p("categoryList");
        throw null;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setCategoryList(List<CourseCategory> list)
    {
        g_2.e(list, "<set-?>");
        categoryList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
