package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

/**
 * Observers see loading first, then success with the raw response or an error.
 */
suspend fun APIRepository.fetchContestInfo(options: Map<String, String>
                                            , contentData: MutableLiveData<Content<Any>>)
{

    val request = thisApiCorService.fetchContestInfo(options)
    // LiveData.value may only be set on the main thread; await suspends rather than blocks, so the
    // call does not hold up Main.
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            contentData.value = Content.success(response)
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)

            contentData.value = Content.error(e)
        }
    }
}
