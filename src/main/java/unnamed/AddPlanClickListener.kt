package unnamed

import android.view.View
import com.zaldadex.workout.mytraining.MyTrainingFragment

/** The add buttons of the plan list (0 the empty page's, 1 the bottom one): both open the exercise list for a new plan. */
class AddPlanClickListener(private val type: Int, private val fragment: MyTrainingFragment) : View.OnClickListener {
    /**
     * Both button kinds open the same exercise list.
     */
    override fun onClick(v: View?) {
        fragment.openAllActions()
    }
}
