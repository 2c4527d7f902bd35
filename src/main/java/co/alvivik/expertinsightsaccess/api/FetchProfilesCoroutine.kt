/*
 * Fetches profiles for the given query options and publishes the outcome to a LiveData as Content
 * states. The call is awaited on the main dispatcher so each setValue is legal. Callers see
 * loading first, then the profile list, an empty list for 404, or an error for any other failure.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Profile
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchProfiles(options: Map<String, String>, contentData: MutableLiveData<Content<List<Profile>>>) {
    val request = thisApiCorService.fetchProfiles(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()
            // Profiles skip the filterList step used for products and questions, and a copy of the
            // response list is published.
            contentData.value = Content.success((response.profileList as MutableList<Profile>).toMutableList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            // A missing resource is treated as an empty result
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
