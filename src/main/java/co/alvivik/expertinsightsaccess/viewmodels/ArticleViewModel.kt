/*
 * Loads article lists through APIRepository. Each map passed to fetchArticles becomes the input of
 * a switchMap, which calls fetchArticles on the repository and hands that LiveData to observers of
 * articleLiveData. No request runs until the first map is set, and onCleared cancels the
 * repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Article
import co.alvivik.expertinsightsaccess.data.Content

class ArticleViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val articleLiveData: LiveData<Content<List<Article>>> = Transformations.switchMap(mutableOptions, {
        options -> apiRepository.fetchArticles(options)
    })

    fun fetchArticles(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
