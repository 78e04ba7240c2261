package exerciseinfo

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.content.ExerciseVo
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExerciseInfoDialogTest {

    /**
     * Action 1 is timed (unit "s"), action 2 has no unit and action 3 is two-sided; each dialog
     * starts from the action's time.
     */
    private val workout = WorkoutVo(
        7L,
        listOf(
            ActionListVo().apply { actionId = 1; time = 30; unit = "s" },
            ActionListVo().apply { actionId = 2; time = 10 },
            ActionListVo().apply { actionId = 3; time = 10 },
        ),
        HashMap<Int, ActionFrames>(),
        mapOf(
            1 to ExerciseVo().apply { id = 1; name = "Jumping Jacks"; unit = "s" },
            2 to ExerciseVo().apply { id = 2; name = "Push-ups" },
            3 to ExerciseVo().apply { id = 3; name = "Lunges"; twoSided = true },
        )
    )

    private fun open(position: Int): ExerciseInfoDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ExerciseInfoDialog.newInstance(workout, position, 1, false, false)
        dialog.show(activity.supportFragmentManager, "DialogExerciseInfo")
        // The dialog is shown through the main looper, and idling it builds the dialog before its
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun timedExerciseStepsByFiveSecondsBetweenTenSecondsAndOneHour() {
        val dialog = open(0)
        ExerciseInfoDialog.changeCount(dialog, true)
        assertEquals(35, dialog.currentValue)
        // From 35, five steps of 5 reach 10, and the other five leave it at 10.
        repeat(10) { ExerciseInfoDialog.changeCount(dialog, false) }
        assertEquals(10, dialog.currentValue)
        assertEquals("00:10", dialog.requireDialog().findViewById<TextView>(R.id.tv_num).text.toString())
        // 3598 plus 5 would be 3603, so the count stops at the 3600 limit.
        dialog.currentValue = 3598
        ExerciseInfoDialog.changeCount(dialog, true)
        assertEquals(3600, dialog.currentValue)
    }

    @Test
    fun countedExerciseStepsByOneDownToOneAndEachSideByTwoDownToTwo() {
        val counted = open(1)
        // From 10, nine steps reach 1, and the last three leave it there.
        repeat(12) { ExerciseInfoDialog.changeCount(counted, false) }
        assertEquals(1, counted.currentValue)
        assertEquals("1", counted.requireDialog().findViewById<TextView>(R.id.tv_num).text.toString())

        val eachSide = open(2)
        ExerciseInfoDialog.changeCount(eachSide, true)
        assertEquals(12, eachSide.currentValue)
        // From 12, five steps of 2 reach 2, and the other five stay at 2.
        repeat(10) { ExerciseInfoDialog.changeCount(eachSide, false) }
        assertEquals(2, eachSide.currentValue)
    }

    @Test
    fun saveHandsTheEditedCountToTheListenerAndResetGoesBackToTheStart() {
        val dialog = open(1)
        var saved: Triple<Int, Int, Int>? = null
        dialog.saveListener = ExerciseInfoDialog.OnSaveListener { position, actionId, value -> saved = Triple(position, actionId, value) }
        ExerciseInfoDialog.changeCount(dialog, true)
        ExerciseInfoDialog.changeCount(dialog, true)
        // Reset takes the two steps up (12) back to the action's 10.
        dialog.requireDialog().findViewById<TextView>(R.id.btn_reset).performClick()
        assertEquals(10, dialog.currentValue)
        ExerciseInfoDialog.changeCount(dialog, true)
        dialog.requireDialog().findViewById<TextView>(R.id.btn_save).performClick()
        // The listener gets the position, the action id and the edited count, 10 + 1.
        assertEquals(Triple(1, 2, 11), saved)
    }
}
