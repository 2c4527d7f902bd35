/*
 * Requests audio items from the API service and publishes loading, then success or error, to a
 * LiveData holder. The work switches to the main dispatcher before any assignment, since
 * LiveData.value may only be set on the main thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Audio
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchAudios(options: Map<String, String>, contentData: MutableLiveData<Content<List<Audio>>>) {
    val request = thisApiCorService.fetchAudios(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()
            // Any exception while unpacking or filtering the response falls through to the generic
            // catch and is published as an error.
            val list = Audio.filterList(response.audioList as MutableList<Audio>) as MutableList<Audio>
            contentData.value = Content.success(list.toList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            // A 404 is published as an empty success, so the UI can show an empty list instead of
            // a failure.
            if (e.code() == 404) {
                contentData.value = Content.success(listOf())
            } else {
                contentData.value = Content.error(e)
            }
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)
        }
    }
}
