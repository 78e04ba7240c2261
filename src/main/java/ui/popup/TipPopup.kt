package ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.g_2

class TipPopup(context: Context) : PopupWindow() {
    init {
        g_2.c("", "")
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_bmi_desc, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
    }
}
