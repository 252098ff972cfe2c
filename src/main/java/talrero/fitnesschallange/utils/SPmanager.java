package talrero.fitnesschallange.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Workout sound settings: voice guidance (spoken count and exercise names) and countdown sound
 * (the tick). Both are on until the user turns them off.
 */
public class SPmanager {

    private static final String PREF_NAME = "workout_settings";
    private static final String KEY_GUIDENCE = "guidence";
    private static final String KEY_COUNTDOWN = "countdown";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getGuidence(Context context) {
        return getPref(context).getBoolean(KEY_GUIDENCE, true);
    }

    public static void setGuidence(Context context, boolean guidence) {
        getPref(context).edit().putBoolean(KEY_GUIDENCE, guidence).apply();
    }

    public static boolean getCountdown(Context context) {
        return getPref(context).getBoolean(KEY_COUNTDOWN, true);
    }

    public static void setCountdown(Context context, boolean countdown) {
        getPref(context).edit().putBoolean(KEY_COUNTDOWN, countdown).apply();
    }
}
