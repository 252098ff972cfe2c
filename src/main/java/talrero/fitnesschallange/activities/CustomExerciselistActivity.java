/*
 * Lists every row of the description table so the user can pick exercises for a custom workout,
 * then opens DragListActivity once the picked count is in range. Rows become Exercisegetset
 * objects, which are published to the shared MyApplication instance and handed to CustomExAdapter.
 * The picked count is read back from MyApplication when the add button is pressed, so both the
 * count and the list live in that shared object rather than in this screen.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.adapters.CustomExAdapter;
import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.SqliteHelper;

public class CustomExerciselistActivity extends AppCompatActivity {

    private static final String TAG = "CustomExercisers";
    private RecyclerView customList;
    private MyApplication myApp;

    /**
     * Still 0 when getWorkList runs from init, because it is only assigned inside the add-button
     * click.
     */
    private int numberOfCheckboxesChecked;
    private CustomExerciselistActivity context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exerciselist);
        context = this;
        myApp = MyApplication.getInstance();
        MyApplication.SetStatusBarColor(this);
        init();
    }

    private void init() {
        ImageView icBack = findViewById(R.id.icBack);
        customList = findViewById(R.id.customList);
        Button btnAddWorkout = findViewById(R.id.btnAddWorkout);
        btnAddWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared count fresh on each press, since nothing else in this class
                // updates the field.
                numberOfCheckboxesChecked = myApp.getNumberOfcheck();
                // The accepted range runs from minimumSelect to totalSelect inclusive. A count at
                // or above the minimum that fails this test is over the maximum and gets the
                // maximum message; a count below the minimum gets the pick message.
                if (numberOfCheckboxesChecked >= getResources().getInteger(R.integer.minimumSelect) && numberOfCheckboxesChecked <= getResources().getInteger(R.integer.totalSelect)) {
                    Intent intent = new Intent(context, DragListActivity.class);
                    startActivity(intent);
                } else if (numberOfCheckboxesChecked >= getResources().getInteger(R.integer.minimumSelect)) {
                    Toast.makeText(context, R.string.maximum_10, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.pick_3_exercise, Toast.LENGTH_SHORT).show();
                }
            }
        });
        getWorkList();
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getWorkList() {
        List<Exercisegetset> exerciseList;
        SqliteHelper sqliteHelper = new SqliteHelper(context);
        // Each call opens its own helper and database, and closes them at the end of the try
        // block.
        SQLiteDatabase sqLiteDatabase = sqliteHelper.getWritableDatabase();
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM description", null);
            // With no rows, no adapter is set and the shared exercise list keeps its earlier
            // value.
            if (cursor.getCount() > 0) {
                exerciseList = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        Exercisegetset ex = new Exercisegetset();
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        String exName = cursor.getString(cursor.getColumnIndex("exName"));
                        String isSec = cursor.getString(cursor.getColumnIndex("isSec"));
                        String image = cursor.getString(cursor.getColumnIndex("image"));
                        String exQuantity = cursor.getString(cursor.getColumnIndex("exQuantity"));
                        String exDescID = cursor.getString(cursor.getColumnIndex("exDescID"));
                        String calories = cursor.getString(cursor.getColumnIndex("calories"));

                        // The description column is stored through setDay and the exDescID column
                        // through setExDescID.
                        ex.setDay(description);
                        ex.setCalories(calories);
                        ex.setExQuantity(exQuantity);
                        ex.setExDescID(exDescID);
                        ex.setImage(image);
                        ex.setIsSec(isSec);
                        ex.setExName(exName);
                        exerciseList.add(ex);
                        // The same list reference is stored on every row, so after the loop the
                        // shared list holds all the rows read.
                        myApp.setExerciseList(exerciseList);
                    } while (cursor.moveToNext());
                    setList(exerciseList);
                }
            }
            cursor.close();
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getWorkList: " + e.getMessage());
        }
    }

    private void setList(List<Exercisegetset> exerciseList) {
        if (exerciseList.size() != 0) {
            LinearLayoutManager llm = new LinearLayoutManager(context);
            customList.setLayoutManager(llm);
            CustomExAdapter adapter = new CustomExAdapter(context, exerciseList, numberOfCheckboxesChecked);
            // Writes this screen's count, 0 on first load, into the shared object, so loading the
            // list resets the shared count before the user picks anything.
            myApp.setNumberOfcheck(numberOfCheckboxesChecked);
            customList.setAdapter(adapter);
        }
    }
}
