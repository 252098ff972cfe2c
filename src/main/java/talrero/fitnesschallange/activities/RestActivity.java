/*
 * Shows a static rest layout whose only wired control is a back icon, which runs the default back
 * action.
 */
package talrero.fitnesschallange.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;

public class RestActivity extends AppCompatActivity {

    private RestActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest2);
        context=this;
        MyApplication.SetStatusBarColor(this);
        init();
    }

    /**
     * Only icBack is bound. Nothing else in activity_rest2 is read or changed here.
     */
    private void init() {
        ImageView icBack=findViewById(R.id.icBack);

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
