/*
 * Requests articles from the API service and reports each stage to a LiveData holder that the UI
 * observes. The call is built in the caller's context. Awaiting it and every publish run on the
 * main dispatcher, because LiveData.value may only be assigned on the main thread.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Article
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchArticles(options: Map<String, String>, contentData: MutableLiveData<Content<List<Article>>>) {
    val request = thisApiCorService.fetchArticles(options)
    withContext(Dispatchers.Main) {
        try {
            // Loading is posted before the await, so observers see it for the whole network wait.
            contentData.value = Content.loading()
            val response = request.await()
            val list = Article.filterList(response.articleList as MutableList<Article>) as MutableList<Article>
            contentData.value = Content.success(list.toList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            // A 404 means there are no articles, so observers get an empty success rather than an
            // error.
            if (e.code() == 404) {
                contentData.value = Content.success(listOf())
            } else {
                contentData.value = Content.error(e)
            }
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)
            contentData.value = Content.error(e)
        }
    }
}
