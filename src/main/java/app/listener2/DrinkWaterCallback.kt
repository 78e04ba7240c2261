package app.listener2

import android.os.Handler
import android.os.Looper
import app.ui.DrinkWaterListener
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity

class DrinkWaterCallback(val activity: DrinkWaterActivity, val value: Int): DrinkWaterListener {

    override fun onDrinkAdded() {
        try {
            DrinkWaterActivity.saveAndNotify(activity)
            Handler(Looper.getMainLooper()).post(TaskRunnable(activity, value, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
