package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Topic
import co.alvivik.expertinsightsaccess.data.TopicResponse
import retrofit2.Call

/**
 * The same request handling as loadTopics; call on Main.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun fetchTopicsInner(request: Call<TopicResponse>, contentData: MutableLiveData<Content<List<Any>>>) =
    requestTopics(contentData as MutableLiveData<Content<List<Topic>>>, request)
