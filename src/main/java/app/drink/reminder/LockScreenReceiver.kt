/*
 * Reacts to the device being unlocked by asking the drink model's reminder manager to show a
 * reminder, doing nothing for null input or, on API 24 and up, while the user is still locked.
 */
package app.drink.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.UserManager
import drink.DrinkModelCenter
import logging.Logger

object LockScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Skip until the drink data is ready (API 24+ only)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.getSystemService(UserManager::class.java).isUserUnlocked) return

        // Every action other than user present is ignored.
        if (Intent.ACTION_USER_PRESENT == intent.action) {
            Logger.tag("LockScreenReceiver").log(3, null, "useer present, check reminder")
            DrinkModelCenter.getInstance(context).getReminderManager().showReminder()
        }
    }
}
