/*
 * Shows one day's workout: it reads that day's rows from the daywiseExe table, lists them, and
 * shows totals for calories, minutes and exercise count. onCreate reads the "day" and "position"
 * extras, then init binds the views and calls getData. getData fills the static exerciseList and
 * adds up the totals, then calls setList to show them and attach the list adapter. Tapping a row
 * opens ExDetailActivity for that exercise. The start button sends the day, the position and the
 * shown total texts on to RestTimerActivity.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.adapters.ExerciseListAdapter;
import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.RecyclerItemClickListener;
import talrero.fitnesschallange.utils.SqliteHelper;

public class DayWiseExerciseActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "DayWiseExerciseActivity";
    /**
     * Static, so each getData call swaps in a new list for every user of this field. The row-click
     * handler and the start button both read it.
     */
    public static List<Exercisegetset> exerciseList;
    private String day;
    /**
     * repSeconds sums rep-based exercises as estimated seconds. timedSeconds sums timed exercises
     * in seconds.
     * Both start at 0 for each new activity instance and only ever grow inside getData.
     */
    private double repSeconds = 0, timedSeconds = 0;
    private RecyclerView recycleExcercise;
    private DayWiseExerciseActivity context;
    private TextView txtTotalcal, txtTotalexercise;
    /**
     * Sum of the calories column, parsed as whole numbers. It starts at 0 for each new instance.
     */
    private int totalCal;
    private MyApplication myApp;
    /**
     * Taken from the launching intent (default 0) and only forwarded to RestTimerActivity. The
     * row-click handler uses its own position parameter instead.
     */
    private int position;
    private TextView txtTotalmins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        context = this;
        myApp = MyApplication.getInstance();
        MyApplication.SetStatusBarColor(this);
        // Must run before init, because getData queries by day and the title is built from day.
        getintents();
        init();
    }

    private void getintents() {
        Intent intent = getIntent();
        day = intent.getStringExtra("day");
        position = intent.getIntExtra("position", 0);
    }

    private void init() {
        recycleExcercise = findViewById(R.id.recycleExcercise);
        RelativeLayout relStart = findViewById(R.id.relStart);
        txtTotalcal = findViewById(R.id.txtTotalcal);
        txtTotalexercise = findViewById(R.id.txtTotalexercise);
        txtTotalmins = findViewById(R.id.txtTotalmins);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView icBack = findViewById(R.id.icBack);
        // Runs before the listeners are attached. If getData throws, setList is skipped and the
        // text views keep whatever the layout set.
        getData();

        relStart.setOnClickListener(this);
        icBack.setOnClickListener(this);
        txtTitle.setText(getString(R.string.day) + "-" + day + " " + getString(R.string.exercise));
    }

    private void getData() {
        // A new list on each call, so rows are never appended to an older list.
        exerciseList = new ArrayList<>();
        try {
            SqliteHelper sqliteHelper = new SqliteHelper(context);
            SQLiteDatabase database = sqliteHelper.getWritableDatabase();


            Cursor cursor = database.rawQuery("SELECT * FROM daywiseExe WHERE day=?", new String[]{String.valueOf(day)});

            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        Exercisegetset exercisegetset = new Exercisegetset();
                        String row_day = cursor.getString(cursor.getColumnIndex("day"));
                        String ex_name = cursor.getString(cursor.getColumnIndex("exName"));
                        String image = cursor.getString(cursor.getColumnIndex("image"));
                        String ex_quantity = cursor.getString(cursor.getColumnIndex("exQuantity"));
                        String ex_DescID = cursor.getString(cursor.getColumnIndex("exDescID"));
                        String isSec = cursor.getString(cursor.getColumnIndex("isSec"));
                        String calorie = cursor.getString(cursor.getColumnIndex("calories"));
                        // A calories value that is not a whole number throws
                        // NumberFormatException. The catch below then drops the remaining rows and
                        // skips setList.
                        totalCal = totalCal + Integer.parseInt(calorie);

                        // "no" means the quantity is a rep count, and each rep counts as 3
                        // seconds, so 15 reps adds 45. "yes" means the quantity is already in
                        // seconds. Any other value adds no time, but the exercise is still listed
                        // and counted. A null isSec throws and ends loading.
                        if (isSec.equals("no")) {
                            repSeconds = repSeconds + Double.parseDouble(ex_quantity) * 3;
                        } else if (isSec.equals("yes")) {
                            timedSeconds = timedSeconds + Double.parseDouble(ex_quantity);
                        }

                        exercisegetset.setDay(row_day);
                        exercisegetset.setCalories(calorie);
                        exercisegetset.setExQuantity(ex_quantity);
                        exercisegetset.setExDescID(ex_DescID);
                        exercisegetset.setImage(image);
                        exercisegetset.setIsSec(isSec);
                        exercisegetset.setExName(ex_name);
                        exerciseList.add(exercisegetset);
                        // Called once per row, always with the same list object.
                        myApp.setExerciseList(exerciseList);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            database.close();
            setList();
        } catch (Exception ex) {
            Log.e(TAG, "onCreate: " + ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * Truncates with Math.floor rather than rounding to nearest. With places 2, 1.239 becomes
     * 123.9, then 123, then 1.23. A negative value moves down, so -1.231 gives -1.24.
     */
    public static double round(double value, int places) {
        double power = Math.pow(10, places);
        value *= power;
        double tmp = Math.floor(value);
        System.out.println("~~~~~~tmp~~~~~" + tmp);
        return tmp / power;
    }

    private void setList() {
        txtTotalcal.setText(String.valueOf(totalCal));
        // Worked example: two rep exercises of 15 reps give 90 seconds, and one 30-second timed
        // exercise adds 30. That makes 120 seconds, so 2.0 minutes, and the view shows "2.0".
        double finalMins = (repSeconds + timedSeconds) / 60;
        txtTotalmins.setText(String.valueOf(round(finalMins, 2)));
        txtTotalexercise.setText(String.valueOf(exerciseList.size()));
        // A day with no rows shows zeros and gets no adapter or touch listener.
        if (exerciseList.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycleExcercise.setLayoutManager(layoutManager);
            ExerciseListAdapter exerciseListAdapter = new ExerciseListAdapter(context, exerciseList);
            recycleExcercise.setAdapter(exerciseListAdapter);
            recycleExcercise.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ExDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("day", day);
                    intent.putExtra("image", exerciseList.get(position).getImage());
                    intent.putExtra("name", exerciseList.get(position).getExName());
                    // ExDetailActivity reads this with getIntExtra, so the quantity is sent as an
                    // int. A quantity that only parses as a decimal throws here.
                    intent.putExtra("quantity", Integer.parseInt(exerciseList.get(position).getExQuantity()));
                    // This position is the tapped row index, which shadows the field of the same
                    // name.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }));
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. MainActivity is then started with CLEAR_TOP, so back always
        // lands on the main tabs.
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.icBack:

                onBackPressed();
                break;
            case R.id.relStart:
                // Start does nothing for an empty day.
                if (exerciseList.size() != 0) {
                    Intent intent = new Intent(context, RestTimerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("day", day);
                    intent.putExtra("key", "detail");
                    intent.putExtra("activity", "detail");
                    // Sends the displayed strings, so the receiver gets text such as "2.0", not
                    // numbers.
                    intent.putExtra("time", txtTotalmins.getText().toString());
                    intent.putExtra("cal", txtTotalcal.getText().toString());
                    intent.putExtra("tot_ex", txtTotalexercise.getText().toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                    // The interstitial is requested after the next screen starts, and the ad
                    // counter goes up only on this path.
                    AdManager.showInterstial(context);
                    AdManager.increaseCount(context);
                }
                break;
        }
    }
}
