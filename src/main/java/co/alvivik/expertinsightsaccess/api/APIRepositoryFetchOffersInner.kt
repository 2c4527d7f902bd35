package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Offer
import co.alvivik.expertinsightsaccess.data.OfferResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import k.d_2
import k.j_2
import k.m
import kotlin.jvm.internal.Ref

internal suspend fun apiRepositoryFetchOffersInner(
    contentData: Ref.ObjectRef<u<Content<List<Offer>>>>,
    request: Ref.ObjectRef<d_2<OfferResponse>>
) {
    try {
        // Loading always precedes the single success or error value.
        contentData.element.k(Content.loading())

        val response: OfferResponse = m.a(request.element)
        val list: List<Offer> = response.offerList as MutableList<Offer>
        // The filterList result is cast as well; a null result would also reach the Throwable
        // branch as an error.
        val filteredList: List<Offer> = Offer.filterList(list) as MutableList<Offer>

        // toList() hands out a copy rather than filteredList.
        contentData.element.k(Content.success(filteredList.toList()))
    } catch (e: j_2) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.a() == 404) {
            contentData.element.k(Content.success(emptyList<Offer>()))
        } else {
            contentData.element.k(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.element.k(Content.error(e))
    }
}
