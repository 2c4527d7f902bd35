package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentResponse
import co.alvivik.expertinsightsaccess.data.MemberContentScreen
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import k.d_2
import k.j_2
import k.m
import kotlin.jvm.internal.Ref

internal suspend fun apiRepositoryFetchMemberScreenInner(
    contentData: Ref.ObjectRef<u<Content<List<MemberContentScreen>>>>,
    request: Ref.ObjectRef<d_2<MemberContentResponse>>
) {

    try {
        // Loading is set first; every path then sets exactly one success or error, with 404
        // counted as success.
        contentData.element.k(Content.loading())
        val response: MemberContentResponse = m.a(request.element)
        // A null infoList fails this cast and ends as Content.error, not an empty list.
        val content: List<MemberContentScreen> = response.infoList as MutableList<MemberContentScreen>

        contentData.element.k(Content.success(content.toList()))
    } catch (e: j_2) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.a() == 404) {
            contentData.element.k(Content.success(emptyList<MemberContentScreen>()))
        } else {
            contentData.element.k(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.element.k(Content.error(e))
    }
}
