package co.alvivik.expertinsightsaccess.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: the item an activity picked (a course lesson, a product) for its fragments.
 */
class ContentViewModel : ViewModel() {
    val mContent: MutableLiveData<Any> = MutableLiveData()
}
