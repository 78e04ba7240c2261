package com.zaldadex.workout.mytraining

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.plan.NewPlanCallback
import app.training.ActionsFieldFilter
import cache.ActionCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl
import coach.leap.fitness.home.workout.training.ui.adapter.MyPlanInstructionAdapterImpl
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.google.gson.GsonBuilder
import com.zaldadex.workout.mytraining.widget.LongPressButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewPlanFlowTest {

    @After
    fun tearDown() {
        ActionCache.actions.clear()
        ActionCache.editingAction = null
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

    @Test
    fun theNewPlanKeepsItsExerciseWhenTheEditorIsRotated() {
        preview(2).findViewById<LinearLayout>(R.id.btn_layout).performClick()
        val editor = Robolectric.buildActivity(MyNewPlanEditActivity::class.java).setup()
        editor.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", editor.get().findViewById<TextView>(R.id.tv_count).text.toString())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /** The picker: tap the exercise's row, then Next; gives the preview's intent (add mode). */
    private fun pick(picker: MyAllActionsActivity, actionId: Int): Intent {
        idle()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list)
        list.findViewHolderForAdapterPosition(picker.actionList.indexOfFirst { it.id == actionId })!!.itemView.performClick()
        picker.findViewById<View>(R.id.nextBtn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(picker).nextStartedActivityForResult.intent
    }

    /** The preview behind its signature check (kept in force; it ends the process on this unsigned copy). */
    private fun newPreview(intent: Intent): MyActionPreviewActivity {
        val controller = Robolectric.buildActivity(MyActionPreviewActivity::class.java, intent)
        val preview = controller.get()
        preview.setContentView(R.layout.activity_action_preview)
        controller.visible()
        preview.initAfterCheck()
        idle()
        return preview
    }

    /** The editor's rows: each exercise's name and count. */
    private fun rows(editor: MyNewPlanEditActivityImpl): List<String> {
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list)
        val adapter = list.adapter as MyPlanInstructionAdapterImpl
        return (0 until adapter.data.size).map {
            val name = list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_action_name)
            name.text.toString() + " " + adapter.data[it].time
        }
    }

    @Test
    fun theNewPlansExercisesOutliveARotationOfTheEditor() {
        MyPlanDataHelper.curPlanId = 0L
        val first = newPreview(pick(Robolectric.buildActivity(MyAllActionsActivity::class.java).setup().get(), 2))
        first.findViewById<LinearLayout>(R.id.btn_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val editor = Robolectric.buildActivity(MyNewPlanEditActivityImpl::class.java, shadowOf(first).nextStartedActivity).setup()
        idle()
        editor.recreate()
        idle()
        assertEquals(listOf("Push-ups 10"), rows(editor.get()))
    }

    @Test
    fun aPlanIsMadeThroughThePickerPreviewAndEditorAndSavedWithItsExercisesAndCounts() {
        MyPlanDataHelper.curPlanId = 0L // a new plan, as the plan list's add button leaves it
        val earlier = MyPlanDataHelper.getMyTrainingPlansMap().keys
        // Push-ups from the picker, one step up in the preview, Add
        val picker = Robolectric.buildActivity(MyAllActionsActivity::class.java).setup().get()
        val previewIntent = pick(picker, 2)
        val first = newPreview(previewIntent)
        assertEquals("10", first.findViewById<TextView>(R.id.tv_num).text.toString())
        first.findViewById<LongPressButton>(R.id.iv_add).performClick()
        first.findViewById<LinearLayout>(R.id.btn_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(first.isFinishing)
        shadowOf(picker).receiveResult(previewIntent, shadowOf(first).resultCode, null)
        idle()
        assertTrue(picker.isFinishing)

        // the plan editor opens with it; its add button opens the picker again for Squats and Plank
        val editorIntent = shadowOf(first).nextStartedActivity
        assertEquals(MyNewPlanEditActivityImpl::class.java.name, editorIntent.component!!.className)
        val editorController = Robolectric.buildActivity(MyNewPlanEditActivityImpl::class.java, editorIntent).setup()
        val editor = editorController.get()
        idle()
        assertEquals(listOf("Push-ups 15"), rows(editor))
        for (actionId in listOf(3, 4)) {
            editor.findViewById<View>(R.id.add_btn).performClick()
            val again = shadowOf(editor).nextStartedActivity
            assertEquals(MyAllActionsActivity::class.java.name, again.component!!.className)
            val preview = newPreview(pick(Robolectric.buildActivity(MyAllActionsActivity::class.java, again).setup().get(), actionId))
            preview.findViewById<LinearLayout>(R.id.btn_layout).performClick()
            idle()
        }
        editorController.pause().resume()
        idle()
        assertEquals(listOf("Push-ups 15", "Squats 10", "Plank 10"), rows(editor))
        assertEquals("(3)", editor.findViewById<TextView>(R.id.tv_count).text.toString())

        // a tapped row opens the preview on its count: a step up, Save
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val edit = newPreview(shadowOf(editor).nextStartedActivityForResult.intent)
        assertEquals("10", edit.findViewById<TextView>(R.id.tv_num).text.toString())
        edit.findViewById<LongPressButton>(R.id.iv_add).performClick()
        edit.findViewById<LinearLayout>(R.id.btn_layout).performClick()
        idle()
        editorController.pause().resume()
        idle()
        assertEquals(listOf("Push-ups 15", "Squats 10", "Plank 15"), rows(editor))

        // Plank dragged to the top, Squats deleted
        val adapter = list.adapter as MyPlanInstructionAdapterImpl
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(2)!!, list.findViewHolderForAdapterPosition(0)!!)
        layOut(list)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.delete_iv).performClick()
        assertEquals(listOf("Plank 15", "Push-ups 15"), rows(editor))
        assertEquals("(2)", editor.findViewById<TextView>(R.id.tv_count).text.toString())

        // the toolbar's save asks to save, then for a name
        editor.toolbar!!.menu.performIdentifierAction(R.id.state, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val naming = ShadowDialog.getLatestDialog() as AlertDialog
        naming.findViewById<EditText>(R.id.et_plan_name)!!.setText("Evening")
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        val plans = MyPlanDataHelper.getMyTrainingPlansMap()
        val saved = MyPlanDataHelper.getPlan((plans.keys - earlier).single())!!
        assertEquals("Evening", saved.name)
        assertEquals(2, saved.exerciseCount)
        assertEquals(listOf(4, 2), saved.actions.map { it.actionId })
        assertEquals(listOf(15, 15), saved.actions.map { it.time })
        // the plan store outlives the test in this JVM
        plans.remove(saved.id)
        MyPlanDataHelper.saveTrainingPlansJson(GsonBuilder().setExclusionStrategies(ActionsFieldFilter()).create().toJson(plans))
    }
}
