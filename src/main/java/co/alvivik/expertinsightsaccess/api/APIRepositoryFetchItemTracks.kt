/*
 * Loads item tracks and reports loading, then success or error, to a LiveData as Content values.
 * Every value write happens on Main, as LiveData requires, while await suspends without blocking.
 * An HTTP 404 yields an empty success instead of an error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ItemTrack
import co.alvivik.expertinsightsaccess.data.ItemTrackResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun fetchItemTracks(repository: APIRepository, options: Map<String, String>, contentData: MutableLiveData<Content<List<ItemTrack>>>) {
    val request = repository.thisApiCorService.fetchItemTracks(options)

    withContext(Dispatchers.Main) {
        try {

            contentData.value = Content.loading()

            val response: ItemTrackResponse = request.await()
            // toList copies trackList, so observers do not get the response's own list.
            contentData.value = Content.success(response.trackList.toList())

        } catch (e: HttpException) {

            UtilMethods.printStackTrace(e)

            // An empty list keeps the success path for 404; other codes are errors.
            if(e.code() == 404) contentData.value = Content.success(listOf())
            else contentData.value = Content.error(e)

        } catch (e: Throwable) {

            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)

        }
    }
}
