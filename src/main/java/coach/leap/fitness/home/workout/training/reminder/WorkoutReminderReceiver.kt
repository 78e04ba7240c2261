package coach.leap.fitness.home.workout.training.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.reminder.NotificationHelper
import app.reminder.ReminderReceiver
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import com.google.gson.internal.g_2

/**
 * The app's reminder receiver (declared in the manifest for the reminder actions and boot): the
 * workout reminder becomes notification 0 and the snoozed workout notification 3, each opening the
 * app with the splash's "from a reminder" extra and offering "later".
 */
class WorkoutReminderReceiver : ReminderReceiver() {

    override fun onDismiss(context: Context, i: Int) {
        show(context, i, "normal", R.string.reminder_notification_title,
            R.string.reminder_notification_text, "com.zj.lib.reminder.action.REMINDER_LATER")
    }

    override fun onSnooze(context: Context, i: Int) {
        show(context, i, "exercise", R.string.reminder_snooze_title,
            R.string.reminder_snooze_text, "com.zj.lib.reminder.action.EXERCISE_SNOOZE_LATER")
    }

    private fun show(context: Context, id: Int, channel: String, titleRes: Int, textRes: Int, laterAction: String) {
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12; UPDATE_CURRENT lets a
        // later call replace the extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // the splash reads this extra under its own key (c("", "")) and then sets the reminders again
        val launch = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(g_2.c("", ""), true)
        // setPackage makes the "later" broadcast explicit, so only this app receives it.
        val later = Intent(laterAction).setPackage(context.packageName)
        val config = NotificationHelper.NotificationConfig(context)
        config.channelId = channel
        config.notificationId = id
        config.title = context.getString(titleRes)
        config.text = context.getString(textRes)
        config.subText = context.getString(textRes)
        config.smallIconRes = R.drawable.ic_notification_v21
        config.priority = R.color.colorAccent
        // The request code is the notification id, so notifications 0 and 3 keep separate
        // PendingIntents instead of overwriting one another.
        config.contentIntent = PendingIntent.getActivity(context, id, launch, flags)
        config.primaryIntent = PendingIntent.getBroadcast(context, id, later, flags)
        config.primaryLabel = context.getString(R.string.reminder_later)
        NotificationHelper(config, null).show()
    }
}
