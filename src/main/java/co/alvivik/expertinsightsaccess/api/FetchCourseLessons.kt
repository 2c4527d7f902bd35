/*
 * Fetches course lessons in two steps: the extension builds the Call, then switches to the main
 * thread and hands it to a helper that runs it and writes loading, then success or error, into the
 * LiveData.
 */
package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseLesson
import co.alvivik.expertinsightsaccess.data.CourseLessonResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.await

suspend fun APIRepository.fetchCourseLessons(
    options: Map<String, String>,
    contentData: MutableLiveData<Content<Any>>
) {
    val request = this.thisApiCorService.fetchCourseLessons(options)

    withContext(Dispatchers.Main) {
        fetchCourseLessonsContent(contentData, request)
    }
}

/**
 * Must be called on the main thread because it sets LiveData values directly; unlike the other
 * fetchers, every failure, a 404 included, becomes an error state.
 */
internal suspend fun fetchCourseLessonsContent(contentData: MutableLiveData<Content<Any>>, request: Call<CourseLessonResponse>) {
        try {
            contentData.value = Content.loading()
            val response = request.await()

            val courseLessons = response.courseLessonList as MutableList<CourseLesson>

            contentData.value = Content.success(courseLessons.toList())
        } catch (e: Throwable) {
            UtilMethods.printStackTrace(e)

            contentData.value = Content.error(e)
        }
}
