package app.iap

import android.app.Application
import android.view.View
import app.settings.widget.AgePickerDialog
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.NumberPickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgePickerDialogTest {

    @Test
    fun theWheelOffersMinToMaxAndConfirmGivesTheAgeItself() {
        // The arguments are the lowest age 1, the highest 99 and the starting age 26.
        val dialog = AgePickerDialog(RuntimeEnvironment.getApplication(), 1, 99, 26)
        val confirmed = mutableListOf<Int>()
        var cancels = 0
        dialog.listener = object : AgePickerDialog.AgePickerListener {
            override fun onConfirm(value: Int) {
                confirmed.add(value)
            }
            override fun onCancel() {
                cancels++
            }
        }
        val picker = dialog.findViewById<NumberPickerView>(R.id.picker)!!
        // One label per age, 1 to 99; the wheel's value is the age, not an index.
        assertEquals(99, picker.displayedValues.size)
        assertEquals("26", picker.contentByCurrValue)
        // Scrolls by value, which equals the age itself.
        picker.smoothScrollToValue(30)

        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(listOf(30), confirmed)
        assertEquals(0, cancels)

        // Closing without confirming counts as a cancel.
        val other = AgePickerDialog(RuntimeEnvironment.getApplication(), 1, 99, 26)
        // Shares the listener so the cancel adds to the same counters.
        other.listener = dialog.listener
        other.findViewById<View>(R.id.btnNegative)!!.performClick()
        assertEquals(1, cancels)
        // A cancel never reports a value.
        assertEquals(listOf(30), confirmed)
    }
}
