/*
 * Binds exercise title items to rows showing the name, an optional tag, whole minutes with an
 * optional short description, and an icon with an optional gradient background.
 */
package com.zaldadex.workout.instruction.adapter

import android.text.TextUtils

import coach.leap.fitness.home.workout.training.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.explore.view.CoverView
import com.cylalor.explore.view.IconView

import workout.ExerciseTitleItem

class InstructionListAdapter(items: List<ExerciseTitleItem>)
    : BaseQuickAdapter<ExerciseTitleItem, BaseViewHolder>(R.layout.item_workoutlist_content, items) {


    override fun convert(helper: BaseViewHolder, item: ExerciseTitleItem?) {
        item?:return
        helper.setText(R.id.name_tv, item.name)
        item.tag?.let {
            helper.setVisible(R.id.explore_tag, true)
            helper.setText(R.id.explore_tag, item.tag!!.getDisplayName(mContext))
        } ?: kotlin.run {
            helper.setVisible(R.id.explore_tag, false)
        }
        val duration = item.duration
        // Integer division truncates: 150 gives 2, 59 gives 0, and zero or negative durations give
        // 0.
        val minute =  if(duration > 0) (duration /60).toInt() else 0
        // With shortContent present, the text becomes the minutes string, a bullet, then the
        // content.
        helper.setText(R.id.content_tv,
                if (TextUtils.isEmpty(item.shortContent))
                    mContext.getString(R.string.x_mins, minute.toString())
                else mContext.getString(R.string.x_mins, minute.toString()) + " \u2022 " + item.shortContent)

        val iconView: IconView = helper.getView<IconView>(R.id.icon_iv)
        iconView.setImage(item.icon)
        val gradientColors = item.iconBgColor
        // Assumes icon_iv is a CoverView; the cast throws otherwise.
        gradientColors?.let {
            (iconView as CoverView).setGradient(gradientColors)
        }
    }
}
