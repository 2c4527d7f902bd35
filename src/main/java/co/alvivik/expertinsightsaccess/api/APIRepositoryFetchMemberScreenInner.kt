/*
 * Awaits a member-screen request and publishes its progress to a LiveData on the main thread.
 * Loading comes first, then exactly one success or error value. A 404 counts as an empty success,
 * not a failure.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentResponse
import co.alvivik.expertinsightsaccess.data.MemberContentScreen
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun apiRepositoryFetchMemberScreenInner(
    contentData: MutableLiveData<Content<List<MemberContentScreen>>>,
    request: Call<MemberContentResponse>
) {

    try {
        contentData.setValue(Content.loading())
        val response: MemberContentResponse = request.await()
        // The info list is published unfiltered, unlike the journal and offer lists.
        val content: List<MemberContentScreen> = response.infoList as MutableList<MemberContentScreen>

        // Publishing a copy keeps observers isolated from the response's mutable list.
        contentData.setValue(Content.success(content.toList()))
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.code() == 404) {
            contentData.setValue(Content.success(emptyList<MemberContentScreen>()))
        } else {
            // For example, a 401 or 500 reaches observers as an error holding the HttpException.
            contentData.setValue(Content.error(e))
        }
    } catch (e: Throwable) {
        // Network failures and a failed list cast end up here and are published as errors. This
        // catch must follow the HttpException one.
        UtilMethods.printStackTrace(e)
        contentData.setValue(Content.error(e))
    }
}
