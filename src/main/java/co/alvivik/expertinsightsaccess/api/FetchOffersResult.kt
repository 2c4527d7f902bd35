package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.data.OfferResponse
import retrofit2.Call

/**
 * Hands the offers request and its LiveData to apiRepositoryFetchOffersInner; call on Main.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal suspend fun fetchOffersResult(repository: APIRepository, request: Call<OfferResponse>, contentData: MutableLiveData<*>) {
    apiRepositoryFetchOffersInner(contentData as MutableLiveData<Content<List<Offer>>>, request)
}
