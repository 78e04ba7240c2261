package unnamed

import android.view.View
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import coach.leap.fitness.home.workout.training.ui.fragment.StepCardClickListener
import coach.leap.fitness.home.workout.training.ui.fragment.WeightCardClickListener

/** Card taps of the daily tab: type 0 the step card, 1 the water card, 2 the weight card. */
class CardClickListener(private val type: Int, private val fragment: MyDailyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Types other than 0, 1 and 2 do nothing. The step and weight handlers are created on each
        // tap and get the tapped view.
        when (type) {
            0 -> StepCardClickListener(fragment).onClick(v)
            1 -> fragment.openDrinkDetail()
            2 -> WeightCardClickListener(fragment).onClick(v)
        }
    }
}
