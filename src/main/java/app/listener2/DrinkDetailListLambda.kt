package app.listener2

import async.WeakCallbacks
import async.WeakHolder
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity

class DrinkDetailListLambda(private val activity: DrinkDetailActivity) : (WeakHolder<Any>) -> Unit {
    override fun invoke(holder: WeakHolder<Any>) {
        val last = activity.weekList[activity.weekList.size - 1]
        val result = activity.buildWeekWorkouts(last, 5)
        @Suppress("UNCHECKED_CAST")
        WeakCallbacks.runIfAlive(holder as WeakHolder<DrinkDetailActivity>, DrinkDetailLoadLambda(result, activity))
    }
}
