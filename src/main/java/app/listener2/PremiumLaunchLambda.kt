package app.listener2

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import kotlinx.coroutines.launch

class PremiumLaunchLambda(private val activity: PremiumActivity) : (TextView) -> Unit {
    override fun invoke(bound: TextView) {
        val scope = activity.lifecycleScope
        scope.launch {
            PremiumLaunchCoroutine(activity).start()
        }
    }
}
