package talrero.fitnesschallange.recivers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder settings: on or off, and its hour (0-23) and minute. Off at 00:00 until set;
 * MoreFragment opens the time picker at the current time while the stored hour is 0.
 */
public class LocalData {

    private static final String PREF_NAME = "reminder_settings";
    private static final String KEY_REMINDER_STATUS = "reminderStatus";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MIN = "min";

    private SharedPreferences appSharedPrefs;

    public LocalData(Context context) {
        appSharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getReminderStatus() {
        return appSharedPrefs.getBoolean(KEY_REMINDER_STATUS, false);
    }

    public void setReminderStatus(boolean status) {
        appSharedPrefs.edit().putBoolean(KEY_REMINDER_STATUS, status).apply();
    }

    public int get_hour() {
        return appSharedPrefs.getInt(KEY_HOUR, 0);
    }

    public void set_hour(int h) {
        appSharedPrefs.edit().putInt(KEY_HOUR, h).apply();
    }

    public int get_min() {
        return appSharedPrefs.getInt(KEY_MIN, 0);
    }

    public void set_min(int m) {
        appSharedPrefs.edit().putInt(KEY_MIN, m).apply();
    }
}
