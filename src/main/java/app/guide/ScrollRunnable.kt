package app.guide

import android.view.View
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutTimeFragment
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager

class ScrollRunnable(
    view: View,
    private val layoutManager: TransitionLinearLayoutManager,
    private val position: Int,
    private val fragment: GuideWorkoutTimeFragment
) : Runnable {
    override fun run() {
        layoutManager.findViewByPosition(position)?.let { child ->
            com.google.gson.internal.g_2.c("", "")
            fragment.snapHelper.calculateDistanceToFinalSnap(layoutManager, child)?.let { snapDistance ->
                com.google.gson.internal.g_2.c("", "")
                layoutManager.scrollToPositionWithOffset(position, -snapDistance[0])
            }
        }
    }
}
