package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.data.JournalResponse

suspend fun APIRepository.apiRepositoryFetchJournals(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<MutableLiveData<Content<List<Journal>>>>
) {

    val request : Ref.ObjectRef<Call<JournalResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchJournals reach the caller uncaught; only the inner function turns
    // failures into Content.error.
    request.element = thisApiCorService.fetchJournals(options)

    // Only the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchJournalsInner(contentData, request)
    }

}
