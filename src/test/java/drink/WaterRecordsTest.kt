package drink

import com.zaldadex.workout.waterplan.data.WaterRecord
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Water records kept in water_record_db, and the water tracker's number rules. */
@RunWith(RobolectricTestRunner::class)
class WaterRecordsTest {
    @Test
    fun deletedRecordsAndOtherDaysAreLeftOutOfARangeQuery() {
        val dao = WaterRecordRepository.getInstance(RuntimeEnvironment.getApplication()).recordDao()
        var inRange = -1
        // Room refuses queries on the main thread, as the app's callers run them on a worker.
        val worker = Thread {
            dao.insertRecord(WaterRecord(1000L, 1L, 0, 250, 0))
            dao.insertRecord(WaterRecord(2000L, 1L, 0, 250, 0))
            dao.insertRecord(WaterRecord(9000L, 2L, 0, 250, 0))
            dao.deleteRecord(WaterRecord(2000L, 1L, 1, 250, 0))
            inRange = dao.queryRecords(0L, 5000L).size
        }
        worker.start()
        worker.join()
        assertEquals(1, inRange)
    }

    @Test
    fun percentageAndDurationRules() {
        assertEquals(33.33f, DrinkFormatter.getPercentage(1, 3))
        assertEquals(0f, DrinkFormatter.getPercentage(0, 0))
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals("1.5 hours", DrinkFormatter.formatDuration(ctx, 90))
        assertEquals("1 hour", DrinkFormatter.formatDuration(ctx, 60))
    }
}
