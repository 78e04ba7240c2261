package app.listener2

import android.os.Handler
import android.os.Looper
import app.ui.DrinkWaterListener
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity

class DrinkWaterCallback(val activity: DrinkWaterActivity, val value: Int): DrinkWaterListener {

    override fun onDrinkAdded() {
        try {
            activity.save()
            Handler(Looper.getMainLooper()).post(DrinkWaterRunnable(activity, value, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
