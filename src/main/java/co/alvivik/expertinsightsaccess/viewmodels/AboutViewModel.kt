/*
 * Exposes the app's about data as LiveData that asks the APIRepository again whenever a new
 * options map is set. The init block sets a starting map, so the first request begins when
 * aboutLiveData first has an active observer, and onCleared cancels the repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.AboutApp
import co.alvivik.expertinsightsaccess.data.Content

class AboutViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val aboutLiveData: LiveData<Content<List<AboutApp>>> =
        Transformations.switchMap(mutableOptions, {
                options -> apiRepository.fetchAbout(options)
        })

    init {
        // Load the about info with empty options by default
        mutableOptions.value = mapOf("" to "")
    }

    fun fetchAbout(options: Map<String, String>? = null) {
        // Needs a non-null map; the !! throws NullPointerException on null, which includes the
        // default argument.
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
