package com.cytevex.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import coach.leap.fitness.home.workout.training.R
import java.util.Locale

/**
 * The reminder time wheels of the settings screen: hour (1..12), minute (0..59) and AM/PM, read and
 * set as a 24-hour time. With touch disabled the wheels do not move.
 */
class ReminderPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Time(@JvmField val hour: Int, @JvmField val minute: Int)

    private val hourPicker = NumberPickerView(context)
    private val minutePicker = NumberPickerView(context)
    private val amPicker = NumberPickerView(context)
    private var enableTouch = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The height is 160 dp, converted to pixels for this screen.
        val size = (160 * resources.displayMetrics.density).toInt()
        hourPicker.id = R.id.hourPicker
        hourPicker.setDisplayedValues(Array(12) { String.format(Locale.ENGLISH, "%02d", it + 1) })
        hourPicker.setMinValue(1)
        hourPicker.setMaxValue(12)
        minutePicker.id = R.id.minutePicker
        minutePicker.setDisplayedValues(Array(60) { String.format(Locale.ENGLISH, "%02d", it) })
        minutePicker.setMinValue(0)
        minutePicker.setMaxValue(59)
        amPicker.id = R.id.amPicker
        amPicker.setDisplayedValues(arrayOf(context.getString(R.string.time_am), context.getString(R.string.time_pm)))
        amPicker.setMinValue(0)
        amPicker.setMaxValue(1)
        addView(hourPicker, LayoutParams(0, size, 1f))
        addView(minutePicker, LayoutParams(0, size, 1f))
        addView(amPicker, LayoutParams(0, size, 1f))
    }

    fun setTime(hour: Int, minute: Int) {
        // Hours 0 and 12 both show as 12: 0:30 is 12 AM and 12:30 is 12 PM.
        hourPicker.setValue(if (hour % 12 == 0) 12 else hour % 12)
        minutePicker.setValue(minute)
        amPicker.setValue(if (hour < 12) 0 else 1)
    }

    /**
     * 12 on the wheel becomes 0 before AM or PM adds 0 or 12. For example, 12 AM gives 0, 12 PM
     * gives 12 and 3 PM gives 15.
     */
    fun getTime(): Time = Time(hourPicker.getValue() % 12 + amPicker.getValue() * 12, minutePicker.getValue())

    fun setEnableTouch(enable: Boolean) {
        enableTouch = enable
    }

    /**
     * With touch off the event is taken here and consumed, so the wheels never get it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !enableTouch || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = !enableTouch || super.onTouchEvent(event)
}
