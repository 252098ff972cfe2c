/*
 * Drives the settings screen the way a user does and checks what each setting changes outside the
 * view: alarms in the shadowed AlarmManager, the posted notification, values read back through
 * SPmanager, rows in the app's SQLite tables, and started intents. Each test starts a fresh
 * MainActivity through openSettings, so its state comes from Screens.start plus any SQL run before
 * that. Switches are toggled with flip, which sends a real touch and then lets one second of
 * main-looper time pass. The reminder test swaps the default time zone and puts the host zone back
 * at its end.
 */
package talrero.fitnesschallange;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.recivers.AlarmReceiver;
import talrero.fitnesschallange.utils.SPmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings and their rules: reminder alarm set and cancelled, its notification, reset of all progress. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The settings views are looked up on the returned MainActivity itself, so the tap on layMore
     * must show them in that same activity rather than start another screen.
     */
    private static MainActivity openSettings() {
        MainActivity main = Screens.start();
        Screens.tap(main.findViewById(R.id.layMore));
        return main;
    }

    /** A finger tap on a switch (SwitchButton toggles on touch, not on performClick). */
    private static void flip(View view) {
        // The coordinates are the view's centre in its own frame, because the events go straight
        // to the view and not through a parent. A down and an up at one point, 50 ms apart, read
        // as a tap.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.wait(Duration.ofSeconds(1));
    }

    /**
     * The shadow of the real alarm service, so alarms the app set through it can be listed,
     * inspected and fired.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Screens.query hands back count(*) as text; this turns it into a number for the assertions.
     */
    private static int count(String select) {
        return Integer.parseInt(Screens.query(select));
    }

    /**
     * Before any flip there is no alarm; switching the reminder on must show the time row and
     * schedule exactly one alarm at once.
     */
    @Test
    public void reminderSwitchAndTimePickerScheduleTheDailyAlarmAndOffCancelsIt() {
        MainActivity main = openSettings();
        SwitchButton reminder = main.findViewById(R.id.switch_button);
        assertTrue(alarms(main).getScheduledAlarms().isEmpty());

        flip(reminder);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rele_remind).getVisibility());
        assertEquals(1, alarms(main).getScheduledAlarms().size());

        TimeZone zone = TimeZone.getDefault();
        // Finds a zone where the local hour is 15 right now: offset = 15 − UTC hour. For example,
        // UTC 09 gives +6, UTC 01 gives +14, and UTC 00 gives 15, which is wrapped to −9 (still
        // 15:xx, on the previous day). Offsets therefore stay within −8 to +14 hours.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((offset > 14 ? offset - 24 : offset) * 3600000, "afternoon"));
        Screens.tap(main.findViewById(R.id.rele_timepicker));
        // The latest dialog is the picker that the tap on rele_timepicker opened.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // no time stored yet: it opens at the time of day, 15:xx
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), shadowOf(picker).getHourOfDay());
        // updateTime only sets the picker's fields; the positive button is what hands the time to
        // the app's listener.
        picker.updateTime(7, 30);
        Screens.tap(picker.getButton(TimePickerDialog.BUTTON_POSITIVE));
        // The label uses a 12-hour clock with a zero-padded hour and an AM/PM suffix.
        assertEquals("07:30 AM", ((TextView) main.findViewById(R.id.txt_time)).getText().toString());

        // Still one alarm, so picking a time replaces the reminder's alarm rather than adding a
        // second one.
        assertEquals(1, alarms(main).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent must be aimed at AlarmReceiver, which is the class that posts
        // the notification in the next test.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long now = System.currentTimeMillis();
        // The trigger must lie between one minute ago and 25 hours (90,000,000 ms) ahead. With the
        // clock at 15:xx, today's 07:30 has already passed and falls outside that window, so only
        // tomorrow's 07:30 passes.
        assertTrue(alarm.getTriggerAtMs() > now - 60000 && alarm.getTriggerAtMs() < now + 90000000);
        // The trigger is read in the same default zone the app scheduled in, so the hour and
        // minute can be compared directly with 7 and 30.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Switching off must both hide the time row and cancel the alarm.
        flip(reminder);
        assertEquals(View.GONE, main.findViewById(R.id.rele_remind).getVisibility());
        assertTrue(alarms(main).getScheduledAlarms().isEmpty());
        // a time picked while the reminder is off is kept, and sets no alarm
        Screens.tap(main.findViewById(R.id.rele_timepicker));
        // A new picker dialog is opened, so it is fetched again instead of reusing the old one.
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        Screens.tap(picker.getButton(TimePickerDialog.BUTTON_POSITIVE));
        assertEquals("08:00 AM", ((TextView) main.findViewById(R.id.txt_time)).getText().toString());
        assertTrue(alarms(main).getScheduledAlarms().isEmpty());
        // Gives later tests the host's own zone again.
        TimeZone.setDefault(zone);
    }

    /**
     * Firing the alarm delivers its PendingIntent, and the idle lets the receiver's work on the
     * main thread run before the notification manager is read.
     */
    @Test
    public void theFiredAlarmPostsTheReminderWhoseTapOpensTheApp() throws Exception {
        MainActivity main = openSettings();
        flip(main.findViewById(R.id.switch_button));
        alarms(main).fireAlarm(alarms(main).peekNextScheduledAlarm());
        Screens.idle();

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Fitness Challenge", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Time for today's workout", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The content intent starts its activity from the application context, so the started
        // intent is recorded on the application's shadow rather than on main's.
        reminder.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Both switches start checked when nothing has been stored yet; after both are flipped off,
     * the stored values must read false.
     */
    @Test
    public void voiceAndCountdownSwitchesStoreTheSettingsAndShowThemWhenReopened() {
        MainActivity main = openSettings();
        SwitchButton voice = main.findViewById(R.id.guidance_switch);
        SwitchButton sound = main.findViewById(R.id.sound_switch);
        assertTrue(voice.isChecked() && sound.isChecked());
        flip(voice);
        flip(sound);
        assertFalse(SPmanager.getGuidence(main) || SPmanager.getCountdown(main));

        // Going to the training tab and back finds the switches again, and they must show the
        // stored off state.
        Screens.tap(main.findViewById(R.id.layTraining));
        Screens.tap(main.findViewById(R.id.layMore));
        assertFalse(((SwitchButton) main.findViewById(R.id.guidance_switch)).isChecked());
        assertFalse(((SwitchButton) main.findViewById(R.id.sound_switch)).isChecked());
    }

    @Test
    public void resetProgressAsksFirstThenClearsEveryDayAndCustomWorkout() {
        // Days 1 and 2 are finished, day 3 is under way, and one custom workout is done. That
        // leaves 27 of the plan's 30 rows in the cleared state the template below counts.
        Screens.sql("update totalDays set position='3', progress='100', isComplete='yes' where days in ('1','2')");
        Screens.sql("update totalDays set position='1', progress='25', status='yes' where days='3'");
        Screens.sql("insert into customList(name, progress, position, status, isComplete, restTime, totalEx, calories, time)"
                + " values('Morning','100','3','yes','yes','10','3','15','1.5')");
        // Counts rows whose four progress columns all hold their zero or "no" values.
        String cleared = "select count(*) from %s where position='0' and progress='0' and status='no' and isComplete='no'";
        MainActivity main = openSettings();

        Screens.tap(main.findViewById(R.id.relReset));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog and must leave all three changed days as they were, so the count
        // stays at 27.
        Screens.tap(dialog.findViewById(R.id.txt_no));
        assertFalse(dialog.isShowing());
        assertEquals(27, count(String.format(cleared, "totalDays")));

        Screens.tap(main.findViewById(R.id.relReset));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        // "Yes" clears all 30 plan rows and the custom workout.
        assertEquals(30, count(String.format(cleared, "totalDays")));
        assertEquals(1, count(String.format(cleared, "customList")));
        // The reset starts a new MainActivity, whose header must read 0%.
        MainActivity again = Screens.next(main, MainActivity.class);
        assertEquals("0%", ((TextView) again.findViewById(R.id.txt_percentage)).getText().toString());
    }

    /**
     * Share opens a chooser that wraps an ACTION_SEND intent carrying the invitation text.
     */
    @Test
    public void shareRateAndFeedbackSendTheirIntents() {
        MainActivity main = openSettings();
        Screens.tap(main.findViewById(R.id.relShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Take the 30 day fitness challenge with me: "
                        + "https://play.google.com/store/apps/details?id=talrero.fitnesschallange\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate opens the store page through ACTION_VIEW.
        Screens.tap(main.findViewById(R.id.relRate));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=talrero.fitnesschallange",
                rate.getData().toString());

        // Feedback is an ACTION_SENDTO mail intent whose body names the app, the device model and
        // the Android release.
        Screens.tap(main.findViewById(R.id.relFeedback));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getData().toString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is checked piece by piece, so the order of its earlier lines is free, but it
        // must end with the Android version.
        assertTrue(body.contains("App ID: talrero.fitnesschallange\n"));
        assertTrue(body.contains("Device: " + Build.MODEL + "\n"));
        assertTrue(body.endsWith("Android version: " + Build.VERSION.RELEASE));
    }
}
