/*
 * Lists the current lesson's questions, each with its answer beneath as a text-only row. It sets
 * no title, so the host's toolbar stays as it is.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseLesson
import co.alvivik.expertinsightsaccess.data.Question
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel

/**
 * The questions of the lesson in the activity's ContentViewModel.
 */
class CourseLessonQuestionListFragment : ContentListFragment<Question>() {
    override val contentLiveData: LiveData<Content<List<Question>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchQuestions(it) }

    /**
     * Rebuilt on every fetch, pull to refresh included, from the activity-scoped ContentViewModel.
     * Its value must be a CourseLesson, or the cast throws.
     */
    override fun queryOptions(): Map<String, String> {
        val lesson = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java).mContent.value as CourseLesson
        return mapOf("lesson" to lesson.id)
    }

    override fun bind(row: Row, item: Question) = bindText(row, item.question, item.answer)
}
