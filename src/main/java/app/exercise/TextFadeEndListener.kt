package app.exercise

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import app.listener2.SwitchRunnable

class TextFadeEndListener(
    val view: TextView,
    val text: String
) :
    AnimatorListenerAdapter() {
    companion object {
        val zero = 0
    }
    override fun onAnimationEnd(animation: Animator) {
        try {
            view.post(SwitchRunnable(view, text, 2))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
