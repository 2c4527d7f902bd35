package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import k.d_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.s0
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.data.JournalResponse

suspend fun APIRepository.apiRepositoryFetchJournals(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<u<Content<List<Journal>>>>
) {

    val request : Ref.ObjectRef<d_2<JournalResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchJournals reach the caller uncaught; only the inner function turns
    // failures into Content.error.
    request.element = thisApiCorService.fetchJournals(options)

    // Only the inner call runs in s0.c().
    withContext(s0.c()){
        apiRepositoryFetchJournalsInner(contentData, request)
    }

}
