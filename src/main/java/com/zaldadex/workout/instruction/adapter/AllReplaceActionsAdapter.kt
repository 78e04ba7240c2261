/*
 * Lists a workout's actions, each row showing the exercise name, its amount and an ActionPlayer
 * animation of the action frames. Every holder's player is recorded once when the holder is
 * created, so the lifecycle methods can resume, pause or stop all players together. Those methods
 * run only after the adapter is added as an observer to a Lifecycle.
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

class AllReplaceActionsAdapter(private var workoutVo: WorkoutVo
) : BaseQuickAdapter<ActionListVo, InstructionViewHolder>(R.layout.all_replace_actions_item, workoutVo.dataList), LifecycleObserver {

    private val actionPlayers = mutableListOf<ActionPlayer>()

    override fun convert(helper: InstructionViewHolder, item: ActionListVo?) {
        item ?: return
        // Frames are looked up by the exercise's id, while the exercise itself is found by the
        // item's actionId; a row whose actionId has no exercise is left unbound.
        val actionFramesMap = workoutVo.actionFramesMap
        val exerciseVo = workoutVo.exerciseVoMap[item.actionId]
        exerciseVo?.let {
            val title = exerciseVo.name
            val actionFrames = actionFramesMap[exerciseVo.id]
            // Unit "s" gives "30 s" for time 30; any other unit gives "x30".
            val time = if ("s" == item.unit) {
                "${item.time} s"
            } else {
                "x${item.time}"
            }

            helper.setText(R.id.title, title)
            helper.setText(R.id.time, time)
            actionFrames?.let {
                helper.actionPlayer.actionFrames = it
                helper.actionPlayer.start()
                helper.actionPlayer.setPaused(false)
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
        actionPlayers.forEach {
            it.stop(true)
        }
        // Clearing drops the stopped players, so a later resume touches none of them.
        actionPlayers.clear()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        actionPlayers.add(baseViewHolder.actionPlayer)
        return baseViewHolder
    }


}
