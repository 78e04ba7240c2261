package com.zaldadex.workout.instruction.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.action.ActionLoader
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import exerciseinfo.ExerciseInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.AnalyticsHolder

@RunWith(RobolectricTestRunner::class)
class WorkoutEditActivityTest {

    @Test
    fun aCountChangedInTheDialogIsSavedOnBackAndTheInstructionScreenShowsTheEditedDay() {
        // This maps workout 400001 to the asset path "1", which its shipped day is read from.
        WorkoutDayCache.assetPaths[400001L] = "1"
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutEditActivity::class.java)
            .putExtra("workout_id", 400001L)
            .putExtra("workout_day", 0)
        val edit = Robolectric.buildActivity(WorkoutEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The shipped counts are read before any edit, so the checks compare against them rather
        // than against fixed numbers.
        val shipped = edit.getAdapter().data.map { it.time }

        // This opens the info dialog for the second row (position 1); the view argument is passed
        // as null.
        edit.onItemClick(edit.getAdapter(), null, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = edit.supportFragmentManager.findFragmentByTag("DialogExerciseInfo") as ExerciseInfoDialog
        // true raises the count by one, so the row ends at its shipped count plus one.
        ExerciseInfoDialog.changeCount(dialog, true)
        dialog.requireDialog().findViewById<TextView>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shipped[1] + 1, edit.getAdapter().data[1].time)

        // Back with a changed count asks first; the positive button saves, then finishes with
        // RESULT_OK.
        edit.onBackPressed()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        // The saved day keeps the order 1, 2, 3, 4, and only the second count differs from the
        // shipped one.
        val saved = AnalyticsHolder.getDayWorkout(ActionLoader.getInstance(), 400001L, 0)
        assertEquals(listOf(1, 2, 3, 4), saved.dataList.map { it.actionId })
        assertEquals(shipped[1] + 1, saved.dataList[1].time)

        val instruction = Robolectric.buildActivity(
            WorkoutInstructionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WorkoutInstructionActivity::class.java)
                .putExtra("workout_id", 400001L)
                .putExtra("workout_day", 0)
        ).setup().get()
        // A fresh instruction screen reads the edited day, not the shipped one.
        assertEquals(shipped[1] + 1, instruction.workoutVo.dataList[1].time)
    }
}
