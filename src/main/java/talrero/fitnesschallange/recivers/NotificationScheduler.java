package talrero.fitnesschallange.recivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules and cancels the daily reminder alarm. The alarm broadcasts to the given receiver
 * class; setting it again replaces the earlier one, since the PendingIntent is the same.
 */
public class NotificationScheduler {

    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /**
     * Fires every day at hour:min (24-hour clock), first at the next such time: today if it is
     * still ahead, else tomorrow.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        setcalendar.set(Calendar.MILLISECOND, 0);
        if (!setcalendar.after(calendar)) {
            setcalendar.add(Calendar.DATE, 1);
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getPendingIntent(context, cls));
    }

    public static void cancelReminder(Context context, Class<?> cls) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(context, cls);
        am.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static PendingIntent getPendingIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        return PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
