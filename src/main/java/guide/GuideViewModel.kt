package guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by all guide pages of one activity: complete fires when the guide is done, vipState
 * carries the premium state the pages show.
 */
class GuideViewModel : ViewModel() {
    /**
     * A MutableLiveData starts with no value, so its observers fire only after some page posts
     * one.
     */
    val complete = MutableLiveData<Boolean>()
    /**
     * The activity's pages share this ViewModel, so a value set by one page is seen by all.
     */
    val vipState = MutableLiveData<Boolean>()
    /** The weight unit the guide shows: true for kilograms (the target weight page's tabs). */
    val unitLiveData = MutableLiveData<Boolean>()
    /** Fires when a page saves its answer. */
    val saveEvent = MutableLiveData<Boolean>()
    /** The speed page's state: fires when its views must be set up again. */
    val speedState = MutableLiveData<Boolean>()
    /** Fires when the speed page's weights (current or target) changed. */
    val speedRange = MutableLiveData<Boolean>()
    /** The current weight page's name for [unitLiveData]: one unit for both weight pages. */
    val isKgSelected: MutableLiveData<Boolean>
        get() = unitLiveData
}
