/*
 * Sends a member update for the ID in the field map, with name, email and password as the body,
 * and reports loading, then success or error, through the given LiveData.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Data
import co.alvivik.expertinsightsaccess.data.MemberPostResponse
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

internal suspend fun updateMemberRequest(
         repository: APIRepository,
         fields: Map<String, String?>,
         contentData: MutableLiveData<Content<PostResponse?>>) {
    val id = fields["ID"] ?: ""
    // Absent or null fields become empty strings, so Data always gets three non-null values.
    val memberPostResponse = MemberPostResponse(Data(fields["name"] ?: "", fields["email"] ?: "", fields["password"] ?: ""))
        val request = repository.thisApiCorService.updateMember(id, memberPostResponse)
        // LiveData.value may only be set on the main thread, hence the switch; await suspends
        // there without blocking it.
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await()
                contentData.value = Content.success(response)
            } catch (throwable: Throwable) {
                UtilMethods.printStackTrace(throwable)
                contentData.value = Content.error(throwable)
            }
        }
}
