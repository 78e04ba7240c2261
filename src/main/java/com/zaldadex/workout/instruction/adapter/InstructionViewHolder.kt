/*
 * Gives each holder one ActionPlayer on iv_action_image, created lazily on first access, which the
 * adapters trigger while creating the holder.
 */
package com.zaldadex.workout.instruction.adapter

import android.view.View

import coach.leap.fitness.home.workout.training.R

import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.workouthelper.widget.ActionPlayer

class InstructionViewHolder(view: View) : BaseViewHolder(view) {
    val actionPlayer: ActionPlayer by lazy {
        ActionPlayer(view.context, getView(R.id.iv_action_image), "InstructionViewHolder")
    }
}
