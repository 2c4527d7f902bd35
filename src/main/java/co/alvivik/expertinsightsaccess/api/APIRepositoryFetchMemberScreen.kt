package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentResponse
import co.alvivik.expertinsightsaccess.data.MemberContentScreen

suspend fun APIRepository.apiRepositoryFetchMemberScreen(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<MutableLiveData<Content<List<MemberContentScreen>>>>
) {

    val request : Ref.ObjectRef<Call<MemberContentResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchMemberScreen reach the caller uncaught; only the inner function
    // maps failures to Content.error.
    request.element = thisApiCorService.fetchMemberScreen(options)

    // Just the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchMemberScreenInner(contentData, request)
    }

}
