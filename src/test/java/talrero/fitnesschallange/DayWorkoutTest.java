/*
 * Drives day 1 of the plan through Robolectric screens on a simulated clock. Each test walks from
 * the plan row to the day screen and the rest timer, then into exercise screens, and checks the
 * counts shown, the next screen started and the day's row in totalDays. Some tests first write a
 * saved position or status into totalDays with Screens.sql, so the run picks up from there. Every
 * sleep is timed to land just past or just before a tick. Two tests hook each MediaPlayer the app
 * creates, through the ShadowMediaPlayer create listener, to see which tick sounds are made,
 * played through or released.
 */
package talrero.fitnesschallange;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.activities.CompleteActivity;
import talrero.fitnesschallange.activities.DayExcerciseActivity;
import talrero.fitnesschallange.activities.DayWiseExerciseActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.RestTimerActivity;
import talrero.fitnesschallange.utils.SPmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Running a day and its rules: ticking, hand-overs, saved progress, resume, pause, voice and sound. */
@RunWith(RobolectricTestRunner.class)
public class DayWorkoutTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** position,progress,status,isComplete of a day, and how many days are marked current. */
    private static String dayRow(String day) {
        // Builds one line such as "1,25,yes,no current:1" from the day's own columns plus a
        // subquery counting rows with status 'yes'. A single string comparison then checks both
        // the day's progress and how many days are marked current.
        return Screens.query("select position || ',' || progress || ',' || status || ',' || isComplete || ' current:'"
                + " || (select count(*) from totalDays where status='yes') from totalDays where days=?", day);
    }

    /** Lets the clock run on. Each shown count also lets a frame pass (about 15 ms here), so checks keep a margin. */
    private static void sleep(double seconds) {
        // Converts fractional seconds to whole milliseconds, so 5.5 becomes 5500 ms; the cast
        // drops anything below a millisecond.
        Screens.wait(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Plan -> day 1 -> Start: the "ready to go" timer. */
    private static RestTimerActivity startDay1() {
        // Row 0 of the plan list is day 1. The returned rest timer has not been tapped or waited
        // on yet, so callers count from its opening.
        MainActivity main = Screens.start();
        Screens.tapRow((RecyclerView) main.findViewById(R.id.recycleWork), 0);
        DayWiseExerciseActivity day = Screens.next(main, DayWiseExerciseActivity.class);
        Screens.tap(day.findViewById(R.id.relStart));
        return Screens.next(day, RestTimerActivity.class);
    }

    private static DayExcerciseActivity startNow(RestTimerActivity rest) {
        // Tapping Start skips the rest countdown and opens the exercise screen at once, so
        // exercise timing in the callers starts at zero.
        Screens.tap(rest.findViewById(R.id.relStart));
        return Screens.next(rest, DayExcerciseActivity.class);
    }

    @Test
    public void runningDayOneCountsEachExerciseRestsBetweenAndEndsOnTheCompleteScreen() {
        RestTimerActivity rest = startDay1();
        assertEquals("Ready to go", text(rest, R.id.restTittle));
        assertEquals("Jumping Jacks", text(rest, R.id.txtExercise));
        assertTrue(text(rest, R.id.txtDesc).startsWith("Stand upright with your feet together"));
        // 26 s outlasts the opening countdown; the pause test shows it has not handed over by 20 s
        // but has by 27 s.
        sleep(26);
        DayExcerciseActivity exercise = Screens.next(rest, DayExcerciseActivity.class);

        String[] names = {"Jumping Jacks", "Push Ups", "Squats", "Plank"};
        // Wait per exercise: 20 s of Jumping Jacks plus a 2 s margin, then 10 Push Ups reps at 3.2
        // s each (32 s) plus 2 s, with the same wait used for Squats. Plank is ended by tapping
        // Next instead.
        int[] seconds = {22, 34, 34};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(exercise, R.id.txtCurrentex));
            assertEquals(names[i + 1], text(exercise, R.id.txtNextexer));
            assertNotNull(Screens.image((ImageView) exercise.findViewById(R.id.icWorkout)));
            sleep(seconds[i]);
            rest = Screens.next(exercise, RestTimerActivity.class);
            assertEquals("Take a rest", text(rest, R.id.restTittle));
            assertEquals(names[i + 1], text(rest, R.id.txtExercise));
            // Each finished exercise adds one to position and 25 to progress, so four exercises
            // make 100; after the second exercise the row reads "2,50,yes,no current:1".
            assertEquals((i + 1) + "," + (i + 1) * 25 + ",yes,no current:1", dayRow("1"));
            sleep(26);
            exercise = Screens.next(rest, DayExcerciseActivity.class);
        }
        assertEquals("Plank", text(exercise, R.id.txtCurrentex));
        assertEquals("Last", text(exercise, R.id.txtNextexer));
        // Next on the last exercise finishes the day without waiting for its count; position stays
        // 3 while progress reaches 100 and isComplete turns yes.
        Screens.tap(exercise.findViewById(R.id.icNext));
        assertEquals("Workout complete", ShadowToast.getTextOfLatestToast());
        assertEquals("3,100,yes,yes current:1", dayRow("1"));

        CompleteActivity done = Screens.next(exercise, CompleteActivity.class);
        assertEquals("4", text(done, R.id.txt_excecise));
        assertEquals("1.66", text(done, R.id.txt_minutes));
        assertEquals("18", text(done, R.id.txt_calories));
        assertEquals("Day-1", text(done, R.id.txt_workoutname));

        Screens.tap(done.findViewById(R.id.txt_share));
        // Share starts a chooser that wraps an ACTION_SEND intent, which is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I Completed Day - 1 Exercise"));

        Screens.tap(done.findViewById(R.id.txt_save));
        // Save returns to the plan, where one finished day leaves "29 days left".
        MainActivity plan = Screens.next(done, MainActivity.class);
        assertEquals("4%", text(plan, R.id.txt_percentage));
        assertEquals("29 days left", text(plan, R.id.txtRemain));
    }

    @Test
    public void secondsTickEverySecondRepsEvery3_2sAndOnlyAfterTheLastCountTheRestTimerTakesOver() {
        // Marking day 2 current first shows when the mark moves. Day 2 still holds it while
        // Jumping Jacks runs, and day 1 holds the only mark once the first exercise is saved.
        Screens.sql("update totalDays set status='yes' where days='2'");
        DayExcerciseActivity exercise = startNow(startDay1());
        // Jumping Jacks, 20 seconds
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.txtSec).getVisibility());
        assertEquals("20", text(exercise, R.id.txtTotal));
        // Reads as "1/4": the first of four exercises.
        assertEquals("1/4", text(exercise, R.id.txtRemaimExercise) + "/" + text(exercise, R.id.txtTotalExercise));
        sleep(5.5);
        assertEquals("5", text(exercise, R.id.txtRemain));
        // At 20.5 s the count has reached the 20 s total, but the rest screen has not started yet;
        // it follows on the next tick, by 22 s.
        sleep(15);
        assertEquals("20", text(exercise, R.id.txtRemain));
        assertNull(shadowOf(exercise).peekNextStartedActivity());
        assertEquals("0,0,yes,no current:1", dayRow("2"));
        sleep(1.5);
        Intent toRest = shadowOf(exercise).peekNextStartedActivity();
        // The hand-over carries the key "dayex" and position 1, the same position then saved to
        // day 1's row.
        assertEquals("dayex", toRest.getStringExtra("key"));
        assertEquals(1, toRest.getIntExtra("position", -1));
        assertEquals("1,25,yes,no current:1", dayRow("1"));

        exercise = startNow(Screens.next(exercise, RestTimerActivity.class));
        // Push Ups, 10 reps
        assertEquals(View.GONE, exercise.findViewById(R.id.txtSec).getVisibility());
        assertEquals("10", text(exercise, R.id.txtTotal));
        assertEquals("2", text(exercise, R.id.txtRemaimExercise));
        // Reps count every 3.2 s: 5.6 s shows 1, 7.2 s shows 2 (past 6.4 s), and 32.5 s shows all
        // 10 (10 × 3.2 = 32). The rest screen then starts only within the next 1.5 s.
        sleep(5.6);
        assertEquals("1", text(exercise, R.id.txtRemain));
        sleep(1.6);
        assertEquals("2", text(exercise, R.id.txtRemain));
        sleep(25.3);
        assertEquals("10", text(exercise, R.id.txtRemain));
        assertNull(shadowOf(exercise).peekNextStartedActivity());
        sleep(1.5);
        assertEquals(RestTimerActivity.class.getName(),
                shadowOf(exercise).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("2,50,yes,no current:1", dayRow("1"));
    }

    @Test
    public void aStartedDayReopensAtItsSavedExerciseAndCountingOutTheLastCompletesIt() {
        // as saved after three exercises of day 1
        Screens.sql("update totalDays set position='3', progress='75', status='yes' where days='1'");
        // With position 3 saved, the screen opens on the fourth exercise, Plank, and labels the
        // next one "Last".
        DayExcerciseActivity exercise = startNow(startDay1());
        assertEquals("Plank", text(exercise, R.id.txtCurrentex));
        assertEquals("4", text(exercise, R.id.txtRemaimExercise));
        assertEquals("Last", text(exercise, R.id.txtNext));
        // Plank runs 20 s. As with Jumping Jacks, the end is acted on one tick after the count
        // reaches the total, and for the last exercise that means the toast, the completed row and
        // the complete screen instead of a rest.
        sleep(20.5);
        assertEquals("20", text(exercise, R.id.txtRemain));
        assertNull(shadowOf(exercise).peekNextStartedActivity());
        sleep(1.5);
        assertEquals("Workout complete", ShadowToast.getTextOfLatestToast());
        assertEquals("3,100,yes,yes current:1", dayRow("1"));
        CompleteActivity done = Screens.next(exercise, CompleteActivity.class);
        assertEquals("Day-1", text(done, R.id.txt_workoutname));
    }

    @Test
    public void pauseHoldsTheCountdownAndTheCountAndResumeGoesOn() {
        RestTimerActivity rest = startDay1();
        // 20 s is still inside the opening countdown, so nothing has started.
        sleep(20);
        assertNull(shadowOf(rest).peekNextStartedActivity());
        Screens.tap(rest.findViewById(R.id.relPause));
        // The progress text is captured right after pausing; 60 s later it must be unchanged, with
        // no screen started.
        String left = text(rest, R.id.txt_progress);
        sleep(60);
        assertEquals(left, text(rest, R.id.txt_progress));
        assertNull(shadowOf(rest).peekNextStartedActivity());
        Screens.tap(rest.findViewById(R.id.relPause));
        // After resuming, 7 more seconds (27 s in all) reach the exercise screen.
        sleep(7);
        DayExcerciseActivity exercise = Screens.next(rest, DayExcerciseActivity.class);

        ImageView icon = exercise.findViewById(R.id.icPause);
        sleep(4.5);
        assertEquals("4", text(exercise, R.id.txtRemain));
        // Pausing at count 4 swaps the icon to play_button and freezes the count through 30 s.
        // Resuming restores pausee, and the count moves on within 1.5 s.
        Screens.tap(exercise.findViewById(R.id.relPause));
        assertEquals(R.drawable.play_button, icon(icon));
        sleep(30);
        assertEquals("4", text(exercise, R.id.txtRemain));
        assertNull(shadowOf(exercise).peekNextStartedActivity());
        Screens.tap(exercise.findViewById(R.id.relPause));
        assertEquals(R.drawable.pausee, icon(icon));
        assertEquals("4", text(exercise, R.id.txtRemain));
        sleep(1.5);
        assertEquals("5", text(exercise, R.id.txtRemain));
    }

    @Test
    public void backFromTheBackgroundTheCountdownAndTheCountGoOnAndEveryTickSoundIsReleased() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the app creates adds its shadow here, so the test can count tick sounds
        // and read their states.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        MainActivity main = Screens.start();
        Screens.tapRow((RecyclerView) main.findViewById(R.id.recycleWork), 0);
        DayWiseExerciseActivity day = Screens.next(main, DayWiseExerciseActivity.class);
        Screens.tap(day.findViewById(R.id.relStart));
        // Screens.launch hands back an ActivityController, so the test drives pause, stop, restart
        // and resume itself.
        ActivityController<RestTimerActivity> rest = Screens.launch(day, RestTimerActivity.class);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        sleep(5);
        // The screen goes to the background 5 s in; 60 s there must not start the exercise screen,
        // so the countdown is held rather than running on.
        rest.pause().stop();
        sleep(60);
        assertNull(shadowOf(rest.get()).peekNextStartedActivity());
        rest.restart().resume();
        // The TextToSpeech created for the rest screen is not shut down by the trip to the
        // background.
        assertFalse(shadowOf(voice).isShutdown());
        // 5 + 22 = 27 s of foreground time, enough to end the countdown as in the pause test.
        sleep(22);

        // Clearing here keeps only the players the exercise screen creates.
        players.clear();
        ActivityController<DayExcerciseActivity> exercise = Screens.launch(rest.get(), DayExcerciseActivity.class);
        sleep(4.5);
        assertEquals("4", text(exercise.get(), R.id.txtRemain));
        exercise.pause().stop();
        // Several tick players exist by 4.5 s, and stopping the screen must leave every one in
        // END, the state a released player reaches.
        assertTrue(players.size() > 3);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
        sleep(30);
        assertEquals("4", text(exercise.get(), R.id.txtRemain));
        // The count is still 4 after 30 s in the background. Half a second after coming back it
        // shows 5, so the half-second counted before stopping carries over.
        exercise.restart().resume();
        sleep(0.5);
        assertEquals("5", text(exercise.get(), R.id.txtRemain));
    }

    @Test
    public void voiceAndTickFollowTheirSettingsAndTheToggles() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        final List<MediaPlayer> played = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
                // The completion listener records only players that play through, which tells
                // sounds created apart from sounds heard.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer sound) {
                        played.add(sound);
                    }
                });
            }
        });
        // as saved after the first exercise: Push Ups (reps) comes next
        Screens.sql("update totalDays set position='1', progress='25', status='yes' where days='1'");
        // The rest voice names the saved next exercise, so position 1 gives "Start with Push Ups".
        RestTimerActivity rest = startDay1();
        ShadowTextToSpeech restVoice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        sleep(3);
        assertTrue(restVoice.getSpokenTextList().contains("Ready to go. Start with Push Ups"));

        Screens.tap(rest.findViewById(R.id.relStart));
        // Cleared after tapping Start, so only sounds from the exercise screen count.
        played.clear();
        DayExcerciseActivity exercise = Screens.next(rest, DayExcerciseActivity.class);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ImageView speak = exercise.findViewById(R.id.speak_icon);
        ImageView sound = exercise.findViewById(R.id.mute_unmute);
        // Both toggles start on: speak_icon and volume.
        assertEquals(R.drawable.speak_icon, icon(speak));
        assertEquals(R.drawable.volume, icon(sound));
        // By 3.5 s the first rep (at 3.2 s) has been spoken as "1" and its tick has played
        // through.
        sleep(3.5);
        assertTrue(shadowOf(tts).getSpokenTextList().contains("1"));
        assertFalse(played.isEmpty());

        Screens.tap(speak);
        Screens.tap(sound);
        assertEquals(R.drawable.speak_no, icon(speak));
        assertEquals(R.drawable.volume_no, icon(sound));
        // The toggles write through to the saved settings, not only to the icons.
        assertFalse(SPmanager.getGuidence(exercise) || SPmanager.getCountdown(exercise));
        int spoken = shadowOf(tts).getSpokenTextList().size();
        players.clear();
        played.clear();
        // 6.4 s more (9.9 s in all) passes the third rep at 9.6 s. No new words are spoken, and
        // tick players are still created but none plays through.
        sleep(6.4);
        assertEquals("3", text(exercise, R.id.txtRemain));
        assertEquals(spoken, shadowOf(tts).getSpokenTextList().size());
        assertFalse(players.isEmpty());
        assertTrue(played.isEmpty());

        // Turning both back on restores the volume icon and sets both saved settings true again.
        Screens.tap(speak);
        Screens.tap(sound);
        assertEquals(R.drawable.volume, icon(sound));
        assertTrue(SPmanager.getGuidence(exercise) && SPmanager.getCountdown(exercise));
    }

    /**
     * Returns the drawable resource id the icon was set from, read through its Robolectric shadow.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

}
