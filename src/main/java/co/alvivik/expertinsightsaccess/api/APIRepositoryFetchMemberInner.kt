package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.MemberResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import k.d_2
import k.j_2
import k.m
import kotlin.jvm.internal.Ref

internal suspend fun apiRepositoryFetchMemberInner(
    contentData: Ref.ObjectRef<u<Content<List<Member>>>>,
    request: Ref.ObjectRef<d_2<MemberResponse>>
) {

    // The j_2 catch must stay before the Throwable one, otherwise the 404 empty-list branch never
    // runs.
    try {
        contentData.element.k(Content.loading())
        val response: MemberResponse = m.a(request.element)
        // A null memberList fails this cast and is published as an error rather than an empty
        // list.
        val memberList = response.memberList as MutableList<Member>

        contentData.element.k(Content.success(memberList))
    } catch (e: j_2) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.a() == 404) {
            contentData.element.k(Content.success(emptyList<Member>()))
        } else {
            contentData.element.k(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.element.k(Content.error(e))
    }
}
