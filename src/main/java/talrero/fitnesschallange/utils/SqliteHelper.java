package talrero.fitnesschallange.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database. On first open it runs assets/seed.sql, one SQL statement per line, which
 * creates every table and loads the seed rows. SQLiteOpenHelper runs onCreate inside a
 * transaction, so a failed seed leaves no half-built database.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    private Context context;

    public SqliteHelper(Context context) {
        super(context, "fitnesschallange.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("seed.sql"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                db.execSQL(line);
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
