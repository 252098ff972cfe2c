/*
 * Exercises the shopping list that is opened from the meal tab: five week tabs, and a list of
 * section headers and item rows, each item with a checkbox. A tick is stored as one row in
 * itemCheck, keyed by week, diet type, main category and sub category; unticking deletes that row.
 * The list is rebuilt whenever the week or the diet changes, so the helpers look up the Spinach
 * row again on every call. rows renders each stored tick as "week|type|main|sub" so whole tables
 * can be compared as lists.
 */
package talrero.fitnesschallange;

import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.ShoppingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shopping list and its ticks. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Sorted so the list comparisons do not depend on insertion order. In the asserted rows, type
     * 1 is the standard diet and 0 the vegetarian one.
     */
    private static final String TICKS = "SELECT weekID, type, maincatID, subcatID FROM itemCheck ORDER BY weekID, type";

    /**
     * The list opens on week 1 of the standard diet: a Vegetables header at position 0, then
     * Spinach with its quantity prefixed by "*".
     */
    @Test
    public void tickAndUntick() {
        ShoppingActivity shop = openShopping();
        XTabLayout tabs = shop.findViewById(R.id.tabs);
        assertEquals(5, tabs.getChildCount());
        assertEquals("Week 1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Week 5", ((TextView) tabs.getChildAt(4)).getText().toString());
        View header = Screens.row((RecyclerView) shop.findViewById(R.id.recycleShoping), 0);
        assertEquals("Vegetables", ((TextView) header.findViewById(R.id.txtSection)).getText().toString());
        assertEquals("*2 bunches", ((TextView) spinachRow(shop).findViewById(R.id.txtQuntity)).getText().toString());
        assertFalse(spinach(shop).isChecked());

        // Ticking stores one row: week 1, standard, main category 1, sub category 1.
        Screens.tap(spinach(shop));
        assertTrue(spinach(shop).isChecked());
        assertEquals(Collections.singletonList("1|1|1|1"), rows(TICKS));

        // The checkbox is looked up again after the rebuild, so the tick must come back from the
        // database.
        Screens.tap(tabs.getChildAt(2)); // the list is rebuilt for week 3, then for week 1 again
        Screens.tap(tabs.getChildAt(0));
        assertTrue(spinach(shop).isChecked());

        // Unticking removes the row, leaving the table empty.
        Screens.tap(spinach(shop));
        assertFalse(spinach(shop).isChecked());
        assertEquals(Collections.emptyList(), rows(TICKS));
    }

    /**
     * Each week and diet pair keeps its own tick.
     */
    @Test
    public void ticksKeptPerWeekAndDiet() {
        ShoppingActivity shop = openShopping();
        XTabLayout tabs = shop.findViewById(R.id.tabs);
        Screens.tap(spinach(shop)); // week 1, standard

        // Week 2 on the standard diet has no tick of its own.
        Screens.tap(tabs.getChildAt(1));
        assertFalse(spinach(shop).isChecked());
        Screens.tap(shop.findViewById(R.id.txtVeg)); // week 2, veg
        assertFalse(spinach(shop).isChecked());
        Screens.tap(spinach(shop));
        // Week 2 on the veg diet is stored next to week 1 on the standard diet, not instead of it.
        assertEquals(Arrays.asList("1|1|1|1", "2|0|1|1"), rows(TICKS));

        Screens.tap(tabs.getChildAt(0)); // week 1, veg
        assertFalse(spinach(shop).isChecked());
        Screens.tap(shop.findViewById(R.id.txtStandard)); // week 1, standard
        assertTrue(spinach(shop).isChecked());
        Screens.tap(tabs.getChildAt(1)); // week 2, standard
        assertFalse(spinach(shop).isChecked());
        Screens.tap(shop.findViewById(R.id.txtVeg)); // week 2, veg
        assertTrue(spinach(shop).isChecked());
        // Only the week 2 veg row goes; the week 1 standard tick stays.
        Screens.tap(spinach(shop)); // unticks week 2, veg alone
        assertEquals(Collections.singletonList("1|1|1|1"), rows(TICKS));
    }

    /** Meal tab -> shopping list. */
    private static ShoppingActivity openShopping() {
        // Meal tab, then its shopping button, then the ShoppingActivity that main started.
        MainActivity main = Screens.start();
        Screens.tap(main.findViewById(R.id.layMeal));
        Screens.tap(main.findViewById(R.id.btnShopping));
        return Screens.next(main, ShoppingActivity.class);
    }

    /** The first item under Vegetables, in every week and diet. */
    private static View spinachRow(ShoppingActivity shop) {
        // Position 1 is asserted to be Spinach, so a shifted list fails here instead of ticking
        // the wrong item.
        View row = Screens.row((RecyclerView) shop.findViewById(R.id.recycleShoping), 1);
        assertEquals("Spinach", ((TextView) row.findViewById(R.id.chkText)).getText().toString());
        return row;
    }

    /**
     * The checkbox is taken from a freshly laid-out row on each call, since taps can rebuild the
     * list.
     */
    private static CheckBox spinach(ShoppingActivity shop) {
        return spinachRow(shop).findViewById(R.id.checkbox);
    }

    /**
     * Each result row becomes one "a|b|c|d" string built from its first four columns.
     */
    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = Screens.db().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|"
                        + cursor.getString(3));
            }
        }
        return rows;
    }
}
