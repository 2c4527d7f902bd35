/*
 * Loads videos for the given query options into a LiveData holder, moving it from loading to
 * either success or error. The request is built on the caller's dispatcher, while awaiting it and
 * every LiveData write happen on the main dispatcher.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Video
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchVideos(options: Map<String, String>,
                                      contentData: MutableLiveData<Content<List<Video>>>) {
    val request = thisApiCorService.fetchVideos(options)
    // LiveData.value may only be set on the main thread, so the loading, await and publish steps
    // all run inside this block.
    withContext(Dispatchers.Main) {
        try {
            // Content.loading() is used to show a loading indicator
            contentData.value = Content.loading()
            val serviceResponse = request.await()
            val chapters = Video.filterList(serviceResponse.videoList as MutableList<Video>)
            contentData.value = Content.success((chapters as MutableList<Video>).toList())
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
            // A 404 means no videos, so it publishes success with an empty list; any other HTTP
            // status publishes an error.
            if (httpException.code() == 404){
                contentData.value = Content.success(emptyList())
            } else {
                contentData.value = Content.error(httpException)
            }
        } catch (throwable: Throwable) {
            UtilMethods.printStackTrace(throwable)
            contentData.value = Content.error(throwable)
        }
    }
}
