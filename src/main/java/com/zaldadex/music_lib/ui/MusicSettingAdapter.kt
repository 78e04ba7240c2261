package com.zaldadex.music_lib.ui

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.music_lib.model.MusicData
import com.cytevex.widget.RoundProgressBar
import display.DensityUtils
import player.MusicPlayerManager
import time.TimeUtils
import coach.leap.fitness.home.workout.training.R

class MusicSettingAdapter(list: List<MusicData>) :
    BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.item_music_list,list){
    override fun convert(holder: BaseViewHolder, item: MusicData?) {
        val size =   DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 30f)
        val orientation = mContext.resources.configuration.orientation
        item?.let {
            Glide.with(mContext)
                .load(it.coverPath)
                .into(holder.getView<ImageView>(R.id.iv_icon))

            holder.setText(R.id.tv_title, it.name)
            holder.setVisible(R.id.iv_download, true)
            holder.setVisible(R.id.progress_bar, false)

            holder.setText(R.id.tv_time, TimeUtils.getMmssMsec(it.duration))

            val currentMusic =
                MusicPlayerManager.getInstance().currentTrack?.music ?: ""

            holder.setTextColor(
                R.id.tv_time,
                mContext.resources.getColor(R.color.gray_888)
            )
            holder.setGone(R.id.iv_play_anim,false)

            if (currentMusic == it.music) {
                holder.setImageResource(R.id.iv_download, R.drawable.ic_icon_music_check)
                holder.setTextColor(
                    R.id.tv_time,
                    mContext.resources.getColor(R.color.colorAccent)
                )

                val icPlayAnim = holder.getView<ImageView>(R.id.iv_play_anim)
                icPlayAnim.setImageResource(R.drawable.music_playing_anim)
                (icPlayAnim.drawable as AnimationDrawable).start()
                holder.setGone(R.id.iv_play_anim,true)

            } else {
                when (it.status) {
                    0 -> holder.setImageResource(
                        R.id.iv_download,
                        R.drawable.ic_icon_music_download
                    )
                    1 -> holder.setImageResource(
                        R.id.iv_download,
                        R.drawable.ic_icon_music_play
                    )
                    2 -> {
                        holder.setVisible(R.id.iv_download, false)
                        holder.setVisible(R.id.progress_bar, true)

                        val progressBar = holder.getView<RoundProgressBar>(R.id.progress_bar)
                        progressBar.progress = it.downloadProgress
                    }
                }
            }
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            holder.setGone(R.id.right_space,true)
            val rootLayout = holder.getView<ViewGroup>(R.id.ly_root)
            rootLayout.layoutParams.width = size
        }
        else{
            holder.setGone(R.id.right_space,false)
            val rootLayout = holder.getView<ViewGroup>(R.id.ly_root)
            rootLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

    }
}
