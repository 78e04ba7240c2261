package app.listener2

import async.WeakCallbacks
import async.WeakHolder
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity

class DrinkDetailListLambda(private val activity: DrinkDetailActivity) : (WeakHolder) -> Unit {
    override fun invoke(holder: WeakHolder) {
        val last = activity.weekList[activity.weekList.size - 1]
        val result = activity.buildWeekWorkouts(last, 5)
        WeakCallbacks.runIfAlive(holder, DrinkDetailLoadLambda(result, activity))
    }
}
