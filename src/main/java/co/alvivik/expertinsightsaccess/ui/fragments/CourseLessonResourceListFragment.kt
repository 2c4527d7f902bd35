/*
 * Lists the audio resources of the lesson held by the host activity's ContentViewModel and opens a
 * tapped audio's URL in BrowserActivity. queryOptions builds a filter holding that lesson's id.
 * fetch hands a filter map to AudioListViewModel, whose list is exposed as contentLiveData and
 * bound as title and description rows.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.data.Audio
import co.alvivik.expertinsightsaccess.data.CourseLesson
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.viewmodels.AudioListViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel

/**
 * The resources (audios) of the lesson in the activity's ContentViewModel.
 */
class CourseLessonResourceListFragment : ContentListFragment<Audio>() {
    private val audioListViewModel by lazy { ViewModelProvider(this).get(AudioListViewModel::class.java) }
    override val contentLiveData get() = audioListViewModel.audioListLiveData

    override fun fetch(options: Map<String, String>) = audioListViewModel.fetchAudios(options)

    override fun queryOptions(): Map<String, String> {
        // The activity must have put a CourseLesson into mContent first; an unset value or any
        // other type makes this cast throw.
        val lesson = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java).mContent.value as CourseLesson
        return mapOf("lesson" to lesson.id)
    }

    override fun bind(row: Row, item: Audio) = bindText(row, item.title, item.descr)

    override fun onItemSelected(item: Audio) {
        // An audio whose URL is empty does nothing when tapped.
        if (item.formatAudioUrl.isNotEmpty()) startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatAudioUrl)))
    }
}
