package app.listener2

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.internal.g_2
import kotlinx.coroutines.delay

class UserGuidePlanAnimationCoroutine(
    private val leftIcon: ImageView,
    private val leftLabel: TextView,
    private val progressBar: ProgressBar,
    private val rightLabel: TextView,
    private val rightIcon: ImageView,
    private val bottomIcon: ImageView
) {
    suspend fun run() {
        leftIcon.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start()
        leftLabel.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start()
        delay(500)
        val animator: ObjectAnimator =
            ObjectAnimator.ofInt(progressBar, g_2.c("", ""), 0, 100)
        animator.setDuration(1000)
        animator.setInterpolator(LinearInterpolator())
        animator.start()
        delay(1000)
        rightLabel.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start()
        rightIcon.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start()
        bottomIcon.animate().alpha(1f).setDuration(500).start()
    }
}
