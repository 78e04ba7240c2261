/*
 * Renders a flat list of BaseMultiItem rows in layouts keyed by itemType: year/month headers, week
 * headers and workout cards. convert picks a background drawable and outline for the type, then
 * binds the views for that type. Workout cards go through bindWorkout, which asks the hosting
 * WorkoutDataDetailActivity for the name and image status when the adapter's context is one. Week
 * headers query RecentWorkoutRepository for their count on every bind. Subclasses can override
 * bindWorkout.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.workout.stats.RecentWorkoutRepository
import app.util3.ArgChecks
import app.workout.list.BaseMultiItem
import app.workout.list.ItemStatus
import app.workout.list.WorkoutItem
import app.workout.list.WorkoutsInfoItem
import app.workout.list.YearMonthItem
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.google.gson.internal.e_2
import glide.image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale

open class HistoryMultiAdapter(
    var items: List<BaseMultiItem>
) : BaseMultiItemQuickAdapter<BaseMultiItem, HistoryMultiAdapter.HistoryMultiViewHolder>(items) {

    init {
        // item types: 0 middle card, 3 last card, 2 week header, 1 year/month header
        addItemType(0, R.layout.item_workouts_history_list_card_normal)
        // Types 0 and 3 share one layout and differ only in background drawable and divider
        // visibility.
        addItemType(3, R.layout.item_workouts_history_list_card_normal)
        addItemType(2, R.layout.item_workouts_history_list_week_info)
        addItemType(1, R.layout.item_workouts_history_list_year_info)
    }

    fun loadImage(path: String, view: ImageView) {
        if (path.isEmpty()) return
        var path = path
        if (path.indexOf("encryption_",0,false) == 0) {
            path = path.substring(11)
        }
        if (path.indexOf("file:///",0,false) == 0 && path.indexOf("file:///android_asset/",0,false) != 0) {
            path = path.substring(path.indexOf("file:///",0,false) + 8)
        }
        ImageLoader
            .load(mContext, path)
            .into(view)
    }

    override fun convert(holder: HistoryMultiViewHolder, item: BaseMultiItem?) {
        item ?: return
        // Type 0 gets the middle drawable with CardOutlineProvider, type 2 the top drawable with
        // the background outline, and type 3 the bottom drawable with no outline. Type 1 maps to
        // -1 and gets no background.
        val (colorId, outlineProvider) = when (item.itemType) {
            0 -> R.drawable.card_item_middle to holder.cardOutline
            2 -> R.drawable.card_item_top to holder.backgroundOutline
            3 -> R.drawable.card_item_bottom to null
            else -> -1 to null
        }
        if (colorId != -1)
            holder.itemView.background = ContextCompat.getDrawable(holder.itemView.context, colorId)

        // Only types 0 and 2 set a provider. For other types the view's current provider is left
        // as it is.
        if (outlineProvider != null) {
            holder.itemView.outlineProvider = outlineProvider
        }

        if (item.itemType == 1) {
            val item = item as YearMonthItem
            val text = holder.getView<TextView>(R.id.tvMonthTitle)
            // An empty yearMonth hides the title so the header shows no text.
            if (item.yearMonth.isNotEmpty()) {
                text.visibility = View.VISIBLE
                text.text = item.yearMonth
            } else {
                text.visibility = View.GONE
            }
        } else if (item.itemType == 2) {
            item as WorkoutsInfoItem
            holder.setText(
                R.id.tvWeekRange,
                ArgChecks.formatWeekRange(
                    item.workoutsInfo.startTime
                )
            )
            holder.setText(
                R.id.tvYear, ArgChecks.getYear(
                    item.workoutsInfo.startTime
                ).toString()
            )

            // The count comes from the repository using the week's start and end times, not from
            // the item, and is queried again each time the row is bound.
            val count = RecentWorkoutRepository.queryWorkoutsInfo(
                item.workoutsInfo.startTime,
                item.workoutsInfo.endTime
            ).count
            holder.setText(R.id.tvWorkoutCount, count.toString())
            // Counts of 0 and 1 use the singular string, and 2 or more use the plural.
            if (count > 1) {
                holder.setText(R.id.tvWorkoutText, R.string.workouts)
            } else {
                holder.setText(R.id.tvWorkoutText, R.string.workout)
            }
        } else if (item.itemType == 0 || item.itemType == 3) {
            item as WorkoutItem
            bindWorkout(holder, item)
        }
    }


    open fun bindWorkout(holder: HistoryMultiViewHolder, item: WorkoutItem) {
        val workout = item.workout
        // Outside a WorkoutDataDetailActivity the name is empty and the status is ItemStatus("").
        val workoutName = if (mContext is WorkoutDataDetailActivity) {
            (mContext as WorkoutDataDetailActivity).getWorkoutName(workout.workoutId, workout.day, false)
        } else ""

        val view = holder.getView<ImageView>(R.id.ivWorkout)

        val itemStatus = if (mContext is WorkoutDataDetailActivity) {
            (mContext as WorkoutDataDetailActivity).getItemStatus(workout.workoutId)
        } else ItemStatus("")

        if (itemStatus.isIdle) {
            view.setImageResource(itemStatus.position)
        } else {
            loadImage(itemStatus.label, view)
        }
        holder.setText(R.id.tvWorkoutName, workoutName)
        // 12-hour English time, for example "07:05 PM". A new formatter is built on each bind.
        holder.setText(R.id.tvWorkoutEndTime, SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(workout.endTime))
        holder.setText(R.id.tvWorkoutDayTime, ArgChecks.formatDayTime(workout.date))
        holder.setText(R.id.tvWorkoutDuration, ArgChecks.formatDuration(workout.exerciseTime + workout.restTime, mContext))
        holder.setText(R.id.tvWorkoutCal, e_2.z(workout.calories, 1))

        // Only middle cards (type 0) show the divider. Last cards (type 3) hide it.
        if (item.itemType == 0) {
            holder.setVisible(R.id.dividerView, true)
        } else {
            holder.setVisible(R.id.dividerView, false)
        }
    }

    /**
     * ViewOutlineProvider needs API 21. Each holder creates its CardOutlineProvider lazily, once,
     * on first use by a type-0 row.
     */
    @SuppressLint("NewApi")
    class HistoryMultiViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val backgroundOutline by lazy { ViewOutlineProvider.BACKGROUND }
        val cardOutline by lazy { CardOutlineProvider() }
    }
}
