/*
 * Row holder whose action play view is looked up by id once, on first access, and reused
 * afterwards through playView.
 */
package com.zaldadex.workout.mytraining.adapter

import android.view.View
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseViewHolder
import com.cytevex.widget.ActionPlayView

class InstructionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val playViewLazy = lazy {
        getView<ActionPlayView>(R.id.iv_action_image)
    }

    val playView
        get() = playViewLazy.value
}
