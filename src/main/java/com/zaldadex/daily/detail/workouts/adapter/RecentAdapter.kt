/*
 * Binds RecentWorkout entries to item_workouts_recent_list rows. The name and image of each row
 * come from the hosting WorkoutDataDetailActivity. The subtitle joins a progress or recency phrase
 * with a days-left or times-done phrase. When the context is not that activity, bindWorkout sets
 * nothing.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.widget.ImageView
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.workout.data.model.RecentWorkout
import glide.image.ImageLoader

open class RecentAdapter(
    var items: List<RecentWorkout>
) : BaseQuickAdapter<RecentWorkout, BaseViewHolder>(R.layout.item_workouts_recent_list, items) {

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

    override fun convert(holder: BaseViewHolder, item: RecentWorkout?) {
        item?.let {
            bindWorkout(holder, item)
        }
    }

    open fun bindWorkout(holder: BaseViewHolder, workout: RecentWorkout) {
        if (mContext is WorkoutDataDetailActivity) {
            val workoutName =
                (mContext as WorkoutDataDetailActivity).getWorkoutName(workout.workoutId, workout.day, true)
            holder.setText(R.id.tvWorkoutName, workoutName)

            val now = System.currentTimeMillis()
            // The order of the branches matters. A progress of 0 or more always wins. After that,
            // lastTime is checked from after today back to yesterday, and anything older falls
            // through to a formatted date.
            val text1 = when {
                // toInt runs before the percent sign is added, so a progress of 40 shows as "40%".
                // Any progress of 0 or more takes this branch, whatever lastTime is.
                workout.progress >= 0 -> mContext.getString(
                    R.string.X_completed, workout.progress.toInt().toString() + "%"
                )
                workout.lastTime >= ArgChecks.startOfNextDay(now) -> {
                    mContext.getString(R.string.recent)
                }
                workout.lastTime >= ArgChecks.startOfDay(now) && workout.lastTime < ArgChecks.startOfNextDay(
                    now
                ) -> {
                    mContext.getString(R.string.hours_ago, ArgChecks.hoursAgo(workout.lastTime).toString())
                }
                workout.lastTime < ArgChecks.startOfDay(now) && workout.lastTime >= ArgChecks.startOfDaysAgo(
                    now,
                    1
                ) -> {
                    mContext.getString(R.string.yesterday)
                }
                else -> {
                    ArgChecks.formatDate(workout.lastTime)
                }
            }
            // A leftDayCount of 0 or 1 uses the singular string and 2 or more the plural. A
            // negative count switches to workedCount instead.
            val text2 = if (workout.leftDayCount >= 0) {
                if (workout.leftDayCount <= 1)
                    mContext.getString(R.string.xx_day_left, workout.leftDayCount.toString())
                else
                    mContext.getString(R.string.xx_days_left, workout.leftDayCount.toString())
            } else {
                // A workedCount of 0 or 1 uses one_time, and 2 or more uses x_time.
                if (workout.workedCount > 1) {
                    mContext.getString(R.string.x_time, workout.workedCount.toString())
                } else {
                    mContext.getString(R.string.one_time, workout.workedCount.toString())
                }
            }
            // The two phrases are joined with a comma and a space.
            holder.setText(
                R.id.tvSubText,
                "$text1, $text2"
            )

            val workoutView = holder.getView<ImageView>(R.id.ivWorkout)
            // The cast holds because of the type check at the top of bindWorkout.
            val itemStatus = (mContext as WorkoutDataDetailActivity).getItemStatus(workout.workoutId)
            if (itemStatus.isIdle) {
                workoutView.setImageResource(itemStatus.position)
            } else {
                loadImage(itemStatus.label, workoutView)
            }
        }
    }
}
