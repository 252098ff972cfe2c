/*
 * Settings screen of the app. It shows an optional banner ad and keeps three switches in step with
 * stored preferences. It also lets the user pick a daily reminder time and offers reset, feedback,
 * rating and sharing actions. The reminder switch writes its state to LocalData and schedules or
 * cancels the alarm through NotificationScheduler; the time picker writes hour and minute to the
 * same store and reschedules only while the reminder is on, and both schedule with the time read
 * back from LocalData. init must run after the view is inflated and context and localData are set,
 * since every listener and setcheck use them.
 */
package talrero.fitnesschallange.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.recivers.AlarmReceiver;
import talrero.fitnesschallange.recivers.LocalData;
import talrero.fitnesschallange.recivers.NotificationScheduler;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SPmanager;
import talrero.fitnesschallange.utils.SqliteHelper;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MoreFragment";

    /**
     * Root view inflated in onCreateView; init finds every child view through it, so it must be
     * set before init runs.
     */
    private View view;





    /**
     * rele_remind is hidden while reminders are off, whereas rele_timepicker stays visible and
     * clickable but is dimmed to 0.4 alpha.
     */
    private RelativeLayout rele_timepicker, rele_remind;
    private TextView txt_time;
    private SwitchButton reminder_switch, guidance_switch, sound_switch;
    private ImageView img_line;

    /**
     * Starting time for the picker, loaded from LocalData in init; onClick treats an hour of 0 as
     * unset and substitutes the current clock time.
     */
    private int hour, minute;
    private Context context;
    /**
     * Persistent store for the reminder on/off state and the reminder hour and minute, read and
     * written by the switch listener, the picker callback, init and setcheck.
     */
    private LocalData localData;




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_more, container, false);
        // context and localData are taken from the inflated view before init, which depends on
        // both.
        context = view.getContext();
        localData = new LocalData(context);


        init();


        return view;
    }

    private void init() {


        RelativeLayout adbanner = view.findViewById(R.id.adbanner);
        AdView mAdView = view.findViewById(R.id.adView);

        // The ad flag is a string resource compared with "yes"; any other value hides the whole
        // banner container.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(mAdView);
        } else {

            adbanner.setVisibility(View.GONE);
        }


        RelativeLayout relReset, relFeedback, relRate, relShare;
        relReset = view.findViewById(R.id.relReset);
        relShare = view.findViewById(R.id.relShare);
        relRate = view.findViewById(R.id.relRate);
        relFeedback = view.findViewById(R.id.relFeedback);
        ImageView icBack = view.findViewById(R.id.icBack);


        rele_timepicker = view.findViewById(R.id.rele_timepicker);
        txt_time = view.findViewById(R.id.txt_time);
        img_line = view.findViewById(R.id.img_line);
        rele_remind = view.findViewById(R.id.rele_remind);
        rele_timepicker.setOnClickListener(this);


        reminder_switch = view.findViewById(R.id.switch_button);

        guidance_switch = view.findViewById(R.id.guidance_switch);
        sound_switch = view.findViewById(R.id.sound_switch);

        relReset.setOnClickListener(this);
        relShare.setOnClickListener(this);
        relRate.setOnClickListener(this);
        relFeedback.setOnClickListener(this);
        icBack.setOnClickListener(this);

        reminder_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The new state is stored before anything else, so later getReminderStatus checks,
                // such as the one in the picker callback, see it.
                localData.setReminderStatus(isChecked);
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");

                    // Turning on shows the reminder row and schedules with the stored hour and
                    // minute, not this fragment's fields, so a time picked earlier is reused.
                    img_line.setVisibility(View.VISIBLE);
                    rele_remind.setVisibility(View.VISIBLE);
                    {
                        //set notification
                        NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(),
                                localData.get_min());

                        rele_timepicker.setAlpha(1.0f);
                    }

                } else {
                    Log.d(TAG, "onCheckedChanged: false");

                    img_line.setVisibility(View.GONE);
                    rele_remind.setVisibility(View.GONE);

                    //cancel notification
                    NotificationScheduler.cancelReminder(context, AlarmReceiver.class);

                    // Dimmed rather than hidden: the time row keeps its click listener, so a time
                    // can still be chosen while reminders are off.
                    rele_timepicker.setAlpha(0.4f);

                }
            }
        });


        guidance_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {

                    SPmanager.setGuidence(context, true);

                } else {

                    SPmanager.setGuidence(context, false);
                }
            }
        });


        // The sound switch is stored as the countdown preference in SPmanager, while the guidance
        // switch above maps to the guidance preference.
        sound_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {

                    SPmanager.setCountdown(context, true);

                } else {

                    SPmanager.setCountdown(context, false);
                }
            }
        });

        setcheck();


        // The shown time always comes from LocalData, so it matches what the reminder is scheduled
        // with.
        hour = localData.get_hour();
        minute = localData.get_min();
        txt_time.setText(getFormatedTime(hour, minute));

        if (!localData.getReminderStatus()) {
            rele_timepicker.setAlpha(0.4f);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.setUpInterstial(context);

    }

    /**
     * Copies stored state into the views: reminder row visibility and the reminder switch from
     * LocalData, the sound and guidance switches from SPmanager.
     */
    private void setcheck() {


        if (localData.getReminderStatus()) {
            img_line.setVisibility(View.VISIBLE);
            rele_remind.setVisibility(View.VISIBLE);
        } else {
            img_line.setVisibility(View.GONE);
            rele_remind.setVisibility(View.GONE);
        }

        reminder_switch.setChecked(localData.getReminderStatus());

        reminder_switch.toggle();
        reminder_switch.toggle(false);

        reminder_switch.setShadowEffect(true);
        reminder_switch.setEnableEffect(false);


        if (SPmanager.getCountdown(context)) {
            sound_switch.setChecked(true);
        } else {
            sound_switch.setChecked(false);
        }

        if (SPmanager.getGuidence(context)) {
            guidance_switch.setChecked(true);
        } else {
            guidance_switch.setChecked(false);
        }


    }


    /**
     * The false argument opens the picker in 12-hour mode. On confirm, the new time is stored and
     * shown; while the reminder is on, it is rescheduled from the stored values.
     */
    private void showTimePickerDialog(int hour, int minute) {

        // The callback's hour and minute shadow both the method arguments and the fragment fields;
        // only LocalData and the text are updated here, the fields keep their old values.
        new TimePickerDialog(context, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {

                Log.d(TAG, "onTimeSet: hour " + hour);
                Log.d(TAG, "onTimeSet: min " + minute);

                localData.set_hour(hour);
                localData.set_min(minute);
                txt_time.setText(getFormatedTime(hour, minute));

                if (localData.getReminderStatus()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(),
                            localData.get_min());
                }


            }
        }, hour, minute, false).show();

    }


    /**
     * Turns a 24-hour time into 12-hour text by joining the numbers as "H:M", parsing with HH:mm
     * and reformatting with hh:mm a. For example 19 and 5 give "19:5", which formats as 07:05
     * followed by the locale's PM marker. If parsing fails the exception is printed and the
     * initial value is returned.
     */
    private String getFormatedTime(int hour, int minute) {


        String time = hour + ":" + minute;

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", getCurrentLocale());

        String _12HourOut = "";
        try {
            Date date = timeFormat.parse(time);
            timeFormat.applyPattern("hh:mm a");
            _12HourOut = timeFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return _12HourOut;

    }


    /**
     * From Android P onward the first entry of the configuration's locale list is used; older
     * versions read the deprecated single locale field.
     */
    private Locale getCurrentLocale() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

            return getResources().getConfiguration().getLocales().get(0);

        } else {

            return getResources().getConfiguration().locale;
        }

    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {


            case R.id.relReset:

                openResetdialog();

                break;


            case R.id.relRate:
                rateUs();
                break;


            case R.id.relFeedback:

                openfeedback();
                break;


            case R.id.rele_timepicker:
                // A zero hour, which includes a stored midnight, takes the current time; any other
                // value reloads the stored time from LocalData.
                if (hour == 0) {

                    final Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);


                } else {

                    hour = localData.get_hour();
                    minute = localData.get_min();


                }
                showTimePickerDialog(hour, minute);

                // An interstitial is requested and the ad counter increased each time the picker
                // is opened, right after the dialog is shown.
                AdManager.showInterstial(context);
                AdManager.increaseCount(context);

                break;


            case R.id.relShare:

                shareApp();

                break;

            case R.id.icBack:


                startActivity(new Intent(context, MainActivity.class));


                break;


        }

    }

    private void openfeedback() {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps; the seven leading
        // newlines leave blank space above the device details in the body.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + getString(R.string.email_id)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n" + getHandSetInfo(context));
        context.startActivity(emailIntent);
    }


    /**
     * Static, so it needs only a Context; the app version is a fixed literal, not read from the
     * installed package.
     */
    public static String getHandSetInfo(Context context) {
        return "Application Info\n"
                + "   App ID: " + context.getPackageName() + "\n"
                + "   App version: 1.3\n"
                + "   Device: " + Build.MODEL + "\n"
                + "   Android version: " + android.os.Build.VERSION.RELEASE;
    }


    private void rateUs() {
        // Opens the web store page for the running package name through whichever app handles the
        // URL.
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }


    private void shareApp() {


        // Any exception thrown while building or starting the share is only logged, and the ad
        // calls after it are then skipped.
        try {
            String shareBody;
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            // The link uses a fixed package id, whereas rateUs builds it from
            // context.getPackageName().
            shareBody = getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=talrero.fitnesschallange" + "\n";

            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, getString(R.string.share)));

            AdManager.showInterstial(context);
            AdManager.increaseCount(context);


        } catch (Exception e) {


            Log.e(TAG, "onClick: " + e.getMessage());

        }


    }

    private void openResetdialog() {

        {
            // Confirmation dialog; Yes dismisses it before resetProgress starts MainActivity, No
            // only dismisses.
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.reset_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();

            TextView txt_yes, txt_no;
            txt_yes = dialog.findViewById(R.id.txt_yes);
            txt_no = dialog.findViewById(R.id.txt_no);

            txt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    resetProgress();


                }
            });

            txt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * Null where clauses update every row of totalDays and customList, setting position and
     * progress to "0" and status and isComplete to "no", all stored as strings. The first handle
     * is closed before a second one is opened from the same helper.
     */
    private void resetProgress() {

        SqliteHelper helper = new SqliteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("position", "0");
        contentValues.put("progress", "0");
        contentValues.put("status", "no");
        contentValues.put("isComplete", "no");
        db.update("totalDays", contentValues, null, null);
        db.close();


        SQLiteDatabase db1 = helper.getWritableDatabase();
        ContentValues contentValues1 = new ContentValues();

        contentValues1.put("position", "0");
        contentValues1.put("progress", "0");
        contentValues1.put("status", "no");
        contentValues1.put("isComplete", "no");
        db1.update("customList", contentValues1, null, null);
        db1.close();


        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity in the task back to the top and removes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }


}
