package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import coach.leap.fitness.home.workout.training.R

/** A small tip bubble (the BMI explanation) with an indicator arrow; a touch outside closes it. */
class TipPopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.layout_tip_popup, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }
}
