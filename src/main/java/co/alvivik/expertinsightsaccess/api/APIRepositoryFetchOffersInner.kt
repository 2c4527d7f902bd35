/*
 * Awaits an offers request and publishes its state to a LiveData: loading, then a filtered success
 * list or an error. It calls setValue, so the caller must already be on the main thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.data.OfferResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun apiRepositoryFetchOffersInner(
    contentData: MutableLiveData<Content<List<Offer>>>,
    request: Call<OfferResponse>
) {
    try {
        contentData.setValue(Content.loading())

        val response: OfferResponse = request.await()
        val list: List<Offer> = response.offerList as MutableList<Offer>
        // Offer.filterList chooses which offers are shown, and its result must be a MutableList
        // for the cast.
        val filteredList: List<Offer> = Offer.filterList(list) as MutableList<Offer>

        // The copy from toList keeps the published value separate from filteredList.
        contentData.setValue(Content.success(filteredList.toList()))
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.code() == 404) {
            contentData.setValue(Content.success(emptyList<Offer>()))
        } else {
            // Every status other than 404 is reported to observers as an error.
            contentData.setValue(Content.error(e))
        }
    } catch (e: Throwable) {
        // This catch sits after the HttpException one, so it only sees non-HTTP failures.
        UtilMethods.printStackTrace(e)
        contentData.setValue(Content.error(e))
    }
}
