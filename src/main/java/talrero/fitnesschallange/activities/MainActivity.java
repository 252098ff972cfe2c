/*
 * Hosts a five-tab bottom bar and swaps the fragment shown in R.id.container. onCreate sets up
 * interstitial ads, binds the tabs in init, then getintents picks the first fragment. Each tab tap
 * shows its own icon and label as selected and the other four as plain, then calls Homefrag with a
 * new fragment. Back asks for confirmation in a dialog and finishes only on YES.
 */
package talrero.fitnesschallange.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.fragments.CustomFragment;
import talrero.fitnesschallange.fragments.MealFragment;
import talrero.fitnesschallange.fragments.MoreFragment;
import talrero.fitnesschallange.fragments.ReportFragment;
import talrero.fitnesschallange.fragments.TrainigplanFragment;
import talrero.fitnesschallange.utils.AdManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields so each tab tap can restyle all five icons.
     */
    private ImageView icRemind, icMeal, icTraining, icCustom, icMore;
    /**
     * Labels that pair with the icons above and are recoloured on every tap.
     */
    private TextView txtRemind, txtMeal, txtTraining, txtCustom, txtMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.SetStatusBarColor(this);
        // Set up once per creation, before any tab is shown.
        AdManager.setUpInterstial(this);
        init();
        // Picks the first fragment; "custom" also marks the Custom tab as a tap on it does.
        getintents();
    }

    private void getintents()
    {
        // Without this extra, or with any value other than "custom", the training plan opens and
        // the tab styling is left as the layout set it.
        String fragment=getIntent().getStringExtra("fragment");
        if(fragment!=null)
        {
            if(fragment.equals("custom"))
            {
                  // Sends the Custom tab's view through onClick, so highlighting and fragment
                  // choice stay in one place.
                  onClick(findViewById(R.id.layCustom));
            }else {
                Homefrag(new TrainigplanFragment());
            }
        }else {
            Homefrag(new TrainigplanFragment());
        }
    }

    /**
     * Must run before getintents, because onClick uses the icon and label fields bound here.
     */
    private void init() {

        LinearLayout layRemind = findViewById(R.id.layRemind);
        LinearLayout layMeal = findViewById(R.id.layMeal);
        LinearLayout layTraining = findViewById(R.id.layTraining);
        LinearLayout layCustom = findViewById(R.id.layCustom);
        LinearLayout layMore = findViewById(R.id.layMore);
        icRemind = findViewById(R.id.icRemind);
        icMeal = findViewById(R.id.icMeal);
        icTraining = findViewById(R.id.icTraining);
        icCustom = findViewById(R.id.icCustom);
        icMore = findViewById(R.id.icMore);
        txtRemind = findViewById(R.id.txtRemind);
        txtMeal = findViewById(R.id.txtMeal);
        txtTraining = findViewById(R.id.txtTraining);
        txtCustom = findViewById(R.id.txtCustom);
        txtMore = findViewById(R.id.txtMore);
        layRemind.setOnClickListener(this);
        layMeal.setOnClickListener(this);
        layTraining.setOnClickListener(this);
        layCustom.setOnClickListener(this);
        layMore.setOnClickListener(this);
    }

    /**
     * Queues two commits in order: first removing whatever is in the container, then replacing it
     * with the new fragment. Each caller passes a new instance, so tapping the current tab again
     * rebuilds it.
     */
    private void Homefrag(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Each case sets the tapped tab's filled icon and textColor label, and light_grey with
        // plain icons for the other four, before swapping the fragment.
        switch (v.getId()) {
            case R.id.layCustom:
                icRemind.setImageResource(R.drawable.reminder);
                icCustom.setImageResource(R.drawable.custom_fill);
                icMeal.setImageResource(R.drawable.meal_plan);
                icMore.setImageResource(R.drawable.more);
                icTraining.setImageResource(R.drawable.training_planl);
                txtRemind.setTextColor(getResources().getColor(R.color.light_grey));
                txtCustom.setTextColor(getResources().getColor(R.color.textColor));
                txtMeal.setTextColor(getResources().getColor(R.color.light_grey));
                txtMore.setTextColor(getResources().getColor(R.color.light_grey));
                txtTraining.setTextColor(getResources().getColor(R.color.light_grey));
                Homefrag(new CustomFragment());
                break;
            // Meal tab: filled meal icon, then MealFragment.
            case R.id.layMeal:
                icRemind.setImageResource(R.drawable.reminder);
                icCustom.setImageResource(R.drawable.custom);
                icMeal.setImageResource(R.drawable.meal_planfill);
                icMore.setImageResource(R.drawable.more);
                icTraining.setImageResource(R.drawable.training_planl);
                txtRemind.setTextColor(getResources().getColor(R.color.light_grey));
                txtCustom.setTextColor(getResources().getColor(R.color.light_grey));
                txtMeal.setTextColor(getResources().getColor(R.color.textColor));
                txtMore.setTextColor(getResources().getColor(R.color.light_grey));
                txtTraining.setTextColor(getResources().getColor(R.color.light_grey));
                Homefrag(new MealFragment());
                break;
            // More tab: filled more icon, then MoreFragment.
            case R.id.layMore:
                icRemind.setImageResource(R.drawable.reminder);
                icCustom.setImageResource(R.drawable.custom);
                icMeal.setImageResource(R.drawable.meal_plan);
                icMore.setImageResource(R.drawable.more_fill);
                icTraining.setImageResource(R.drawable.training_planl);
                txtRemind.setTextColor(getResources().getColor(R.color.light_grey));
                txtCustom.setTextColor(getResources().getColor(R.color.light_grey));
                txtMeal.setTextColor(getResources().getColor(R.color.light_grey));
                txtMore.setTextColor(getResources().getColor(R.color.textColor));
                txtTraining.setTextColor(getResources().getColor(R.color.light_grey));
                Homefrag(new MoreFragment());
                break;
            // The Remind tab shows ReportFragment.
            case R.id.layRemind:
                icRemind.setImageResource(R.drawable.reminder_fill);
                icCustom.setImageResource(R.drawable.custom);
                icMeal.setImageResource(R.drawable.meal_plan);
                icMore.setImageResource(R.drawable.more);
                icTraining.setImageResource(R.drawable.training_planl);
                txtRemind.setTextColor(getResources().getColor(R.color.textColor));
                txtCustom.setTextColor(getResources().getColor(R.color.light_grey));
                txtMeal.setTextColor(getResources().getColor(R.color.light_grey));
                txtMore.setTextColor(getResources().getColor(R.color.light_grey));
                txtTraining.setTextColor(getResources().getColor(R.color.light_grey));
                Homefrag(new ReportFragment());
                break;
            // Training tab, the same screen getintents opens by default.
            case R.id.layTraining:

                icRemind.setImageResource(R.drawable.reminder);
                icCustom.setImageResource(R.drawable.custom);
                icMeal.setImageResource(R.drawable.meal_plan);
                icMore.setImageResource(R.drawable.more);
                icTraining.setImageResource(R.drawable.training_plan_fill);
                txtRemind.setTextColor(getResources().getColor(R.color.light_grey));
                txtCustom.setTextColor(getResources().getColor(R.color.light_grey));
                txtMeal.setTextColor(getResources().getColor(R.color.light_grey));
                txtMore.setTextColor(getResources().getColor(R.color.light_grey));
                txtTraining.setTextColor(getResources().getColor(R.color.textColor));
                Homefrag(new TrainigplanFragment());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so back never closes this screen on its own.
        // Cancelling the dialog or choosing NO keeps the app open.
        new FancyAlertDialog.Builder(MainActivity.this)
                .setBackgroundColor(Color.parseColor("#5C5979"))// for Alert Dialog Background Color
                .setMessage("Do you really want to Exit ?")//Set the message with this method
                .setNegativeBtnText("NO")//To set the Text of the negative button
                .setPositiveBtnBackground(Color.parseColor("#ACACAC"))//set the Background Color of the positive button
                .setPositiveBtnText("YES") //to set the text of the positive button
                .setNegativeBtnBackground(Color.parseColor("#5C5979"))//Set the Background Color of the negative button
                .setAnimation(Animation.POP)//Here you can set animation of Alert Dialog Box
                .isCancellable(true)//If true the alert Dialog box cancellable other wise not
                .setIcon(R.drawable.exiticn, Icon.Visible)// set the Icon of Alert Dialog box
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The only path that finishes the activity from the back button.
                        finish();
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }
}
