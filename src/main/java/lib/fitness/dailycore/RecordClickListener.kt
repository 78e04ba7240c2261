package lib.fitness.dailycore

import android.view.View
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.RecordListener
import app.iap.util.WeightRecordPicker
import com.zaldadex.daily.DailyFragment

/** The weight card's record button: records a weight for a day and redraws the card. */
class RecordClickListener(private val fragment: DailyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is dropped when the fragment is not added, as the picker needs its activity.
        if (!fragment.isAdded) return
        // The picker opens at the last entered weight, in the saved unit.
        val picker = WeightRecordPicker(fragment.mActivity, HealthPreferences.getLastInputWeight().toDouble(), HealthPreferences.getWeightUnit())
        picker.listener = object : RecordListener {
            override fun onConfirm(weight: Double, unit: Int, timeMillis: Long) {
                // The picked day is the record's time, and the click time is kept as its update
                // time.
                WeightInfoStore.updateWeight(timeMillis, weight, System.currentTimeMillis())
                // The picked unit is saved, and the next picker opens with it.
                HealthPreferences.setWeightUnit(unit)
                fragment.refreshWeightCard()
            }

            override fun onCancel() {
            }
        }
        picker.show()
    }
}
