/*
 * Binds a workout's action list into draggable rows, looking up each action's exercise and frames
 * in the workout's maps by actionId. Each holder gets its own ImagePlayer on its play view when it
 * is created. That view is kept in playViews, so pause, resume and destroy, run on lifecycle
 * events as a LifecycleObserver, reach every row built so far. mode switches each row between a
 * compact layout and one that shows the select icon and delete area.
 */
package com.zaldadex.workout.mytraining.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.cytevex.widget.ActionPlayView
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import display.DensityUtils
import app.content.ExerciseVo
import app.player.ImagePlayer

class MyPlanInstructionAdapter(var workoutVo: WorkoutVo?, var mode: Int) :
    BaseItemDraggableAdapter<ActionListVo, InstructionViewHolder>(
        R.layout.my_plan_instruction_play_item, workoutVo?.getDataList()
    ), LifecycleObserver {

    private val playViews = ArrayList<ActionPlayView>()

    /**
     * When workoutVo is null or the map has no exercise for item.actionId, the row is left as it
     * was.
     */
    override fun convert(helper: InstructionViewHolder, item: ActionListVo) {
        val actionFramesMap = workoutVo?.actionFramesMap
        val exerciseMap = workoutVo?.exerciseVoMap
        val exerciseVo = exerciseMap?.get(item.actionId) as ExerciseVo?

        exerciseVo?.apply {
            val exerciseName = exerciseVo.name
            // An exercise of type "s" shows its time in seconds, and any other type shows a repeat
            // count: time 30 gives "30 s" or "x30".
            val num = if (type == "s") {
                "${item.time} s"
            } else {
                "x${item.time}"
            }
            val frames = actionFramesMap?.get(item.actionId)

            helper.setText(R.id.tv_action_name, exerciseName)
            helper.setVisible(R.id.tv_action_num, true)
            helper.setText(R.id.tv_action_num, num)
            // Without frames the player is not given new ones and keeps whatever it last held.
            frames?.let {
                helper.playView.player?.setFrames(frames)
            }

            // In this library setGone(id, false) makes the view GONE and true makes it visible.
            // Mode 0 therefore hides the select icon and delete area and narrows select_rl to
            // 27dp, while any other mode shows them at 60dp. A height of -1 is MATCH_PARENT.
            if (mode == 0) {
                helper.setGone(R.id.select_iv, false)
                helper.setGone(R.id.delete_rl, false)
                val selectView = helper.getView<View>(R.id.select_rl)
                selectView.layoutParams =
                    LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 27f), -1);
            } else {
                helper.setGone(R.id.select_iv, true)
                helper.setGone(R.id.delete_rl, true)
                val selectView = helper.getView<View>(R.id.select_rl)
                selectView.layoutParams =
                    LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 60f), -1);
            }
            // Taps on delete_iv go to the adapter's child-click listener, carrying that id.
            helper.addOnClickListener(R.id.delete_iv)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        playViews.forEach {
            it.release()
        }
        // Each view is released before the list is emptied, so later pause or resume calls touch
        // no released view.
        playViews.clear()
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InstructionViewHolder {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        // The player is attached once, at creation, so that convert can feed frames into it on
        // every later bind of this holder.
        viewHolder.playView.player =
            ImagePlayer(mContext)
        
        playViews += viewHolder.playView
        return viewHolder as InstructionViewHolder
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        playViews.forEach {
            it.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        playViews.forEach {
            it.play()
        }
    }
}
