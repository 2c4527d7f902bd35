/*
 * Fetches products for the given query options into a LiveData of Content states. The request is
 * created first, then awaited inside the main dispatcher, because LiveData's value setter must run
 * on the main thread. The value moves from loading to a filtered list, or to an empty list on 404,
 * or to an error.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Product
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.await

suspend fun APIRepository.fetchProducts(options: Map<String, String>, contentData: MutableLiveData<Content<List<Product>>>) {
    val request = thisApiCorService.fetchProducts(options)
    withContext(Dispatchers.Main) {
        try {
            contentData.value = Content.loading()
            val response = request.await()
            // Both casts require the response list and the Product.filterList result to be
            // MutableList instances.
            val filtered = Product.filterList(response.productList as MutableList<Product>) as MutableList<Product>
            contentData.value = Content.success(filtered.toMutableList())
        } catch (e: HttpException) {
            UtilMethods.printStackTrace(e)
            // A missing resource is treated as an empty result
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
