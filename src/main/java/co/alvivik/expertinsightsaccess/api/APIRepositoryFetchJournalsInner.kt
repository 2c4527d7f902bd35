/*
 * Sends a journals request and publishes its progress to a LiveData: loading first, then one
 * success or error value. It calls setValue directly, so it must run on the main thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.data.JournalResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun apiRepositoryFetchJournalsInner(
    contentData: MutableLiveData<Content<List<Journal>>>,
    request: Call<JournalResponse>
) {
    try {
        contentData.setValue(Content.loading())

        val response: JournalResponse = request.await()
        val list: List<Journal> = response.journalList as MutableList<Journal>
        // Journal.filterList decides which entries reach observers, and its result must be a
        // MutableList for this cast.
        val filteredList: List<Journal> = Journal.filterList(list) as MutableList<Journal>

        // toList publishes a copy, so later changes to filteredList never reach observers.
        contentData.setValue(Content.success(filteredList.toList()))
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.code() == 404) {
            contentData.setValue(Content.success(emptyList<Journal>()))
        } else {
            // Any other HTTP status, for example 500, is published as an error that carries the
            // exception.
            contentData.setValue(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.setValue(Content.error(e))
    }
}
