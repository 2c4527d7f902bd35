/*
 * Sends the offer-id key for the ID in the field map as a member update and reports loading, then
 * success or error, through the given LiveData.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberOfferIdPostResponse
import co.alvivik.expertinsightsaccess.data.OfferIdData
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

internal suspend fun updateOfferIdRequest(
        repository: APIRepository,
        fields: Map<String, String?>,
        contentData: MutableLiveData<Content<PostResponse?>>
) {
    // A missing ID becomes an empty string, which is still passed to the service call rather than
    // stopping it.
    val id = fields["ID"] ?: ""
    val memberOfferIdPostResponse = MemberOfferIdPostResponse(OfferIdData(fields["item_offer_id_key"] ?: ""))
        val request = repository.thisApiCorService.updateMemberOfferId(id, memberOfferIdPostResponse)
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
