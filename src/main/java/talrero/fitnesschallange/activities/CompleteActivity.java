/*
 * Shows the summary after a finished workout, filling the exercise count, minutes and calories
 * from intent string extras. The "activity" extra decides the title, the share text and which
 * MainActivity tab the save and back actions return to. getintents must run before init, because
 * init and both actions read the fields it fills.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;

public class CompleteActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CompleteActivity";

    /**
     * Filled once from the launching intent; each one stays null if its extra was not supplied.
     */
    private String time, name, cal, tot_ex, day, activity;

    private CompleteActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The white set here is replaced right after by SetStatusBarColor on API 21 and later.
        getWindow().setStatusBarColor(Color.WHITE);
        setContentView(R.layout.activity_complete);
        context = this;
        MyApplication.SetStatusBarColor(this);
        getintents();
        init();
    }

    private void getintents() {
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        name = intent.getStringExtra("catName");
        cal = intent.getStringExtra("cal");
        tot_ex = intent.getStringExtra("tot_ex");
        day = intent.getStringExtra("day");
        activity = getIntent().getStringExtra("activity");
    }

    private void init() {
        TextView txt_excecise = findViewById(R.id.txt_excecise);
        TextView txt_minutes = findViewById(R.id.txt_minutes);
        TextView txt_calories = findViewById(R.id.txt_calories);
        TextView txt_save = findViewById(R.id.txt_save);
        TextView txt_share = findViewById(R.id.txt_share);
        TextView txtworkname = findViewById(R.id.txt_workoutname);
        txt_excecise.setText(tot_ex);
        txt_minutes.setText(time);
        txt_calories.setText(cal);
        // Only the exact value "custom" shows the workout name; any other value shows a day label,
        // so day "5" gives the day string resource followed by "-5".
        if (activity.equals("custom")) {
            txtworkname.setText(name);
        } else {
            txtworkname.setText(getString(R.string.day) + "-" + day);
        }
        txt_save.setOnClickListener(this);
        txt_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_save:
                onBackPressed();
                break;
            case R.id.txt_share:
                shareWorkout();
                break;
        }
    }

    private void shareWorkout() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // For day "5" the first line reads "I Completed Day - 5 Exercise"; a custom workout
            // puts its name in place of the day part.
            String shareMessage= "I Completed "+(activity.equals("custom") ? name : "Day - "+day)+" Exercise\nIt was an Awesome Experience , try this\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=talrero.fitnesschallange\n";
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Log.e(TAG, "onClick: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, MainActivity.class);
        if (activity.equals("custom")) {
            intent.putExtra("fragment", "custom");
        } else {
            intent.putExtra("fragment", "home");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
