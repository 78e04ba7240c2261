package app.permission

import android.view.View
import app.drink.DrinkLockedFragment
import app.prefs.WaterPlanPrefs
import drink.DrinkModelCenter

/**
 * Click of a button on a fragment. type 1: the "enable" button of DrinkLockedFragment turns the
 * drink module on, schedules the drink reminder and leaves the intro screen.
 */
class FragmentClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Types other than 1 do nothing.
        when (type) {
            1 -> {
                // target must be a DrinkLockedFragment for type 1.
                val fragment = target as DrinkLockedFragment
                WaterPlanPrefs.moduleEnable = true
                // requireContext throws if the fragment is detached, and then the screen is not
                // left.
                DrinkModelCenter.getInstance(fragment.requireContext()).getReminderManager().registerReminders()
                fragment.rootView.onBackPressed()
            }
        }
    }
}
