/*
 * Runs water-record work off the main thread. Saving hands an AddRecordTask to a new Thread, while
 * counting and removing today's records run on Dispatchers.IO against the repository's DAO. Both
 * suspend functions bound "today" from local midnight to the next midnight, and each prints and
 * swallows any exception.
 */
package app.prefs

import android.content.Context
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class WaterRecordHelper {

    companion object {
        /**
         * The class has no fields, so this shared instance behaves the same as any new one.
         */
        val shared = WaterRecordHelper()
    }

    fun saveRecordInBackground(context: Context, amount: Int, cup: Int) {
        // Fire-and-forget: the caller gets no result or completion signal.
        Thread(AddRecordTask(context, amount, cup)).start()
    }

    suspend fun countTodayRecords(context: Context): Int {
        return withContext(Dispatchers.IO) {
            // Clearing the time fields gives local midnight, and adding one DAY_OF_YEAR gives the
            // next midnight, so a call at 15:30 queries today 00:00 to tomorrow 00:00, with
            // Calendar carrying over month and year ends.
            val calendar = Calendar.getInstance()
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            val startTime = calendar.timeInMillis
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val endTime = calendar.timeInMillis
            try {
                WaterRecordRepository.getInstance(context).recordDao().queryRecords(startTime, endTime).size
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * Marks today's latest cup deleted (the row stays, with deleted = 1), for the remove-cup button.
     */
    suspend fun deleteLastTodayRecord(context: Context) {
        withContext(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            val startTime = calendar.timeInMillis
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            try {
                val dao = WaterRecordRepository.getInstance(context).recordDao()
                // The record with the largest date is chosen, and on a tie the first in query
                // order wins. On an empty day maxByOrNull returns null and nothing is changed.
                val last = dao.queryRecords(startTime, calendar.timeInMillis).maxByOrNull { it.date }
                if (last != null) {
                    last.deleted = 1
                    dao.deleteRecord(last)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
