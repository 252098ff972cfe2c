/*
 * Shows the meals planned for one day, read from the dayMeal table and grouped by category, with a
 * switch between two diet types. The day comes from the launching intent. init wires the views and
 * loads diet type "1". Each tap on the standard or veg label recolours both labels and calls
 * setList again with "1" or "0", which rebuilds the list and replaces the adapter. An ad banner
 * appears only when a string resource enables it.
 */
package talrero.fitnesschallange.activities;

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

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.adapters.DaysDemoAdapter;
import talrero.fitnesschallange.models.CatHeader;
import talrero.fitnesschallange.models.DayMealgetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SqliteHelper;

public class DayMealActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt from scratch on each setList call, with one entry per meal row; each entry carries
     * its category as its title.
     */
    List<DayMealgetset> daymealList;
    private String day;
    private TextView txtStandard, txtVeg;
    private RecyclerView recycleDays;
    private DayMealActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_meal1);
        context = this;
        MyApplication.SetStatusBarColor(this);
        getintents();
        init();
    }

    /**
     * Only the "day" extra is read. It has to be set before init runs, because setList's queries
     * and the title both use it.
     */
    private void getintents() {
        day = getIntent().getStringExtra("day");
    }

    private void init() {
        RelativeLayout adbanner = findViewById(R.id.adbanner);
        AdView adView = findViewById(R.id.adView);
        // Banner visibility follows the show_admmob_ads string resource: "yes" shows and loads the
        // banner, and any other value hides its container.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(adView);
        } else
            adbanner.setVisibility(View.GONE);
        txtStandard = findViewById(R.id.txtStandard);
        txtVeg = findViewById(R.id.txtVeg);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView icBack = findViewById(R.id.icBack);
        recycleDays = findViewById(R.id.recycleDays);
        txtStandard.setOnClickListener(this);
        txtVeg.setOnClickListener(this);
        icBack.setOnClickListener(this);
        // The screen opens on diet type "1", the same value the standard label selects.
        setList("1");
        txtTitle.setText(getString(R.string.day) + " " + day + " " + getString(R.string.meal));
    }

    /**
     * Rebuilds the meal list for this day and diet type. Each category of the day, taken once,
     * drives an inner query for all meals of that category.
     */
    private void setList(String diatType) {
        // The list is hidden while it is rebuilt and shown again only after both queries finish,
        // so an exception leaves it hidden.
        recycleDays.setVisibility(View.GONE);
        SqliteHelper mHelper = new SqliteHelper(context);
        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        daymealList = new ArrayList<>();
        try {
            // DISTINCT yields each category once, so all meals of a category are added together,
            // in the order the outer cursor returns the categories.
            Cursor mCursor = mDatabase.rawQuery("SELECT DISTINCT category from dayMeal where day = ? AND diatType = ?", new String[]{day, diatType});
            // With no matching rows both loops are skipped, and an empty adapter is still set
            // below.
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    while (true) {
                        String cat = mCursor.getString(mCursor.getColumnIndex("category"));
                        SQLiteDatabase mDatabase2 = mHelper.getWritableDatabase();
                        CatHeader catHeader = new CatHeader();
                        catHeader.setHeader(cat);
                        Cursor mCursor2 = mDatabase2.rawQuery("SELECT * from dayMeal where day = ? AND diatType = ? AND category  = ?", new String[]{day, diatType, cat});
                        if (mCursor2.getCount() > 0) {
                            if (mCursor2.moveToFirst()) {
                                while (true) {
                                    // Example: two categories with three and two meals give five
                                    // entries, the first three titled with the first category.
                                    String meal = mCursor2.getString(mCursor2.getColumnIndex("mealName"));
                                    DayMealgetset daymeal = new DayMealgetset();
                                    daymeal.setTitle(cat);
                                    daymeal.setTxtday(meal);
                                    daymealList.add(daymeal);
                                    if (!mCursor2.moveToNext()) {
                                        break;
                                    }
                                }
                            }
                        }
                        mCursor2.close();
                        mDatabase2.close();
                        if (!mCursor.moveToNext()) {
                            break;
                        }
                    }
                }
            }

            mCursor.close();
            mDatabase.close();
            recycleDays.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycleDays.setLayoutManager(layoutManager);
            // A new adapter is created on every call and replaces the previous one, so switching
            // diet type drops the old entries entirely.
            DaysDemoAdapter mAdapter = new DaysDemoAdapter(context, daymealList);
            recycleDays.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtStandard:
                // The tapped label gets selected_color and the other turns black, then the list
                // reloads with diet type "1".
                txtStandard.setTextColor(getResources().getColor(R.color.selected_color));
                txtVeg.setTextColor(getResources().getColor(R.color.black));
                setList("1");
                break;
            case R.id.txtVeg:
                txtStandard.setTextColor(getResources().getColor(R.color.black));
                txtVeg.setTextColor(getResources().getColor(R.color.selected_color));
                // The vegetarian label maps to diet type "0" in the dayMeal queries.
                setList("0");
                break;
            case R.id.icBack:
                onBackPressed();
                break;

        }
    }
}
