/*
 * Loads directory entries into directoryLiveData. The trigger is seeded in init, so the first
 * request starts when directoryLiveData is first observed. fetchDirectories swaps in a new options
 * map, which switchMap turns into a new repository call while dropping the old one, and onCleared
 * cancels the repository's job.
 */
package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Directory

class DirectoryViewModel : ViewModel() {
    private val apiRepository: APIRepository =
        APIRepository()
    private val mutableOptions: MutableLiveData<Map<String, String>> = MutableLiveData()

    val directoryLiveData: LiveData<Content<List<Directory>>> =
        Transformations.switchMap(mutableOptions, {
            options -> apiRepository.fetchDirectories(options)
        })

    init {
        // Show all directories by default
        mutableOptions.value = mapOf("" to "")
    }

    fun fetchDirectories(options: Map<String, String>? = null) {
        // A null map throws at the !!.
        mutableOptions.value = options!!
    }

    public override fun onCleared() {
        super.onCleared()
        apiRepository.completableJob.cancel()
    }
}
