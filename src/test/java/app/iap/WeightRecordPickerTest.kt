package app.iap

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.iap.util.RecordListener
import app.iap.util.WeightRecordPicker
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.NumberPickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeightRecordPickerTest {

    private class Result : RecordListener {
        var weight = -1.0
        var unit = -1
        var cancelled = false
        override fun onConfirm(weight: Double, unit: Int, timeMillis: Long) {
            this.weight = weight
            this.unit = unit
        }
        override fun onCancel() {
            cancelled = true
        }
    }

    @Test
    fun unitSwitchConvertsAndConfirmReturnsPounds() {
        val context = RuntimeEnvironment.getApplication()
        // The weight is kept in pounds: 132.2 lb shows as 60.0 kg.
        val picker = WeightRecordPicker(context, 132.2, 1)
        val result = Result()
        picker.listener = result
        val integer = picker.findViewById<NumberPickerView>(R.id.integerPicker1)!!
        val decimal = picker.findViewById<NumberPickerView>(R.id.decimalPicker1)!!
        val unit = picker.findViewById<NumberPickerView>(R.id.unitPicker1)!!
        assertEquals("60", integer.contentByCurrValue)
        assertEquals(".0", decimal.contentByCurrValue)
        // The kilogram list starts at 20, and 20 x 2.2046 is about 44, the first pound entry.
        assertEquals("20", integer.displayedValues.first())

        // To pounds: the list becomes 44..507 lb and shows 132.2.
        unit.smoothScrollToValue(1)
        assertEquals("44", integer.displayedValues.first())
        assertEquals("507", integer.displayedValues.last())
        assertEquals("132", integer.contentByCurrValue)
        assertEquals(".2", decimal.contentByCurrValue)

        // Pick 150.2 lb, back to kilograms: 68.1 kg; confirming gives pounds again (68.1 x 2.2046).
        integer.smoothScrollToValue(integer.displayedValues.indexOf("150"))
        unit.smoothScrollToValue(0)
        // 150.2 / 2.2046 is about 68.13, shown as 68.1.
        assertEquals("68", integer.contentByCurrValue)
        assertEquals(".1", decimal.contentByCurrValue)
        picker.findViewById<View>(R.id.btnPositive2)!!.performClick()
        // Confirm converts the shown 68.1 kg back to about 150.13 lb, not the 150.2 picked, so the
        // rounding stays.
        assertEquals(68.1 * 2.2046226218487757, result.weight, 1e-9)
        // Unit 1 is reported although the wheel was back on kilograms.
        assertEquals(1, result.unit)
        assertEquals(false, result.cancelled)
    }
}
