/*
 * Loads welcome-screen items for the given query options into a LiveData holder, publishing
 * loading and then either the filtered items or an error. The request is created on the caller's
 * dispatcher, and awaiting it and updating the holder happen on the main dispatcher.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Welcome
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchWelcomeScreen(options: Map<String, String>,
                                             contentData: MutableLiveData<Content<List<Welcome>>>) {
    val request = thisApiCorService.fetchWelcomeScreen(options)
    withContext(Dispatchers.Main) {
        try {
            // Content.loading() is used to show a loading indicator
            contentData.value = Content.loading()
            val serviceResponse = request.await()
            // Unlike the video and event loaders, this passes a read-only copy into filterList and
            // casts the filtered result afterwards.
            val events = Welcome.filterList((serviceResponse.welcomeItems as MutableList<Welcome>).toList())
            contentData.value = Content.success(events as MutableList<Welcome>)
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
            // A 404 yields success with an empty list; every other HTTP status becomes an error.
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
