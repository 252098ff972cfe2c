/*
 * Lists the user's custom workouts stored in the customList SQLite table and opens one in the
 * workout screen when it is tapped. Rows are read when the view is built, copied into Daygetset
 * items and given to a list adapter. That same list also backs the tap handler, the reset dialog
 * and the intent extras. A workout marked complete first asks for confirmation; on yes its
 * progress columns are reset in the database, and then it is opened. The dialog field tells the
 * opened screen whether the tapped workout was complete.
 */
package talrero.fitnesschallange.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.activities.CustomExerciselistActivity;
import talrero.fitnesschallange.activities.CustomWorkoutActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.adapters.CustomListAdapter;
import talrero.fitnesschallange.models.Daygetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.RecyclerItemClickListener;
import talrero.fitnesschallange.utils.SqliteHelper;

public class CustomFragment extends Fragment {

    private Context context;
    private View view;

    private RecyclerView customList;
    /**
     * Filled by getWorkList in row order. Adapter positions index straight into it.
     */
    private List<Daygetset> workList;

    private ImageView icBack;

    /**
     * Set to "yes" or "no" on each tap, before opendetailPage puts it into the intent.
     */
    private String dialog;

    private static final String TAG = "CustomFragment";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_custom,container,false);

        context=view.getContext();

        init();

        return view;
    }

    private void init()
    {
        customList=view.findViewById(R.id.customList);
        icBack=view.findViewById(R.id.icBack);
        Button btnAddWorkout=view.findViewById(R.id.btnAddWorkout);
        btnAddWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent in = new Intent(context, CustomExerciselistActivity.class);
               // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target activity in the
               // task has the activities above it cleared instead of a copy being stacked.
               in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(in);

            }
        });

        // The list reflects the database only as it was when the view was built. Later changes
        // show up only after onCreateView runs again.
        getWorkList();

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context, MainActivity.class);
                startActivity(in);
            }
        });
    }

    /* This list will get the details of user selected workout list(it will
    contains what type of workout and which workout user have select and there progress details */

    private void getWorkList()
    {
        SQLiteDatabase database=new SqliteHelper(context).getWritableDatabase();

        workList=new ArrayList<>();

        try {

            Cursor cursor=database.rawQuery("SELECT * FROM customList",null);
            // With no rows, setList is never called, so the RecyclerView gets no adapter and shows
            // nothing.
            if (cursor.getCount()>0)
            {
                if (cursor.moveToFirst())
                {
                    do {

                        // Every column is read as a string, so position arrives as text and is
                        // parsed only when a workout is opened.
                        String id=cursor.getString(cursor.getColumnIndex("id"));
                        String name=cursor.getString(cursor.getColumnIndex("name"));
                        String progress=cursor.getString(cursor.getColumnIndex("progress"));
                        String position=cursor.getString(cursor.getColumnIndex("position"));
                        String isComplate=cursor.getString(cursor.getColumnIndex("isComplete"));
                        String status=cursor.getString(cursor.getColumnIndex("status"));

                        String time=cursor.getString(cursor.getColumnIndex("time"));
                        String cal=cursor.getString(cursor.getColumnIndex("calories"));
                        String tot_ex=cursor.getString(cursor.getColumnIndex("totalEx"));
                        String restTime=cursor.getString(cursor.getColumnIndex("restTime"));

                        Daygetset mTodayGetset =new Daygetset();

                        mTodayGetset.setId(id);
                        mTodayGetset.setDay(name);
                        mTodayGetset.setProgress(progress);
                        mTodayGetset.setStatus(status);
                        mTodayGetset.setExPosition(position);
                        mTodayGetset.setIsComplate(isComplate);

                        mTodayGetset.setTime(time);
                        mTodayGetset.setTotalWorkout(tot_ex);
                        mTodayGetset.setCalories(cal);
                        mTodayGetset.setRestTime(restTime);

                        workList.add(mTodayGetset);

                    }while (cursor.moveToNext());

                    setList(workList);
                }
            }

            cursor.close();
            database.close();
        }catch (Exception e)
        {
            // An exception before setList leaves the screen without a list. The error is only
            // logged.
            e.printStackTrace();
            Log.e(TAG, "getWorkList: "+e.getMessage() );
        }

    }

    /* Shows the user's custom workouts; tapping a completed one asks whether to reset it first */

    private void setList(final List<Daygetset> workList)
    {
        if (workList.size()!=0 )
        {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            customList.setLayoutManager(linearLayoutManager);

            CustomListAdapter customListAdapter=new CustomListAdapter(context,workList);
            customList.setAdapter(customListAdapter);

            // The listener's position is used directly as an index into workList. This matches
            // because the adapter was built from that same list.
            customList.addOnItemTouchListener(new RecyclerItemClickListener(context,

                    new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Only the exact text "yes" counts as complete; any other value opens the
                    // workout directly.
                    if (workList.get(position).getIsComplate().equals("yes"))
                    {
                        dialog="yes";
                        openResetdialog(position);
                    }
                    else {
                        dialog="no";
                        opendetailPage(position);
                    }

                }
            }));

        }
    }

    private void opendetailPage(int position)
    {
        Intent in=new Intent(context, CustomWorkoutActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("catName",workList.get(position).getDay());
        // The stored position is text and is parsed to an int here; after a reset it is "0".
        in.putExtra("position", Integer.parseInt(workList.get(position).getExPosition()));
        in.putExtra("activity","custom");
        in.putExtra("key","custom");
        in.putExtra("time",workList.get(position).getTime());
        in.putExtra("cal",workList.get(position).getCalories());
        in.putExtra("tot_ex",workList.get(position).getTotalWorkout());
        in.putExtra("restTime",workList.get(position).getRestTime());
        in.putExtra("dialog",dialog);
        startActivity(in);

        // The ad calls run after the screen is started, on every path that opens a workout.
        AdManager.showInterstial(context);
        AdManager.increaseCount(context);
    }

    private void openResetdialog(final int position)
    {
        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.reset_dialog);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TextView txtYes=dialog.findViewById(R.id.txt_yes);
        TextView txtNo=dialog.findViewById(R.id.txt_no);
        final TextView txt_reset=dialog.findViewById(R.id.txt_reset);
        final TextView txt_warning=dialog.findViewById(R.id.txt_warning);

        // The title and warning texts are replaced, so this dialog asks whether to restart the
        // workout.
        txt_reset.setText(R.string.confirm);
        txt_warning.setText(R.string.would_retri);

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase database=new SqliteHelper(context).getWritableDatabase();

                ContentValues values=new ContentValues();
                values.put("position","0");
                values.put("progress","0");
                values.put("isComplete","no");
                values.put("status","no");

                // The update matches on name, so every row with that name is reset. Its position,
                // progress, isComplete and status go back to their starting text values.
                database.update("customList",values,"name= ?",new String[]{workList.get(position).getDay()});
                database.close();
                // Of the reset columns, only position is sent by opendetailPage, so only that
                // field is mirrored into the in-memory item.
                workList.get(position).setExPosition("0");

                // Dismissed before the next screen starts, so the dialog is not left open behind
                // it.
                dialog.dismiss();

                opendetailPage(position);
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
