package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.u
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Journal
import co.alvivik.expertinsightsaccess.data.JournalResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import k.d_2
import k.j_2
import k.m
import kotlin.jvm.internal.Ref

internal suspend fun apiRepositoryFetchJournalsInner(
    contentData: Ref.ObjectRef<u<Content<List<Journal>>>>,
    request: Ref.ObjectRef<d_2<JournalResponse>>
) {
    try {
        // Loading always goes out first, then exactly one success or error.
        contentData.element.k(Content.loading())

        val response: JournalResponse = m.a(request.element)
        // A null list fails this non-null cast and lands in the Throwable branch as an error, not
        // an empty list.
        val list: List<Journal> = response.journalList as MutableList<Journal>
        val filteredList: List<Journal> = Journal.filterList(list) as MutableList<Journal>

        // toList() passes on a copy, not filteredList itself.
        contentData.element.k(Content.success(filteredList.toList()))
    } catch (e: j_2) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.a() == 404) {
            contentData.element.k(Content.success(emptyList<Journal>()))
        } else {
            contentData.element.k(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.element.k(Content.error(e))
    }
}
