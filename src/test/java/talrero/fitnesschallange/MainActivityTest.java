/*
 * Starts the main activity through Screens and checks which fragment sits in R.id.container. Each
 * bottom tab swaps in one fragment and restyles all five tab icons and labels; a "fragment" extra
 * on the start intent picks the opening tab; and Back raises an exit dialog. Icons are compared by
 * the resource id their drawable was created from.
 */
package talrero.fitnesschallange;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.fragments.CustomFragment;
import talrero.fitnesschallange.fragments.MealFragment;
import talrero.fitnesschallange.fragments.MoreFragment;
import talrero.fitnesschallange.fragments.ReportFragment;
import talrero.fitnesschallange.fragments.TrainigplanFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and tabs, and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The fragment now in the main container; every check of the open tab goes through it.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnTrainingPlanAndEachTabSwapsItsFragmentAndMarksOnlyItself() {
        MainActivity main = Screens.start();
        assertTrue(shown(main) instanceof TrainigplanFragment);

        // The arrays line up by index: tab, icon, label, filled drawable, plain drawable and the
        // fragment it opens. Training comes last, so the loop ends back on the opening tab.
        int[] tabs = {R.id.layRemind, R.id.layMeal, R.id.layCustom, R.id.layMore, R.id.layTraining};
        int[] icons = {R.id.icRemind, R.id.icMeal, R.id.icCustom, R.id.icMore, R.id.icTraining};
        int[] labels = {R.id.txtRemind, R.id.txtMeal, R.id.txtCustom, R.id.txtMore, R.id.txtTraining};
        int[] selected = {R.drawable.reminder_fill, R.drawable.meal_planfill, R.drawable.custom_fill,
                R.drawable.more_fill, R.drawable.training_plan_fill};
        int[] plain = {R.drawable.reminder, R.drawable.meal_plan, R.drawable.custom, R.drawable.more,
                R.drawable.training_planl};
        Class<?>[] fragments = {ReportFragment.class, MealFragment.class, CustomFragment.class,
                MoreFragment.class, TrainigplanFragment.class};
        // Colours are resolved from the activity's resources so they compare directly with
        // getCurrentTextColor.
        int on = main.getResources().getColor(R.color.textColor);
        int off = main.getResources().getColor(R.color.light_grey);

        for (int t = 0; t < tabs.length; t++) {
            Screens.tap(main.findViewById(tabs[t]));
            assertEquals(fragments[t], shown(main).getClass());
            assertTrue(shown(main).isVisible());
            // After each tap, all five tabs are checked, not just the tapped one. A tab left
            // filled from an earlier tap fails with a message naming both indexes.
            for (int o = 0; o < tabs.length; o++) {
                ImageView icon = main.findViewById(icons[o]);
                TextView label = main.findViewById(labels[o]);
                assertEquals("icon " + o + " after tab " + t, o == t ? selected[o] : plain[o],
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals("label " + o + " after tab " + t, o == t ? on : off, label.getCurrentTextColor());
            }
        }
    }

    @Test
    public void fragmentExtraCustomOpensCustomTabAnyOtherOpensThePlan() {
        // The value "custom" selects the custom tab, filling its icon and leaving the training
        // icon plain; "home" below still opens the plan.
        MainActivity main = Screens.start(new Intent().putExtra("fragment", "custom"));
        assertTrue(shown(main) instanceof CustomFragment);
        assertEquals(R.drawable.custom_fill, shadowOf(((ImageView) main.findViewById(R.id.icCustom)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.training_planl, shadowOf(((ImageView) main.findViewById(R.id.icTraining)).getDrawable()).getCreatedFromResId());
        // CompleteActivity's Save sends "home"
        assertTrue(shown(Screens.start(new Intent().putExtra("fragment", "home"))) instanceof TrainigplanFragment);
    }

    @Test
    public void backAsksToExitNoStaysYesFinishes() {
        MainActivity main = Screens.start();

        // The first Back only shows the dialog; NO dismisses it and the activity keeps running.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you really want to Exit ?", shadowOf(dialog).getMessage().toString());
        // Index 1 of the compound drawables is the top one.
        assertNotNull(((TextView) dialog.findViewById(android.R.id.message)).getCompoundDrawables()[1]); // the icon
        assertEquals("NO", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        Screens.tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second Back builds a new dialog, so the latest one is fetched again before tapping
        // YES.
        main.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("YES", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Screens.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }
}
