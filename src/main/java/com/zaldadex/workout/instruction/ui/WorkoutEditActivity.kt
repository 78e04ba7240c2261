/*
 * Lets the user edit one day's exercise list. loadData loads the WorkoutVo for the id and day in
 * the intent and keeps a JSON deep copy of its action list as the baseline. Rows can be dragged by
 * a bar, retimed through the exercise dialog, or swapped through WorkoutReplaceActivity under
 * request code 21. On back press the live list is compared with the baseline, and the save button
 * writes it back and finishes with RESULT_OK.
 */
package com.zaldadex.workout.instruction.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ActivityFinder
import app.view.ViewProperties
import callback.ReplaceSuccessRunnable
import callback.SaveChangesCancelListener
import callback.SaveChangesConfirmListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.zaldadex.workout.instruction.adapter.InstructionEditAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.e_2
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import coach.leap.fitness.home.workout.training.R
import exerciseinfo.ExerciseInfoDialog
import extensions.setClickListenerWithTrigger
import app.action.ActionLoader as WorkoutHelper
import org.jetbrains.anko.startActivityForResult
import storage.AnalyticsHolder
import app.util2.AppUtils

class WorkoutEditActivity : BaseInstructionActivity(),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private val saveBtn: LinearLayout by ViewProperties.view(R.id.bottom_btn_ly, ActivityFinder)
    /**
     * Both stay -1 until loadData reads the intent extras, and they are passed unchanged to every
     * later load and save.
     */
    private var workoutId = -1L
    private var workoutDay = -1
    lateinit var workoutVo: WorkoutVo
    /**
     * Read only by onBackPressed to detect changes; it must hold separate objects, since time
     * edits mutate the items in workoutVo.dataList and would otherwise show up here too.
     */
    lateinit var originalActionList: List<ActionListVo>
    private lateinit var mAdapter: InstructionEditAdapter
    override fun getLayoutId(): Int = R.layout.activity_workout_edit

    override fun setupWindow() {
        AppUtils.addStatusBarPadding(rootLayout)
    }

    override fun loadData() {
        workoutId = intent.getLongExtra("workout_id", -1L)
        workoutDay = intent.getIntExtra("workout_day", -1)

        // The WorkoutVo is also assigned to e_2.v, here and again whenever reset replaces it.
        workoutVo = AnalyticsHolder.getWorkoutVo(
            WorkoutHelper.getInstance(),
            workoutId,
            workoutDay
        ).also {
            e_2.v = it
        }
        originalActionList = copyActionList(workoutVo.dataList)
    }

    // deep copy through JSON; falls back to the same list on failure
    private fun copyActionList(
        actionList: List<ActionListVo?>,
    ): List<ActionListVo> {
        // Serializing and parsing back builds new ActionListVo objects; ParameterizedTypeImpl
        // gives Gson the element type it needs to rebuild a List<ActionListVo>.
        return try {
            Gson().let { gson ->
                gson.fromJson<List<ActionListVo>>(
                    gson.toJson(actionList),
                    ParameterizedTypeImpl(ActionListVo::class.java)
                )
            }
        } catch (e: Exception) {
            return actionList as List<ActionListVo>
        }
    }

    override fun setupViews() {
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Needs loadData to have run first, since the lateinit workoutVo is read here.
        mAdapter = InstructionEditAdapter(workoutVo)

        // drag layout bar
        val callback = ItemDragAndSwipeCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // Dragging starts only from each row's ly_bar view, because long-press dragging is turned
        // off on the next line.
        mAdapter.enableDragItem(itemTouchHelper, R.id.ly_bar)
        mAdapter.setToggleDragOnLongPress(false)
        recyclerView.adapter = mAdapter
        lifecycle.addObserver(mAdapter)
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this

        saveBtn.setClickListenerWithTrigger {
            saveWorkout()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.setTitle(getString(R.string.edit_plan))
    }

    fun getAdapter(): InstructionEditAdapter = mAdapter

    /**
     * Writes workoutVo.dataList under the same id and day. RESULT_OK is what makes
     * WorkoutInstructionActivity reload after its request 20.
     */
    fun saveWorkout() {
        // save the edited action list
        AnalyticsHolder.saveWorkoutList(
            WorkoutHelper.getInstance(),
            workoutId,
            workoutDay,
            workoutVo.dataList
        )

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // e_2.w holds the item tapped for replacement; its index in the adapter data becomes the
        // selected row before that row is redrawn.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            mAdapter.selectedPosition = mAdapter.data.indexOf(e_2.w!!)
            mAdapter.notifyItemChanged(mAdapter.data.indexOf(e_2.w!!))
            val snackbar = Snackbar.make(
                findViewById(R.id.recycler_view),
                "replace success", Snackbar.LENGTH_LONG
            )
            snackbar.show()
            findViewById<RecyclerView>(R.id.recycler_view).postDelayed(
                ReplaceSuccessRunnable(this),
                3000
            )
        }
    }

    override fun onBackPressed() {
        // A size difference counts as a change at once; otherwise each position is compared by
        // actionId and time. Example: baseline times 30, 30, 45 against 30, 60, 45 fail at index
        // 1, so all() is false and hasChanged is true.
        var hasChanged = if (originalActionList.size != workoutVo.dataList.size) {
            true
        } else {
            originalActionList.indices.all { index ->
                workoutVo.dataList[index].let { act ->
                    act.actionId == originalActionList[index].actionId &&
                        act.time == originalActionList[index].time
                }
            }.not()
        }

        if (hasChanged) {
            AlertDialog.Builder(this).also { builder ->
                builder.setMessage(getString(R.string.save_changes))
                builder.setPositiveButton(
                    R.string.action_ok,
                    SaveChangesConfirmListener(this)
                )
                builder.setNegativeButton(
                    R.string.action_cancel,
                    SaveChangesCancelListener(this)
                )
                // A failure to show the dialog is only logged, and the activity stays open.
                try {
                    builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_instruction_edit_page, menu)
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id ?: 0) {
            R.id.ly_replace -> {
                // Stored before launching because onActivityResult looks this item up again to
                // find its row.
                e_2.w = mAdapter.data[position]
                startActivityForResult<WorkoutReplaceActivity>(21)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        ExerciseInfoDialog.newInstance(
            workoutVo, position, 1, false, false
        ).apply {
            saveListener = object : ExerciseInfoDialog.OnSaveListener {
                override fun onSave(exerciseIndex: Int, circuitCount: Int, duration: Int) {
                    (getAdapter().data[position] as ActionListVo).time = duration
                    getAdapter().notifyItemChanged(position)
                }
            }
        }.show(supportFragmentManager, "DialogExerciseInfo")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_reset_plan) {
            // Reset makes the reloaded list the new baseline and gives workoutVo a deep copy of
            // it, so later edits do not touch the baseline.
            val newActionList = WorkoutHelper.getInstance()
                .loadWorkoutVo(this, workoutId, workoutDay).dataList
            originalActionList = newActionList
            val oldWorkoutVo = workoutVo
            workoutVo = oldWorkoutVo.copy(copyActionList(originalActionList)).also {
                e_2.v = it
            }
            mAdapter.workoutVo = workoutVo
            mAdapter.setNewData(workoutVo.dataList)
            mAdapter.notifyDataSetChanged()
        }
        return super.onOptionsItemSelected(item)
    }
}
