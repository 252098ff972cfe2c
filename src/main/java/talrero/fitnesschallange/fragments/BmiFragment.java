/*
 * Shows a BMI calculator that takes weight in kilograms or pounds and height in centimetres or in
 * feet plus inches. Tapping a unit button restyles that pair of buttons, converts the number
 * already typed into the new unit, and then updates the unit flags. The calculate button reads
 * those flags to pick one of four formulas and writes the value with its category into the result
 * text. The flags and input fields are the only state the handlers share, so conversion and
 * calculation act on whatever units the last taps left. Back presses end the task's activities
 * through finishAffinity.
 */
package talrero.fitnesschallange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import net.skoumal.fragmentback.BackFragment;

import talrero.fitnesschallange.R;

public class BmiFragment extends Fragment implements View.OnClickListener, BackFragment {

    private Context context;
    private View view;
    /**
     * Starts in kilograms and centimetres. Each unit tap sets both flags of its pair, and the
     * conversion code tests these flags to know which unit a field holds now.
     */
    private boolean isKg=true,isLb,isCm=true,isInche;
    private TextView btn_kg,btn_lb,btn_cm,btn_in, txt_bmians;
    private EditText edt_weight,edt_height,edt_feet,edt_inche;

    private LinearLayout lay_inches;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.activity_bmi,container,false);

        context=view.getContext();

        // init looks everything up through view, so it must run after view is assigned.
        init();

        return view;
    }

    /**
     * Looks up the inputs and routes the four unit buttons and the calculate button to this
     * fragment's onClick. The calculate button stays a local because only its click is needed.
     */
    private void init()
    {
        edt_weight=view.findViewById(R.id.edt_weight);
        edt_height=view.findViewById(R.id.edt_height);
        edt_feet=view.findViewById(R.id.edt_feet);
        edt_inche=view.findViewById(R.id.edt_inche);
        btn_kg=view.findViewById(R.id.btn_kg);
        btn_cm=view.findViewById(R.id.btn_cm);
        btn_in=view.findViewById(R.id.btn_in);
        btn_lb=view.findViewById(R.id.btn_lb);
        TextView btn_cal=view.findViewById(R.id.btn_calculate);
        txt_bmians=view.findViewById(R.id.txt_bmians);
        lay_inches=view.findViewById(R.id.lay_inches);

        btn_kg.setOnClickListener(this);
        btn_cm.setOnClickListener(this);
        btn_in.setOnClickListener(this);
        btn_lb.setOnClickListener(this);
        btn_cal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_kg:
                btn_kg.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_selected_weight));
                btn_lb.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_unselected_weight));
                btn_kg.setTextColor(getResources().getColor(R.color.white));
                btn_lb.setTextColor(getResources().getColor(R.color.black));

                // A weight tap leaves the height unit alone but re-shows the height input that
                // matches it: the single centimetre field or the feet-and-inches row.
                if (isInche)
                {
                    edt_height.setVisibility(View.GONE);
                    lay_inches.setVisibility(View.VISIBLE);
                }
                else
                {
                    edt_height.setVisibility(View.VISIBLE);
                    lay_inches.setVisibility(View.GONE);
                }

                String lbWeight=edt_weight.getText().toString().trim();
                // Converts only when the field held pounds, so tapping kilograms while already in
                // kilograms keeps the number. Example: 154 lb / 2.205 = 69.841…, times 100 rounds
                // to 6984, giving 69.84.
                if (!lbWeight.isEmpty()&&isLb)
                {
                    double weight=Double.parseDouble(lbWeight)/2.205;

                    weight=Math.round(weight*100);
                    weight=weight/100;

                    float round=(float) weight;

                    edt_weight.setText(String.valueOf(round));
                }

                // The flags change only after the conversion, because the test above must still
                // see the old unit.
                isKg=true;
                isLb=false;

                break;

            case R.id.btn_lb:
                btn_lb.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_selected_weight));
                btn_kg.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_unselected_weight));
                btn_lb.setTextColor(getResources().getColor(R.color.white));
                btn_kg.setTextColor(getResources().getColor(R.color.black));

                String kgWeight=edt_weight.getText().toString().trim();
                // Example: 70 kg × 2.205 = 154.35, which the two-decimal rounding keeps as 154.35.
                if (!kgWeight.isEmpty()&&isKg)
                {
                    double pounds=Double.parseDouble(kgWeight)*2.205;

                    pounds=Math.round(pounds*100);
                    pounds=pounds/100;

                    float round=(float) pounds;

                    edt_weight.setText(String.valueOf(round));
                }

                if (isInche)
                {
                    edt_height.setVisibility(View.GONE);
                    lay_inches.setVisibility(View.VISIBLE);
                }
                else
                {
                    edt_height.setVisibility(View.VISIBLE);
                    lay_inches.setVisibility(View.GONE);
                }

                isKg=false;
                isLb=true;

                break;

            case R.id.btn_cm:
                btn_cm.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_selected_weight));
                btn_in.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_unselected_weight));
                btn_cm.setTextColor(getResources().getColor(R.color.white));
                btn_in.setTextColor(getResources().getColor(R.color.black));
                edt_height.setVisibility(View.VISIBLE);
                lay_inches.setVisibility(View.GONE);
                isCm=true;
                isInche=false;

                // Runs on every centimetre tap. When the feet or inch field holds text, the
                // centimetre field is rewritten from them.
                InchtoCmConvert();
                break;

            case R.id.btn_in:
                btn_in.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_selected_weight));
                btn_cm.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_unselected_weight));
                btn_in.setTextColor(getResources().getColor(R.color.white));
                btn_cm.setTextColor(getResources().getColor(R.color.black));
                edt_height.setVisibility(View.GONE);
                lay_inches.setVisibility(View.VISIBLE);
                isCm=false;
                isInche=true;

                // Fills the feet and inch fields from the centimetre field, unless that field is
                // empty.
                cmToInchConvert();
                break;

            case R.id.btn_calculate:
                BMICalculate();
                break;
        }
    }

    /* This point will help to convert the input foot and inche value into cm */

    private void InchtoCmConvert()
    {
        String feet=edt_feet.getText().toString();
        String inche=edt_inche.getText().toString();

        // One filled field is enough because the empty one counts as 0. Example: 5 ft and no
        // inches gives 60 in, 152.4 cm, shown as 152.
        if (!feet.equals("")||!inche.equals(""))
        {
            if (feet.equals(""))
            {
                feet="0";
            }
            if (inche.equals(""))
            {
                inche="0";
            }

            double feetDouble=Double.parseDouble(feet);
            double total_inche=feetDouble*12;
            double inche_value=Double.parseDouble(inche);
            total_inche=total_inche+inche_value;
            double cm=total_inche*2.54;

            cm=Math.round(cm*100);
            cm=cm/100;

            float round=(float) cm;

            // Rounded to whole centimetres, so 5 ft 10 in (70 in, 177.8 cm) is written as 178.
            int finalValue=Math.round(round);

            edt_height.setText(String.valueOf(finalValue));
        }
    }

    /**
     * Splits a centimetre height into whole feet and leftover inches and writes both into the
     * input fields. The result lives in the fields, since the method returns 0.0. Example: 170 cm
     * is 5.577 ft or 66.93 in; whole feet are 5, leaving 66.93 − 60 = 6.93 in.
     */
    public double Conversion(Double cmValue) {
        double feet = cmValue/30.48;
        double totalInches = cmValue/2.54;
        // Counts the inches already covered by the whole feet, so that subtracting them leaves
        // only the remainder.
        double inches = ((int)feet)*12;
        inches = totalInches - inches;

        // Locale.US fixes the decimal separator as '.', which the split on "\\." relies on to
        // separate the whole part.
        String[] splitfeet = new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US)).format((int)feet).split("\\"+".");
        for(int i = 0;i<splitfeet.length;i++){
            splitfeet[i] = splitfeet[i].trim();
        }
        String feetValues =splitfeet[0];
        // Only the whole feet are formatted, so 182.87 cm (5.9997 ft) shows 5 and not 6. Under
        // one foot they format as ".000", whose part before the point is empty, so it is shown
        // as "0".
        if(feetValues.equals("")){
            feetValues = "0";
        }

        // The "##.00" pattern drops a leading zero, so half an inch is written as ".50".
        DecimalFormat decimalFormat = new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
        String inchesValues = decimalFormat.format(inches);

        edt_feet.setText(feetValues);
        edt_inche.setText(inchesValues);

        return 0.0;
    }



    /* This point will help to convert the input cm into foot and inche */

    private void cmToInchConvert()
    {
        String cm=edt_height.getText().toString().trim();
        if (!cm.equals(""))
        {
            double cmDouble=Double.parseDouble(cm);

            Conversion(cmDouble);
        }
    }

    /* This point will calculate the user bmi value */

    private void BMICalculate()
    {

        // Locale.US keeps '.' as the decimal point, so each formatted string can be read back with
        // Double.parseDouble. That round trip is how every result is cut to two decimals.
        DecimalFormat decimalFormat=new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
        double bmi=0.0,height,hToInche,convertedHeight ;
        String height_cm,height_feet,height_inche;


        if (!edt_weight.getText().toString().trim().isEmpty() && !(isCm ? edt_height : edt_feet).getText().toString().trim().isEmpty())
        {

            // Exactly one weight flag and one height flag are true at a time, so at most one
            // branch below runs. Nothing is shown if the weight field, or the height (in cm) or
            // feet field, is empty.
            if (isKg&&isCm)
            {
                /* It will calculates the BMI using kilogram and meter */

                height_cm=edt_height.getText().toString().trim();

                // Centimetres to metres. Example: 70 kg at 175 cm gives 70 / (1.75 × 1.75) =
                // 22.857…, shown as 22.86, which is in the band from 18.5 up to 25.
                height=Double.parseDouble(height_cm)/100;

                bmi=Double.parseDouble(decimalFormat.format((Double.parseDouble(edt_weight.getText().toString().trim())/(height*height))));

                txt_bmians.setText(bmi+"  "+getCategory(bmi));

            }
            else
            if (isKg&&isInche)
            {
                /* It will calculates the BMI using kilogram and inche, So it will
                be converted the user-entered height(foot and inche) value into inche
                and again it will be converted into meter */

                height_feet=edt_feet.getText().toString().trim();
                height_inche=edt_inche.getText().toString().trim();

                // An empty inch field means a whole number of feet.
                if (height_inche.equals(""))
                {
                    height_inche="0";
                }

                hToInche=Double.parseDouble(height_feet)*12;
                hToInche=hToInche+Double.parseDouble(height_inche);
                // 39.37 in per metre. The metre value itself is cut to two decimals before
                // squaring. Example: 5 ft 9 in = 69 in = 1.7526 m, used as 1.75.
                convertedHeight=hToInche/39.37;

                DecimalFormat df=new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
                String m=df.format(convertedHeight);

                // With 70 kg and 1.75 m this is 70 / 3.0625 = 22.857…, shown as 22.86.
                bmi=Double.parseDouble(df.format(Double.parseDouble(edt_weight.getText().toString().trim())/(Double.parseDouble(m)*Double.parseDouble(m))));
                txt_bmians.setText(bmi+"  "+getCategory(bmi));
            }
            else
            if (isLb&&isInche)
            {
                /* It will calculates the BMI using pound and inche, So it will
                be converted the user-entered height(foot and inche) value into inche */

                height_feet=edt_feet.getText().toString().trim();
                height_inche=edt_inche.getText().toString().trim();

                if (height_inche.equals(""))
                {
                    height_inche="0";
                }

                hToInche=Double.parseDouble(height_feet)*12;
                hToInche=hToInche+Double.parseDouble(height_inche);

                // 703 scales pounds per square inch to the kg/m² scale of the other branches.
                // Example: 154 lb at 69 in gives 154 × 703 / 4761 = 22.739…, shown as 22.74.
                bmi=Double.parseDouble(decimalFormat.format((Double.parseDouble(edt_weight.getText().toString().trim())*703)/(hToInche*hToInche)));

                txt_bmians.setText(bmi+"  "+getCategory(Double.parseDouble(decimalFormat.format(bmi))));
            }
            else
            if (isLb&&isCm)
            {
                /* It will calculates the BMI using pound and cm, So it will
                be converted the user-entered height(centimeter) value into inche */

                height_cm=edt_height.getText().toString().trim();

                // Example: 175 cm becomes 68.898 in. With 154 lb, 108262 / 4746.9 = 22.81.
                convertedHeight=Double.parseDouble(height_cm)/2.54;

                bmi=Double.parseDouble(decimalFormat.format(Double.parseDouble(edt_weight.getText().toString().trim())*703/(convertedHeight*convertedHeight)));

                txt_bmians.setText(bmi+"  "+getCategory(bmi));
            }
        }




    }

    /**
     * Picks one of eleven category strings by checking upper limits in ascending order, so a value
     * falls into the first band it is under. For example, 18.5 is not under 18.5 and lands in the
     * band below 25. It also sets the result text colour; callers only set the text, so this side
     * effect decides the colour shown.
     */
    private String getCategory(double bmi)
    {
        String cat;

        if (bmi<15)
        {
            cat = getString(R.string.bmi_cat_1);
            txt_bmians.setTextColor(getResources().getColor(R.color.blues));
        }
        else
        if (bmi<16)
        {
            cat = getString(R.string.bmi_cat_2);
            txt_bmians.setTextColor(getResources().getColor(R.color.blues));
        }
        else
        if (bmi<18.5)
        {
            cat = getString(R.string.bmi_cat_3);
            txt_bmians.setTextColor(getResources().getColor(R.color.blues));
        }
        else
        if (bmi<25)
        {
            cat = getString(R.string.bmi_cat_4);
            txt_bmians.setTextColor(getResources().getColor(R.color.green));
        }
        else
        if (bmi<30)
        {
            cat = getString(R.string.bmi_cat_5);
            txt_bmians.setTextColor(getResources().getColor(R.color.yellow));
        }
        else
        if (bmi<35)
        {
            cat = getString(R.string.bmi_cat_6);
            txt_bmians.setTextColor(getResources().getColor(R.color.orange));
        }
        else
        if (bmi<40)
        {
            cat = getString(R.string.bmi_cat_7);
            txt_bmians.setTextColor(getResources().getColor(R.color.orange));
        }
        else
        if (bmi<45)
        {
            cat = getString(R.string.bmi_cat_8);
            txt_bmians.setTextColor(getResources().getColor(R.color.pink));
        }
        else
        if (bmi<50)
        {
            cat = getString(R.string.bmi_cat_9);
            txt_bmians.setTextColor(getResources().getColor(R.color.red));
        }
        else
        if (bmi<60)
        {
            cat = getString(R.string.bmi_cat_10);
            txt_bmians.setTextColor(getResources().getColor(R.color.red));
        }
        else
        {
            cat = getString(R.string.bmi_cat_11);
            txt_bmians.setTextColor(getResources().getColor(R.color.red));
        }

        return cat;
    }

    /** Triggered when back press is done. If return true, back press is managed by you */
    @Override
    public boolean onBackPressed() {
        // Ends the hosting activity and those below it in the same task, yet still returns false
        // to the back handling.
        getActivity().finishAffinity();
        return false;
    }

    /** Returns the priority of this callback.
     *  Use 0 (Or override it anyhow) in case this is the only callback, or you do not care */
    @Override
    public int getBackPriority() {
        return 0;
    }
}
