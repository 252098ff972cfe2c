/*
 * Shows a shopping list for one week and one diet, read from a local SQLite database into a
 * sectioned RecyclerView. The week tabs and the standard/veg labels only change the shared fields
 * week, type and weekTable, then call getList, which rebuilds the whole list for that pair.
 * getList reads three tables in turn. The ShoppingList row for the week and diet gives a
 * comma-separated list of category ids. Each id is looked up in ShopCategory, and each category's
 * items come from shopSubcat, filtered by the column named in weekTable. The result goes to
 * setList, which installs a fresh ShoppingAdapter on every load.
 */
package talrero.fitnesschallange.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.adapters.ShoppingAdapter;
import talrero.fitnesschallange.models.Child;
import talrero.fitnesschallange.models.SectionHeader;
import talrero.fitnesschallange.utils.SqliteHelper;

public class ShoppingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtStandard, txtVeg;
    private XTabLayout tabs;
    private RecyclerView recycleShoping;
    private static final String TAG = "ShoppingActivity";


    /**
     * Holds this activity so getList can open the SqliteHelper with it.
     */
    private ShoppingActivity context;

    /********
     * week1 = 1
     * week2 = 2
     * week3 = 3
     * week4 = 4
     * week5 = 5
     * ************/
    private String week = "1";


    /********
     * standard: weekN_1 (week1_1 ... week5_1)
     * veg:      weekN_0 (week1_0 ... week5_0)
     * *********/
    private String weekTable = "week1_1";
    /********
     * standard = 1
     * veg = 0
     * ************/
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        // context must be set before init, because init ends with a getList call that opens the
        // database with it.
        context = this;
        MyApplication.SetStatusBarColor(ShoppingActivity.this);
        init();
    }

    private void init() {
        txtStandard = findViewById(R.id.txtStandard);
        txtVeg = findViewById(R.id.txtVeg);
        tabs = findViewById(R.id.tabs);
        recycleShoping = findViewById(R.id.recycleShoping);
        ImageView icBack = findViewById(R.id.icBack);
        settab();
        txtStandard.setOnClickListener(this);
        txtVeg.setOnClickListener(this);
        icBack.setOnClickListener(this);
        // The starting values week "1", type "1" and weekTable "week1_1" have to agree, since
        // weekTable is always built as "week" + week + "_" + type. This first load, for week one
        // and the standard diet, is made directly rather than through a tab callback.
        getList(week, type, weekTable);
    }


    /**
     * Makes a new layout manager and adapter on every load instead of updating the old adapter, so
     * the scroll position is not kept between weeks or diets.
     */
    private void setList(List<SectionHeader> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShoppingActivity.this);
        recycleShoping.setLayoutManager(layoutManager);
        recycleShoping.setHasFixedSize(true);
        ShoppingAdapter adapter = new ShoppingAdapter(ShoppingActivity.this, list);
        recycleShoping.setAdapter(adapter);
    }

    private void settab() {
        // One tab is added per entry of the weekList array resource. Only positions 0 to 4 are
        // handled below, so selecting any further tab would leave the fields and the list
        // unchanged.
        String[] weekList = getResources().getStringArray(R.array.weekList);
        for (String text : weekList) {
            tabs.addTab(tabs.newTab().setText(text));
        }
        tabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                // Each case maps a tab position to the week one higher and keeps the current diet.
                // For example, position 2 with type "0" gives week "3" and weekTable "week3_0".
                switch (tab.getPosition()) {
                    case 0:

                        week = "1";
                        if (type.equals("1"))
                            weekTable = "week1_1";
                        else weekTable = "week1_0";
                        getList(week, type, weekTable);

                        break;
                    case 1:

                        week = "2";
                        if (type.equals("1"))
                            weekTable = "week2_1";
                        else weekTable = "week2_0";
                        getList(week, type, weekTable);

                        break;
                    case 2:

                        week = "3";
                        if (type.equals("1"))
                            weekTable = "week3_1";
                        else weekTable = "week3_0";
                        getList(week, type, weekTable);

                        break;
                    case 3:

                        week = "4";
                        if (type.equals("1"))
                            weekTable = "week4_1";
                        else weekTable = "week4_0";
                        getList(week, type, weekTable);
                        break;
                    case 4:

                        week = "5";
                        if (type.equals("1"))
                            weekTable = "week5_1";
                        else weekTable = "week5_0";
                        getList(week, type, weekTable);
                        break;
                }

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds the full section list from the database. The parameters shadow the fields of the
     * same names, and every caller passes those fields.
     */
    private void getList(String week, String type, String weekTable) {
        LinkedHashMap<String, List<Child>> map = new LinkedHashMap<>();
        recycleShoping.setVisibility(View.VISIBLE);

        List<SectionHeader> mList = new ArrayList<>();
        mList.clear();
        SqliteHelper sqliteHelper = new SqliteHelper(context);
        SQLiteDatabase db1 = sqliteHelper.getWritableDatabase();
        try {
            // week and type are written into the SQL text as bare numbers, so they must hold plain
            // digits such as "2" and "0".
            String query = "SELECT * from ShoppingList where weekId = " + week + " AND dietType = " + type;
            Cursor cursor2 = db1.rawQuery(query, null);
            if (cursor2.getCount() > 0) {
                // Only the first matching ShoppingList row is read. Its catId column holds ids
                // joined by commas, for example "4,7,9", and the sections follow that order.
                if (cursor2.moveToFirst()) {
                    String catID = cursor2.getString(cursor2.getColumnIndex("catId"));
                    List<String> listCatID = new ArrayList<String>(Arrays.asList(catID.split(",")));
                    for (int i = 0; i < listCatID.size(); i++) {
                        SQLiteDatabase db2 = sqliteHelper.getWritableDatabase();
                        String catId = listCatID.get(i);
                        // Each id becomes one ShopCategory lookup. An id with no row there adds no
                        // section.
                        String qry = "SELECT * FROM ShopCategory WHERE catID='" + catId + "'";
                        Cursor cursor3 = db2.rawQuery(qry, null);

                        if (cursor3.getCount() > 0) {
                            if (cursor3.moveToFirst()) {
                                do {
                                    String categoryId = cursor3.getString(cursor3.getColumnIndex("catID"));
                                    String catName = cursor3.getString(cursor3.getColumnIndex("catName"));
                                    SQLiteDatabase db3 = sqliteHelper.getWritableDatabase();
                                    List<Child> mChildList = new ArrayList<>();
                                    mChildList.clear();
                                    // weekTable names a shopSubcat column that flags whether an
                                    // item belongs to that week and diet. With week "3" and veg,
                                    // the query filters on week3_0 = 1 and the category's id. Each
                                    // Child also keeps the week, type and both ids.
                                    String subQry = "SELECT * from shopSubcat where " + weekTable + " = 1 AND catId = " + categoryId;
                                    Cursor subCateCursor = db3.rawQuery(subQry, null);
                                    if (subCateCursor.getCount() > 0) {
                                        if (subCateCursor.moveToFirst()) {
                                            do {
                                                String name = subCateCursor.getString(subCateCursor.getColumnIndex("subName"));
                                                String subId = subCateCursor.getString(subCateCursor.getColumnIndex("subId"));
                                                String quantity = subCateCursor.getString(subCateCursor.getColumnIndex("quantity"));
                                                Child mChild = new Child(name, quantity, week, type, categoryId,subId);
                                                mChildList.add(mChild);
                                            } while (subCateCursor.moveToNext());

                                            // A category becomes a section only when it has at
                                            // least one item for this week and diet, so empty
                                            // categories are left out of the list.
                                            mList.add(new SectionHeader(mChildList, catName));
                                            Log.e(TAG, "getList: " + mList);
                                        }
                                    }
                                    subCateCursor.close();
                                    db3.close();
                                } while (cursor3.moveToNext());
                            }

                        }
                        cursor3.close();
                        db2.close();
                    }
                }
            }

            cursor2.close();
            db1.close();
            // setList is reached only when every query succeeded. After an exception the catch
            // below only logs, and the RecyclerView keeps whatever list it showed before.
            setList(mList);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getList: " + e.getMessage());
        }
    }

    /**
     * The diet labels set type and recolour themselves to mark the choice, then rebuild weekTable
     * for the week already shown, so switching diet keeps the current tab. week only ever holds
     * "1" to "5", so the inner switches always assign weekTable.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.txtStandard:
                txtStandard.setTextColor(getResources().getColor(R.color.selected_color));
                txtVeg.setTextColor(getResources().getColor(R.color.black));
                type = "1";
                switch (week) {
                    case "1":
                        weekTable = "week1_1";
                        break;
                    case "2":
                        weekTable = "week2_1";
                        break;
                    case "3":
                        weekTable = "week3_1";
                        break;
                    case "4":
                        weekTable = "week4_1";
                        break;
                    case "5":
                        weekTable = "week5_1";
                        break;
                }
                getList(week, type, weekTable);
                break;
            case R.id.txtVeg:
                txtStandard.setTextColor(getResources().getColor(R.color.black));
                txtVeg.setTextColor(getResources().getColor(R.color.selected_color));
                type = "0";

                switch (week) {
                    case "1":
                        weekTable = "week1_0";
                        break;
                    case "2":
                        weekTable = "week2_0";
                        break;
                    case "3":
                        weekTable = "week3_0";
                        break;
                    case "4":
                        weekTable = "week4_0";
                        break;
                    case "5":
                        weekTable = "week5_0";
                        break;
                }
                getList(week, type, weekTable);
                break;
            case R.id.icBack:
                onBackPressed();
                break;
        }
    }
}
