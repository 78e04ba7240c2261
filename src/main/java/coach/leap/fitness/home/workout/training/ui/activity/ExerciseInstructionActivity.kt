package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity
import app.guide.ExerciseInstructionFragment
import coach.leap.fitness.home.workout.training.R

/**
 * How to do the exercises of a workout day: one ExerciseInstructionFragment page that steps
 * through the day's exercises (previous/next), starting at the given index. A workout id of -1
 * shows the single exercise actionId.
 */
class ExerciseInstructionActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_instruction)
        // On recreation the fragment manager restores the page, and replacing it again would reset
        // its position.
        if (savedInstanceState == null) {
            val fragment = ExerciseInstructionFragment()
            // The fragment gets the intent's extras as they are, so the keys used in start must be
            // the ones the fragment reads.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    open class Launcher {
        /**
         * Opens the instructions of day [day] of [workoutId] at exercise [index]; [actionId] is the
         * exercise shown when [workoutId] is -1; [switchEnabled] shows the page's switch row.
         */
        fun start(context: Context, workoutId: Long, day: Int, index: Int, actionId: Int, switchEnabled: Boolean) {
            val intent = Intent(context, ExerciseInstructionActivity::class.java)
            intent.putExtra(ARG_WORKOUT_ID, workoutId)
            intent.putExtra(ARG_DAY, day)
            intent.putExtra(ExerciseInstructionFragment.POSITION_ARG_KEY, index)
            intent.putExtra(ARG_ACTION_ID, actionId)
            intent.putExtra(ARG_SWITCH_ENABLED, switchEnabled)
            // No NEW_TASK flag is added, so context must be an Activity.
            context.startActivity(intent)
        }

        fun open(context: Context, workoutId: Long, day: Int, index: Int, actionId: Int, switchEnabled: Boolean) =
            start(context, workoutId, day, index, actionId, switchEnabled)
    }

    /**
     * Because the companion extends Launcher, callers can write
     * ExerciseInstructionActivity.start(...).
     */
    companion object : Launcher() {
        const val ARG_WORKOUT_ID = "workout_id"
        const val ARG_DAY = "workout_day"
        const val ARG_ACTION_ID = "action_id"
        const val ARG_SWITCH_ENABLED = "switch_enabled"
    }
}
