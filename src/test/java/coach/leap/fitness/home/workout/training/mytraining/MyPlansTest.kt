package coach.leap.fitness.home.workout.training.mytraining

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.billing.FeatureFlags
import cache.ActionCache
import app.speech.CountdownTimer
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.App
import coach.leap.fitness.home.workout.training.MainProcess
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity
import coach.leap.fitness.home.workout.training.workout.ExerciseStart
import coach.leap.fitness.home.workout.training.workout.LooperCountdownTimer
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.MyTrainingPlan
import com.zaldadex.workout.mytraining.MyTrainingFragment
import files.CrashReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * My saved plans: a plan saved as the new-plan editor saves it is listed (MyTrainingFragment),
 * opens on its plan screen (MyPlanInstructionActivityImpl), is renamed, started, gets an exercise
 * added, and is deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPlansTest {

    /** The app opens workout.db only in its main process (a saved plan's run is recorded there). */
    private lateinit var mainProcess: Process

    @Before
    fun startKotprefProvider() {
        mainProcess = MainProcess.start()
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        Kotpref.init(RuntimeEnvironment.getApplication())
    }

    /** The plan store outlives a test in the sandbox: leave no plan and no current plan behind. */
    @After
    fun dropThePlans() {
        mainProcess.destroy()
        MyPlanDataHelper.saveTrainingPlansJson("")
        MyPlanDataHelper.curPlanId = 0L
        ActionCache.actions.clear()
        ActionCache.editingAction = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What NewPlanCallback stores when the editor's plan is named: a negative id, its exercises. */
    private fun savePlan(id: Long, name: String, createTime: Long, vararg actionIds: Int) {
        val plan = MyTrainingPlan()
        plan.id = id
        plan.name = name
        plan.actions = actionIds.map { ActionListVo().apply { actionId = it; time = 10; unit = "" } }.toMutableList()
        plan.exerciseCount = plan.actions.size
        plan.createTime = createTime
        plan.updateTime = createTime
        MyPlanDataHelper.savePlan(plan)
    }

    /** The list in an activity of its own: nothing in the app hosts MyTrainingFragment. */
    private fun showList(): Pair<ActivityController<AppCompatActivity>, RecyclerView> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MyTrainingFragment()).commitNow()
        idle()
        return controller to controller.get().findViewById(R.id.recyclerView)
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.training_name_tv).text.toString() + " / " +
                row.findViewById<TextView>(R.id.training_num_tv).text
        }
    }

    private fun openRow(host: AppCompatActivity, list: RecyclerView, position: Int): MyPlanInstructionActivityImpl {
        list.getChildAt(position).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MyPlanInstructionActivityImpl::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(MyPlanInstructionActivityImpl::class.java, intent).setup().get()
        idle()
        return screen
    }

    private fun answerRename(name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_plan_name)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aSavedPlanIsListedOpenedRenamedAndStarted() {
        savePlan(-1000L, "Morning", 1000L, 1, 2)
        val (controller, list) = showList()
        val host = controller.get()
        assertEquals(listOf("Morning / 2 exercises"), rowTexts(list))
        assertEquals(View.GONE, host.findViewById<View>(R.id.training_add_ll).visibility)

        val screen = openRow(host, list, 0)
        assertEquals(-1000L, MyPlanDataHelper.getCurrentPlanId())
        val exercises = screen.findViewById<RecyclerView>(R.id.recyclerView)
        exercises.measure(0, 0); exercises.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Jumping Jacks", "Push-ups"), (0 until exercises.childCount).map {
            exercises.getChildAt(it).findViewById<TextView>(R.id.tv_action_name).text.toString()
        })

        // the name on the plan screen renames it
        val name = screen.findViewById<TextView>(R.id.tv_plan_name)
        assertEquals("Morning", name.text.toString())
        name.performClick()
        answerRename("Evening")
        assertEquals("Evening", name.text.toString())
        assertEquals("Evening", MyPlanDataHelper.getPlan(-1000L)!!.name)

        // with the videos on the device, Start opens the workout of the plan
        listOf("1", "2").forEach {
            CrashReporter.videoFile(screen, it, FeatureFlags.getFlag()).apply { parentFile!!.mkdirs(); writeText("v") }
        }
        screen.findViewById<View>(R.id.text_start).performClick()
        val start = shadowOf(screen).nextStartedActivity
        assertEquals(ExerciseActivity::class.java.name, start.component!!.className)
        assertEquals(-1000L, start.getLongExtra("workout_id", 0L))

        // back on the list, the new name shows
        controller.pause().resume()
        assertEquals(listOf("Evening / 2 exercises"), rowTexts(list))
    }

    /**
     * The gear's sheet (behind its signature check) sets two rounds for the plan; Start runs the
     * plan (ExerciseActivity behind its check, in the app's main process) to its end: recorded.
     */
    @Test
    @Config(application = App::class)
    @LazyApplication(LazyLoad.ON)
    fun aSavedPlanRunsToItsEndWithTheRoundsSetOnItsSheetAndIsRecorded() {
        CountdownTimer.instance = LooperCountdownTimer()
        savePlan(-1000L, "Morning", 1000L, 1, 2)
        val (controller, list) = showList()
        rowTexts(list)
        val screen = openRow(controller.get(), list, 0)

        screen.findViewById<View>(R.id.iv_setting).performClick()
        val sheetIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val sheet = Robolectric.buildActivity(WorkoutInstructionSettingActivity::class.java, sheetIntent).get()
        sheet.setContentView(R.layout.activity_instruction_setting)
        sheet.initAfterCheck()
        sheet.findViewById<View>(R.id.iv_more).performClick()
        assertEquals(2, ExerciseRoundHelper.getRound(-1000L, 0))

        listOf("1", "2").forEach {
            CrashReporter.videoFile(screen, it, FeatureFlags.getFlag()).apply { parentFile!!.mkdirs(); writeText("v") }
        }
        screen.findViewById<View>(R.id.text_start).performClick()
        val runController = ExerciseStart.behindCheck(shadowOf(screen).nextStartedActivity)
        val run = runController.get()
        idle()
        try {
            fun click(id: Int) = run.currentFragment.requireView().findViewById<View>(id).performClick().also { idle() }
            click(R.id.ready_tv_skip)
            for (step in 1..4) {
                assertEquals("$step/4", run.currentFragment.requireView().findViewById<TextView>(R.id.action_tv_step_num).text.toString())
                click(R.id.view_bg_count_exercise)
                if (step < 4) click(R.id.rest_btn_skip)
            }
            assertTrue(run.isFinishing)
            assertEquals(LanroNiaFeedBackActivity::class.java.name, shadowOf(run).nextStartedActivity.component!!.className)
            val session = RecentWorkoutRepository.daoSession!!
            var waited = 0
            while (session.recentWorkoutDao.load(-1000L) == null && waited++ < 250) Thread.sleep(20)
            val row = session.workoutDao.loadAll().single { it.workoutId == -1000L }
            assertEquals(4, row.totalActionCount)
            assertEquals(2 * (10 * 0.15 + 10 * 0.4), row.calories, 0.01)
        } finally {
            // the screen and its steps leave the (process-wide) event bus
            runController.pause().stop().destroy()
            CountdownTimer.instance?.stop()
            CountdownTimer.instance = null
        }
    }

    private fun exerciseNames(screen: MyPlanInstructionActivityImpl): List<String> {
        val exercises = screen.findViewById<RecyclerView>(R.id.recyclerView)
        exercises.measure(0, 0); exercises.layout(0, 0, 1000, 2000)
        return (0 until exercises.childCount).map {
            exercises.getChildAt(it).findViewById<TextView>(R.id.tv_action_name).text.toString()
        }
    }

    @Test
    fun anExerciseAddedOnThePlanScreenIsSavedAndShownAfterReopening() {
        savePlan(-1000L, "Morning", 1000L, 1, 2)
        val (controller, list) = showList()
        val host = controller.get()
        rowTexts(list)
        list.getChildAt(0).performClick()
        val screenController = Robolectric.buildActivity(MyPlanInstructionActivityImpl::class.java, shadowOf(host).nextStartedActivity).setup()
        val screen = screenController.get()
        idle()
        assertEquals(listOf("Jumping Jacks", "Push-ups"), exerciseNames(screen))

        // Add: the picker, Squats' row, Next
        screen.findViewById<View>(R.id.btn_add).performClick()
        val pickerIntent = shadowOf(screen).nextStartedActivity
        assertEquals(MyAllActionsActivity::class.java.name, pickerIntent.component!!.className)
        val picker = Robolectric.buildActivity(MyAllActionsActivity::class.java, pickerIntent).setup().get()
        idle()
        val actions = picker.findViewById<RecyclerView>(R.id.recyclerView)
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        actions.layout(0, 0, 1080, 1920)
        actions.findViewHolderForAdapterPosition(picker.actionList.indexOfFirst { it.id == 3 })!!.itemView.performClick()
        picker.findViewById<View>(R.id.nextBtn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val previewIntent = shadowOf(picker).nextStartedActivityForResult.intent

        // the preview behind its signature check (kept in force; it ends the process on this unsigned copy): Add
        val previewController = Robolectric.buildActivity(MyActionPreviewActivity::class.java, previewIntent)
        val preview = previewController.get()
        preview.setContentView(R.layout.activity_action_preview)
        previewController.visible()
        preview.initAfterCheck()
        idle()
        preview.findViewById<LinearLayout>(R.id.btn_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(preview.isFinishing)
        // a saved plan gets no new-plan editor
        val started = generateSequence { shadowOf(preview).nextStartedActivity }.map { it.component!!.className }.toList()
        assertFalse(MyNewPlanEditActivityImpl::class.java.name in started)
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).resultCode, null)
        idle()
        assertTrue(picker.isFinishing)

        // back on the plan screen: shown, counted and saved
        screenController.pause().resume()
        idle()
        assertEquals(listOf("Jumping Jacks", "Push-ups", "Squats"), exerciseNames(screen))
        assertEquals("3", screen.findViewById<TextView>(R.id.tv_count).text.toString())
        assertEquals(listOf(1, 2, 3), MyPlanDataHelper.getPlan(-1000L)!!.actions.map { it.actionId })

        // closed and opened again from the list
        screenController.pause().stop().destroy()
        controller.pause().resume()
        assertEquals(listOf("Morning / 3 exercises"), rowTexts(list))
        assertEquals(listOf("Jumping Jacks", "Push-ups", "Squats"), exerciseNames(openRow(host, list, 0)))
    }

    @Test
    fun deletingOnThePlanScreenTakesThePlanOffTheList() {
        savePlan(-1000L, "Morning", 1000L, 1, 2)
        savePlan(-2000L, "Legs", 2000L, 3)
        val (controller, list) = showList()
        val host = controller.get()
        // newest first
        assertEquals(listOf("Legs / 1 exercise", "Morning / 2 exercises"), rowTexts(list))

        val screen = openRow(host, list, 1)
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertNull(MyPlanDataHelper.getPlan(-1000L))

        controller.pause().resume()
        assertEquals(listOf("Legs / 1 exercise"), rowTexts(list))
    }

    @Test
    fun aRowsPopupRenamesAndDeletesItsPlan() {
        savePlan(-1000L, "Morning", 1000L, 1, 2)
        val (_, list) = showList()
        rowTexts(list)

        list.getChildAt(0).findViewById<View>(R.id.training_more_iv).performClick()
        var popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.rename_tv).performClick()
        answerRename("Arms")
        assertEquals(listOf("Arms / 2 exercises"), rowTexts(list))
        assertEquals("Arms", MyPlanDataHelper.getPlan(-1000L)!!.name)

        list.getChildAt(0).findViewById<View>(R.id.training_more_iv).performClick()
        popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.delete_tv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(emptyList<String>(), rowTexts(list))
        assertNull(MyPlanDataHelper.getPlan(-1000L))
    }
}
