/*
 * Shows local notifications described by a NotificationConfig. Construction stores the config and,
 * on Android 8.0 and later, creates the two channels the app posts to if they are missing. show()
 * then builds one notification from the config's fields and posts it under the config's
 * notificationId. Both steps catch and print any exception, so a failure leaves no notification
 * instead of crashing the caller.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import coach.leap.fitness.home.workout.training.R;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;

import androidx.core.content.ContextCompat;

public class NotificationHelper {
    public Context context;
    public final NotificationConfig config;


    public NotificationHelper(NotificationConfig notificationConfig, NotificationCallback notificationCallback) {
        this.config = notificationConfig;
        this.context = notificationConfig.context;
        // The "normal" channel gets importance 4 (high), vibration and the default notification
        // sound; "exercise" gets importance 3 (default), with no sound and no vibration. Each
        // channel is created only when absent, so building another helper does not recreate it.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    if (notificationManager.getNotificationChannel("normal") == null) {
                        NotificationChannel notificationChannel = new NotificationChannel("normal", this.context.getString(R.string.app_name), 4);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    if (notificationManager.getNotificationChannel("exercise") == null) {
                        NotificationChannel notificationChannel2 = new NotificationChannel("exercise", this.context.getString(R.string.app_name), 3);
                        notificationChannel2.enableVibration(false);
                        notificationChannel2.setSound(null, null);
                        notificationManager.createNotificationChannel(notificationChannel2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*
     * Represents a notification configuration
     */
    public static class NotificationConfig {
        public Context context;
        public String channelId;
        public int notificationId;
        public CharSequence title;
        public CharSequence text;
        public CharSequence subText;
        /**
         * The value -1 marks priority and both icon ids as unset, and show() skips the matching
         * builder call for that value.
         */
        public int priority = -1;
        public int smallIconRes = -1;
        public int largeIconRes = -1;
        public PendingIntent primaryIntent;
        public PendingIntent secondaryIntent;
        public PendingIntent contentIntent;
        public CharSequence primaryLabel;
        public CharSequence secondaryLabel;

        public NotificationConfig(Context context2) {
            this.context = context2;
        }
    }

    public void show() {
        Notification notification;
        try {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
            // A null or empty channelId falls back to "normal"; any other id must name a channel
            // that already exists, or the notification does not appear on Android 8.0 and later.
            Builder notificationBuilder = new Builder(this.context, TextUtils.isEmpty(this.config.channelId) ? "normal" : this.config.channelId);


            if (this.config.smallIconRes != -1) {
                notificationBuilder.setSmallIcon(this.config.smallIconRes);
            }
            if (this.config.largeIconRes != -1) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), this.config.largeIconRes));
            }
            notificationBuilder.setContentTitle(this.config.title);
			
			
			
            // The expanded view shows subText with text as its summary line, while the collapsed
            // view shows text.
            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText(this.config.subText);
            bigTextStyle.setSummaryText(this.config.text);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentText(this.config.text);
			
			
            notificationBuilder.setContentIntent(this.config.contentIntent);

            // priority is read as a color resource id and used to tint the notification.
            if (this.config.priority != -1) {
                notificationBuilder.setColor(ContextCompat.getColor(this.context, this.config.priority));
            }

            notificationBuilder.setAutoCancel(true);
			
			
            // Each action is added only when its PendingIntent is set, and it has no icon (0).
            if (this.config.primaryIntent != null) {
                notificationBuilder.addAction(0, this.config.primaryLabel, this.config.primaryIntent);
            }
            if (this.config.secondaryIntent != null) {
                notificationBuilder.addAction(0, this.config.secondaryLabel, this.config.secondaryIntent);
            }
            // Visibility 1 is public, so full content shows on the lock screen. defaults -1 turns
            // on every default (sound, vibration, lights), and flag 1 requests lights. Posting
            // again with the same notificationId replaces the earlier notification.
            notificationBuilder.setVisibility(1);
            notification = notificationBuilder.build();
            notification.defaults = -1;
            notification.flags |= 1;
            notificationManager.notify(this.config.notificationId, notification);
			
			
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
