/*
 * Opens the Meal tab, checks the 30-day list, then opens day 3's meal screen and reads its rows by
 * category for both the standard and the veg plan. A row inserted into dayMeal before start shows
 * that each stored row for a category becomes a list row of its own. column and text read one
 * TextView from each row that Screens.row returns.
 */
package talrero.fitnesschallange;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talrero.fitnesschallange.activities.DayMealActivity;
import talrero.fitnesschallange.activities.MainActivity;

import static org.junit.Assert.assertEquals;

/** The meal plan. */
@RunWith(RobolectricTestRunner.class)
public class MealTest {

    @Test
    public void mealPlan() {
        MainActivity main = Screens.start();
        Screens.tap(main.findViewById(R.id.layMeal));
        RecyclerView days = main.findViewById(R.id.recycleMeal);
        // Row positions start at 0 while day labels start at 1, so row 2 is day 3.
        assertEquals(30, days.getAdapter().getItemCount());
        assertEquals("1", text(Screens.row(days, 0), R.id.txtDay));
        assertEquals("30", text(Screens.row(days, 29), R.id.txtDay));
        assertEquals("3", text(Screens.row(days, 2), R.id.txtDay));

        Screens.tapRow(days, 2);
        DayMealActivity meal = Screens.next(main, DayMealActivity.class);
        assertEquals("Day 3 Meal", ((TextView) meal.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView meals = meal.findViewById(R.id.recycleDays);
        // The standard plan shows first, and each section joins its items with blank lines.
        assertEquals(Arrays.asList("Breakfast", "Lunch", "Snack", "Dinner"), column(meals, R.id.txtHeader));
        assertEquals("Greek yogurt with berries\n\nAlmonds\n\nBlack coffee", text(Screens.row(meals, 0), R.id.txtSection));

        TextView veg = meal.findViewById(R.id.txtVeg);
        // Tapping Veg colours it with selected_color and swaps every section to the veg menu;
        // Standard sets the colour back to black and restores the first list.
        Screens.tap(veg);
        assertEquals(ContextCompat.getColor(meal, R.color.selected_color), veg.getCurrentTextColor());
        assertEquals(Arrays.asList("Idli with sambar\n\nCoconut chutney", "Rajma curry\n\nBrown rice\n\nCucumber salad",
                "Roasted chickpeas\n\nButtermilk", "Lentil soup\n\nSauteed spinach"), column(meals, R.id.txtSection));

        Screens.tap(meal.findViewById(R.id.txtStandard));
        assertEquals(ContextCompat.getColor(meal, R.color.black), veg.getCurrentTextColor());
        assertEquals("Greek yogurt with berries\n\nAlmonds\n\nBlack coffee", text(Screens.row(meals, 0), R.id.txtSection));
    }

    @Test
    public void aCategoryWithTwoMealRowsListsEachOnce() {
        // The extra Breakfast row appears right after the existing one as a second row, not merged
        // into it.
        Screens.sql("insert into dayMeal values('3','1','Breakfast','Boiled eggs')");
        MainActivity main = Screens.start();
        Screens.tap(main.findViewById(R.id.layMeal));
        Screens.tapRow((RecyclerView) main.findViewById(R.id.recycleMeal), 2);
        RecyclerView meals = Screens.next(main, DayMealActivity.class).findViewById(R.id.recycleDays);
        assertEquals(Arrays.asList("Breakfast", "Breakfast", "Lunch", "Snack", "Dinner"), column(meals, R.id.txtHeader));
        assertEquals("Boiled eggs", text(Screens.row(meals, 1), R.id.txtSection));
    }

    /**
     * Collects the text of one view id from every adapter position, in order.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(Screens.row(list, i), id));
        }
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
