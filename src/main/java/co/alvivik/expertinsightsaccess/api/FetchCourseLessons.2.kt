package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData
import co.alvivik.expertinsightsaccess.data.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun APIRepository.fetchCourseLessons(
    options: Map<String, String>,
    contentData: MutableLiveData<Content<*>>
) {
    val request = this.thisApiCorService.fetchCourseLessons(options)

    // Switch to the main thread so the handler can set LiveData values directly.
    withContext(Dispatchers.Main) {
        fetchCourseLessonsContent(contentData, request)
    }
}
