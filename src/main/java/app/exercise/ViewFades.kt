package app.exercise

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    visibility = View.VISIBLE
                    animate().setListener(null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
        .start()
}


fun View.fadeOut(duration: Long, invisible: Boolean = false) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    if (invisible) visibility = View.INVISIBLE else {
                        visibility = View.GONE
                    }
                    animate().setListener(null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
        .start()
}
