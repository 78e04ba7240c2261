/*
 * Edits a new workout plan whose rows live in the shared ActionCache.actions list. Once the
 * ActionLoader supplies exercise and frame data, a WorkoutVo ties the temporary planId and that
 * list to the adapter. onResume reloads the adapter from the same list, so actions added through
 * AllActionsActivity appear on return. Rows can be dragged by a handle, deleted or tapped for a
 * preview, and each change refreshes the time and count summary.
 */
package com.zaldadex.workout.mytraining

import app.action.ActionLoader
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.content.ExerciseVo
import app.plan.NewPlanCallback
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.zaldadex.workout.mytraining.adapter.MyPlanInstructionAdapter
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import cache.ActionCache
import dialog.PlanDialog as DialogHelper
import kotlinx.android.synthetic.main.activity_new_plan_edit.*
import vk.CrashReporter

/**
 * Builds a new plan from the shared ActionCache.actions list, which other screens fill and which
 * is cleared when this activity finishes.
 */
class MyNewPlanEditActivity : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    private var stateMenuItem: MenuItem? = null
    private val adapter: MyPlanInstructionAdapter by lazy {  MyPlanInstructionAdapter(null, 1) }
    // Temporary id for the plan being created
    val planId:Long by lazy { -System.currentTimeMillis() }
    /**
     * Assigned only in onLoaded; reading it before the loader answers throws.
     */
    private lateinit var workoutVo:WorkoutVo

    override fun initListeners() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dragAndSwipeCallback = ItemDragAndSwipeCallback(adapter)
        val touchHelper = ItemTouchHelper(dragAndSwipeCallback)
        touchHelper.attachToRecyclerView(recyclerView)
        // Dragging starts from a row's select_rl view instead of a long press on the whole row.
        adapter.enableDragItem(touchHelper, R.id.select_rl)
        adapter.setToggleDragOnLongPress(false)

        recyclerView.adapter =adapter
        lifecycle.addObserver(adapter)
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)

        ActionLoader.getInstance().attach(this)
            .addListener(object : ActionLoader.ActionLoadListener {
                override fun onLoaded(
                    vos: MutableMap<Int, ExerciseVo>?,
                    frames: MutableMap<Int, ActionFrames>?
                ) {
                    // The WorkoutVo is built from whatever ActionCache.actions holds when loading
                    // finishes; later changes reach the screen through onResume and the adapter,
                    // not through a new WorkoutVo.
                    workoutVo =
                        WorkoutVo(planId, ActionCache.actions, frames, vos)

                    adapter.workoutVo = workoutVo

                    adapter.setNewData(workoutVo.dataList)

                    updateSummary()
                }

                override fun onError(message: String?) {

                }
            })

        add_btn.setOnClickListener {
            startActivity(Intent(this, AllActionsActivity::class.java))
        }
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitle("新计划")
        toolbar3?.inflateMenu(R.menu.cp_mytraining_menu)
        toolbar3?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.state) {
                DialogHelper.show(this@MyNewPlanEditActivity, NewPlanCallback(this@MyNewPlanEditActivity, false))
            }
            true
        }
        stateMenuItem = toolbar3?.menu?.findItem(R.id.state)
    }

    private fun updateSummary() {
        tv_time.text = CrashReporter.formatTotalTime(this, ActionCache.actions)

        tv_count.text = ActionCache.actions.size.toString()

        // The state menu item is only shown here and is hidden only in onItemChildClick when the
        // last row goes. For example, three actions show a count of 3 and make the item visible.
        if (ActionCache.actions.size > 0) {
            stateMenuItem?.setVisible(true)
        }
    }

    override fun onBackPressed() {
        // With rows present, the plan dialog decides whether to leave; an empty plan finishes at
        // once.
        if(adapter.data.isNotEmpty()) {
            DialogHelper.show(this, NewPlanCallback(this, true))
        }else{
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing only on finish keeps the in-progress selection when the activity is destroyed
        // without finishing, such as during a rotation.
        if (isFinishing) {
            ActionCache.actions.clear()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.delete_iv) {
            this.adapter.remove(position)
            if (this.adapter.itemCount <= 0) {
                stateMenuItem?.setVisible(false)
            }
            updateSummary()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        Intent(this, ActionPreviewActivity::class.java).apply {
            // The tapped row is handed over through ActionCache.editingAction rather than the
            // intent; the cast throws if the row is not an ActionListVo.
            ActionCache.editingAction = (this@MyNewPlanEditActivity.adapter.data[position] as ActionListVo)
            putExtra("action_preview_add_new", false)
            startActivityForResult(this, 22)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading from the shared list on each resume picks up rows that other screens added or
        // changed while this one was paused.
        adapter.setNewData(ActionCache.actions)
        updateSummary()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_plan_edit
    }
}
