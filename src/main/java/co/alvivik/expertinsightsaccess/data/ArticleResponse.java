package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.g_2;

import java.util.List;

public final class ArticleResponse {
    private int code;

    @c_2("data")
    public List<Article> articleList;

    /**
     * Never yields null. A missing articleList ends in throw null, which throws
     * NullPointerException whenever the preceding call returns normally.
     */
    public final List<Article> getArticleList()
    {
        List<Article> list = this.articleList;
        if (list != null) {
            return list;
        }
        g_2.p("articleList");
        throw null;
    }

    public final int getCode()
    {
        return this.code;
    }

    public final void setArticleList(List<Article> list)
    {
        g_2.e(list, "<set-?>");
        this.articleList = list;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }
}
