/*
 * Follows the 30-day plan from MainActivity's list into a day's exercises, an exercise's detail,
 * the reset dialog for a finished day, and the rest screen. Tests prepare plan progress with SQL
 * on totalDays before Screens.start, then read the views, and read totalDays and daywiseExe back.
 * openDay1 taps plan row 0 and openPushUps taps row 1 of that day; both use touch taps because
 * these lists watch touches. The header's days left count includes rest days already passed, while
 * its percentage counts only the 23 workout days.
 */
package talrero.fitnesschallange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import talrero.fitnesschallange.activities.DayWiseExerciseActivity;
import talrero.fitnesschallange.activities.ExDetailActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.RestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training plan, a day's exercises, exercise detail, redoing a day, the rest day and their rules. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanTest {

    /**
     * Reads a TextView's text under any parent view, such as a list row or a dialog's window.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window of an activity.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int bar(View row) {
        return ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress();
    }

    /**
     * Joins the four progress columns of one day with commas, for example "3,100,no,yes" for
     * position, progress, status and isComplete.
     */
    private static String dayRow(String day) {
        return Screens.query("select position || ',' || progress || ',' || status || ',' || isComplete from totalDays"
                + " where days=?", day);
    }

    /**
     * Day 1 is plan row 0, and tapping it opens the day screen.
     */
    private static DayWiseExerciseActivity openDay1() {
        MainActivity main = Screens.start();
        Screens.tapRow((RecyclerView) main.findViewById(R.id.recycleWork), 0);
        return Screens.next(main, DayWiseExerciseActivity.class);
    }

    /**
     * Push Ups is row 1 in day 1's list.
     */
    private static ExDetailActivity openPushUps(DayWiseExerciseActivity day) {
        Screens.tapRow((RecyclerView) day.findViewById(R.id.recycleExcercise), 1);
        return Screens.next(day, ExDetailActivity.class);
    }

    /**
     * Thirty rows: each fourth one (positions 3, 7 … 27) is a rest row with its own id, which
     * leaves 23 workout days. On a fresh start each workout row shows its icon, no progress text
     * and an empty bar.
     */
    @Test
    public void planListsThirtyDaysWithEveryFourthARestRow() {
        MainActivity main = Screens.start();
        assertEquals("0%", text(main, R.id.txt_percentage));
        assertEquals("30 days left", text(main, R.id.txtRemain));
        RecyclerView list = main.findViewById(R.id.recycleWork);
        assertEquals(30, list.getAdapter().getItemCount());
        for (int p = 0; p < 30; p++) {
            View row = Screens.row(list, p);
            // For example, p = 3 is day 4, a rest row, and p = 4 is day 5, a workout.
            if ((p + 1) % 4 == 0) {
                assertEquals("day " + (p + 1), R.id.relRest, row.getId());
            } else {
                assertEquals("Day " + (p + 1), text(row, R.id.txtDay));
                assertEquals(View.VISIBLE, row.findViewById(R.id.icOk).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.wProgress).getVisibility());
                assertEquals(0, bar(row));
            }
        }
    }

    /**
     * Day 1 is finished, day 2 has status yes and is shown as today, and day 3 has progress but
     * status no, so it is shown as started. One of 23 workout days done gives 1/23 = 4.3, shown as
     * 4%, with 30 − 1 = 29 days left.
     */
    @Test
    public void rowsShowDoneTodayAndStartedDaysAndHeaderCountsDaysLeftAndPercent() {
        Screens.sql("update totalDays set position='3', progress='100', isComplete='yes' where days='1'");
        Screens.sql("update totalDays set position='1', progress='25', status='yes' where days='2'");
        Screens.sql("update totalDays set position='2', progress='50' where days='3'");
        MainActivity main = Screens.start();
        RecyclerView list = main.findViewById(R.id.recycleWork);
        View done = Screens.row(list, 0);
        assertEquals(View.VISIBLE, done.findViewById(R.id.icOk).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.wProgress).getVisibility());
        assertEquals(100, bar(done));
        View today = Screens.row(list, 1);
        assertNotNull(today.findViewById(R.id.txtToday));
        assertEquals(25, bar(today));
        assertNotNull(today.findViewById(R.id.wProgress).getBackground()); // readable on the blue row
        View started = Screens.row(list, 2);
        assertNull(started.findViewById(R.id.txtToday));
        assertEquals(View.GONE, started.findViewById(R.id.icOk).getVisibility());
        assertEquals(View.VISIBLE, started.findViewById(R.id.wProgress).getVisibility());
        assertEquals(50, bar(started));
        assertEquals("4%", text(main, R.id.txt_percentage));
        assertEquals("29 days left", text(main, R.id.txtRemain));

        // completed workout days -> days left (rest days passed added) and percent of 23
        // a rest day follows every 3 workouts
        int[][] cases = {{4, 25, 17}, {7, 21, 30}, {10, 17, 43}, {13, 13, 56}, {17, 8, 73}, {23, 0, 100}};
        for (int[] c : cases) {
            // Each case starts from no finished days and marks the first c[0] workout days done.
            Screens.sql("update totalDays set isComplete='no'");
            // Rest days are skipped, so marking 4 workouts ticks days 1, 2, 3 and 5. That gives 30
            // − 4 − 1 rest (day 4) = 25 days left, and 4/23 = 17.4, shown as 17%. For 17 workouts
            // the last day ticked is 22, with 5 rests passed: 30 − 17 − 5 = 8, and 73.9 is shown
            // as 73%.
            for (int day = 1, marked = 0; marked < c[0]; day++) {
                if (day % 4 != 0) {
                    Screens.sql("update totalDays set isComplete='yes' where days='" + day + "'");
                    marked++;
                }
            }
            // A fresh start reads the new rows, since the header is worked out when the screen is
            // built.
            main = Screens.start();
            assertEquals(c[1] + " days left", text(main, R.id.txtRemain));
            assertEquals(c[2] + "%", text(main, R.id.txt_percentage));
        }
    }

    @Test
    public void tappingADayListsItsExercisesWithTotals() {
        // Day 1 has four exercises. Two are counted in reps (10 each) and the two others are timed
        // at 20 s.
        DayWiseExerciseActivity day = openDay1();
        assertEquals("Day-1 Exercise", text(day, R.id.txtTitle));
        assertEquals("18", text(day, R.id.txtTotalcal));
        assertEquals("4", text(day, R.id.txtTotalexercise));
        // (10 + 10 reps) * 3 s + 20 s + 20 s = 100 s = 1.66 min (truncated)
        assertEquals("1.66", text(day, R.id.txtTotalmins));
        RecyclerView list = day.findViewById(R.id.recycleExcercise);
        assertEquals(4, list.getAdapter().getItemCount());
        View jacks = Screens.row(list, 0);
        assertEquals("Jumping Jacks", text(jacks, R.id.txtName));
        assertEquals("20 sec", text(jacks, R.id.txtCount));
        // Screens.image waits for Glide to load the picture, or returns null.
        assertNotNull(Screens.image((ImageView) jacks.findViewById(R.id.icImage)));
        View pushUps = Screens.row(list, 1);
        assertEquals("Push Ups", text(pushUps, R.id.txtName));
        assertEquals("x 10", text(pushUps, R.id.txtCount));

        // back returns to the one main screen, not a second one on top of it
        Screens.tap(day.findViewById(R.id.icBack));
        // Back finishes the day screen and starts MainActivity with CLEAR_TOP, so the existing
        // main screen is brought up instead of a copy.
        assertTrue(day.isFinishing());
        Intent back = shadowOf(day).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void exerciseDetailShowsItAndPlusIsSavedAndShownBackInTheDayList() {
        // The detail screen shows the exercise's stored quantity for day 1, 10, and its
        // description split into paragraphs.
        ExDetailActivity detail = openPushUps(openDay1());
        assertEquals("Push Ups", text(detail, R.id.txtTitle));
        assertEquals("10", text(detail, R.id.txtQuntity));
        assertTrue(text(detail, R.id.txtDesc).contains("Lie face down with your hands under your shoulders"));
        // each sentence on its own paragraph, its full stop kept
        assertTrue(text(detail, R.id.txtDesc).contains("legs straight.\n\nPush your body up"));
        assertNotNull(Screens.image((ImageView) detail.findViewById(R.id.icWorkout)));

        // Plus raises the quantity by one on screen.
        Screens.tap(detail.findViewById(R.id.relPlus));
        assertEquals("11", text(detail, R.id.txtQuntity));

        Screens.tap(detail.findViewById(R.id.icBack));
        assertTrue(detail.isFinishing());
        // Back finishes the detail and starts a new day screen, which must read the 11 back from
        // the database.
        DayWiseExerciseActivity day = Screens.next(detail, DayWiseExerciseActivity.class);
        assertEquals("x 11", text(Screens.row((RecyclerView) day.findViewById(R.id.recycleExcercise), 1), R.id.txtCount));
        // (11 + 10) * 3 + 40 = 103 s
        assertEquals("1.71", text(day, R.id.txtTotalmins));
        // Calories stay at 18 when the reps change.
        assertEquals("18", text(day, R.id.txtTotalcal));
    }

    @Test
    public void quantityStaysWithin5And100AndEachStepIsStored() {
        // From 10, five minus taps reach 5; the sixth must not go lower.
        ExDetailActivity detail = openPushUps(openDay1());
        for (int i = 0; i < 6; i++) {
            Screens.tap(detail.findViewById(R.id.relMinus));
        }
        assertEquals("5", text(detail, R.id.txtQuntity));
        assertEquals("5", quantity("1", "Push Ups"));
        // 95 plus taps already reach 100; the 96th must stay at 100. performClick without idling
        // is enough because only the final value is checked.
        for (int i = 0; i < 96; i++) {
            detail.findViewById(R.id.relPlus).performClick();
        }
        assertEquals("100", text(detail, R.id.txtQuntity));
        assertEquals("100", quantity("1", "Push Ups"));
        // the same exercise on another day keeps its own quantity
        assertEquals("13", quantity("5", "Push Ups"));
    }

    /**
     * Reads the stored reps of one exercise on one day, with both values passed as bound
     * arguments.
     */
    private static String quantity(String day, String name) {
        return Screens.query("select exQuantity from daywiseExe where day=? and exName=?", day, name);
    }

    /**
     * Tapping a finished day asks first. "No" keeps its row unchanged and opens nothing.
     */
    @Test
    public void tappingAFinishedDayAsksToResetNoKeepsItYesResetsOnlyThatDayAndOpensIt() {
        // as left by a finished day 1 and day 2
        Screens.sql("update totalDays set position='3', progress='100', isComplete='yes' where days in ('1','2')");
        Screens.sql("update totalDays set status='yes' where days='2'");
        MainActivity main = Screens.start();
        RecyclerView list = main.findViewById(R.id.recycleWork);

        Screens.tapRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Reset progress?", text(dialog.getWindow().getDecorView(), R.id.txt_reset));
        Screens.tap(dialog.findViewById(R.id.txt_no));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("3,100,no,yes", dayRow("1"));

        Screens.tapRow(list, 0);
        dialog = ShadowDialog.getLatestDialog();
        // "Yes" zeroes day 1 only, leaves day 2 as it was, and opens day 1 with position 0 in its
        // intent.
        Screens.tap(dialog.findViewById(R.id.txt_yes));
        assertFalse(dialog.isShowing());
        assertEquals("0,0,no,no", dayRow("1"));
        assertEquals("3,100,yes,yes", dayRow("2"));
        DayWiseExerciseActivity day = Screens.next(main, DayWiseExerciseActivity.class);
        assertEquals("Day-1 Exercise", text(day, R.id.txtTitle));
        assertEquals(0, day.getIntent().getIntExtra("position", -1));
    }

    /**
     * Row 3 is day 4, a rest day. It opens RestActivity without a reset dialog, and that screen's
     * back arrow finishes it.
     */
    @Test
    public void restRowOpensRestScreenWhoseBackArrowReturns() {
        MainActivity main = Screens.start();
        Screens.tapRow((RecyclerView) main.findViewById(R.id.recycleWork), 3);
        assertNull(ShadowDialog.getLatestDialog());
        RestActivity rest = Screens.next(main, RestActivity.class);
        Screens.tap(rest.findViewById(R.id.icBack));
        assertTrue(rest.isFinishing());
    }
}
