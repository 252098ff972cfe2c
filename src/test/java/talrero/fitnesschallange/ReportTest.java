/*
 * Checks the Report tab, opened by layRemind, and the BMI calculator in its inner container. The
 * tests cover swapping between the weight and BMI panes, empty input, unit switches between kg/lb
 * and cm/ft-in, a comma locale and the category bands. The main field holds the started activity,
 * and type, field, calculate and answer all read it, so a test must start main, directly or
 * through openBmi, before calling them. calculate taps the button and returns the answer as the
 * BMI, two spaces and the category.
 */
package talrero.fitnesschallange;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.fragments.BmiFragment;
import talrero.fitnesschallange.fragments.ReportFragment;
import talrero.fitnesschallange.fragments.WeightFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Report tab and its BMI calculator. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private MainActivity main;

    @Test
    public void reportAndBmi() {
        main = Screens.start();
        Screens.tap(main.findViewById(R.id.layRemind));
        FragmentManager fragments = main.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof ReportFragment);
        // The Report fragment holds a container of its own, R.id.containers, which opens on the
        // weight pane.
        assertTrue(fragments.findFragmentById(R.id.containers) instanceof WeightFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtWeight1).getVisibility());

        // Switching to BMI hides the plain BMI tab and the weight marker and shows the BMI marker;
        // the weight tab later restores them.
        Screens.tap(main.findViewById(R.id.txtBmi));
        assertTrue(fragments.findFragmentById(R.id.containers) instanceof BmiFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtBmi1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtBmi).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtWeight1).getVisibility());

        // Leaving either field blank keeps the answer empty instead of computing.
        type(R.id.edt_weight, "70");
        Screens.tap(main.findViewById(R.id.btn_calculate)); // no height: nothing shown
        assertEquals("", answer().getText().toString());
        type(R.id.edt_weight, "");
        type(R.id.edt_height, "175");
        Screens.tap(main.findViewById(R.id.btn_calculate)); // no weight: nothing shown
        assertEquals("", answer().getText().toString());
        type(R.id.edt_weight, "70");
        Screens.tap(main.findViewById(R.id.btn_calculate));
        // 70 / 1.75² = 22.857…, shown rounded to two places and coloured green for Normal.
        assertEquals("22.86  Normal", answer().getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.green), answer().getCurrentTextColor());

        Screens.tap(main.findViewById(R.id.txtWeight));
        assertTrue(fragments.findFragmentById(R.id.containers) instanceof WeightFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtWeight1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtBmi).getVisibility());
    }

    @Test
    public void bmiUnitsAndConversions() {
        openBmi();
        type(R.id.edt_weight, "70");
        type(R.id.edt_height, "175");
        assertEquals("22.86  Normal", calculate()); // kg, cm

        Screens.tap(main.findViewById(R.id.btn_lb));
        assertEquals("154.35", field(R.id.edt_weight)); // 70 x 2.205
        type(R.id.edt_weight, "160"); // each sum below gives another answer
        assertEquals("23.7  Normal", calculate()); // lb, cm: 160 x 703 / (175 / 2.54)^2

        Screens.tap(main.findViewById(R.id.btn_in));
        assertEquals(View.GONE, main.findViewById(R.id.edt_height).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_inches).getVisibility());
        assertEquals("5", field(R.id.edt_feet)); // 175 cm = 5 ft 8.90 in
        assertEquals("8.90", field(R.id.edt_inche));
        assertEquals("23.69  Normal", calculate()); // lb, ft/in: 160 x 703 / 68.9^2

        Screens.tap(main.findViewById(R.id.btn_kg));
        assertEquals("72.56", field(R.id.edt_weight)); // 160 / 2.205
        type(R.id.edt_weight, "80");
        assertEquals("26.12  Overweight", calculate()); // kg, ft/in: 80 / 1.75^2

        // Back in cm, feet and inches become whole centimetres: 5 ft 8.90 in is 68.9 in × 2.54 =
        // 175.0, shown as 175.
        Screens.tap(main.findViewById(R.id.btn_cm));
        assertEquals("175", field(R.id.edt_height));
        assertEquals(View.VISIBLE, main.findViewById(R.id.edt_height).getVisibility());

        Screens.tap(main.findViewById(R.id.btn_in));
        type(R.id.edt_feet, "5");
        type(R.id.edt_inche, ""); // a blank inches field counts as 0
        Screens.tap(main.findViewById(R.id.btn_cm));
        assertEquals("152", field(R.id.edt_height)); // 60 in = 152.4 cm
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void bmiWhereTheDecimalSeparatorIsAComma() {
        // The expected texts match the default-locale test, dots included, even though the German
        // locale writes decimals with a comma.
        openBmi();
        type(R.id.edt_weight, "70");
        type(R.id.edt_height, "175");
        assertEquals("22.86  Normal", calculate());
        Screens.tap(main.findViewById(R.id.btn_in));
        assertEquals("5", field(R.id.edt_feet));
        assertEquals("8.90", field(R.id.edt_inche));
        assertEquals("22.86  Normal", calculate()); // 70 / 1.75^2
    }

    @Test
    public void bmiCategoryBands() {
        openBmi();
        type(R.id.edt_height, "100"); // 1 m: the BMI is the weight
        String[] edges = {"15", "16", "18.5", "25", "30", "35", "40", "45", "50", "60"};
        String[] below = {"14.99", "15.99", "18.49", "24.99", "29.99", "34.99", "39.99", "44.99", "49.99", "59.99"};
        // Each edge belongs to the band above it. For edge index 2 ("18.5"), 18.49 gives band 2
        // and 18.5 gives band 3; ten edges make eleven bands.
        for (int band = 0; band < edges.length; band++) {
            assertBand(below[band], band); // just under an edge: the band below
            assertBand(edges[band], band + 1); // on the edge: the band above
        }
    }

    /**
     * The expected text uses Double's own toString, so a weight of "15" is expected as "15.0"
     * followed by two spaces and the category; the weight string also labels the colour check.
     */
    private void assertBand(String weight, int band) {
        int[] categories = {R.string.bmi_cat_1, R.string.bmi_cat_2, R.string.bmi_cat_3, R.string.bmi_cat_4,
                R.string.bmi_cat_5, R.string.bmi_cat_6, R.string.bmi_cat_7, R.string.bmi_cat_8, R.string.bmi_cat_9,
                R.string.bmi_cat_10, R.string.bmi_cat_11};
        // Colours line up with the categories by index, and several bands share a colour.
        int[] colours = {R.color.blues, R.color.blues, R.color.blues, R.color.green, R.color.yellow, R.color.orange,
                R.color.orange, R.color.pink, R.color.red, R.color.red, R.color.red};
        type(R.id.edt_weight, weight);
        assertEquals(Double.parseDouble(weight) + "  " + main.getString(categories[band]), calculate());
        assertEquals(weight, ContextCompat.getColor(main, colours[band]), answer().getCurrentTextColor());
    }

    /** Remind tab -> BMI. */
    private void openBmi() {
        main = Screens.start();
        Screens.tap(main.findViewById(R.id.layRemind));
        Screens.tap(main.findViewById(R.id.txtBmi));
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private String field(int id) {
        return ((EditText) main.findViewById(id)).getText().toString();
    }

    private String calculate() {
        Screens.tap(main.findViewById(R.id.btn_calculate));
        return answer().getText().toString();
    }

    private TextView answer() {
        return main.findViewById(R.id.txt_bmians);
    }
}
