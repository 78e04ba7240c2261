package coach.leap.fitness.home.workout.training.view

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import coach.leap.fitness.home.workout.training.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import widget.DateUtil
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class UnitTabsWidgetTest {

  @Test
  fun tappingTheOtherUnitSelectsItAndReportsItOnce() {
    val widget = UnitTabsWidget(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
    widget.setUnits("kg", "lbs")
    val changes = mutableListOf<String>()
    widget.setOnUnitChangedListener { _, unit, _ -> changes.add(unit) }

    widget.findViewById<TextView>(R.id.tvRight).performClick()
    widget.findViewById<TextView>(R.id.tvRight).performClick()

    assertEquals("lbs", widget.getSelectedUnit())
    assertEquals(listOf("lbs"), changes)
    assertTrue(widget.findViewById<TextView>(R.id.tvRight).isSelected)
    assertFalse(widget.findViewById<TextView>(R.id.tvLeft).isSelected)
  }

  @Test
  fun dateKeyCountsMonthsFromOne() {
    val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5) }
    assertEquals(20260305L, DateUtil.toDateKey(day))
  }
}
