/*
 * Sends an item-track update for the ID in the field map, building the body from its message and
 * receive_msgs entries, and reports progress through the given LiveData: loading first, then
 * success with the response or error with the throwable.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ItemTrackUpdateResponse
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.data.UpdateItemTrackData
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

internal suspend fun updateItemTrackRequest(
        repository: APIRepository,
        fields: Map<String, String?>,
        contentData: MutableLiveData<Content<PostResponse?>>) {
    val id = fields["ID"] ?: ""
    val msg = fields["message"] ?: ""
    // A missing or null receive_msgs gives false, and only "true" in any letter case gives true,
    // so "yes" or "1" also give false.
    val updateData = UpdateItemTrackData(msg, fields["receive_msgs"].toBoolean())
        val request = repository.thisApiCorService.updateItemTrack(id, ItemTrackUpdateResponse(updateData))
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
