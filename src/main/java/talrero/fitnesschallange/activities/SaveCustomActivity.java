/*
 * Shows the totals of a custom workout being built and saves it. init sums calories and an
 * estimated duration in minutes over the application's drag-and-drop exercise list. onClick
 * records the chosen rest length and the workout name. saveWorkout writes one customList row for
 * the workout and one customExList row per exercise, then returns to MainActivity with "custom" as
 * the "fragment" extra and calls AdManager.
 */
package talrero.fitnesschallange.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SqliteHelper;

public class SaveCustomActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_time,txt_calories,txt_interval_1,txt_interval_2,txt_interval_3;
    private SaveCustomActivity context;
    private List<Exercisegetset> dropList;
    private MyApplication myApp;
    /**
     * Sum of every item's calories; it is later stored as the text shown on screen.
     */
    private int totalCal;
    private String workoutName;

    /**
     * Estimated seconds for rep-based and timed items, kept apart until init adds them.
     */
    private double repSeconds, timedSeconds;
    private EditText edt_name;
    private RelativeLayout rl_10seonds_layout,rl_15seonds_layout,rl_25seconds_layout;
    /**
     * Rest between exercises in seconds; it stays 10 until the user picks an interval, then comes
     * from an integer resource.
     */
    private int restSeconds=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_custom);
        context=this;
        myApp = MyApplication.getInstance();

        MyApplication.SetStatusBarColor(this);
        init();

    }

    private void init() {
        txt_time=findViewById(R.id.txt_time);
        TextView txt_totals_exercises = findViewById(R.id.txt_totalworkout);
        ImageView icback=findViewById(R.id.icBack);
        txt_calories=findViewById(R.id.txt_calories);
        edt_name=findViewById(R.id.edt_name);
        rl_10seonds_layout=findViewById(R.id.rl_10seonds_layout);
        rl_15seonds_layout=findViewById(R.id.rl_15seonds_layout);
        rl_25seconds_layout=findViewById(R.id.rl_25seconds_layout);
        txt_interval_1=findViewById(R.id.txt_interval_1);
        txt_interval_2=findViewById(R.id.txt_interval_2);
        txt_interval_3=findViewById(R.id.txt_interval_3);


        dropList = myApp.getDragDropList();
        // Calories and quantities must parse as numbers; a bad value throws here, outside any
        // catch, and onCreate fails.
        for (int i = 0; i < dropList.size(); i++) {

            totalCal = totalCal + Integer.parseInt(dropList.get(i).getCalories());
            if (dropList.get(i).getIsSec().equals("no")) {

                // Each rep counts as three seconds, so 12 reps add 36.
                repSeconds = repSeconds + Double.parseDouble(dropList.get(i).getExQuantity()) * 3;
            }else if(dropList.get(i).getIsSec().equals("yes")){
                // Timed items add their quantity as seconds; an isSec value other than "no" or
                // "yes" adds calories but no time.
                timedSeconds=timedSeconds+Double.parseDouble(dropList.get(i).getExQuantity());
            }
        }

        // Converts to minutes truncated to two places: 20 reps and 25 seconds give 85 s, which is
        // 1.4166 min, shown as 1.41.
        double time= repSeconds+timedSeconds;
        time=time/60;
        time=  round(time,2);

        txt_time.setText(String.valueOf(time));

        txt_calories.setText( String.valueOf(totalCal));
        txt_totals_exercises.setText(String.valueOf(dropList.size()));
        icback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.btn_workout:
                workoutName = edt_name.getText().toString();
                // An empty name only shows a toast; a name made of spaces passes, since it is not
                // trimmed.
                if (!workoutName.isEmpty()) {
                    saveWorkout();
                } else {
                    Toast.makeText(context, R.string.please_workoutname,Toast.LENGTH_SHORT).show();
                }
                break;

            // Each interval choice restyles the three boxes and replaces restSeconds, so the last
            // tap wins.
            case R.id.rl_10seonds_layout:
                secondSelected(rl_10seonds_layout);
                restSeconds=getResources().getInteger(R.integer._10second);
                break;
            case R.id.rl_15seonds_layout:
                secondSelected(rl_15seonds_layout);
                restSeconds=getResources().getInteger(R.integer._15second);
                break;
            case R.id.rl_25seconds_layout:
                secondSelected(rl_25seconds_layout);
                restSeconds=getResources().getInteger(R.integer._25second);
                break;
        }
    }

    // Truncates (not rounds) the value to the given number of decimal places
    public static double round(double value, int places) {
        // pl is held as a float and is exactly 100 for two places; Math.floor moves negative
        // values down, so -1.234 at two places gives -1.24.
        float pl=(float) Math.pow(10,places);
        double tmp = Math.floor(value*pl);
        System.out.println("~~~~~~tmp~~~~~"+tmp);
        return tmp/pl;
    }


    /**
     * Writes the workout first, then its exercises; each exercise row is linked to its workout
     * only through catID, which holds the workout name, and each also copies restSeconds.
     */
    private void saveWorkout() {
        try {

            SqliteHelper helper = new SqliteHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", workoutName);
            cv.put("progress","0");
            cv.put("position","0");
            cv.put("status","no");
            cv.put("isComplete","no");
            cv.put("restTime",restSeconds);
            cv.put("totalEx",dropList.size());
            // Calories and time are read back from the text views, so the stored values match the
            // totals shown, including the truncated minutes.
            cv.put("calories",txt_calories.getText().toString());
            cv.put("time",txt_time.getText().toString());
            db.insert("customList", null, cv);
            db.close();

            // The database is reopened and closed for each exercise; any exception is printed and
            // the screen stays open, with rows already inserted left in place.
            for (int i = 0; i < dropList.size(); i++) {
                db = helper.getWritableDatabase();
                ContentValues cv1 = new ContentValues();
                cv1.put("exName", dropList.get(i).getExName());
                cv1.put("image", dropList.get(i).getImage());
                cv1.put("exQuantity", dropList.get(i).getExQuantity());
                cv1.put("exDescID", dropList.get(i).getExDescID());
                cv1.put("isSec", dropList.get(i).getIsSec());
                cv1.put("description", dropList.get(i).getDay());
                cv1.put("calories", dropList.get(i).getCalories());
                cv1.put("catID", workoutName);
                cv1.put("restTime",restSeconds);

                db.insert("customExList", null, cv1);

                db.close();
            }

            Intent intent=new Intent(context,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fragment","custom");
            startActivity(intent);

            AdManager.increaseCount(context);
            AdManager.showInterstial(context);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }
    private void secondSelected(RelativeLayout layout){
        // All three boxes are marked selected and then the tapped one is cleared, so below only
        // the tapped box gets the filled drawable with white text, and the others get the plain
        // box with black text.
        rl_10seonds_layout.setSelected(true);
        rl_15seonds_layout.setSelected(true);
        rl_25seconds_layout.setSelected(true);
        layout.setSelected(false);
        if (rl_10seonds_layout.isSelected()){
            rl_10seonds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_box));
            txt_interval_1.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            rl_10seonds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_fill_box));
            txt_interval_1.setTextColor(getResources().getColor(R.color.white));
        }

        if (rl_15seonds_layout.isSelected()){
            rl_15seonds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_box));
            txt_interval_2.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            rl_15seonds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_fill_box));
            txt_interval_2.setTextColor(getResources().getColor(R.color.white));
        }

        if (rl_25seconds_layout.isSelected()){
            rl_25seconds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_box));
            txt_interval_3.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            rl_25seconds_layout.setBackground(getResources().getDrawable(R.drawable.repeat_fill_box));
            txt_interval_3.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
