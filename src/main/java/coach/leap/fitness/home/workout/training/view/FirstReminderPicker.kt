package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.cytevex.widget.picker.NumberPickerView
import java.util.Locale

/** Hour (0..23) and minute (0..59) wheels for the first workout reminder; starts at 20:30. */
class FirstReminderPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Time(@JvmField val hour: Int, @JvmField val minute: Int)

    val hourPicker = NumberPickerView(context)
    val minutePicker = NumberPickerView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        /**
         * 160dp in pixels: on a density of 2.0 that is 320px.
         */
        val size = (160 * resources.displayMetrics.density).toInt()
        /**
         * Exactly 24 labels for the values 0..23. The English locale keeps the zero-padded digits
         * Western whatever the device language.
         */
        hourPicker.setDisplayedValues(Array(24) { String.format(Locale.ENGLISH, "%02d", it) })
        hourPicker.setMinValue(0)
        hourPicker.setMaxValue(23)
        minutePicker.setDisplayedValues(Array(60) { String.format(Locale.ENGLISH, "%02d", it) })
        minutePicker.setMinValue(0)
        minutePicker.setMaxValue(59)
        /**
         * Width 0 with weight 1 splits the row evenly between the two wheels.
         */
        addView(hourPicker, LayoutParams(0, size, 1f))
        addView(minutePicker, LayoutParams(0, size, 1f))
        /**
         * Set after the ranges, so 20 and 30 fall within them.
         */
        setTime(20, 30)
    }

    fun setTime(hour: Int, minute: Int) {
        hourPicker.setValue(hour)
        minutePicker.setValue(minute)
    }

    fun getTime(): Time = Time(hourPicker.getValue(), minutePicker.getValue())
}
