/*
 * Loads track info for items and reports loading, then success or error, to a LiveData as Content
 * values. The call is built on the caller's dispatcher, but every value write and the await happen
 * on Main, as LiveData requires for setting value. An HTTP 404 counts as an empty result.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.ItemTrackInfo
import co.alvivik.expertinsightsaccess.data.ItemTrackInfoResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun fetchItemTrackInfo(repository: APIRepository, options: Map<String, String>, contentData: MutableLiveData<Content<List<ItemTrackInfo>>>) {
    val request = repository.thisApiCorService.fetchItemTrackInfo(options)

    withContext(Dispatchers.Main) {
        try {

            contentData.value = Content.loading()

            val response: ItemTrackInfoResponse = request.await()
            // Unlike the gallery fetch, the list is not filtered before it is published.
            val responseList = response.infoList as MutableList<ItemTrackInfo>

            contentData.value = Content.success(responseList.toList())

        } catch (e: HttpException) {

            UtilMethods.printStackTrace(e)

            // Any status other than 404 reaches observers as an error.
            if(e.code() == 404) contentData.value = Content.success(listOf())
            else contentData.value = Content.error(e)

        } catch (e: Throwable) {

            UtilMethods.printStackTrace(e)
            // Catches the remaining failures, such as network errors, which also become an error
            // state.
            contentData.value = Content.error(e)

        }
    }

}
