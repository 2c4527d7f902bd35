/*
 * Loads audio lists on demand. fetchAudios stores an options map, switchMap turns each stored map
 * into a new repository request, and audioListLiveData forwards only the newest request's results.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Audio
import co.alvivik.expertinsightsaccess.data.Content

class AudioListViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val audioListLiveData: LiveData<Content<List<Audio>>> =
        Transformations.switchMap(mutableOptions, {
            options -> apiRepository.fetchAudios(options)
        })

    /**
     * Must run on the main thread, because setting value asserts it; a null map throws at the !!.
     */
    fun fetchAudios(options: Map<String, String>? = null) {
        mutableOptions.value = options!!
    }

    override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
