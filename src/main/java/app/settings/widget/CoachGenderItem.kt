package app.settings.widget

import rowbase.BaseRowItem

/**
 * Row model for the coach gender setting; isMale starts true, so an unbound item shows the male
 * version.
 */
class CoachGenderItem(type: Int) : BaseRowItem(type){
    var isMale: Boolean = true
    /** The title's text size in sp; 0 keeps the layout's. */
    var textSize: Int = 0
    var listener: OnGenderChangedListener? = null

    interface OnGenderChangedListener{
        fun onGenderChanged(isMale: Boolean)
    }
}
