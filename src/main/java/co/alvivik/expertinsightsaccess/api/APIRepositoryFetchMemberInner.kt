package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Member
import co.alvivik.expertinsightsaccess.data.MemberResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun apiRepositoryFetchMemberInner(
    contentData: MutableLiveData<Content<List<Member>>>,
    request: Call<MemberResponse>
) {

    // The HttpException catch must stay before the Throwable one, otherwise the 404 empty-list branch never
    // runs.
    try {
        contentData.setValue(Content.loading())
        val response: MemberResponse = request.await()
        // A null memberList fails this cast and is published as an error rather than an empty
        // list.
        val memberList = response.memberList as MutableList<Member>

        contentData.setValue(Content.success(memberList))
    } catch (e: HttpException) {
        UtilMethods.printStackTrace(e)
        // A 404 means there are no entries, so an empty list is published
        if (e.code() == 404) {
            contentData.setValue(Content.success(emptyList<Member>()))
        } else {
            contentData.setValue(Content.error(e))
        }
    } catch (e: Throwable) {
        UtilMethods.printStackTrace(e)
        contentData.setValue(Content.error(e))
    }
}
