/*
 * Each alarm broadcast produces one notification: the channel is ensured first, then a
 * PendingIntent back to MainActivity is built, and the notification is posted under a fixed id.
 */
package talrero.fitnesschallange.recivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.activities.MainActivity;

/**
 * Receives the daily reminder alarm set by NotificationScheduler and posts the reminder
 * notification; tapping it opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The builder below must use this same id as the channel created on O and later.
     */
    public static final String CHANNEL_ID = "daily_reminder";
    /**
     * Serves both as the notification id and as the PendingIntent request code, so a new reminder
     * replaces one still showing rather than stacking beside it.
     */
    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications need a channel from O on; creating an existing channel again does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Intent openIntent = new Intent(context, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses any PendingIntent already made with this request code, and
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setAutoCancel removes the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.reminder_fill)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for today's workout")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
