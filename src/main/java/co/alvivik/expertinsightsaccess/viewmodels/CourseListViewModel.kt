/*
 * Loads course lists. Each map given to fetchCourses is routed by switchMap to
 * apiRepository.fetchCourses, and courseLiveData delivers only the latest request's Content.
 * Nothing loads before the first call.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Course

class CourseListViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val courseLiveData: LiveData<Content<List<Course>>> =
        Transformations.switchMap(mutableOptions, {
            options ->  apiRepository.fetchCourses(options)
        })

    fun fetchCourses(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    /**
     * Runs when the owner is finished for good and cancels the job of the repository instance
     * built by this ViewModel.
     */
    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
