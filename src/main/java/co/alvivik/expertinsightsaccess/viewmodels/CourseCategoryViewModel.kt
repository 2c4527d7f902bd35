/*
 * Provides course categories. An options map, set in init or later through fetchCategories, is
 * mapped by switchMap to apiRepository.fetchCategories, and categoryLiveData relays the newest
 * result. onCleared cancels the repository's job when the ViewModel is discarded.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseCategory

class CourseCategoryViewModel : ViewModel() {
    private val apiRepository: APIRepository = APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val categoryLiveData: LiveData<Content<List<CourseCategory>>> =
        Transformations.switchMap(mutableOptions, {
            options -> apiRepository.fetchCategories(options)
        })

    /**
     * The request itself waits until categoryLiveData has an active observer, because switchMap
     * only listens to its trigger then.
     */
    init {
        // Show all categories by default
        mutableOptions.value = mapOf("" to "")
    }

    fun fetchCategories(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
