/*
 * Loads virtual events for the given query options into a LiveData holder. The holder first shows
 * loading, then either the filtered list or an error. The request is built on the caller's
 * dispatcher, and each LiveData write runs on the main dispatcher.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.VirtualEvent
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchVirtualEvents(options: Map<String, String>,
                                             contentData: MutableLiveData<Content<List<VirtualEvent>>>) {
    val request = thisApiCorService.fetchVirtualEvents(options)
    // Switching to Main is required because LiveData.value must be assigned on the main thread.
    withContext(Dispatchers.Main) {
        try {
            // Content.loading() is used to show a loading indicator
            contentData.value = Content.loading()
            // Retrofit's await suspends without blocking the main thread and throws HttpException
            // for a non-2xx response, which sends control to the catch below.
            val serviceResponse = request.await()
            val events = VirtualEvent.filterList(serviceResponse.eventList as MutableList<VirtualEvent>)
            contentData.value = Content.success((events as MutableList<VirtualEvent>).toList())
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
            // A 404 is treated as an empty event list, not as a failure.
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
