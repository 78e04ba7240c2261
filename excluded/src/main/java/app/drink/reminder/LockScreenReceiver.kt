package app.drink.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import drink.DrinkModelCenter
import yd.e_2

object LockScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Both arguments are nullable in this override, so a missing context or intent ends the
        // call without doing anything.
        if (context == null || intent == null) return
        // Skip until the drink data is ready (API 24+ only)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DrinkModelCenter[context].drinkData.isReady()) return

        // Only the unlock broadcast triggers a reminder check, and every other action received
        // here is ignored.
        if (Intent.ACTION_USER_PRESENT == intent.action) {
            e_2.a("LockScreenReceiver").h(3, null, "useer present, check reminder")
            DrinkModelCenter[context].reminders().check()
        }
    }
}
