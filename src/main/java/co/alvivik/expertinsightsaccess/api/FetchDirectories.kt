/*
 * Loads directories through the repository's service with the given query options and reports
 * progress into the supplied LiveData. It publishes loading, then the Directory.filterList result
 * on success; an HTTP 404 yields an empty success, and any other failure is logged and published
 * as an error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Directory
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchDirectories(
    options: Map<String, String>,
    contentData: MutableLiveData<Content<List<Directory>>>
) {
    val request = this.thisApiCorService.fetchDirectories(options)

    withContext(Dispatchers.Main) {
        try {
            // Loading is posted before awaiting, so observers see it for the whole request until a
            // success or error replaces it.
            contentData.value = Content.loading()
            val response = request.await()

            // The response list passes through Directory.filterList, and a copy made by toList is
            // what observers receive.
            val list = response.directoryList as MutableList<Directory>
            val filteredList = Directory.filterList(list) as MutableList<Directory>

            contentData.value = Content.success(filteredList.toList())
        } catch (httpException: HttpException) {
            UtilMethods.printStackTrace(httpException)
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
