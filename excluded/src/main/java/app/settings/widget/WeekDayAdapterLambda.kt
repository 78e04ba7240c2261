/*
 * When invoked, builds a new WeekDayAdapter over the layout's days, read at call time, using the
 * item_week_day_select row layout.
 */
package app.settings.widget

import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.widget.WeekDayAdapter
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout

class WeekDayAdapterLambda(val layout: WeekDaySelectLayout) : () -> Any {
    override fun invoke(): Any {
        val days = layout.days
        return WeekDayAdapter(R.layout.item_week_day_select, days)
    }
}
