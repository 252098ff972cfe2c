/*
 * Shows one exercise's name, image, description and an editable quantity. Each quantity change is
 * written straight to the daywiseExe row for that day and exercise name. onCreate reads the extras
 * first, because initlise and getDesc both depend on them. Plus and minus keep the quantity
 * between 5 and 100 and save each step. Back reopens DayWiseExerciseActivity for the same day and
 * position, so its totals are read again.
 */
package talrero.fitnesschallange.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.utils.SqliteHelper;

public class ExDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ExDetailActivity context;
    private String day, image, name;
    private int quantity;
    private TextView txtQuntity, txtDesc;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_detail);
        context = this;
        // Fills day, image, name and quantity, which the next two calls use.
        getIntents();
        MyApplication.SetStatusBarColor(this);
        initlise();
        getDesc();
    }

    private void getDesc() {
       SqliteHelper sqliteHelper = new SqliteHelper(context);
       SQLiteDatabase database = sqliteHelper.getWritableDatabase();
       try
       {
        // Looks up by exercise name. If several rows match, each one overwrites txtDesc, so the
        // last row is shown.
        Cursor cursor = database.rawQuery("select * from description where exName=?;", new String[]{String.valueOf(name)});

         if(cursor.getCount()!=0)
         {
        if (cursor.moveToFirst())
        {
            do
            {
                String descript = cursor.getString(cursor.getColumnIndex("description"));
                // Turns each ". " into a paragraph break. "Stand tall. Squat." becomes "Stand
                // tall.<br><br>Squat.", shown as two paragraphs. A null description throws, and
                // the catch below leaves txtDesc unchanged.
                txtDesc.setText(Html.fromHtml(descript.replace(". ", ".<br><br>")));
            }while (cursor.moveToNext());
        }
         }
        cursor.close();
    database.close();
    }
        catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    private void initlise() {
        ImageView icBack = findViewById(R.id.icBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView icWorkout = findViewById(R.id.icWorkout);
        RelativeLayout relMinus = findViewById(R.id.relMinus);
        RelativeLayout relPlus = findViewById(R.id.relPlus);
        txtDesc = findViewById(R.id.txtDesc);
        txtQuntity = findViewById(R.id.txtQuntity);
        txtTitle.setText(name);
        txtQuntity.setText(String.valueOf(quantity));
        // The image path is the asset_path string followed by the image extra.
        Glide.with(context).load(getString(R.string.asset_path) + image).into(icWorkout);

        icBack.setOnClickListener(this);
        relPlus.setOnClickListener(this);
        relMinus.setOnClickListener(this);
    }

    private void getIntents() {
        Intent intent = getIntent();
        day = intent.getStringExtra("day");
        image = intent.getStringExtra("image");
        name = intent.getStringExtra("name");
        quantity = intent.getIntExtra("quantity", 0);
        position = intent.getIntExtra("position", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.relMinus:
                // Minus needs at least 6, so the lowest result is 5. Plus needs at most 99, so the
                // highest is 100. A value that starts at 0 can only go up.
                if (quantity >= 6) {
                    quantity = quantity - 1;
                    txtQuntity.setText(String.valueOf(quantity));
                    updateExercise(day, quantity);
                }
                break;
            case R.id.relPlus:
                if (quantity <= 99) {
                    quantity = quantity + 1;
                    txtQuntity.setText(String.valueOf(quantity));
                    updateExercise(day, quantity);
                }
                break;
        }
    }

    /**
     * Matches the row on both day and the name field. The parameter day shadows the field. The
     * quantity is stored as text, and DayWiseExerciseActivity reads it with getString and then
     * parses it. If no row matches, nothing changes.
     */
    private void updateExercise(String day, int qty) {
        SqliteHelper sqliteHelper = new SqliteHelper(context);
        SQLiteDatabase sqLiteDatabase = sqliteHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("exQuantity", String.valueOf(qty));
        sqLiteDatabase.update("daywiseExe", cv, "day=? and exName=?", new String[]{day, name});
        sqLiteDatabase.close();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. The day list is then launched with CLEAR_TOP and the same
        // day and position, so it reloads from the table.
        super.onBackPressed();
        Intent intent = new Intent(context, DayWiseExerciseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("day", day);
        startActivity(intent);


    }
}
