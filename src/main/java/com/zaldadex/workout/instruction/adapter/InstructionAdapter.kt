/*
 * Binds a workout's action list to rows with a name, an amount and an ActionPlayer animation. Once
 * registered as a LifecycleObserver, it drives all created players from lifecycle events. A
 * workoutId of 0 switches every row to a numbered placeholder with no animation started. Players
 * are collected in onCreateDefViewHolder, so each appears once however often its holder is
 * rebound.
 */
package com.zaldadex.workout.instruction.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import coach.leap.fitness.home.workout.training.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workouthelper.widget.ActionPlayer

class InstructionAdapter(var workoutVo: WorkoutVo
) : BaseQuickAdapter<ActionListVo, InstructionViewHolder>(R.layout.item_workout_instruction, workoutVo.dataList), LifecycleObserver {

    private val actionPlayers = mutableListOf<ActionPlayer>()

    init {
        // RecyclerView rejects this call once observers are registered, so it is made in init
        // before the adapter is attached.
        setHasStableIds(true)
    }

    override fun convert(helper: InstructionViewHolder, item: ActionListVo) {
        if (workoutVo.workoutId == 0L) {
            // The first row reads the exercise label followed by 1, the second by 2, and so on;
            // the amount field is hidden.
            helper.setText(R.id.tv_action_name, mContext.getString(R.string.exercise) + " " + (helper.position + 1))
            helper.setVisible(R.id.tv_action_num, false)
        } else {
            val actionFramesMap = workoutVo.actionFramesMap
            val exerciseVo = workoutVo.exerciseVoMap[item.actionId]
            exerciseVo?.let {
                val title = exerciseVo.name
                // Unit "s" shows "45 s" for time 45; any other unit shows "x45".
                val time = if ("s" == item.unit) {
                    "${item.time} s"
                } else {
                    "x${item.time}"
                }
                val actionFrames = actionFramesMap[item.actionId]

                helper.setText(R.id.tv_action_name, title)
                helper.setVisible(R.id.tv_action_num, true)
                helper.setText(R.id.tv_action_num, time)
                actionFrames?.let {
                    helper.actionPlayer.actionFrames = it
                    helper.actionPlayer.start()
                    helper.actionPlayer.setPaused(false)
                }
            }
        }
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
        // stop(true) ends every player on destroy; the list is then cleared so later resume calls
        // touch none of them.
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
