/*
 * Drives the custom-workout screens under Robolectric: it taps through the picker, the drag list
 * and the save screen, follows each started activity with Screens.next, and checks both the views
 * and the rows that Screens.db reads from customList and customExList. Timers are advanced with
 * Screens.wait instead of real waiting. Helpers at the end turn rows into checkboxes, names and
 * pipe-joined query rows, so results compare as plain strings and lists.
 */
package talrero.fitnesschallange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import talrero.fitnesschallange.activities.CompleteActivity;
import talrero.fitnesschallange.activities.CustomExerciselistActivity;
import talrero.fitnesschallange.activities.CustomWorkoutActivity;
import talrero.fitnesschallange.activities.DayExcerciseActivity;
import talrero.fitnesschallange.activities.DragListActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.RestTimerActivity;
import talrero.fitnesschallange.activities.SaveCustomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Build a custom workout, run it, reset it. */
@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

    // description table rows, in the order the picker lists them
    private static final int JUMPING_JACKS = 0, PUSH_UPS = 1, SQUATS = 2, PLANK = 3, CRUNCHES = 4;

    /**
     * Picks arrive in tick order, a drag swaps the first two, and the save writes the workout row
     * and its steps in the dragged order; after that, a second picker shows none of the earlier
     * picks.
     */
    @Test
    public void buildCustomWorkout() {
        CustomExerciselistActivity picker = openPicker();
        tick(picker, JUMPING_JACKS, PUSH_UPS, SQUATS);
        Screens.tap(picker.findViewById(R.id.btnAddWorkout));

        DragListActivity drag = Screens.next(picker, DragListActivity.class);
        RecyclerView steps = drag.findViewById(R.id.customList);
        assertEquals(Arrays.asList("Jumping Jacks", "Push Ups", "Squats"), names(steps));
        // Dragging row 0 down past row 1 swaps Jumping Jacks and Push Ups.
        drag(steps, 0, 1);
        assertEquals(Arrays.asList("Push Ups", "Jumping Jacks", "Squats"), names(steps));
        Screens.tap(drag.findViewById(R.id.btnAddWorkout));

        SaveCustomActivity save = Screens.next(drag, SaveCustomActivity.class);
        // Three ticked exercises give a total of 3 and 20 calories.
        assertEquals("3", text(save, R.id.txt_totalworkout));
        assertEquals("20", text(save, R.id.txt_calories));
        // The three parts add to 105 s, shown as 105 / 60 = 1.75 minutes.
        assertEquals("1.75", text(save, R.id.txt_time)); // 30 s + 10 x 3 s + 15 x 3 s
        // Choosing the 15-second interval turns its label white and the other interval's label
        // black.
        Screens.tap(save.findViewById(R.id.rl_15seonds_layout));
        assertEquals(ContextCompat.getColor(save, R.color.white),
                ((TextView) save.findViewById(R.id.txt_interval_2)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(save, R.color.black),
                ((TextView) save.findViewById(R.id.txt_interval_1)).getCurrentTextColor());

        Screens.tap(save.findViewById(R.id.btn_workout)); // no name yet
        assertEquals(save.getString(R.string.please_workoutname), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
        // The refused save also writes nothing, so customList stays empty.
        assertEquals(Collections.emptyList(), rows("SELECT name FROM customList"));

        ((EditText) save.findViewById(R.id.edt_name)).setText("Morning");
        Screens.tap(save.findViewById(R.id.btn_workout));
        // The one saved row starts at progress 0 and position 0 with status and isComplete no, and
        // holds the chosen 15 s rest, 3 exercises, 20 calories and 1.75 minutes.
        assertEquals(Collections.singletonList("Morning|0|0|no|no|15|3|20|1.75"), rows("SELECT name, progress,"
                + " position, status, isComplete, restTime, totalEx, calories, time FROM customList"));
        // Each step is keyed by the workout name in catID and keeps its description id, which is
        // the picker row + 1, so Push Ups (row 1) is 2; the rows come back in the dragged order.
        assertEquals(Arrays.asList("Morning|Push Ups|2|15", "Morning|Jumping Jacks|1|15", "Morning|Squats|3|15"),
                rows("SELECT catID, exName, exDescID, restTime FROM customExList"));

        MainActivity main = Screens.next(save, MainActivity.class);
        TextView day = Screens.row((RecyclerView) main.findViewById(R.id.customList), 0).findViewById(R.id.txtDay);
        // Saving returns to MainActivity, whose custom list shows the new workout in row 0.
        assertEquals("Morning", day.getText().toString());

        // a new picker starts with no picks
        Screens.tap(main.findViewById(R.id.btnAddWorkout));
        picker = Screens.next(main, CustomExerciselistActivity.class);
        // With nothing ticked, add is refused with the minimum-three toast.
        Screens.tap(picker.findViewById(R.id.btnAddWorkout));
        assertEquals(picker.getString(R.string.pick_3_exercise), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    /**
     * Checks the lower bound of three picks and the upper bound of ten.
     */
    @Test
    public void pickLimits() {
        CustomExerciselistActivity picker = openPicker();
        tick(picker, 0, 1, 2);
        tick(picker, 2); // untick: two left
        Screens.tap(picker.findViewById(R.id.btnAddWorkout));
        assertEquals(picker.getString(R.string.pick_3_exercise), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tick(picker, 2, 3, 4, 5, 6, 7, 8, 9); // ten picked
        tick(picker, 10);
        // The eleventh tick is refused with the limit toast, and its box stays unchecked.
        assertEquals(picker.getString(R.string.nax_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(box(picker, 10).isChecked());
        // A twelfth tick is refused too, so the limit holds on repeated tries.
        tick(picker, 11);
        assertFalse(box(picker, 11).isChecked());

        Screens.tap(picker.findViewById(R.id.btnAddWorkout));
        DragListActivity drag = Screens.next(picker, DragListActivity.class);
        // Squats comes third again because it was re-ticked before Plank; only the ten accepted
        // picks reach the drag list.
        assertEquals(Arrays.asList("Jumping Jacks", "Push Ups", "Squats", "Plank", "Crunches", "Lunges",
                "Mountain Climbers", "Wall Sit", "Glute Bridge", "High Knees"),
                names((RecyclerView) drag.findViewById(R.id.customList)));
    }

    /**
     * Runs a saved three-exercise workout through its ready timer and each exercise and rest,
     * checking the progress written after each step, the completion screen and both answers of the
     * reset dialog.
     */
    @Test
    public void runCustomWorkout() {
        CustomExerciselistActivity picker = openPicker();
        tick(picker, PLANK, PUSH_UPS, CRUNCHES);
        Screens.tap(picker.findViewById(R.id.btnAddWorkout));
        DragListActivity drag = Screens.next(picker, DragListActivity.class);
        Screens.tap(drag.findViewById(R.id.btnAddWorkout));
        SaveCustomActivity save = Screens.next(drag, SaveCustomActivity.class);
        Screens.tap(save.findViewById(R.id.rl_15seonds_layout));
        ((EditText) save.findViewById(R.id.edt_name)).setText("Core");
        Screens.tap(save.findViewById(R.id.btn_workout));
        MainActivity main = Screens.next(save, MainActivity.class);

        Screens.tapRow((RecyclerView) main.findViewById(R.id.customList), 0);
        CustomWorkoutActivity workout = Screens.next(main, CustomWorkoutActivity.class);
        assertEquals("Core", text(workout, R.id.txtTitle));
        // Steps follow tick order: Plank comes before Push Ups although Push Ups is the earlier
        // picker row.
        assertEquals(Arrays.asList("Plank", "Push Ups", "Crunches"),
                names((RecyclerView) workout.findViewById(R.id.recycleCustom)));
        Screens.tap(workout.findViewById(R.id.relStart));

        RestTimerActivity ready = Screens.next(workout, RestTimerActivity.class);
        // The first timer is the ready screen, and it names the first exercise with its
        // description.
        assertEquals(ready.getString(R.string.ready_to_go), text(ready, R.id.restTittle));
        assertEquals("Plank", text(ready, R.id.txtExercise));
        assertTrue(text(ready, R.id.txtDesc).startsWith("Rest on your forearms and toes"));
        assertEquals(15.0, ((CircularProgressIndicator) ready.findViewById(R.id.wProgress)).getMaxProgress(), 0);
        // At 13 of the 15 seconds nothing has started yet.
        Screens.wait(Duration.ofSeconds(13));
        assertNull(shadowOf(ready).getNextStartedActivity());
        Screens.wait(Duration.ofSeconds(2)); // its own 15 s rest, not 25 s

        DayExcerciseActivity exercise = Screens.next(ready, DayExcerciseActivity.class);
        assertEquals("Core Exercise", text(exercise, R.id.txtTitle));
        assertEquals("Plank", text(exercise, R.id.txtCurrentex));
        Screens.wait(Duration.ofSeconds(32)); // 30 s counted, then on
        // After one of three exercises, position is 1 and progress 33; 33 and the later 66 match
        // 100 × n / 3 with the fraction dropped. Status turns yes while isComplete stays no.
        assertEquals(Collections.singletonList("1|33|yes|no"),
                rows("SELECT position, progress, status, isComplete FROM customList"));

        RestTimerActivity rest = Screens.next(exercise, RestTimerActivity.class);
        // Between exercises the rest screen shows the next one, Push Ups, with its description and
        // the same 15 s maximum.
        assertEquals(rest.getString(R.string.ready_to_rest), text(rest, R.id.restTittle));
        assertEquals("Push Ups", text(rest, R.id.txtExercise));
        assertTrue(text(rest, R.id.txtDesc).startsWith("Lie face down"));
        assertEquals(15.0, ((CircularProgressIndicator) rest.findViewById(R.id.wProgress)).getMaxProgress(), 0);
        Screens.wait(Duration.ofSeconds(15));
        exercise = Screens.next(rest, DayExcerciseActivity.class);
        assertEquals("Push Ups", text(exercise, R.id.txtCurrentex));
        // icNext ends Push Ups early and still counts it as done, giving position 2 and progress
        // 66.
        Screens.tap(exercise.findViewById(R.id.icNext));
        assertEquals(Collections.singletonList("2|66|yes|no"),
                rows("SELECT position, progress, status, isComplete FROM customList"));

        rest = Screens.next(exercise, RestTimerActivity.class);
        // relStart ends the rest before its 15 s run out.
        Screens.tap(rest.findViewById(R.id.relStart));
        exercise = Screens.next(rest, DayExcerciseActivity.class);
        assertEquals("Crunches", text(exercise, R.id.txtCurrentex));
        Screens.tap(exercise.findViewById(R.id.icNext));
        // Finishing the last exercise sets progress 100 and isComplete yes.
        assertEquals(Collections.singletonList("100|yes"), rows("SELECT progress, isComplete FROM customList"));

        CompleteActivity complete = Screens.next(exercise, CompleteActivity.class);
        assertEquals("Core", text(complete, R.id.txt_workoutname));
        assertEquals("3", text(complete, R.id.txt_excecise));
        assertEquals("14", text(complete, R.id.txt_calories));
        assertEquals("1.75", text(complete, R.id.txt_minutes));
        Screens.tap(complete.findViewById(R.id.txt_share));
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and its
        // text begins with the workout name.
        Intent send = shadowOf(complete).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I Completed Core Exercise\n"));

        // a completed workout asks to reset first
        complete.onBackPressed();
        // Back from the complete screen leads to MainActivity.
        main = Screens.next(complete, MainActivity.class);
        RecyclerView workouts = main.findViewById(R.id.customList);
        Screens.tapRow(workouts, 0);
        Dialog reset = ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        // No closes the dialog, starts nothing and leaves the completed row as it was.
        Screens.tap(reset.findViewById(R.id.txt_no));
        assertFalse(reset.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Collections.singletonList("100|yes"), rows("SELECT progress, isComplete FROM customList"));

        Screens.tapRow(workouts, 0);
        reset = ShadowDialog.getLatestDialog();
        // Yes resets position, progress, status and isComplete to their starting values and opens
        // the workout for the tapped row, with position extra 0.
        Screens.tap(reset.findViewById(R.id.txt_yes));
        assertFalse(reset.isShowing());
        assertEquals(Collections.singletonList("0|0|no|no"),
                rows("SELECT position, progress, status, isComplete FROM customList"));
        workout = Screens.next(main, CustomWorkoutActivity.class);
        assertEquals("Core", text(workout, R.id.txtTitle));
        assertEquals(0, workout.getIntent().getIntExtra("position", -1));
    }

    /** Training tab -> Custom tab -> Add. */
    private static CustomExerciselistActivity openPicker() {
        MainActivity main = Screens.start();
        Screens.tap(main.findViewById(R.id.layCustom));
        Screens.tap(main.findViewById(R.id.btnAddWorkout));
        return Screens.next(main, CustomExerciselistActivity.class);
    }

    private static CheckBox box(CustomExerciselistActivity picker, int row) {
        return Screens.row((RecyclerView) picker.findViewById(R.id.customList), row).findViewById(R.id.checkbox);
    }

    /**
     * Taps each given row's box in order; tapping a ticked box unticks it, which pickLimits relies
     * on.
     */
    private static void tick(CustomExerciselistActivity picker, int... rows) {
        for (int row : rows) {
            Screens.tap(box(picker, row));
        }
    }

    /** Long-presses a row and drags it down past another, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = Screens.row(list, from);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // For rows 0 to 1 the finger travels 1.5 row heights from row 0's centre, ending at row
        // 1's lower edge, well past its centre.
        float distance = (to - from + 0.5f) * row.getHeight();
        long down = SystemClock.uptimeMillis();
        // All events share the down time, so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.wait(Duration.ofSeconds(1)); // the long press picks the row up
        // The move is cut into four quarter-distance steps, so the drag sees gradual motion rather
        // than one jump.
        for (int i = 1; i <= 4; i++) {
            Screens.row(list, from); // a frame: the list is laid out again
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + distance * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                y + distance, 0));
        Screens.wait(Duration.ofSeconds(1)); // the drop settles
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Walks every adapter position, so the count comes from the adapter.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) Screens.row(list, i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a query, columns joined with "|". */
    private static List<String> rows(String sql) {
        // An empty result gives an empty list, which the unnamed-save check compares with
        // emptyList().
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = Screens.db().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Column 0 starts each row and each later column follows a '|', for example
                // Morning|Push Ups|2|15.
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append('|').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
