/*
 * Loads the lessons of a course on request. fetchCourseLessons stores the options map, and
 * lessonLiveData turns it into a call to apiRepository.fetchCourseLessons. This ViewModel builds
 * its own repository instance, and onCleared cancels that instance's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseLesson

class CourseLessonListViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * Stays empty until fetchCourseLessons runs. Setting an equal map again still refetches, and
     * observers follow only the latest source.
     */
    val lessonLiveData: LiveData<Content<List<CourseLesson>>> =
        Transformations.switchMap(mutableOptions, {
            options ->  apiRepository.fetchCourseLessons(options)
        })

    /**
     * Call on the main thread; the map must be non-null, because the !! throws
     * NullPointerException otherwise.
     */
    fun fetchCourseLessons(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
