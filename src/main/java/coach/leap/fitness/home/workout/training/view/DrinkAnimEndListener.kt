/*
 * On animation end, posts a UiUpdateRunnable for the given DailyDrinkView and position to the main
 * thread after 100 ms.
 */
package coach.leap.fitness.home.workout.training.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import app.listener2.UiUpdateRunnable

class DrinkAnimEndListener(
  private val view: DailyDrinkView,
  private val position: Int
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    // A main-looper Handler makes the task run on the UI thread, whichever thread ended the
    // animation.
    Handler(Looper.getMainLooper())
      .postDelayed(UiUpdateRunnable(view, position, 1), 100)
  }

  companion object {
    /** Read by UiUpdateRunnable's default case (ADDED by c7-dispatch-b). */
    const val DEFAULT_POS = 0
  }
}
