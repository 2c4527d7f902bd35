package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.MemberResponse

suspend fun APIRepository.apiRepositoryFetchMember(
    options: Map<String,String>,
    contentData : Ref.ObjectRef<MutableLiveData<Content<List<Member>>>>
) {

    val request : Ref.ObjectRef<Call<MemberResponse>> = Ref.ObjectRef()
    // Exceptions thrown by fetchMember propagate to the caller; Content.error is set only inside
    // the inner function.
    request.element = thisApiCorService.fetchMember(options)

    // Only the inner call runs in Dispatchers.Main.
    withContext(Dispatchers.Main){
        apiRepositoryFetchMemberInner(contentData, request)
    }

}
