package app.drink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.listener2.ViewClickListener
import app.prefs.WaterPlanPrefs
import app.prefs.WaterRecordHelper
import coach.leap.fitness.home.workout.training.R
import drink.DrinkFormatter
import drink.DrinkModelCenter
import me.yokeyword.fragmentation.SupportFragment

/**
 * Drink screen with a "drink" button: a tap (ViewClickListener 25) hides the button and records one
 * cup of the chosen size, then shows today's progress.
 */
class DrinkUnlockFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.wt_fragment_drink_unlock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.wp_drink_unlock_btn).setOnClickListener(ViewClickListener(this, 25))
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Records one cup (size by unit) and shows the share of today's target now reached. */
    fun onUnlocked() {
        // A detached fragment records nothing.
        val context = context ?: return
        val cupIndex = WaterPlanPrefs.cupIndex
        // Unit 0 takes the cup size from intakeSteps, any other unit from durationsHours. cupIndex
        // must be in range of the table chosen.
        if (WaterPlanPrefs.capacityUnit == 0) {
            WaterRecordHelper.shared.saveRecordInBackground(context, 0, DrinkFormatter.intakeSteps[cupIndex])
        } else {
            WaterRecordHelper.shared.saveRecordInBackground(context, 1, DrinkFormatter.durationsHours[cupIndex])
        }
        val center = DrinkModelCenter.getInstance(context)
        center.getReminderManager().reschedule()
        // toInt truncates, so 49.9 shows as 49%.
        val percent = DrinkFormatter.getPercentage(1, center.drinkData.drinkTarget).toInt()
        (findCachedViewById(R.id.circle_current_process) as TextView?)?.text = "$percent%"
    }

    companion object {
        const val INT_ZERO = 0
    }
}
