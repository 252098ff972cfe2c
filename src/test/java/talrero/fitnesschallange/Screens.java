package talrero.fitnesschallange;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.utils.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app as Android does and follows it from screen to screen.
 */
public final class Screens {

    private Screens() {
    }

    /** MyApplication is made by Robolectric; then MainActivity from the launcher intent. */
    public static MainActivity start() {
        return start(new Intent());
    }

    public static MainActivity start(Intent extras) {
        // host setup: the media host knows the length of the app's sounds, as a device does
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        Intent launcher = new Intent(extras).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("talrero.fitnesschallange", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued; Glide decodes on real threads, so give them a moment. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most about 10 s) until Glide has put an image into the view; returns it (null if none came). */
    public static Drawable image(ImageView view) {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            idle();
        }
        return view.getDrawable();
    }

    /** Lets the main thread's clock run on, for timers and counted exercises. */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Opens the screen that the given one started last, with the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(from, expected).get();
    }

    /** The same, with the controller that sends the screen to the background and back. */
    public static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return screen;
    }

    /** Taps a view. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the row at an adapter position the way a finger does, for lists that watch touches. */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The row shown at an adapter position once the list is scrolled there and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** The app's own database, to read what a screen stored. */
    public static SQLiteDatabase db() {
        return new SqliteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Runs one statement on the app's database (to put it in a state the app itself leaves). */
    public static void sql(String statement) {
        SQLiteDatabase db = db();
        db.execSQL(statement);
        db.close();
    }

    /** The first column of the first row a query on the app's database gives, as text. */
    public static String query(String select, String... args) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(select, args);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
}
