package app.listener2

import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

class DrinkDetailLoadLambda(
    private val result: List<WeekWorkoutsInfo>,
    private val activity: DrinkDetailActivity
) : (DrinkDetailActivity) -> Unit {
    override fun invoke(bound: DrinkDetailActivity) {
        try {
            if (result.size > 0) {
                activity.adapter.addData(result)
                activity.adapter.loadMoreComplete()
            } else {
                activity.adapter.loadMoreEnd(true)
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
