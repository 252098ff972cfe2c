package talrero.fitnesschallange.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SPmanager;
import talrero.fitnesschallange.utils.SqliteHelper;

/**
 * Runs one workout exercise at a time from the shared exercise list, starting at the "position"
 * extra. It counts up to the exercise quantity, then saves progress and opens the rest timer, or
 * the complete screen after the last exercise.
 */
public class DayExcerciseActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView icPause, mute_unmute, speak_icon;
    private TextToSpeech textToSpeech;
    private MediaPlayer mp;
    private boolean ismute;
    private ZzHorizontalProgressBar progressbar, exerprogressbar;
    /**
     * The count shown on screen. The tick runnable increments it after each display, and it resets
     * only when the screen is reopened or the next button is pressed.
     */
    private int index = 0;
    private Handler countHandler = new Handler();
    private int position;
    /**
     * Delay between ticks: 3200 ms per repetition, or 1000 ms for timed exercises and for the
     * final wait.
     */
    private long tickInterval;
    private Handler soundHandler = new Handler();
    /**
     * True while counting runs. The pause button flips it.
     */
    private boolean isRunning = true;
    private String day, tot_ex;
    private String time, cal, restTime, catName;
    private String quantity;
    private String activity;
    private DayExcerciseActivity context;
    private TextView txtNext, txtNextexer;
    private List<Exercisegetset> exerciseList;
    private TextView txtRemain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_excercise);
        context = this;
        getintents();//get data from previous screen...
        MyApplication myApplication = MyApplication.getInstance();
        MyApplication.SetStatusBarColor(this);
        exerciseList = myApplication.getExerciseList();
        init();
    }

    private void getintents() {//get data from previous screen...
        Intent i = getIntent();
        position = i.getIntExtra("position", 0);
        day = i.getStringExtra("day");
        time = i.getStringExtra("time");
        cal = i.getStringExtra("cal");
        tot_ex = i.getStringExtra("tot_ex");
        restTime = getIntent().getStringExtra("restTime");
        catName = getIntent().getStringExtra("catName");
        activity = getIntent().getStringExtra("activity");
    }

    private void init() {//init all stuff
        TextView txtTotal = findViewById(R.id.txtTotal);
        txtRemain = findViewById(R.id.txtRemain);
        txtNext = findViewById(R.id.txtNext);
        TextView txtCurrentex = findViewById(R.id.txtCurrentex);
        txtNextexer = findViewById(R.id.txtNextexer);
        TextView txtRemaimExercise = findViewById(R.id.txtRemaimExercise);
        TextView txtTotalExercise = findViewById(R.id.txtTotalExercise);
        TextView txtSec = findViewById(R.id.txtSec);
        TextView txtTitle = findViewById(R.id.txtTitle);
        RelativeLayout relPause = findViewById(R.id.relPause);
        ImageView icWorkout = findViewById(R.id.icWorkout);
        ImageView icNext = findViewById(R.id.icNext);
        ImageView icBack = findViewById(R.id.icBack);
        mute_unmute = findViewById(R.id.mute_unmute);
        speak_icon = findViewById(R.id.speak_icon);
        txtTitle.setText((activity.equals("custom") ? catName : getString(R.string.day) + "-" + day) + " " + getString(R.string.exercise));
        icPause = findViewById(R.id.icPause);
        exerprogressbar = findViewById(R.id.exerprogressbar);
        progressbar = findViewById(R.id.progressbar);
        // Overall progress is the exercise index out of the list size, e.g. position 2 of 10 fills
        // a fifth of the bar.
        progressbar.setMax(exerciseList.size());
        progressbar.setProgress(position);
        try {
            // The quantity is a numeric string that Integer.parseInt reads on every tick.
            quantity = exerciseList.get(position).getExQuantity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextToSpeech initialises asynchronously, so the language is set only once init reports
        // no error.
        textToSpeech = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(Locale.ENGLISH);
                        }
                    }
                });
        // Icons mirror the stored preferences: guidance controls the spoken count, countdown
        // controls the tick sound.
        if (SPmanager.getGuidence(context)) {
            speak_icon.setImageDrawable(getResources().getDrawable(R.drawable.speak_icon));
        } else {
            speak_icon.setImageDrawable(getResources().getDrawable(R.drawable.speak_no));
        }
        if (SPmanager.getCountdown(context)) {
            mute_unmute.setImageDrawable(getResources().getDrawable(R.drawable.volume));
        } else {
            mute_unmute.setImageDrawable(getResources().getDrawable(R.drawable.volume_no));
        }
        Glide.with(context).load(getString(R.string.asset_path) + exerciseList.get(position).getImage()).into(icWorkout);


        txtTotalExercise.setText(String.valueOf(exerciseList.size()));//set exercise progress and excercise progress remaining excercise
        txtRemaimExercise.setText(String.valueOf(position + 1));
        txtTotal.setText(quantity);//set total excercise

        // "no" means the quantity is a repetition count ticked every 3.2 s. Any other value means
        // seconds, ticked every 1 s. Both branches post the runnable at once so the first count
        // shows without delay.
        if (exerciseList.get(position).getIsSec().equals("no")) {
            txtSec.setVisibility(View.GONE);
            tickInterval = 3200L;
            countHandler.post(updateTextRunnable);
        } else {
            txtSec.setVisibility(View.VISIBLE);
            tickInterval = 1000L;
            countHandler.post(updateTextRunnable);
        }
        try {
            txtCurrentex.setText(exerciseList.get(position).getExName());//current excercise
            // On the last exercise there is no next entry, so this throws and is caught. The tick
            // runnable later shows "Last" instead.
            txtNextexer.setText(exerciseList.get(position + 1).getExName());//next exercise coming after the current one
        } catch (Exception e) {
            e.printStackTrace();
        }
        relPause.setOnClickListener(this);
        icNext.setOnClickListener(this);
        mute_unmute.setOnClickListener(this);
        speak_icon.setOnClickListener(this);
        icBack.setOnClickListener(this);
    }


    /**
     * Each run shows the current count, bumps index and reschedules itself. With quantity "10",
     * runs show 1, 1, 2 … 10, and the twelfth run (index 11) advances to the next exercise and
     * stops rescheduling.
     */
    Runnable updateTextRunnable = new Runnable() {//update counter on every tick
        public void run() {
            // Each tick takes a new player for its sound, so the last tick's player is released.
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(context, R.raw.sys_dong);

            // Cancels the pending sound tick so at most one tick loop runs. Repetition exercises
            // re-post it below.
            soundHandler.removeCallbacks(soundRunnable);
            if (position < exerciseList.size()) {//check last excercise
                if (exerciseList.get(position).getIsSec().equals("no")) {
                    // On the last repetition the remaining wait drops to one second, so the
                    // handoff does not wait another 3.2 s.
                    if (index == Integer.parseInt(quantity)) {//check last count reached
                        tickInterval = 1000L;//set seconds to wait again
                    }
                }
                // Strictly greater, so a count equal to the quantity is still displayed before
                // moving on.
                if (index > Integer.parseInt(quantity)) {
                    position++;
                    // position has already moved to the next exercise, so a value equal to the
                    // list size means the whole list is done.
                    if (position < exerciseList.size()) {
                        // The "activity" extra must be present. "custom" writes to customList
                        // keyed by catName, and anything else writes to totalDays keyed by day.
                        if (activity.equals("custom")) {
                            updateCustomtable();
                        } else {
                            updateCurrentTable();
                        }

                    }else{
                        updateCompleteProgress();//if user completes all excercises mark them complete
                    }
                } else {//remaining exercises checking
                    if (SPmanager.getGuidence(context)) {//speak if enable
                        // The count shown below: 1 instead of zero on the first tick.
                        String count = String.valueOf(index == 0 ? 1 : index);
                        // QUEUE_ADD lets spoken counts queue behind each other instead of cutting
                        // the previous one off.
                        textToSpeech.speak(count, TextToSpeech.QUEUE_ADD, null);
                    }
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                        }
                    }
                    // Tick sounds only for repetition exercises and not on the final count.
                    // soundRunnable then repeats every second until the next run removes it.
                    if (exerciseList.get(position).getIsSec().equals("no")) {//if user does excercise Repeated for one excercise then play count down
                        if (index < Integer.parseInt(quantity)) {
                            soundHandler.postDelayed(soundRunnable, 1000);//soundHandler runs sound tick one second after the sound tick played...
                        }
                    }
                    if (index == 0) {//show 1 instead of zero
                        txtRemain.setText(String.valueOf(1));
                    } else {
                        txtRemain.setText(String.valueOf(index));//set current count
                    }
                    if (position == exerciseList.size() - 1) {//If user does last exercise then set last on next excercise button on bottom
                        txtNextexer.setText("Last");
                        txtNext.setText("Last");
                    }
                    // Per-exercise bar runs from 0 to the quantity.
                    exerprogressbar.setMax(Integer.parseInt(quantity));
                    exerprogressbar.setProgress(index);
                    index++;
                    countHandler.postDelayed(this, tickInterval);
                }

            }
        }
    };

    /**
     * Reposts itself every second until removed by the tick runnable, onStop or pause. The
     * countdown preference is read on each tick, so toggling it takes effect immediately.
     */
    Runnable soundRunnable = new Runnable() {//Runnable run every second
        @Override
        public void run() {
            if (SPmanager.getCountdown(context))
                mp.start();//sound tick
            soundHandler.postDelayed(this, 1000);//looping to run
        }
    };


    /**
     * Stops both loops and releases the tick sound so counting and tick sounds do not continue
     * after leaving for the rest timer or background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        countHandler.removeCallbacks(updateTextRunnable);
        soundHandler.removeCallbacks(soundRunnable);
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
    }

    /**
     * Back from the background, counting goes on unless the user had paused it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isRunning) {
            countHandler.post(updateTextRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
    }


    /**
     * Marks the custom list named catName as the current one and stores its next exercise index
     * and percent done.
     */
    private void updateCustomtable() {//when a custom list excercise is finished this pushes its progress to the table
        try {
            SqliteHelper mHelper = new SqliteHelper(context);
            SQLiteDatabase mDatabase = mHelper.getWritableDatabase();

            //Update all rows of customList table and set status column to no
            ContentValues values1 = new ContentValues();
            values1.put("status", "no");

            // All rows are cleared first so that only the row updated below ends with status
            // "yes".
            mDatabase.update("customList", values1, null, null);///update table all rows with status "No" only
            mDatabase.close();

            //Update current list's row on table and updates position column progress column and status column
            SQLiteDatabase mDatabase2 = mHelper.getWritableDatabase();
            // Integer division truncates: position 5 of 12 stores 41.
            int per = position * 100 / exerciseList.size();
            ContentValues values2 = new ContentValues();
            values2.put("position", position);
            values2.put("progress", per);
            values2.put("status", "yes");
            mDatabase2.update("customList", values2, "name= ?", new String[]{catName});//update table row with name and update value progress and position

            mDatabase2.close();

            // The position passed on is already the next exercise index.
            Intent i = new Intent(context, RestTimerActivity.class);//Rest timer works on complete excercise
            i.putExtra("position", position);//put current position
            i.putExtra("day", day);
            i.putExtra("time", time);
            i.putExtra("cal", cal);
            i.putExtra("key", "dayex");//key to reconize excercise activity that rest comes after excercise trigger
            i.putExtra("activity", activity);
            i.putExtra("tot_ex", tot_ex);
            i.putExtra("catName", catName);
            i.putExtra("restTime", restTime);
            i.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP));
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as updateCustomtable, but for the day plan in totalDays keyed by day.
     */
    private void updateCurrentTable() {//on complete excercise it push value to current day file and its progress
        try {
            SqliteHelper mHelper = new SqliteHelper(context);
            SQLiteDatabase mDatabase = mHelper.getWritableDatabase();

            //Update all rows of totalDays table and set status column to no
            ContentValues values1 = new ContentValues();
            values1.put("status", "no");
            mDatabase.update("totalDays", values1, null, null);///update table all value with status no only
            mDatabase.close();

            //Update current day's row on table and updates position column progress column and status column
            SQLiteDatabase mDatabase2 = mHelper.getWritableDatabase();
            int per = position * 100 / exerciseList.size();
            ContentValues values2 = new ContentValues();
            values2.put("position", position);
            values2.put("progress", per);
            values2.put("status", "yes");
            mDatabase2.update("totalDays", values2, "days= ?", new String[]{day});//update table with day and update value progress and position

            mDatabase2.close();

            Intent i = new Intent(context, RestTimerActivity.class);
            i.putExtra("position", position);
            i.putExtra("day", day);
            i.putExtra("time", time);
            i.putExtra("cal", cal);
            i.putExtra("key", "dayex");
            i.putExtra("tot_ex", tot_ex);
            i.putExtra("activity", activity);
            i.putExtra("catName", catName);
            i.putExtra("restTime", restTime);
            i.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP));
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is brought up with CLEAR_TOP.
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP));
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.icNext:
                // Skipping resets the count, shuts down speech and moves on exactly as a finished
                // exercise would.
                index = 0;
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
                position++;
                if (position >= exerciseList.size()) updateCompleteProgress();
                else {
                    if (activity.equals("custom")) {
                        updateCustomtable();
                    } else {
                        updateCurrentTable();
                    }
                }
                break;
            case R.id.mute_unmute:
                if (SPmanager.getCountdown(context)) {
                    SPmanager.setCountdown(context, false);
                    mute_unmute.setImageDrawable(getResources().getDrawable(R.drawable.volume_no));
                } else {
                    SPmanager.setCountdown(context, true);
                    mute_unmute.setImageDrawable(getResources().getDrawable(R.drawable.volume));
                }
                break;
            case R.id.relPause:
                if (isRunning) {
                    countHandler.removeCallbacks(updateTextRunnable);
                    soundHandler.removeCallbacks(soundRunnable);
                    icPause.setImageResource(R.drawable.play_button);
                    isRunning = false;
                } else {
                    isRunning = true;
                    icPause.setImageResource(R.drawable.pausee);
                    // Resume steps index back one because the runnable already incremented it
                    // after the last shown count, so that count is shown again. At 0 nothing is
                    // re-posted.
                    if (index > 0) {
                        index = index - 1;
                        soundHandler.post(updateTextRunnable);
                    }
                }

                // Runs on every pause and resume tap.
                AdManager.showInterstial(context);
                AdManager.increaseCount(context);
                break;
            case R.id.speak_icon:
                if (SPmanager.getGuidence(context)) {
                    SPmanager.setGuidence(context, false);
                    speak_icon.setImageDrawable(getResources().getDrawable(R.drawable.speak_no));
                } else {
                    SPmanager.setGuidence(context, true);
                    speak_icon.setImageDrawable(getResources().getDrawable(R.drawable.speak_icon));
                }
                break;
        }
    }

    /**
     * Marks the whole day or custom list complete at 100 percent. The toast and complete screen
     * follow even if the update throws.
     */
    private void updateCompleteProgress() {
        SqliteHelper mHelper = new SqliteHelper(context);
        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        try {
            ContentValues values1 = new ContentValues();
            values1.put("isComplete", "yes");
            values1.put("progress", "100");
            if (activity.equals("custom")) {
                mDatabase.update("customList", values1, "name= ?", new String[]{catName});
            } else {
                mDatabase.update("totalDays", values1, "days= ?", new String[]{day});
            }
            mDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // position equals the list size here, so the bar shows full.
        progressbar.setProgress(position);
        Toast.makeText(context, R.string.complete, Toast.LENGTH_SHORT).show();
        completeActivity();
    }

    private void completeActivity() {
        Intent i = new Intent(context, CompleteActivity.class);
        i.putExtra("position", position);
        i.putExtra("day", day);
        i.putExtra("time", time);
        i.putExtra("cal", cal);
        i.putExtra("tot_ex", tot_ex);
        i.putExtra("catName", catName);
        i.putExtra("restTime", restTime);
        i.putExtra("activity", activity);
        startActivity(i);
    }

}
