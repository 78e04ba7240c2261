package com.zaldadex.workout.mytraining

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.plan.NewPlanCallback
import cache.ActionCache
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.zaldadex.workout.mytraining.widget.LongPressButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewPlanFlowTest {

    @After
    fun tearDown() {
        ActionCache.actions.clear()
        ActionCache.selectedAction = null
    }

    private fun preview(actionId: Int): ActionPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionPreviewActivity::class.java)
            .putExtra("action_id", actionId)
        val activity = Robolectric.buildActivity(ActionPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun timedExerciseStepsByFiveSecondsDownToTenAndIsAddedToTheNewPlan() {
        val activity = preview(1) // Jumping Jacks, timed
        val num = activity.findViewById<TextView>(R.id.tv_num)
        assertEquals("00:20", num.text.toString())
        val minus = activity.findViewById<LongPressButton>(R.id.iv_minus)
        minus.performClick()
        assertEquals("00:15", num.text.toString())
        minus.performClick()
        minus.performClick()
        assertEquals("00:10", num.text.toString())
        activity.findViewById<LongPressButton>(R.id.iv_add).performClick()
        assertEquals("00:15", num.text.toString())

        activity.findViewById<LinearLayout>(R.id.btn_layout).performClick()

        assertEquals(1, ActionCache.actions.size)
        assertEquals(1, ActionCache.actions[0].actionId)
        assertEquals(15, ActionCache.actions[0].time)
        assertEquals("s", ActionCache.actions[0].unit)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyNewPlanEditActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun countedExerciseStepsByOneWithFloorOneAndResetGoesBackToTen() {
        val activity = preview(2) // Push-ups, counted
        val num = activity.findViewById<TextView>(R.id.tv_num)
        assertEquals("10", num.text.toString())
        val minus = activity.findViewById<LongPressButton>(R.id.iv_minus)
        repeat(12) { minus.performClick() }
        assertEquals("1", num.text.toString())
        activity.findViewById<TextView>(R.id.btn_reset).performClick()
        assertEquals("10", num.text.toString())
    }

    @Test
    fun savingTheNewPlanStoresItsNameAndExercises() {
        preview(2).findViewById<LinearLayout>(R.id.btn_layout).performClick()
        val editor = Robolectric.buildActivity(MyNewPlanEditActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", editor.findViewById<TextView>(R.id.tv_count).text.toString())

        NewPlanCallback(editor, false).onSave()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_plan_name)!!.setText("Morning")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val plan = MyPlanDataHelper.getPlan(editor.planId)!!
        assertEquals("Morning", plan.name)
        assertEquals(1, plan.exerciseCount)
        assertEquals(listOf(2), plan.actions.map { it.actionId })
        assertEquals(listOf(10), plan.actions.map { it.time })
    }
}
