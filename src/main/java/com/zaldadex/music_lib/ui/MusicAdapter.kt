package com.zaldadex.music_lib.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import coach.leap.fitness.home.workout.training.R
import app.music.TrackInfo

class MusicAdapter(
    list: MutableList<Any>
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_other_music, list) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        if (item != null) {
            val info = item as TrackInfo
            holder.setImageResource(R.id.iv_icon, info.count)
            holder.setText(R.id.tv_title, info.subtitle)
            holder.setText(R.id.tv_sub_title, mContext.getString(R.string.open_x_for_me, info.subtitle))
        }
    }
}
