/*
 * Walks from the Training tab into plan day 0, its ready timer and its exercise screen, then to
 * the More tab, reading the tap count straight from preferences after each step expected to add to
 * it.
 */
package talrero.fitnesschallange;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talrero.fitnesschallange.activities.DayExcerciseActivity;
import talrero.fitnesschallange.activities.DayWiseExerciseActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.RestTimerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** With the shipped ad flags off no banner or ad row shows, and the screens that call AdManager work and count. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads the preference AdManager.increaseCount writes; it is 0 before any counted tap.
     */
    private static int count(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("count", 0);
    }

    @Test
    public void flagsOffShowNoBannerNorAdRowAndEveryAdTapIsCounted() {
        MainActivity main = Screens.start();
        RecyclerView plan = main.findViewById(R.id.recycleWork);
        assertEquals(30, plan.getAdapter().getItemCount());
        for (int p = 0; p < 30; p++) {
            // View type 0 counts as an ad slot, so each of the 30 plan rows must have another
            // type.
            assertNotEquals("ad slot at " + p, 0, plan.getAdapter().getItemViewType(p));
        }
        assertEquals(0, count(main));

        // Opening the first plan day counts one.
        Screens.tapRow(plan, 0);
        assertEquals(1, count(main));
        DayWiseExerciseActivity day = Screens.next(main, DayWiseExerciseActivity.class);
        Screens.tap(day.findViewById(R.id.relStart));
        assertEquals(2, count(main));
        RestTimerActivity rest = Screens.next(day, RestTimerActivity.class);
        assertEquals(View.GONE, rest.findViewById(R.id.adbanner).getVisibility());
        Screens.tap(rest.findViewById(R.id.relStart));
        DayExcerciseActivity exercise = Screens.next(rest, DayExcerciseActivity.class);
        Screens.tap(exercise.findViewById(R.id.relPause));
        Screens.tap(exercise.findViewById(R.id.relPause));
        // Three taps lie between the checks at 2 and 4 (the rest screen's start and two on pause),
        // and together they add two.
        assertEquals(4, count(main));

        Screens.tap(main.findViewById(R.id.layMore));
        assertEquals(View.GONE, main.findViewById(R.id.adbanner).getVisibility());
        Screens.tap(main.findViewById(R.id.relShare));
        // Switching to More and tapping share together add one, reaching 5.
        assertEquals(5, count(main));
    }
}
