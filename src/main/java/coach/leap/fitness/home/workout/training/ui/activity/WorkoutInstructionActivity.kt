package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.utils.WorkoutOpenCountUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.framework.utils.FavouritesHelper
import com.google.gson.internal.g_2
import com.brinevo.pudding.Pudding
import com.cylalor.workouthelper.vo.WorkoutVo
import app.base.BaseToolbarActivity
import app.billing.FeatureFlags
import app.billing.WorkoutLoader
import app.fitness.helper.FitnessHelper
import display.DensityUtils
import app.listener2.AdapterItemClickListener
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickListener
import app.steps.util.AppUtils as PlanIdUtils
import coach.leap.fitness.home.workout.training.router.AppRouter
import app.integrity.IntegrityCheck as SignatureChecker
import setup.ActivitySetup as ActivityInitializer
import app.subscription.SubscriptionPrefs
import toast.ToastHelper
import app.util2.AppUtils
import storage.WorkoutRepository as LocalizedPlanLoader
import app.util2.WorkoutActionCard
import app.workout.WorkoutUtils
import app.workout2.WorkoutRepository
import workout.data.ExerciseRecord
import workout.data.WorkoutPlan
import workout.data.WorkoutRecord
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkoutInstructionActivity : BaseToolbarActivity(), CoroutineScope,
    WorkoutActionCard.OnWorkoutActionListener {

    private val scope: CoroutineScope = AppUtils.createIoScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var presenter: WorkoutActionCard? = null

    // The three extra keys are lost (g_2.c("", "") is "", so the values overwrote each other): id
    // and day travel under the router's keys of this screen, the change time alone under "".
    val workoutId: Long by lazy {
        intent.getLongExtra("workout_id", 0)
    }
    val dayIndex: Int by lazy {
        intent.getIntExtra("workout_day", 0)
    }
    private val changeTime: Long by lazy {
        intent.getLongExtra(g_2.c("", ""), 0)
    }

    override fun getLayoutResId(): Int {
        return if (PlanIdUtils.isInRange(workoutId)) R.layout.activity_instruction_plan else R.layout.activity_my_workout_instruction
    }

    private var exerciseItems = mutableListOf<ExerciseRecord>()
    private val adapter by lazy { ExerciseListAdapter() }
    private var lastUnitSetting: Boolean = FeatureFlags.getUnitSetting()

    public override fun initData() {
        launch {
            val workout: WorkoutVo? = WorkoutLoader.loadWorkout(
                this@WorkoutInstructionActivity,
                workoutId,
                dayIndex
            )
            val plan: WorkoutPlan? =
                if (PlanIdUtils.isInRange(workoutId)) {
                    LocalizedPlanLoader.load(this@WorkoutInstructionActivity, workoutId)
                } else null
            val workoutRecord: WorkoutRecord? =
                if (PlanIdUtils.isInRange(workoutId)) {
                    null
                } else {
                    WorkoutRepository.findWorkoutById(this@WorkoutInstructionActivity, workoutId)
                }
            if (workout == null) {
                return@launch
            }

            val actionList = workout.dataList
            val actionMap = workout.exerciseVoMap

            val exercises = actionList.map { vo ->
                val ex = actionMap[vo.actionId]
                ExerciseRecord(
                    vo.actionId,
                    ex?.name ?: "",
                    vo.time,
                    // the unit text compared here is lost ("" matches no unit): the vo's own test
                    vo.isTimeBased
                )
            }

            exerciseItems.clear()
            exerciseItems.addAll(exercises)

            findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(this@WorkoutInstructionActivity)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            val footerView =
                View(this@WorkoutInstructionActivity)
            footerView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(this@WorkoutInstructionActivity, 100f)
            )
            adapter.setFooterView(footerView)
            adapter.setOnItemClickListener(AdapterItemClickListener(this@WorkoutInstructionActivity, 1))

            if (PlanIdUtils.isInRange(workoutId) && plan != null) {
                val title = getString(R.string.day_index, (dayIndex + 1).toString())
                findViewById<TextView>(R.id.tv_plan_name).text = plan.title
                findViewById<TextView>(R.id.tv_title).text = title
                findViewById<TextView>(R.id.tv_title_small).text = title
                findViewById<TextView>(R.id.tv_duration).text =
                    FitnessHelper.formatDurationMinutes(
                        FitnessHelper.calculateTotalDuration(workout),
                        this@WorkoutInstructionActivity
                    )
            } else if (workoutRecord != null) {
                findViewById<TextView>(R.id.tv_title).text = workoutRecord.note
                findViewById<TextView>(R.id.tv_title_small).text = workoutRecord.note
                findViewById<TextView>(R.id.tv_duration).text =
                    FitnessHelper.formatDurationMinutes(
                        workoutRecord.rounds,
                        this@WorkoutInstructionActivity
                    )
                findViewById<TextView>(R.id.tv_user_level).text =
                    FitnessHelper.getLevelText(
                        workoutRecord.level,
                        this@WorkoutInstructionActivity
                    )
                findViewById<TextView>(R.id.tv_user_level).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this@WorkoutInstructionActivity,
                        when (workoutRecord.level) {
                            0, 1 -> R.drawable.icon_class_lv1
                            2 -> R.drawable.icon_class_lv2
                            else ->
                                R.drawable.icon_class_lv3
                        }
                    ), null, null, null
                )
                findViewById<TextView>(R.id.tv_focus).text =
                    when (workoutRecord.label) {
                        g_2.c("", "") -> getString(R.string.core)
                        g_2.c("", "") -> getString(R.string.leg)
                        g_2.c("", "") -> getString(R.string.upper_body)
                        g_2.c("", "") -> getString(R.string.butt)
                        g_2.c("", "") -> getString(R.string.full_body)
                        g_2.c("", "") -> getString(R.string.butt_leg)
                        g_2.c("", "") -> getString(R.string.chest)
                        g_2.c("", "") -> getString(R.string.back)
                        g_2.c("", "") -> getString(R.string.knee_joint)
                        g_2.c("", "") -> getString(R.string.arm)
                        g_2.c("", "") -> getString(R.string.lower_back)
                        g_2.c("", "") -> getString(R.string.butt_abs)
                        g_2.c("", "") -> getString(R.string.shoulder_back)
                        g_2.c("", "") -> getString(R.string.shoulder_singular)
                        g_2.c("", "") -> getString(R.string.neck_shoulder)
                        g_2.c("", "") -> getString(R.string.lower_abs)

                        else -> getString(R.string.kegel_exercises)
                    }

                if (workoutRecord.steps.isEmpty()) {
                    findViewById<TextView>(R.id.tv_equ).text =
                        getString(R.string.workout_with_no_equipment)
                } else {
                    findViewById<TextView>(R.id.tv_equ).text =
                        getString(R.string.with_equipment)
                }
                findViewById<TextView>(R.id.tv_equ).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this@WorkoutInstructionActivity,
                        if (workoutRecord.steps.isEmpty()) R.drawable.icon_planintro_noequip else R.drawable.icon_planintro_equip
                    ), null, null, null
                )
                findViewById<ImageView>(R.id.iv_img).setImageResource(workoutRecord.restSec)

            }
            findViewById<TextView>(R.id.tv_exercises).text =
                getString(R.string.x_exercises, workout.dataList.size.toString())
            findViewById<TextView>(R.id.tv_calories).text =
                "${FitnessHelper.calculateCalories(workout).toInt()} ${getString(R.string.cal)}"

            presenter = WorkoutActionCard(
                this@WorkoutInstructionActivity, workout, workoutId, dayIndex, 0,
                findViewById(R.id.ly_btn_start),
                findViewById(R.id.ly_progress),
                findViewById(R.id.ly_continue),
                this@WorkoutInstructionActivity
            )
            presenter?.refresh()

            if (presenter?.restartPlanButton?.visibility == View.VISIBLE) {
                findViewById<View>(R.id.shadow_start_btn).setBackgroundResource(R.drawable.bg_start_btn_with_reset)
            } else {
                findViewById<View>(R.id.shadow_start_btn).setBackgroundResource(R.drawable.bg_start_btn_without_reset)
            }
        }
    }

    override fun initListeners() {
        // Verify the app signature, either on a random prefix or in full
        try {
            val signature = SignatureChecker.getSignature(this).substring(1662, 1693)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "981a4fbe26d16572c4ab850ba13bdac".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureChecker.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        initAfterCheck()
    }

    /** What the screen sets up once the signature check has passed. */
    fun initAfterCheck() {
        ActivityInitializer.apply(this)
        // Without a subscription only non-plan workouts from the featured list can be opened
        if (!SubscriptionPrefs.isSubscribed && (PlanIdUtils.isInRange(workoutId) || !WorkoutRepository.getFeaturedIds()
                .contains(workoutId))
        ) {
            PremiumActivity.launch(this, 9)
            finish()
            return
        }

        AppUtils.addStatusBarPaddingAndHeight(findViewById<FrameLayout>(R.id.ly_top), false)
        AppUtils.setTransparentStatusBar(this, false)
        updateFavIcon()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ClickDispatcher(this, 9))
        findViewById<ImageView>(R.id.iv_like).setOnClickListener(ClickDispatcher2(this, 13))
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(ClickDispatcher3(this, 11))

        if (changeTime != 0L) {
            findViewById<ConstraintLayout>(R.id.ly_change_tip).visibility = View.VISIBLE
            val dateFormat = SimpleDateFormat(
                g_2.c("", ""),
                resources.configuration.locale
            )
            val dateString = dateFormat.format(changeTime)
            findViewById<TextView>(R.id.tv_change_tip).text = getString(R.string.adjust_plan_time, dateString)
            findViewById<TextView>(R.id.tv_change_tip_btn).setOnClickListener(ViewClickListener(this, 12))
        }

        findViewById<ImageView>(R.id.iv_like).visibility = if (PlanIdUtils.isInRange(workoutId)) View.GONE else View.VISIBLE
    }

    fun updateFavIcon() {
        if (FavouritesHelper.isFav(workoutId)) {
            findViewById<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.icon_class_fav_on)
        } else {
            findViewById<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.icon_class_fav_off)
        }
    }

    override fun onStartWorkout(workout: WorkoutVo?) {
        WorkoutUtils.sendEvent(this, g_2.c("", ""), if (PlanIdUtils.isInRange(workoutId)) "_${dayIndex}" else "")
        if (workout != null) {
            WorkoutOpenCountUtil.increaseCount(workoutId, dayIndex)
            val intent = AppRouter.get().getExerciseIntent(this, workoutId, dayIndex)
            startActivityForResult(intent, 3001)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3001 && resultCode == 101) {
            val msg = getString(R.string.toast_coach_feedback)
            try {
                Pudding.create(
                    this,
                    ToastHelper.buildConfig(
                        msg,
                        this,
                        R.drawable.icon_toast_success,
                        null
                    )
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        presenter?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.ready = false
    }

    override fun onResume() {
        val newSetting = FeatureFlags.getUnitSetting()
        if (newSetting != lastUnitSetting) {
            lastUnitSetting = newSetting
            adapter.notifyDataSetChanged()
            presenter?.refresh()
        }
        presenter?.onRestartSuccess()
        super.onResume()
    }

    override fun onProgressReset() {
    }

    // ---- inner adapter ----
    inner class ExerciseListAdapter :
        BaseQuickAdapter<ExerciseRecord, BaseViewHolder>(
            R.layout.layout_item_index_exercise_list,
            exerciseItems
        ) {
        override fun convert(holder: BaseViewHolder, item: ExerciseRecord?) {
            item?.let {
                val loadingView = holder.getView<LottieAnimationView>(R.id.loading_view).apply {
                    visibility = View.VISIBLE
                    repeatCount = LottieDrawable.INFINITE
                    // The asset name is lost (g_2.c("", "") is "", which Lottie cannot parse): the
                    // loading animation comes from resources.
                    setAnimation(R.raw.gif_loading)
                    playAnimation()
                }
                val imageRequest =
                    DensityUtils.loadActionImage(mContext, it.position)
                imageRequest.listener(LottieFallbackListener(loadingView))
                imageRequest.into(holder.getView<ImageView>(R.id.iv_icon))
                holder.setText(R.id.tv_title, it.title)
                holder.setText(
                    R.id.tv_count,
                    if (it.visible) app.util3.ArgChecks.formatTime(it.repeats) else FitnessHelper.formatRepsText(
                        it.repeats,
                        mContext
                    )
                )
            }
        }
    }

    companion object Navigator {
        fun start(context: android.content.Context, workoutId: Long, dayIndex: Int = 0, changeTime: Long = 0L) {
            val intent = Intent(context, WorkoutInstructionActivity::class.java).apply {
                putExtra("workout_id", workoutId)
                putExtra("workout_day", dayIndex)
                putExtra(g_2.c("", ""), changeTime)
            }
            context.startActivity(intent)
        }
    }
}
