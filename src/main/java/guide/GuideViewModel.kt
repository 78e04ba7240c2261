package guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by all guide pages of one activity: complete fires when the guide is done, vipState
 * carries the premium state the pages show.
 */
class GuideViewModel : ViewModel() {
    val complete = MutableLiveData<Boolean>()
    val vipState = MutableLiveData<Boolean>()
}
