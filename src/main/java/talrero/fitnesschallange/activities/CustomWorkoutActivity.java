/*
 * Shows the exercises saved under one custom workout name and starts that workout. getintents
 * captures the intent extras, and the matching customExList rows become Exercisegetset objects
 * shown through ExerciseListAdapter and also published to the shared MyApplication instance. The
 * start button forwards the captured extras unchanged to RestTimerActivity, and back, whether from
 * the system or the toolbar icon, returns to MainActivity's custom tab.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import talrero.fitnesschallange.utils.SqliteHelper;

public class CustomWorkoutActivity extends AppCompatActivity{

    private CustomWorkoutActivity context;
    private RecyclerView recycleCustom;
    /**
     * Only catName is used locally, as the title and the query key; the rest are kept just to
     * forward when the workout starts.
     */
    private String catName,time, key, cal, tot_ex, activity, restTime;
    private List<Exercisegetset> exerciseList;
    /**
     * Defaults to 0 when the launching intent has no "position" extra, and is forwarded as an int.
     */
    private int position;
    private MyApplication myApp;

    @Override
    public void onBackPressed() {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fragment", "custom");
            startActivity(intent);
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_workout);
        context = this;
        myApp = MyApplication.getInstance();
        MyApplication.SetStatusBarColor(this);
        getintents();
        init();
    }

    private void getintents() {
        Intent intent = getIntent();
        catName = intent.getStringExtra("catName");
        position = intent.getIntExtra("position", 0);
        time = getIntent().getStringExtra("time");
        cal = getIntent().getStringExtra("cal");
        tot_ex = getIntent().getStringExtra("tot_ex");
        activity = getIntent().getStringExtra("activity");
        key = getIntent().getStringExtra("key");
        restTime = getIntent().getStringExtra("restTime");
    }

    private void init() {
        recycleCustom = findViewById(R.id.recycleCustom);
        RelativeLayout relStart = findViewById(R.id.relStart);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView icBack = findViewById(R.id.icBack);
        txtTitle.setText(catName);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getCustomList();

        relStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A missing extra is forwarded as null, and CLEAR_TOP removes activities above
                    // an existing RestTimerActivity in the task.
                    Intent intent = new Intent(context, RestTimerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("catName", catName);
                    intent.putExtra("activity", activity);
                    intent.putExtra("key", key);
                    intent.putExtra("time", time);
                    intent.putExtra("cal", cal);
                    intent.putExtra("tot_ex", tot_ex);
                    intent.putExtra("position", position);
                    intent.putExtra("restTime", restTime);
                    startActivity(intent);

            }
        });
    }

    private void getCustomList() {
        // A fresh list on each call, so a reload never appends to rows from an earlier load.
        exerciseList = new ArrayList<>();
        SqliteHelper sqliteHelper = new SqliteHelper(context);
        SQLiteDatabase sqLiteDatabase = sqliteHelper.getWritableDatabase();
        // A missing category name is bound as the text "null", matching no rows
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM customExList WHERE catID=?", new String[]{String.valueOf(catName)});
        // With no matching rows setList is not called, so the RecyclerView gets no adapter and the
        // shared exercise list keeps its earlier value.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Exercisegetset ex = new Exercisegetset();
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    String exName = cursor.getString(cursor.getColumnIndex("exName"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    String exQuantity = cursor.getString(cursor.getColumnIndex("exQuantity"));
                    String exDescID = cursor.getString(cursor.getColumnIndex("exDescID"));
                    String isSec = cursor.getString(cursor.getColumnIndex("isSec"));
                    String calories = cursor.getString(cursor.getColumnIndex("calories"));

                    // The description column is stored through setDay, so readers of these objects
                    // find the text there.
                    ex.setDay(description);
                    ex.setCalories(calories);
                    ex.setExQuantity(exQuantity);
                    ex.setExDescID(exDescID);
                    ex.setImage(image);
                    ex.setIsSec(isSec);
                    ex.setExName(exName);
                    exerciseList.add(ex);
                    // Storing the reference on each row leaves the shared list pointing at this
                    // screen's list, which keeps growing until the loop ends.
                    myApp.setExerciseList(exerciseList);
                } while (cursor.moveToNext());
                setList();
            }
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    private void setList() {
        // Reached only after at least one row was added, so the adapter always receives a
        // non-empty list.
        if (exerciseList.size() != 0) {
            LinearLayoutManager llm = new LinearLayoutManager(context);
            recycleCustom.setLayoutManager(llm);
            ExerciseListAdapter adapter = new ExerciseListAdapter(context, exerciseList);
            recycleCustom.setAdapter(adapter);
        }
    }
}
