/*
 * Loads events through the repository's service with the given query options and drives the
 * supplied LiveData through loading and then a result. Success publishes the Event.filterList
 * output; a 404 publishes an empty list, and other failures are logged and published as errors.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Event
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchEvents(options: Map<String, String>, contentData: MutableLiveData<Content<List<Event>>>) {
    // Retrofit only builds the call here; it is executed when awaited inside the main-thread block
    // below.
    val request = this.thisApiCorService.fetchEvents(options)

    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            val list = response.eventList as MutableList<Event>
            val filteredList = Event.filterList(list) as MutableList<Event>

            contentData.value = Content.success(filteredList.toList())
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
            // Not found is treated as having no events, so observers get an empty success.
            if (httpException.code() == 404) {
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
