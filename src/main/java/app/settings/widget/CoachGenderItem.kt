package app.settings.widget

import rowbase.BaseRowItem

/**
 * Row model for the coach gender setting; isMale starts true, so an unbound item shows the male
 * version.
 */
class CoachGenderItem(type: Int) : BaseRowItem(type){
    var isMale: Boolean = true
    var listener: OnGenderChangedListener? = null

    interface OnGenderChangedListener{
        fun onGenderChanged(isMale: Boolean)
    }
}
