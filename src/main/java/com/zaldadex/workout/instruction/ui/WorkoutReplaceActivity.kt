/*
 * Shows the exercise being replaced at the top, with its title, its time or count and its frame
 * animation, above a list of alternatives from a lazily loaded workout. Tapping an alternative
 * opens ExerciseInfoDialog. Saving there writes the chosen id, time and that list item's unit into
 * e_2.w, sets RESULT_OK and closes the screen. The header's ActionPlayer is paused and resumed
 * with the activity.
 */
package com.zaldadex.workout.instruction.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.ExerciseVo
import app.action.ActionLoader as WorkoutHelper
import app.loader.loadWorkoutVo
import app.util2.AppUtils.Companion.addStatusBarPadding
import app.util3.ArgChecks.formatTime
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.AllReplaceActionsAdapter
import com.google.gson.internal.e_2
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workouthelper.widget.ActionPlayer
import exerciseinfo.ExerciseInfoDialog

class WorkoutReplaceActivity : BaseInstructionActivity(), BaseQuickAdapter.OnItemClickListener {

    private val mWorkoutVo: WorkoutVo by lazy {
        loadWorkoutVo(WorkoutHelper.getInstance(), 100000, 0)
    }
    private lateinit var mAdapter: AllReplaceActionsAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_workout_replace
    }

    override fun setupWindow() {
        addStatusBarPadding(getToolbar())
    }

    /**
     * This replaces the base initViews, so loadData and setupViews never run here. The list is
     * found under R.id.recyclerView, not through the base recyclerView property.
     */
    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = AllReplaceActionsAdapter(mWorkoutVo)
        recyclerView.adapter = mAdapter
        // The adapter is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(mAdapter)
        mAdapter.setOnItemClickListener(this)

        // The header is filled only when e_2.w is set. A missing exercise or frame entry passes
        // through as null, and showCurrentAction then shows less.
        e_2.w?.apply {
            val currentExerciseVo = mWorkoutVo.exerciseVoMap?.get(actionId)
            val actionFrames = mWorkoutVo.actionFramesMap?.get(actionId)
            showCurrentAction(this, currentExerciseVo, actionFrames)
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.setTitle(getString(R.string.replace_exercise))
    }

    private var actionPlayer: ActionPlayer? = null
    private fun showCurrentAction(
        vo: ActionListVo,
        currentExerciseVo: ExerciseVo?,
        actionFrames: ActionFrames?
    ) {
        currentExerciseVo?.apply {
            findViewById<TextView>(R.id.tv_current_title).text = name

            // A unit of "s" means seconds, formatted by formatTime. Any other unit is a count:
            // time 12 shows "x 12".
            if (TextUtils.equals(vo.unit, "s")) {
                findViewById<TextView>(R.id.tv_current_time).text = formatTime(vo.time)
            } else {
                findViewById<TextView>(R.id.tv_current_time).text = "x ${vo.time}"
            }

            // The player is only created when the current exercise was found. It is only prepared
            // and started when frames exist too.
            actionPlayer = ActionPlayer(
                this@WorkoutReplaceActivity,
                findViewById<ImageView>(R.id.iv_current_exercise),
                "replace"
            )
            actionFrames?.apply {
                actionPlayer?.frames = this
                actionPlayer?.prepare()
                actionPlayer?.setPaused(false)
            }
        }
    }

    /**
     * The position indexes both mWorkoutVo, passed to the dialog, and mAdapter.data, read for the
     * unit. This relies on both lists being in the same order.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dialog =
            ExerciseInfoDialog.newInstance(mWorkoutVo, position, 2, false, false)
        dialog.saveListener = object : ExerciseInfoDialog.OnSaveListener {
            override fun onSave(action: Int, actionId: Int, time: Int) {
                // This assumes e_2.w is still set when the dialog saves. The edit goes into that
                // shared object; the activity result itself carries no data.
                e_2.w!!.apply {
                    this.actionId = actionId
                    this.time = time
                    this.unit = (this@WorkoutReplaceActivity.mAdapter.data[position]).unit
                }
                setResult(RESULT_OK)
                finish()
            }
        }
        dialog.show(supportFragmentManager, "DialogExerciseInfo")
    }

    /**
     * The header animation stops while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        actionPlayer?.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        // The animation restarts only if the player exists and has not been stopped.
        actionPlayer?.apply {
            if (!stopped) {
                setPaused(false)
            }
        }
    }


}
