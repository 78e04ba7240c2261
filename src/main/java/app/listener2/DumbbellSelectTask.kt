package app.listener2

import android.view.View
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView

/**
 * Run on its own thread when the user picks the other option of a DumbbellSelectView
 * (ClickDispatcher type 15): back on the view's thread it records the pick, swaps the workout
 * session for the chosen variant and shows the single label again.
 */
class DumbbellSelectTask(private val selectView: DumbbellSelectView, private val clicked: View) : Runnable {
    override fun run() {
        // post moves the view updates onto the view's thread, since run() is on another.
        selectView.post {
            // Checked only when the dumbbell label was tapped; any other view id means the other
            // option.
            selectView.isDumbbellChecked = clicked.id == R.id.tv_dumbbell
            selectView.showWorkoutDialog()
            selectView.updateSelectionViews()
        }
    }
}
