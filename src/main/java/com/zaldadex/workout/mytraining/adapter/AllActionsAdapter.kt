/*
 * Binds a list of exercises into rows of all_actions_item, showing each exercise's name. It also
 * ties a list of action players to a lifecycle: as a LifecycleObserver, pause, resume and destroy
 * run on the matching events of whatever lifecycle it is added to. Destroy ends every player and
 * empties the list.
 */
package com.zaldadex.workout.mytraining.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.widget.ActionPlayer
import app.content.ExerciseVo

class AllActionsAdapter(
    list: List<ExerciseVo>?,
    private val actionFramesMap: Map<Int, ActionFrames>
) : BaseQuickAdapter<ExerciseVo, InstructionViewHolder>(
    R.layout.all_actions_item,
    list
), LifecycleObserver {

    private val players = arrayListOf<ActionPlayer>()

    init {
        setHasStableIds(true)
    }

    override fun convert(helper: InstructionViewHolder, item: ExerciseVo?) {
        // A null item binds nothing, so a recycled row keeps the text it last showed.
        item?.let {
            val exerciseId = it.id
            val name = it.name
            val frames = actionFramesMap[exerciseId]

            helper.setText(R.id.tv_action_name, name)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        players.forEach {
            it.stop(true)
        }
        // The list is emptied only after each player has been stopped, so a later pause or resume
        // reaches no stopped player.
        players.clear()
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): InstructionViewHolder {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        return viewHolder as InstructionViewHolder
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        players.forEach {
            it.pause(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        players.forEach {
            it.play()
            // pause(false) follows play() here, as the counterpart of the pause(true) call made
            // for each player on ON_PAUSE.
            it.pause(false)
        }
    }
}
