/*
 * Loads galleries through the repository's API service and reports each stage to a LiveData as a
 * Content value: loading first, then a filtered success list or an error. All writes sit in a
 * Main-dispatcher block because LiveData rejects setting value off the main thread. The network
 * wait suspends, so it does not block that thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Gallery
import co.alvivik.expertinsightsaccess.data.GalleryResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun fetchGalleries(repository: APIRepository, options: Map<String, String>, contentData: MutableLiveData<Content<List<Gallery>>>) {
    // Only builds the call; it runs when await is reached below.
    val request = repository.thisApiCorService.fetchGalleries(options)

    withContext(Dispatchers.Main) {
        try {

            contentData.value = Content.loading()

            val response: GalleryResponse = request.await()
            val responseList = response.galleryList as MutableList<Gallery>

            // Publishes only what Gallery.filterList returns, copied to a read-only List by
            // toList.
            val filteredList = Gallery.filterList(responseList) as MutableList<Gallery>
            contentData.value = Content.success(filteredList.toList())

        } catch (e: HttpException) {

            UtilMethods.printStackTrace(e)

            // A 404 becomes an empty success, so observers show an empty list rather than an
            // error.
            if(e.code() == 404) contentData.value = Content.success(listOf())
            else contentData.value = Content.error(e)

        } catch (e: Throwable) {

            // Catches any other failure from the try, such as network or parsing errors thrown by
            // await.
            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)

        }
    }

}
