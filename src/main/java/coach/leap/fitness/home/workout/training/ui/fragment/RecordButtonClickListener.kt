package coach.leap.fitness.home.workout.training.ui.fragment

import android.view.View

/** The weight card's record button on the daily tab: opens the weight record screen. */
class RecordButtonClickListener(private val fragment: MyDailyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reuses the weight card's handler, so both open the same screen under the same isAdded
        // check.
        WeightCardClickListener(fragment).onClick(v)
    }
}
