package coach.leap.fitness.home.workout.training.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.adapter.WorkoutListAdapter
import com.google.gson.internal.g_2
import workout.data.WorkoutRecord
import kotlinx.android.synthetic.main.activity_suggest_workout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.workout2.BodyPart
import app.workout2.WorkoutRepository
import coach.leap.fitness.home.workout.training.router.AppRouter
import app.integrity.IntegrityCheck as SignatureChecker
import app.billing.FeatureFlags
import analytics.PageTracker as ScreenTracker
import app.util2.AppUtils
import app.listener2.AdapterItemClickListener

class AdjustSuggestWorkoutActivity : BaseToolbarActivity(), CoroutineScope by AppUtils.createIoScope() {
    @JvmField val workouts = mutableListOf<WorkoutRecord>()
    private val workoutId by lazy { intent.getLongExtra(g_2.c("", ""), 0) }

    private val adapter by lazy {
        WorkoutListAdapter(workouts)
    }

    public override fun initData() {
        launch {
            workouts.clear()
            val parts = mutableListOf<BodyPart>()
            AppSp.userPartData?.partList.let {
                it?.map {index ->
                    parts.add(
                        if (FeatureFlags.isEnabled()) {
                            when(index) {
                                1 -> BodyPart.ABS
                                4 -> BodyPart.CHEST
                                5 -> BodyPart.LEG
                                else -> BodyPart.BUTT
                            }
                        } else {
                            when(index) {
                                1 -> BodyPart.ABS
                                2 -> BodyPart.ARM
                                5 -> BodyPart.LEG
                                else -> BodyPart.ARM
                            }
                        }
                    )
                }
            }

            val checkSets = mutableMapOf<Long, WorkoutRecord>()
            if (parts.isEmpty()) {
                WorkoutRepository.getWorkouts(this@AdjustSuggestWorkoutActivity).map {
                    checkSets[it.timestamp] = it
                }
            } else {
                parts.map {
                    WorkoutRepository.filterByBodyPart(this@AdjustSuggestWorkoutActivity, it).map {v ->
                        checkSets[v.timestamp] = v
                    }

                }
            }

            val workoutList = mutableMapOf<Long, WorkoutRecord>()
            checkSets.forEach { k, v ->
                if (!v.warmupSets.contains(BodyPart.WARM_UP)) {
                    workoutList[k] = v
                }
            }

            val list0 = workoutList.values.toList().random()
            workouts.add(list0)

            val guideDefine = AppSp.guideGoal

            val partList = mutableSetOf<BodyPart>()
            when(guideDefine) {
                1 -> {
                    if (FeatureFlags.isEnabled()) {
                        partList.add(BodyPart.MUSCLE)
                        partList.add(BodyPart.METABOLISM)
                    } else {
                        partList.add(BodyPart.MUSCLE)
                        partList.add(BodyPart.METABOLISM)
                    }
                }
                0 -> {
                    if (FeatureFlags.isEnabled()) {
                        partList.add(BodyPart.FAT_LOSS)
                        partList.add(BodyPart.CARDIO)
                    } else {
                        partList.add(BodyPart.FAT_LOSS)
                        partList.add(BodyPart.CARDIO)
                    }
                }
                else -> {
                    if (FeatureFlags.isEnabled()) {
                        partList.add(BodyPart.BALANCE)
                        partList.add(BodyPart.CARDIO)
                    } else {
                        partList.add(BodyPart.FULL_BODY)
                        partList.add(BodyPart.CARDIO)
                    }
                }
            }

            val checkSets1 = mutableMapOf<Long, WorkoutRecord>()
            partList.map {
                WorkoutRepository.filterByBodyPart(this@AdjustSuggestWorkoutActivity, it).map {v ->
                    checkSets1[v.timestamp] = v
                }

            }

            val workoutList1 = mutableMapOf<Long, WorkoutRecord>()
            checkSets1.forEach { k, v ->
                if (!v.warmupSets.contains(BodyPart.WARM_UP)) {
                    workoutList1[k] = v
                }
            }

            val list1 = workoutList1.values.toList().random()
            workouts.add(list1)
            //add third workout
            val set3 = when (workoutId) {
                1L -> {
                    listOf(50, 51)
                }
                2L -> {
                    if (FeatureFlags.isEnabled()) {
                        listOf(50, 282)
                    } else {
                        listOf(50, 57)
                    }
                }
                3L -> {
                    listOf(50, 51)
                }
                4L -> {
                    listOf(50, 51)
                }
                5L -> {
                    listOf(50, 51)
                }
                6L -> {
                    listOf(50, 51)
                }
                7L -> {
                    if (FeatureFlags.isEnabled()) {
                        listOf(50, 282)
                    } else {
                        listOf<Int>()
                    }
                }
                8L -> {
                    listOf(50, 51)
                }
                9L -> {
                    listOf(50, 51)
                }
                10L -> {
                    listOf(50, 51)
                }
                11L -> {
                    listOf(50, 51)
                }
                12L -> {
                    if (FeatureFlags.isEnabled()) {
                        listOf(50, 282)
                    } else {
                        listOf(50, 57)
                    }
                }
                13L -> {
                    listOf(50, 51)
                }
                else -> {
                    listOf(50, 51)
                }
            }
            val workoutIds = set3.map { it.toLong() + 400000 }
            val finalSetId = workoutIds.randomOrNull()
            val extra3 = finalSetId?.let { WorkoutRepository.findWorkoutById(this@AdjustSuggestWorkoutActivity, it) }
            if (null != extra3) {
                workouts.add(extra3)
            }

            recycler_view.layoutManager = LinearLayoutManager(this@AdjustSuggestWorkoutActivity, RecyclerView.VERTICAL, false)
            recycler_view.adapter = adapter
            adapter.setOnItemClickListener(AdapterItemClickListener(this@AdjustSuggestWorkoutActivity, 0))
        }
    }

    override fun initListeners() {
        try {
            val md5 = SignatureChecker.getSignature(this).substring(55, 86).toByteArray()
            val md51 = "70d01010b0500306a310b3009060355".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = SignatureChecker.random.nextInt(0, md5.size / 2)
                var isGenuine = true
                for (i in 0..lastIndex) {
                    if (md5[i] != md51[i]) {
                        isGenuine = false
                        break
                    }
                }
                if (!isGenuine) {
                    SignatureChecker.fail()
                }
            } else {
                if (!md5.contentEquals(md51)) {
                    SignatureChecker.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        ScreenTracker.track(this)

        AppUtils.setTransparentStatusBar(this, false)
        AppUtils.addStatusBarPaddingAndHeight(view_top)
        tv_cancel.setOnClickListener {
            openMainWithFlag(true)
        }
        iv_close.setOnClickListener {
            openMainWithFlag(false)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_suggest_workout

    companion object {
        @JvmField
        val INITIAL_VALUE = 0
    }

    fun openMainWithFlag(it: Boolean) {
        val intent = AppRouter.get().getMainIntent(this)
        intent.putExtra(g_2.c("", ""), g_2.c("", ""))
        intent.putExtra(g_2.c("", ""), it)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }
}
