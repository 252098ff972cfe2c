/*
 * Counts down a rest period before an exercise, then opens DayExcerciseActivity with the same
 * extras it was started with. onCreate reads the extras and picks the length: the "restTime" extra
 * for custom workouts, otherwise 25 seconds. init then builds the views, the text-to-speech engine
 * and the first timer. Each tick updates the number and the ring, plays a dong sound or speaks the
 * exercise name, and at one second left ends the countdown and moves on. Pause, onStop and
 * onRestart share remainTime and isRunning, so a paused or backgrounded countdown resumes from the
 * last second shown.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SPmanager;
import talrero.fitnesschallange.utils.SqliteHelper;

public class RestTimerActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_progress,txtDesc;
    private CircularProgressIndicator wProgress;


    private CountDownTimer mcountdownTimer;
    /**
     * True while the countdown should run; only the pause button sets it false, and onRestart
     * reads it to decide whether to resume.
     */
    boolean isRunning = true;
    /**
     * Last whole second shown by onTick; pause and onRestart pass it to setTimer as the new
     * starting point.
     */
    private long remainTime;
    private MediaPlayer mp;
    private TextToSpeech textToSpeech;
    private RestTimerActivity context;
    private int position;
    private String day;
    private String time;
    private String cal;
    private String key;
    private String activity;
    /**
     * Rest length in seconds; onCreate overwrites it before init, and the tick branches keep
     * comparing against it even after a resume with a shorter timer.
     */
    private long totalTime = 25;
    private MyApplication myApp;
    private List<Exercisegetset> exerciseList;
    private String tot_ex;
    private String catName;
    private String restTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_togo);
        context = this;
        myApp = MyApplication.getInstance();
        getIntents();
        MyApplication.SetStatusBarColor(this);
        // The "activity" extra must be present, and for custom workouts "restTime" must parse as a
        // long, or onCreate throws.
        if(activity.equals("custom")){
            totalTime = Long.parseLong(restTime);
        }else{
            totalTime = 25;
        }

        init();
    }

    private void getIntents() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        day = intent.getStringExtra("day");
        time = getIntent().getStringExtra("time");
        cal = intent.getStringExtra("cal");
        tot_ex = intent.getStringExtra("tot_ex");
        key = intent.getStringExtra("key");
        activity = intent.getStringExtra("activity");
        restTime = intent.getStringExtra("restTime");
        catName = intent.getStringExtra("catName");
    }

    private void init() {
        RelativeLayout adBanner = findViewById(R.id.adbanner);
        AdView adView = findViewById(R.id.adView);

        // The banner shows only when the string resource reads exactly "yes"; any other value
        // hides its container.
        if(getString(R.string.show_admmob_ads).equals("yes")){
            adBanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(adView);
        }else{
            adBanner.setVisibility(View.GONE);
        }
        wProgress = findViewById(R.id.wProgress);
        txt_progress = findViewById(R.id.txt_progress);
        TextView txtExercise = findViewById(R.id.txtExercise);
        TextView restTitle = findViewById(R.id.restTittle);
        ImageView icBack=findViewById(R.id.icBack);
        // The "key" extra picks the heading: "dayex" reads as rest, anything else as ready to go;
        // it must not be null.
        if (key.equals("dayex")) {

            restTitle.setText(R.string.ready_to_rest);
        } else {

            restTitle.setText(R.string.ready_to_go);
        }
        txtDesc=findViewById(R.id.txtDesc);
        RelativeLayout relStart=findViewById(R.id.relStart);
        RelativeLayout relPause=findViewById(R.id.relPause);
        // If the shared exercise list is missing or position is out of range, the stack trace is
        // printed and the exercise name keeps its layout text.
        try {
            exerciseList = myApp.getExerciseList();
            String exName = exerciseList.get(position).getExName();
            txtExercise.setText(exName);  
        }catch (Exception e){
            e.printStackTrace();
        }
        // The engine starts asynchronously; English is set only when init did not report ERROR,
        // and speech is first requested on the second tick.
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
        // totalTime and textToSpeech must already be set at this point, since the first ticks read
        // both.
        setTimer(totalTime);
        getdesc();
        relStart.setOnClickListener(this);
        relPause.setOnClickListener(this);
        icBack.setOnClickListener(this);
    }

    /**
     * Looks up the description row by the exercise's exDescID; if several rows match, the loop
     * leaves the last one shown, and any failure is printed with the text left unchanged.
     */
    private void getdesc() {
        SqliteHelper helper = new SqliteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            Cursor cursor = db.rawQuery("select * from description where exDescID="
                    + exerciseList.get(position).getExDescID() + ";",null);
             if(cursor.getCount()!=0) {
                 if (cursor.moveToFirst()) {
                     do {
                         String description = cursor.getString(cursor.getColumnIndex("description"));
                         txtDesc.setText(description);
                     } while (cursor.moveToNext());
                 }

             }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTimer(long timer) {

        // A resume takes a new player, so the one before it is released.
        if(mp!=null)
            mp.release();
        mp = MediaPlayer.create(context, R.raw.sys_dong);
        // The timer runs one extra second so the first tick reads the full length: with 25 it
        // starts at 26000 ms, onTick sees just under that, and toSeconds truncates it to 25.
        mcountdownTimer = new CountDownTimer((timer + 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                remainTime=  TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                txt_progress.setText(String.valueOf(remainTime));
                wProgress.setMaxProgress(totalTime );
                // Ring fill is max minus (remainTime - 1): at 25 of 25 it shows 1, and at 1 second
                // left it reaches 25, full.
                wProgress.setCurrentProgress( wProgress.getMaxProgress() - (double)(remainTime-1));

              // The first four seconds silence the dong; at totalTime-1 the exercise name is also
              // spoken when the guidance preference is on.
              if (remainTime==totalTime){
                    if(mp.isPlaying()){
                        mp.stop();
                        mp.release();
                    }
                }



                else if(remainTime==totalTime-1){
                    if(mp.isPlaying()){
                        mp.stop();
                        mp.release();
                    }

                    if(SPmanager.getGuidence(context)) {
                        if (key.equals("dayex"))
                            textToSpeech.speak(getString(R.string.rest_speak) + " " + exerciseList.get(position).getExName(),
                                    TextToSpeech.QUEUE_ADD, null);
                        else
                            textToSpeech.speak(getString(R.string.start_speak) + " " + exerciseList.get(position).getExName(), TextToSpeech.QUEUE_ADD, null);
                    }
                }

                else if(remainTime==totalTime-2){
                    if(mp.isPlaying()){
                        mp.stop();
                        mp.release();
                    }

                }

                else if(remainTime==totalTime-3){
                    if(mp.isPlaying()){
                        mp.stop();
                        mp.release();
                    }

                }



                else{
                    // From totalTime-4 down, each tick plays the dong when the countdown
                    // preference is on; errors from start are only printed.
                    if(SPmanager.getCountdown(context)) {
                        try{
                            mp.start();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                // The countdown ends at one second rather than zero: cancel stops further ticks
                // and the timer's own onFinish, and the manual call opens the workout once.
                if(remainTime==1) {
                    mcountdownTimer.cancel();
                    mcountdownTimer.onFinish();
                }
            }

            public void onFinish() {
                // Shuts speech down before openWorkout; onDestroy does the same when the screen
                // closes another way.
                if(textToSpeech!=null)
                    textToSpeech.shutdown();
              openWorkout();
            }
        }.start();

    }

    private void openWorkout() {
        // Forwards every extra this screen received, so the exercise screen continues the same
        // workout at the same position; CLEAR_TOP reuses an instance already in the task by
        // removing the activities above it.
        Intent intent=new Intent(context,DayExcerciseActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("day",day);
        intent.putExtra("time",time);
        intent.putExtra("cal",cal);
        intent.putExtra("key",key);
        intent.putExtra("activity",activity);
        intent.putExtra("tot_ex",tot_ex);
        intent.putExtra("catName",catName);
        intent.putExtra("restTime",restTime);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Cancelling the timer here keeps openWorkout from firing while the screen is in the
     * background; onRestart starts it again from the second shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mcountdownTimer!=null)
            mcountdownTimer.cancel();

        // The player is released while the screen is in the background; setTimer builds a new one
        // on resume.
        if(mp!=null){
            if(mp.isPlaying()){
                mp.stop();
            }
            mp.release();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the background the countdown goes on, unless the user had paused it.
        if(isRunning)
            setTimer(remainTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the text-to-speech engine if init created it.
        if(textToSpeech !=null){
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relStart:
                // Start skips the rest of the countdown; the timer is cancelled first so its later
                // ticks cannot call openWorkout a second time.
                if(mcountdownTimer!=null)
                    mcountdownTimer.cancel();
                openWorkout();
                break;

            case R.id.relPause:
                // Resuming restarts from the last shown second with a new timer and a new
                // MediaPlayer, and the first tick repeats that second.
                if(isRunning){
                    isRunning=false;
                    mcountdownTimer.cancel();
                }else{
                    isRunning=true;
                    setTimer(remainTime);
                }
                break;

            case R.id.icBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen and returns to MainActivity, clearing anything above it;
        // onStop then cancels the timer.
        super.onBackPressed();
        Intent intent=new Intent(context,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
