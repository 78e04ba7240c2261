/*
 * Lets the user build and edit the exercise list of a custom plan, using the shared
 * ActionCache.actions list as the only source of rows. The adapter shows that list with drag
 * reordering, deletion through a child click and a preview screen on item tap. ActionLoader later
 * delivers exercise and frame maps, which are wrapped with the same list into a WorkoutVo and
 * handed to the adapter. onResume reloads the list from the cache, saved state copies it into a
 * Bundle and restores it, and onDestroy empties it. Back press leaves at once only when the list
 * is empty.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import app.action.ActionLoader
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import cache.ActionCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.MyPlanInstructionAdapterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import dialog.PlanDialog
import app.content.ExerciseVo
import kotlinx.android.synthetic.main.activity_new_plan_edit.*
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.listener2.PlanEditCallback
import app.listener2.PlanEditMenuItemListener
import setup.ActivitySetup

class MyNewPlanEditActivityImpl : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Assigned only inside ActionLoader's onLoaded callback, so code running before that callback
     * must not read it.
     */
    private lateinit var workout: WorkoutVo
    /**
     * Found in initViews and shown only while the adapter holds at least one row.
     */
    private var stateMenuItem: MenuItem? = null

    /**
     * Created on first access in initListeners, starting with no data until onResume or the loader
     * supplies rows.
     */
    private val adapter by lazy { MyPlanInstructionAdapterImpl(null, 1) }

    /**
     * Computed once at first read and then reused, so every WorkoutVo built by this instance gets
     * the same id; at 1,700,000,000,000 ms it would be -1,700,000,000,000.
     */
    @JvmField
    val negativeTimeLazy = lazy { -System.currentTimeMillis() }

    override fun initListeners() {
        ActivitySetup.apply(this)
        ActivitySetup.apply(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Drag starts from the select_rl view instead of a long press, because long-press toggling
        // is switched off below.
        val mCallback: ItemDragAndSwipeCallback = ItemDragAndSwipeCallback(adapter)
        val mItemTouchHelper: ItemTouchHelper = ItemTouchHelper(mCallback)
        mItemTouchHelper.attachToRecyclerView(recyclerView)
        adapter.enableDragItem(mItemTouchHelper, R.id.select_rl)
        adapter.setToggleDragOnLongPress(false)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.my_plan_add_empty_view, null)
        emptyView.setOnClickListener(ClickDispatcher2(this, 7))
        adapter.setEmptyView(emptyView)
        // Overrides the height after setEmptyView so the placeholder wraps its content rather than
        // filling the list.
        adapter.emptyView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        lifecycle.addObserver(adapter)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        // An error callback does nothing, so the list stays as onResume loaded it and workout
        // stays unset.
        ActionLoader.getInstance().attach(this).addListener(object : ActionLoader.ActionLoadListener {
            override fun onLoaded(
                exerciseMap: Map<Int, ExerciseVo>?,
                actionFramesMap: Map<Int, ActionFrames>?,
            ) {
                // The maps may be null; the row list is the same shared cache list the adapter
                // shows.
                workout = WorkoutVo(
                    negativeTimeLazy.value,
                    ActionCache.actions,
                    actionFramesMap,
                    exerciseMap
                )
                adapter.updateWorkout(workout)
                updateCountText()
                updateStateMenuVisibility()
            }

            override fun onError(message: String?) {
            }
        })
        add_btn.setOnClickListener(ClickDispatcher(this, 5))

    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitle(getString(R.string.my_training))
        toolbar?.inflateMenu(R.menu.cp_mytraining_menu)
        toolbar?.setOnMenuItemClickListener(PlanEditMenuItemListener(this))
        stateMenuItem = toolbar?.menu?.findItem(R.id.state)
        val delMenuItem = toolbar?.menu?.findItem(R.id.delete)
        // A plan id of 0 hides delete, leaving only the other menu actions.
        if (MyPlanDataHelper.getCurrentPlanId() == 0L) {
            delMenuItem?.isVisible = false
        }
    }

    private fun updateCountText() {
        // Three rows show as "(3)".
        tv_count.text = "(${adapter.data.size})"
    }

    private fun updateStateMenuVisibility() {
        stateMenuItem?.isVisible = adapter.data.size != 0
    }

    /**
     * A non-empty list opens PlanDialog with a PlanEditCallback instead of closing the screen.
     */
    override fun onBackPressed() {
        if (adapter.data.isEmpty()) {
            finish()
        } else {
            PlanDialog.show(this, PlanEditCallback(this, true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up rows changed by other screens, such as the preview started from
        // onItemClick.
        adapter.setNewData(ActionCache.actions)
        updateCountText()
        updateStateMenuVisibility()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_plan_edit
    }

    override fun onDestroy() {
        super.onDestroy()
        (ActionCache.actions as ArrayList<ActionListVo>).clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves a copy so the later clear in onDestroy cannot empty the saved state.
        outState.putSerializable(STATE_KEY, ArrayList<ActionListVo>(ActionCache.actions as ArrayList<ActionListVo>))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (ActionCache.actions as ArrayList<ActionListVo>).clear()
        val exerciseMap = savedInstanceState.getSerializable(STATE_KEY)
            ?: throw NullPointerException(g_2.c("L3VfbEdjV24bb0EgLmVXYwNzIyBMb3ZuCm5ObjtsWCA1eUNlR2pXdhQuQHQlbFlBEHI2eXRpJXRZYwxtYHpebChiHXcIcl1vAHRdZSBwEnJMdjgueWMiaQpuL2k9dGJvf3sTawh0WmkbLlZvIGwSYxZpOG5LLgJ5FWUibCdhR2UyS0cuJnJEYQxMXHM4PBRvDy4talRpNC4SbxFrIXVAaCRsQ2UVLkBvW0FWdCVvGUwLcyNWVz52fQ==", "ecN4G54j"))
        (ActionCache.actions as ArrayList<ActionListVo>).addAll(exerciseMap as ArrayList<ActionListVo>)
    }

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        startActivityForResult(Intent(this,
            MyActionPreviewActivity::class.java).also {
            // The preview reads the tapped row from ActionCache.editingAction, so it must be set
            // before the activity starts; 22 is the request code.
            ActionCache.editingAction = (adapter.data[position] as ActionListVo)
            // under the key the preview reads its new-action flag from
            it.putExtra(g_2.c("DGMuaSduCHAAZQxpMncSYS5kZ24Odw==", "ybmZHWcs"), false)
        }, 22)
    }

    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the delete icon reacts; other child clicks are ignored.
        if (view?.id == R.id.delete_iv) {
            adapter.remove(position)
            if (adapter.itemCount <= 0) {
                stateMenuItem?.isVisible = false
            }
            updateCountText()
            updateStateMenuVisibility()
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState and onRestoreInstanceState store and read the
         * row list.
         */
        private val STATE_KEY = g_2.c("JXkibCJuBGM8aVhuPEMHYyNl", "TNCxgcFs")
    }
}
