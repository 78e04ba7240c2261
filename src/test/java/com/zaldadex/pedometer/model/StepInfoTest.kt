package com.zaldadex.pedometer.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** A day of steps: samples land in their hour, other days are refused, and the stored form keeps it all. */
@RunWith(RobolectricTestRunner::class)
class StepInfoTest {
    /**
     * Clearing first zeroes the seconds and milliseconds, so equal arguments give equal times and
     * the round-trip comparisons below are exact.
     */
    private fun at(hour: Int, minute: Int, day: Int = 5): Long = Calendar.getInstance().apply {
        clear()
        set(2024, Calendar.MARCH, day, hour, minute)
    }.timeInMillis

    @Test
    fun stepsGoToTheirHourAndSurviveTheStoredForm() {
        val context = RuntimeEnvironment.getApplication()
        val day = StepInfo(context, at(8, 0))
        // The last argument is in milliseconds: 60_000 + 40_000 + 25_000 makes totalSeconds 125.
        assertTrue(day.addStep(context, at(9, 10), 120, 60_000))
        assertTrue(day.addStep(context, at(9, 40), 80, 40_000))
        assertTrue(day.addStep(context, at(10, 5), 50, 25_000))
        // A sample from the next day is not counted in this one.
        assertFalse(day.addStep(context, at(0, 1, day = 6), 999, 1_000))

        // 9:10 and 9:40 both fall into hour 9, so 120 + 80 = 200.
        assertEquals(200, day.mHourMap[9]!!.steps)
        assertEquals(50, day.mHourMap[10]!!.steps)
        assertEquals(250, day.totalSteps)
        assertEquals(125, day.totalSeconds)

        // The reset time and the weight travel as pseudo hours and come back out of the hour map.
        day.setTimeStamp(at(7, 30))
        day.setMetricWeight(61.5f, at(7, 45))
        val back = StepInfo.parseFromBase64(context, day.toBase64String(), day.mDate)!!
        // Equality after the round trip shows every field written to the Base64 form is read back.
        assertEquals(day, back)
        assertEquals(setOf(9, 10), back.mHourMap.keys)
        assertEquals(at(7, 30), back.timeStamp)
        assertEquals(61.5f, back.metricWeight, 0f)
        assertEquals(at(7, 45), back.weightTimeStamp)
    }
}
