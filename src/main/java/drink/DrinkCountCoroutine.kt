/*
 * Passes today's record count from WaterRecordHelper to the given callback, using the center's
 * context.
 */
package drink

import app.prefs.WaterRecordHelper

suspend fun DrinkModelCenter.getDrinkCount(block: ((Int) -> Unit?)) {
    block(WaterRecordHelper.shared.countTodayRecords(context))
}
