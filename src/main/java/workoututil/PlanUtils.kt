package workoututil

import android.app.Activity
import android.content.Intent

/** Plan ids and plain screen starts. */
object PlanUtils {
    /** Ids of the plans (the day-by-day programmes) lie in 100000..399999. */
    @JvmStatic
    fun isPlan(workoutId: Long): Boolean = workoutId in 100000 until 400000

    /** Opens [cls] with the extras of [activity]'s own intent (the workout id and day). */
    @JvmStatic
    fun startActivityWithExtras(activity: Activity, cls: Class<*>) {
        val intent = Intent(activity, cls)
        // Missing intent or extras just opens the screen without them; the copy is made before the
        // start.
        activity.intent?.extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
