package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.ActionCache
import app.action.ActionLoader
import app.base.BaseToolbarActivity
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.listener2.MenuItemClickListener
import app.listener2.PlanDataCallback
import app.listener2.PlanNameHandler
import app.plan.PlanInstructionCallback
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.MyPlanInstructionAdapterImpl
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.MyTrainingPlan
import com.cylalor.workouthelper.vo.WorkoutVo
import dialog.PlanDialog
import extensions.setClickListenerWithTrigger
import vk.CrashReporter

/**
 * The screen of one custom plan (my training): its exercises, an edit mode to reorder or remove
 * them, the settings sheet and the start button, which downloads missing videos first.
 * Mode 0 shows the plan, mode 1 edits it.
 */
class MyPlanInstructionActivityImpl : BaseToolbarActivity() {

    /**
     * These are the start button's states; 0 is the ready state, shown as start.
     */
    @JvmField val STATE_DOWNLOADING = 1
    @JvmField val STATE_RETRY = 2

    lateinit var trainingPlan: MyTrainingPlan
    /** The plan's exercises with the catalogue; its list is ActionCache.actions (PlanDataCallback). */
    lateinit var workoutVo: WorkoutVo
    /**
     * 0 shows the plan and 1 edits it; after a change, updateEditMode must run for the list and
     * buttons to follow.
     */
    @JvmField var editMode = 0
    @JvmField var mode = 0

    /** Reports the video download of this plan to the start button. */
    val helperLazy = lazy { MyPlanDownloadListener(this) }

    /**
     * There is one adapter for the screen, and getAdapter and mAdapter both return it.
     */
    private val planAdapter by lazy { MyPlanInstructionAdapterImpl(null, 0) }

    fun getAdapter(): MyPlanInstructionAdapterImpl = planAdapter

    /** The list of the plan's exercises (PlanInstructionCallback saves its order). */
    val mAdapter: MyPlanInstructionAdapterImpl get() = planAdapter

    /** The plan id, under which its videos are downloaded. */
    fun getWorkoutCode(): Long = if (::trainingPlan.isInitialized) trainingPlan.id else intent.getLongExtra(EXTRA_PLAN_ID, 0L)

    /**
     * The ids are strings, the form the video checks take; the list is empty before the plan is
     * loaded.
     */
    fun getActionIdList(): List<String> =
        if (::trainingPlan.isInitialized) trainingPlan.actions.map { it.actionId.toString() } else ArrayList()

    override fun getLayoutResId(): Int = R.layout.activity_my_plan_instruction_impl

    override fun initViews() {
        setupStatusBar()
        toolbar?.inflateMenu(R.menu.cp_mytraining_menu)
        toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this, 0))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = planAdapter
    }

    override fun initData() {
        // A missing id reads as 0; if no plan is found the screen closes before anything reads
        // trainingPlan.
        val plan = MyPlanDataHelper.getPlan(intent.getLongExtra(EXTRA_PLAN_ID, 0L))
        if (plan == null) {
            finish()
            return
        }
        trainingPlan = plan
        bindTitle()
        // the plan's exercises go into ActionCache.actions, the list the action preview adds to
        ActionLoader.getInstance().attach(this).addListener(PlanDataCallback(this))
        updateEditMode()
    }

    /**
     * Back from the picker and the preview (ClickDispatcher3 case 5): exercises added to
     * ActionCache.actions are saved with the plan and shown. While editing, they are saved with
     * the other edits.
     */
    override fun onResume() {
        super.onResume()
        // workoutVo is unset until the loader answers; a size gap between the shown list and the
        // saved plan means exercises were added.
        if (::workoutVo.isInitialized && editMode == 0 && workoutVo.dataList.size != trainingPlan.actions.size) {
            // The plan is saved from the list first, then the loader fills the list again through
            // a new callback.
            onPlanChanged()
            ActionLoader.getInstance().attach(this).addListener(PlanDataCallback(this))
        }
    }

    /** The shown list is emptied on leaving, as the new-plan editor does with it. */
    override fun onDestroy() {
        super.onDestroy()
        // The list is cleared only if this screen filled it, so leaving before the load does not
        // empty it.
        if (::workoutVo.isInitialized) ActionCache.actions.clear()
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.text_start).setOnClickListener(ClickDispatcher(this, 6))
        findViewById<View>(R.id.btn_add).setOnClickListener(ClickDispatcher2(this, 8))
        findViewById<View>(R.id.btn_edit).setOnClickListener(ViewClickHandler(this, 5))
        findViewById<View>(R.id.iv_setting).setOnClickListener(ViewClickListener(this, 8))
        findViewById<TextView>(R.id.tv_plan_name).setClickListenerWithTrigger(block = PlanNameHandler(this))
    }

    /** Shows the plan's name (again after a rename). */
    fun bindTitle() {
        setToolbarTitle(trainingPlan.name)
        findViewById<TextView>(R.id.tv_plan_name).text = trainingPlan.name
    }

    /** The number of exercises and the plan's length. */
    fun updateStats() {
        findViewById<TextView>(R.id.tv_count).text = planAdapter.data.size.toString()
        findViewById<TextView>(R.id.tv_time).text = CrashReporter.formatTotalTime(this, planAdapter.data)
    }

    /** Back while editing asks whether to keep the changes (PlanInstructionCallback). */
    override fun onBackPressed() {
        if (editMode == 1) {
            PlanDialog.show(this, PlanInstructionCallback(this))
        } else {
            super.onBackPressed()
        }
    }

    /** Start button: 0 start, STATE_DOWNLOADING with the percent done, STATE_RETRY after a failure. */
    fun updateStartButton(state: Int, progress: Int) {
        val startText = findViewById<TextView>(R.id.text_start)
        // Any state other than 1 or 2 shows start; progress is shown only while downloading, so 45
        // gives "45%".
        startText.text = when (state) {
            STATE_DOWNLOADING -> "$progress%"
            STATE_RETRY -> getString(R.string.my_plan_retry)
            else -> getString(R.string.wp_start)
        }
    }

    /** Shows the edit controls in mode 1 and the start button in mode 0. */
    fun updateEditMode() {
        planAdapter.editMode = editMode
        planAdapter.mode = editMode
        // The whole list rebinds, since every row shows or hides its edit controls.
        planAdapter.notifyDataSetChanged()
        // The state item shows only while editing; the safe calls cover a missing toolbar or menu.
        toolbar?.menu?.findItem(R.id.state)?.isVisible = editMode == 1
        findViewById<View>(R.id.text_start).visibility = if (editMode == 1) View.GONE else View.VISIBLE
        findViewById<View>(R.id.btn_edit).visibility = if (editMode == 1) View.GONE else View.VISIBLE
    }

    /** Leaving edit mode keeps the order and the exercises as edited. */
    fun onExitEditMode() {
        onPlanChanged()
    }

    /** Saves the plan with the exercises the list now shows. */
    fun onPlanChanged() {
        val plan = trainingPlan
        // The list is copied, so further edits in the adapter do not reach the plan until the next
        // save.
        plan.actions = planAdapter.data.toMutableList()
        // The count is set equal to the list's size at every save.
        plan.exerciseCount = plan.actions.size
        plan.updateTime = System.currentTimeMillis()
        MyPlanDataHelper.savePlan(plan)
        updateStats()
    }

    fun startWorkout() {
        // the plan's day as it is now, not as the loader kept it from an earlier run
        app.billing.WorkoutLoader.workoutCache.remove("${getWorkoutCode()}_0")
        val intent = Intent(this, ExerciseActivity::class.java)
        intent.putExtra("workout_id", getWorkoutCode())
        intent.putExtra("workout_day", 0)
        startActivity(intent)
    }

    companion object {
        @JvmField val DEFAULT_INDEX = 0
        @JvmField val `$r8$clinit` = 0
        const val EXTRA_PLAN_ID = "plan_id"

        @JvmStatic
        fun bindTitle(activity: MyPlanInstructionActivityImpl) = activity.bindTitle()

        @JvmStatic
        fun getPlan(activity: MyPlanInstructionActivityImpl): MyTrainingPlan = activity.trainingPlan

        @JvmStatic
        fun start(context: Context, planId: Long) {
            // No NEW_TASK flag is added, so context must be an Activity.
            context.startActivity(Intent(context, MyPlanInstructionActivityImpl::class.java).putExtra(EXTRA_PLAN_ID, planId))
        }
    }
}
