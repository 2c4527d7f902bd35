package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import k.d_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.s0
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentResponse
import co.alvivik.expertinsightsaccess.data.MemberContentScreen

suspend fun APIRepository.apiRepositoryFetchMemberScreen(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<u<Content<List<MemberContentScreen>>>>
) {

    val request : Ref.ObjectRef<d_2<MemberContentResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchMemberScreen reach the caller uncaught; only the inner function
    // maps failures to Content.error.
    request.element = thisApiCorService.fetchMemberScreen(options)

    // Just the inner call runs in s0.c().
    withContext(s0.c()){
        apiRepositoryFetchMemberScreenInner(contentData, request)
    }

}
