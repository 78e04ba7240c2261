package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchTask
import app.listener2.ClickDispatcher3
import app.listener2.DeferredTaskRunnable
import app.listener2.ViewClickHandler
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import kotlin.math.roundToInt

/**
 * Shown when a workout is finished: a well-done title with confetti, share, set a reminder, and
 * next (the adjust-difficulty suggestion or back to the main screen).
 */
class ExerciseResultActivity : AppCompatActivity() {

    private var workout: Workout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_result)
        findViewById<View>(R.id.btn_share).setOnClickListener(ViewClickHandler(this, 1))
        findViewById<View>(R.id.btn_next).setOnClickListener(ClickDispatcher3(this, 2))
        findViewById<View>(R.id.btn_reminder).setOnClickListener { DeferredTaskRunnable(this, 1).run() }
        // showResult runs before the posts below, so the numbers are already set when they run.
        showResult()
        val handler = Handler(Looper.getMainLooper())
        // Both tasks run after onCreate returns, in the order they were posted.
        handler.post(DispatchRunnable(this, 4))
        handler.post(DispatchTask(this, 5))
    }

    /** The finished workout: the last one recorded, else the id the screen was opened with. */
    fun getWorkout(): Workout {
        // The result is kept in workout, so the first call fixes which workout this screen shows.
        val w = workout ?: WorkoutSp.lastWorkout ?: Workout().apply {
            // With no last workout only the id is known, so time, count and kcal show Workout's
            // defaults.
            workoutId = intent.getLongExtra(EXTRA_WORKOUT_ID, WorkoutSp.lastWorkoutId)
        }
        workout = w
        return w
    }

    fun getViewById(id: Int): View = findViewById(id)

    /** The workout's time, exercises done and kcal. */
    private fun showResult() {
        val w = getWorkout()
        findViewById<TextView>(R.id.tv_time).text = ArgChecks.getTimerStringWithFix(w.exerciseTime.toLong())
        findViewById<TextView>(R.id.tv_exercise_count).text = w.totalActionCount.toString()
        // Kcal is rounded to the nearest whole number: 12.5 gives 13 and 12.4 gives 12.
        findViewById<TextView>(R.id.tv_kcal).text = w.calories.roundToInt().toString()
    }

    /** Fades the title and the buttons in. */
    fun playEnterAnimation() {
        val content = findViewById<View>(R.id.ly_content)
        content.alpha = 0f
        content.animate().alpha(1f).setDuration(500L).start()
    }

    /** Back to the main screen; [clearTop] closes the screens above it. */
    fun navigateToMain(clearTop: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses the running main screen and closes those above it,
        // rather than stacking a new one.
        if (clearTop) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // finish runs in both cases, so this screen never stays under the main screen.
        finish()
    }

    override fun onBackPressed() {
        // Back never returns to the workout; it goes to the main screen with the screens above it
        // cleared.
        navigateToMain(true)
    }

    open class Launcher {
        /** Opens the result; [curAdjust] tells that the difficulty was just adjusted. */
        fun launch(context: Context, curAdjust: Boolean) {
            val intent = Intent(context, ExerciseResultActivity::class.java)
            intent.putExtra(EXTRA_CUR_ADJUST, curAdjust)
            context.startActivity(intent)
        }
    }

    companion object : Launcher() {
        const val EXTRA_WORKOUT_ID = "workout_id"
        const val EXTRA_CUR_ADJUST = "cur_adjust"
    }
}
