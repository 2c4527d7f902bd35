package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import k.d_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.s0
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.MemberResponse

suspend fun APIRepository.apiRepositoryFetchMember(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<u<Content<List<Member>>>>
) {

    val request : Ref.ObjectRef<d_2<MemberResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchMember propagate to the caller; Content.error is set only inside
    // the inner function.
    request.element = thisApiCorService.fetchMember(options)

    // Only the inner call runs in s0.c().
    withContext(s0.c()){
        apiRepositoryFetchMemberInner(contentData, request)
    }

}
