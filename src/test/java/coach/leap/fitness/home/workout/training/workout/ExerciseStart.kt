package coach.leap.fitness.home.workout.training.workout

import android.content.Intent
import android.os.Bundle
import app.workout3.BaseWorkoutActivity
import coach.leap.fitness.home.workout.training.DownloadHost
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/**
 * ExerciseActivity started with what its onCreate does but its signature check (kept in force), on
 * a host that downloads (it fetches the workout's missing media).
 */
object ExerciseStart {
    fun behindCheck(start: Intent): ActivityController<ExerciseActivity> {
        DownloadHost.start()
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java, start)
        val activity = controller.get()
        activity.applyScreenOrientation()
        MethodHandles.privateLookupIn(ExerciseActivity::class.java, MethodHandles.lookup())
            .findSpecial(
                BaseWorkoutActivity::class.java, "onCreate",
                MethodType.methodType(Void.TYPE, Bundle::class.java), ExerciseActivity::class.java
            )
            .invoke(activity, null as Bundle?)
        return controller.start().postCreate(null).resume().visible()
    }
}
