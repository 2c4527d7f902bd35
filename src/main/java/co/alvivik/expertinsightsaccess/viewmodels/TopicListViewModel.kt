/*
 * Loads topics. fetchTopics sets the options, and topicListLiveData switches to
 * APIRepository.loadTopics for each new value, dropping the previous request's source. Nothing
 * loads until fetchTopics is called. The repository's job is cancelled in onCleared.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Topic

class TopicListViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val topicListLiveData: LiveData<Content<List<Topic>>> =
        Transformations.switchMap(mutableOptions) { options -> apiRepository.loadTopics(options) }

    fun fetchTopics(options: Map<String, String>) {
        mutableOptions.value = options
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
