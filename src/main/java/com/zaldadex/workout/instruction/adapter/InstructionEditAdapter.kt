/*
 * Shows a workout's actions as draggable rows with a name, an amount, an ActionPlayer animation
 * and a replace button, and highlights the row at selectedPosition. Players are gathered per
 * created holder. The lifecycle methods drive them once the adapter observes a Lifecycle.
 */
package com.zaldadex.workout.instruction.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import coach.leap.fitness.home.workout.training.R

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workouthelper.widget.ActionPlayer

class InstructionEditAdapter(var workoutVo: WorkoutVo
) : BaseItemDraggableAdapter<ActionListVo, InstructionViewHolder>(R.layout.item_workout_instruction_edit, workoutVo.dataList), LifecycleObserver {

    /**
     * Both maps are read from workoutVo once at construction; assigning a new workoutVo later does
     * not change them.
     */
    private var actionFramesMap = workoutVo.actionFramesMap
    private var exerciseVoMap = workoutVo.exerciseVoMap
    private val actionPlayers = mutableListOf<ActionPlayer>()
    /**
     * -1 means no row is highlighted; the caller must notify the adapter after changing it for
     * rows to redraw.
     */
    var selectedPosition = -1

    override fun convert(helper: InstructionViewHolder, item: ActionListVo) {
        // An item whose actionId has no exercise returns here and its row is left unbound.
        val exerciseVo = exerciseVoMap[item.actionId] ?: return
        val title = exerciseVo.name
        val time = if ("s" == item.unit) {
            "${item.time} s"
        } else {
            "x${item.time}"
        }
        val actionFrames = actionFramesMap[item.actionId]

        helper.setText(R.id.tv_action_name, title)
        helper.setText(R.id.tv_action_num, time)
        actionFrames?.let {
            helper.actionPlayer.actionFrames = it
            helper.actionPlayer.start()
            helper.actionPlayer.setPaused(false)
        }
        // Compared with layoutPosition, so after a drag the highlight stays at that position index
        // rather than moving with the dragged item.
        if (selectedPosition == helper.layoutPosition) {
            helper.itemView.setBackgroundResource(R.drawable.action_intro_list_replace_bg)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.action_intro_list_bg_ripper)
        }
        // Clicks on ly_replace go to the adapter's child-click listener rather than the row's item
        // click.
        helper.addOnClickListener(R.id.ly_replace)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        actionPlayers.forEach {
            it.start()
            it.setPaused(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        actionPlayers.forEach {
            it.setPaused(true)
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        actionPlayers.forEach {
            it.stop(true)
        }
        actionPlayers.clear()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        actionPlayers.add(baseViewHolder.actionPlayer)
        return baseViewHolder
    }


}
