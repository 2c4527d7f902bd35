/*
 * Fetches contest participants through the repository's service and reports progress into a
 * LiveData as Content states: loading, then success with the list or error with the exception. All
 * writes run on the main thread, as LiveData setValue requires.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchContestParticipants(options: Map<String, String>
                                                   , contentData: MutableLiveData<Content<Any>>)
{

    val request = thisApiCorService.fetchContestParticipants(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            contentData.value = Content.success(response.participantList.toList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)

            // A 404 is read as no participants, so observers get success with an empty list
            // instead of an error; other HTTP codes become errors.
            if(e.code() == 404) {
                contentData.value = Content.success( emptyList<Any>())
            }
            else {
                contentData.value = Content.error(e)
            }
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)

            contentData.value = Content.error(e)
        }
    }
}
