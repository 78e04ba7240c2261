/*
 * Handles a tap on the drink icon. When the view's cupCount is nonzero, it launches a
 * main-dispatcher coroutine that calls WaterRecordHelper.shared.deleteLastTodayRecord and then
 * refreshes the view's unlock state.
 */
package app.ui

import android.widget.ImageView
import app.prefs.WaterRecordHelper
import coach.leap.fitness.home.workout.training.view.DailyDrinkView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DrinkIconClick(val view: DailyDrinkView) : Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        if (view.cupCount != 0) {
            GlobalScope.launch(Dispatchers.Main) {
                WaterRecordHelper.shared.deleteLastTodayRecord(view.context)
                view.refreshUnlockState(true)
            }
        }
    }
}
