/*
 * Everything is set up in initListeners. It fixes the action id, from the intent or from the
 * editing action, and then registers a loader listener. Once exercises load, that listener sets
 * the unit-dependent start value, step and minimum, starts the frame animation and wires the info
 * link. Plus and minus taps and long-press repeats change currentTime, never below minTime, and
 * reset returns it to defaultTime. The main button then writes into ActionCache and closes this
 * screen, along with AllActionsActivity when adding.
 */
package com.zaldadex.workout.mytraining

import android.content.Intent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.activity.ActivityStack
import app.base.BaseToolbarActivity
import cache.ActionCache
import app.content.ExerciseVo
import app.action.ActionLoader as WorkoutHelper
import app.util2.AppUtils.Companion.addStatusBarPadding
import app.util2.AppUtils.Companion.setTransparentStatusBarEmui
import app.util3.ArgChecks.formatTime
import app.workout.router.WorkoutRouterHolder
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.mytraining.widget.LongPressButton
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workouthelper.widget.ActionPlayer

/**
 * Lets the user pick a count or duration for one exercise. It then either adds it, with its group
 * members, to ActionCache.actions, or saves the new time into ActionCache.editingAction.
 */
class ActionPreviewActivity : BaseToolbarActivity() {
    /**
     * Filled in onLoaded; until then it is null, and the main button and info link do nothing.
     */
    var exerciseVo: ExerciseVo? = null
    var actionFrames: ActionFrames? = null
    var exerciseVoMap: Map<Int, ExerciseVo>? = null
    var currentTime = 0
    /**
     * -1 means no exercise was given; the screen then closes.
     */
    var actionId = -1
    /**
     * A missing extra counts as add mode.
     */
    private val addNewFlag: Boolean by lazy {
        intent.getBooleanExtra("action_preview_add_new", true)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_action_preview
    }

    override fun initViews() {
        setTransparentStatusBarEmui(this)
        addStatusBarPadding(findViewById<RelativeLayout>(R.id.container))
    }

    /**
     * These are placeholders. onLoaded replaces all three according to the exercise unit.
     */
    private var defaultTime = 10
    private var minTime = 1
    private var addTime = 5
    private fun updateTimeText() {
        if ("s" == exerciseVo?.unit) {
            (findViewById<TextView>(R.id.tv_num)).text =
                formatTime(currentTime)
        } else {
            (findViewById<TextView>(R.id.tv_num)).text =
                (currentTime).toString()
        }
    }

    override fun initListeners() {
        val intent = intent
        // In edit mode, the intent's id is overwritten by the editing action's id, or -1 when
        // there is none.
        actionId = intent.getIntExtra("action_id", -1)
        if (addNewFlag) {
            findViewById<TextView>(R.id.btn_text).setText(R.string.cp_add)
        } else {
            actionId = ActionCache.editingAction?.actionId?: -1
            findViewById<TextView>(R.id.btn_text).setText(R.string.cp_save)
        }
        // finish() only schedules closing, so the rest of this method still runs.
        if (actionId < 0) {
            finish()
        }
        // All exercise-dependent setup happens in onLoaded. A load error is ignored, which leaves
        // the screen without data.
        WorkoutHelper.getInstance().attach(this).listeners.add(object :
            WorkoutHelper.ActionLoadListener {
            override fun onLoaded(
                exerciseVoMap: Map<Int, ExerciseVo>?,
                actionFramesMap: Map<Int, ActionFrames>?
            ) {
                this@ActionPreviewActivity.exerciseVoMap = exerciseVoMap
                exerciseVo = exerciseVoMap?.get(actionId)
                if (exerciseVo == null) {
                    finish()
                }
                actionFrames = actionFramesMap?.get(actionId)
                // Timed exercises start at 20, step by 5 and never go below 10. Counted ones start
                // at 10, or 5 if unilateral, step by 1 and never go below 1.
                if ("s" == exerciseVo?.unit) {
                    defaultTime = 20
                    minTime = 10
                    addTime = 5
                } else {
                    defaultTime = 10
                    if (exerciseVo?.isUnilateral == true) defaultTime = 5
                    minTime = 1
                    addTime = 1
                }
                // A set editingAction supplies the start value even in add mode. Otherwise the
                // start is the unit default; for example, a unilateral rep exercise starts at 5.
                currentTime = ActionCache.editingAction?.time?: defaultTime
                updateTimeText()
                actionPlayer = ActionPlayer(
                    this@ActionPreviewActivity,
                    findViewById<ImageView>(R.id.iv_action_imgs_pause),
                    actionFrames
                )
                actionPlayer?.prepare()
                actionPlayer?.setPaused(false)
                (findViewById<TextView>(R.id.tv_action)).text =
                    exerciseVo?.name
                (findViewById<TextView>(R.id.tv_introduce)).text =
                    exerciseVo?.introduction
                // The info screen gets a one-action WorkoutVo built from the current count, the
                // unit and a rest of 10, plus the loaded maps.
                findViewById<LinearLayout>(R.id.btn_watch_info_video).setOnClickListener {
                    exerciseVo?.apply {
                        val actionListVo = ActionListVo()
                        actionListVo.actionId = this@ActionPreviewActivity.actionId
                        actionListVo.time = currentTime
                        actionListVo.unit = unit
                        actionListVo.rest = 10
                        val workoutVo = WorkoutVo(
                            0,
                            mutableListOf<ActionListVo>(actionListVo),
                            actionFramesMap,
                            this@ActionPreviewActivity.exerciseVoMap
                        )
                        WorkoutRouterHolder.getRouter().launchActionInfo(
                            this@ActionPreviewActivity, workoutVo, actionListVo
                        )
                    }
                }
            }

            override fun onError(message: String?) {}
        })
        val tv_video = findViewById<TextView>(R.id.text_video)
        val text = tv_video.paint
        text.isUnderlineText = true
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.btn_layout).setOnClickListener {
            if (addNewFlag) {
                // The chosen exercise is appended first. Each id in its group that is found in
                // exerciseVoMap follows with the same time and a rest of 10. Ids missing from the
                // map are skipped.
                exerciseVo?.apply {
                    var actionListVo = ActionListVo()
                    actionListVo.time = currentTime
                    actionListVo.rest = 10
                    actionListVo.actionId = actionId
                    actionListVo.unit = unit
                    (ActionCache.actions as ArrayList<ActionListVo>).add(actionListVo)
                    val ids = groupActionList
                    if (ids != null && ids.size > 0) {
                        // This prevents duplicates within the group only. A group of [7, 7, 9]
                        // appends 7 and 9 once each.
                        val hasAddActionIds: MutableList<Int> = ArrayList()
                        for (index in ids.indices) {
                            val groupTmpAction = exerciseVoMap?.get(ids[index])
                            if (groupTmpAction != null && !hasAddActionIds.contains(groupTmpAction.actionId)) {
                                actionListVo = ActionListVo()
                                actionListVo.time = currentTime
                                actionListVo.rest = 10
                                actionListVo.actionId = groupTmpAction.actionId
                                actionListVo.unit = groupTmpAction.unit
                                (ActionCache.actions as ArrayList<ActionListVo>).add(actionListVo)
                                hasAddActionIds.add(groupTmpAction.actionId)
                            }
                        }
                    }
                    // When the current plan id is 0, the plan editor is opened unless it is
                    // already in the stack. Both branches close this screen and
                    // AllActionsActivity.
                    if (MyPlanDataHelper.getCurrentPlanId() == 0L) {
                        if (!ActivityStack.hasActivity(MyNewPlanEditActivity::class.java)) {
                            val intent =
                                Intent(this@ActionPreviewActivity, MyNewPlanEditActivity::class.java)
                            startActivity(intent)
                        }
                        finish()
                        ActivityStack.finishByClass(AllActionsActivity::class.java)
                    } else {
                        finish()
                        ActivityStack.finishByClass(AllActionsActivity::class.java)
                    }
                }
            } else {
                // Edit mode changes only the time of the shared editing action; the result has no
                // extras.
                ActionCache.editingAction?.apply { time = currentTime }
                setResult(RESULT_OK)
                finish()
            }
        }
        (findViewById<LongPressButton>(R.id.iv_add)).setOnClickListener {
            // There is no upper bound on the value.
            currentTime += addTime
            updateTimeText()
        }
        (findViewById<LongPressButton>(R.id.iv_minus)).setOnClickListener {
            // The value is clamped at minTime. A timed exercise at 10 stays at 10, since 10 - 5 =
            // 5 falls below the minimum of 10.
            currentTime -= addTime
            if (currentTime < minTime) {
                currentTime = minTime
            }
            updateTimeText()
        }
        (findViewById<LongPressButton>(R.id.iv_add)).setLongClickRepeatListener(object :
            LongPressButton.RepeatListener {
            override fun onRepeat() {
                currentTime += addTime
                updateTimeText()
            }
        })
        (findViewById<LongPressButton>(R.id.iv_minus)).setLongClickRepeatListener(object :
            LongPressButton.RepeatListener {
            override fun onRepeat() {
                currentTime -= addTime
                if (currentTime < minTime) {
                    currentTime = minTime
                }
                updateTimeText()
            }
        })
        // Reset returns to the unit default, not to the editing action's original time.
        findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            currentTime = defaultTime
            updateTimeText()
        }
    }

    var actionPlayer: ActionPlayer? = null
    /**
     * The animation pauses while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        actionPlayer?.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        // The animation resumes only if the player exists and has not been stopped.
        actionPlayer?.apply {
            if (!stopped) {
                setPaused(false)
            }
        }
    }
}
