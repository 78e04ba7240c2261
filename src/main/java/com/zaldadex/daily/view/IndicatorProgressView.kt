package com.zaldadex.daily.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Progress from the start weight to the goal weight: shows start, current and goal in the unit
 * set, and how much of the way is done.
 */
class IndicatorProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var unitText = ""
    var start = 0f
        private set
    var end = 0f
        private set
    var current = 0f
        private set

    fun setUnitText(unit: String) {
        unitText = unit
        refresh()
    }

    fun setStart(value: Float) {
        start = value
        refresh()
    }

    fun setEnd(value: Float) {
        end = value
        refresh()
    }

    fun setCurrent(value: Float) {
        current = value
        refresh()
    }

    /** Share of the way from start to goal already done, 0 to 100 (0 when start equals goal). */
    fun progressPercent(): Int {
        if (end == start) return 0
        return (((current - start) / (end - start)) * 100).toInt().coerceIn(0, 100)
    }

    private fun refresh() {
        text = "$start $unitText -> $current $unitText -> $end $unitText (${progressPercent()}%)"
    }
}
