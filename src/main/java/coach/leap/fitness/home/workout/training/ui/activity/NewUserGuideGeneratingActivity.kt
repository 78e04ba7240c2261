package coach.leap.fitness.home.workout.training.ui.activity

import android.widget.TextView
import app.base.BaseToolbarActivity
import app.listener2.GuideProgressCallback
import app.util2.SequentialProgressRunner
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.RoundProgressBar

/**
 * After the guide's last page: a round progress runs 0..100 in steps (20, 40, 70, 100) with a tip
 * for each; at 100 GuideProgressCallback posts DispatchTask kind 7, which opens UserGuidePlanActivity.
 */
class NewUserGuideGeneratingActivity : BaseToolbarActivity() {

    private var runner: SequentialProgressRunner? = null

    override fun getLayoutResId(): Int = R.layout.activity_guide_generating

    override fun initViews() {
        val progress = findViewById<RoundProgressBar>(R.id.roundProgress)
        progress.setMax(100)
        progress.progress = 0
        showTipForStep(0)
        // The progress steps go to 20, 40, 70 and then 100, with 600L between steps.
        runner = SequentialProgressRunner(progress, 600L, listOf(20, 40, 70, 100), 100, GuideProgressCallback(this))
        // The runner is kept in a field, so it lives as long as the screen.
        runner?.postNextStep()
    }

    /** Shows the tip of a step (0 before the first step, 4 when done). */
    fun showTipForStep(step: Int) {
        val tips = resources.getStringArray(R.array.guide_generating_tips)
        // coerceIn keeps a step past the array's end on the last tip: step 4 with four tips shows
        // tips[3].
        findViewById<TextView>(R.id.tv_tip).text = tips[step.coerceIn(0, tips.size - 1)]
    }

    /** The plan is being made: back does not leave it half done. */
    override fun onBackPressed() {
    }
}
