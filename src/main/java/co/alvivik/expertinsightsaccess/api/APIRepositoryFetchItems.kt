/*
 * Loads items and reports loading, then success or error, to a LiveData as Content values. Every
 * value write happens on Main, as LiveData requires, while await suspends. An HTTP 404 is
 * published as an empty list rather than an error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Item
import co.alvivik.expertinsightsaccess.data.ItemResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun fetchItems(repository: APIRepository, options: Map<String, String>, contentData: MutableLiveData<Content<List<Item>>>) {
    val request = repository.thisApiCorService.fetchItems(options)

    withContext(Dispatchers.Main) {
        try {

            contentData.value = Content.loading()

            val response: ItemResponse = request.await()
            // Unlike the sibling fetches, itemList is published as is, without a toList copy.
            contentData.value = Content.success(response.itemList)

        } catch (e: HttpException) {

            UtilMethods.printStackTrace(e)

            // Other HTTP codes, such as 500, become an error state.
            if(e.code() == 404) contentData.value = Content.success(listOf())
            else contentData.value = Content.error(e)

        } catch (e: Throwable) {

            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)

        }
    }
}
