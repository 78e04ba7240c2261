package app.health

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A weight entered twice on one day keeps one record for that day; the records come back by date. */
@RunWith(RobolectricTestRunner::class)
class WeightInfoStoreTest {
    private fun at(day: Int, hour: Int): Long = Calendar.getInstance().apply {
        clear()
        set(2024, Calendar.MAY, day, hour, 0)
    }.timeInMillis

    @Test
    fun sameDayWeightReplacesTheEarlierOne() {
        // Empties both the stored and the in-memory lists, so earlier records cannot leak in.
        HealthPreferences.setWeightsPref("[]")
        WeightInfoStore.weights.clear()

        WeightInfoStore.updateWeight(at(7, 9), 150.0, 1L)
        WeightInfoStore.updateWeight(at(6, 9), 152.0, 2L)
        // A later entry on a day already held replaces it and keeps the later time.
        WeightInfoStore.updateWeight(at(7, 20), 149.0, 3L)

        val weights = WeightInfoStore.getWeights()
        // Sorted by date, although the 6th was entered after the 7th.
        assertEquals(listOf(152.0, 149.0), weights.map { it.weight })
        assertEquals(listOf(at(6, 9), at(7, 20)), weights.map { it.date })
        // The last input weight is the one entered last, as a float.
        assertEquals(149f, HealthPreferences.getLastInputWeight())
    }
}
