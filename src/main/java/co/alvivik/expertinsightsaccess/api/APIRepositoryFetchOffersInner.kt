package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.data.OfferResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await
import kotlin.jvm.internal.Ref

internal suspend fun apiRepositoryFetchOffersInner(
    contentData: Ref.ObjectRef<MutableLiveData<Content<List<Offer>>>>,
    request: Ref.ObjectRef<Call<OfferResponse>>
) {
    try {
        // Loading always precedes the single success or error value.
        contentData.element.setValue(Content.loading())

        val response: OfferResponse = request.element.await()
        val list: List<Offer> = response.offerList as MutableList<Offer>
        // The filterList result is cast as well; a null result would also reach the Throwable
        // branch as an error.
        val filteredList: List<Offer> = Offer.filterList(list) as MutableList<Offer>

        // toList() hands out a copy rather than filteredList.
        contentData.element.setValue(Content.success(filteredList.toList()))
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.code() == 404) {
            contentData.element.setValue(Content.success(emptyList<Offer>()))
        } else {
            contentData.element.setValue(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.element.setValue(Content.error(e))
    }
}
