/*
 * Holds a parsed response made of an integer code, 0 until set, and a list of Article items read
 * from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArticleResponse {
    private int code;

    @SerializedName("data")
    public List<Article> articleList;

    /**
     * Throws UninitializedPropertyAccessException naming articleList when the field is null, for
     * instance when "data" was absent; the throw null line is never reached.
     */
    public final List<Article> getArticleList()
    {
        List<Article> list = this.articleList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("articleList");
        throw null;
    }

    public final int getCode()
    {
        return this.code;
    }

    public final void setArticleList(List<Article> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.articleList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
