/*
 * Fetches course codes and pushes loading, then success or error, into the given LiveData,
 * following the same Content sequence as the other fetchers here.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchCourseCodes(options: Map<String, String>
                                           , contentData: MutableLiveData<Content<Any>>)
{

    val request = thisApiCorService.fetchCourseCodes(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            // Unlike the list fetchers, the code list is passed on as is, without a toList copy.
            contentData.value = Content.success(response.codeList)
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)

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
