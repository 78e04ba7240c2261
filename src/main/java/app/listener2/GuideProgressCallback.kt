package app.listener2

import app.dispatch.DispatchTask
import app.util2.SequentialProgressRunner
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideGeneratingActivity
import com.cytevex.widget.RoundProgressBar as MyRoundProgressBar

class GuideProgressCallback(private val activity: NewUserGuideGeneratingActivity) : SequentialProgressRunner.StepListener {
    override fun onStep(step: Int) {
        try {
            when (step) {
                20 -> {
                    activity.showTipForStep(1)
                }
                40 -> {
                    activity.showTipForStep(2)
                }
                70 -> {
                    activity.showTipForStep(3)
                }
                100 -> {
                    activity.showTipForStep(4)
                    val progress = activity.findViewById<MyRoundProgressBar>(R.id.roundProgress)
                    val task = DispatchTask(activity, 7)
                    progress.postDelayed(task, 800L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
