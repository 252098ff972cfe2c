/*
 * Training-plan screen that loads every row of the totalDays table, marks each day whose number is
 * a multiple of 4 as a rest day, and lists the days in a RecyclerView through DayListAdapter, with
 * null entries as ad slots when ads are enabled. While loading it counts completed days to fill
 * the progress bar, the percentage text and the days-left text. The adapter reports taps through
 * ExerciseClick: a completed day asks for confirmation and resets its row before opening, other
 * workout days open DayWiseExerciseActivity at the stored exercise position, and rest taps open
 * RestActivity.
 */
package talrero.fitnesschallange.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.activities.DayWiseExerciseActivity;
import talrero.fitnesschallange.activities.RestActivity;
import talrero.fitnesschallange.adapters.DayListAdapter;
import talrero.fitnesschallange.intrfaces.ExerciseClick;
import talrero.fitnesschallange.models.Daygetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.SqliteHelper;

public class TrainigplanFragment extends Fragment implements ExerciseClick {

    private View view;
    private RecyclerView recycleWork;

    /**
     * dataList holds the rows as read; workList is the adapter's list, with copies of the same
     * entries plus null ad slots, and click positions index into workList.
     */
    private List<Daygetset> dataList;
    private List<Daygetset> workList;

    private ZzHorizontalProgressBar progressbar;
    private TextView txt_percentage;
    private TextView txtRemain;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_trainigplan, container, false);
        context = view.getContext();
        init();

        return view;
    }

    private void init() {
        recycleWork = view.findViewById(R.id.recycleWork);
        txt_percentage = view.findViewById(R.id.txt_percentage);
        progressbar = view.findViewById(R.id.progressbar);
        txtRemain = view.findViewById(R.id.txtRemain);

        getdayList();


    }


    @Override
    public void onResume() {
        super.onResume();
        AdManager.setUpInterstial(context);

    }


    /**
     * Reads all rows, then builds the list in getList; any exception, including a day value that
     * is not an integer, is printed and getList is not reached, so no adapter is set.
     */
    private void getdayList() {
        SqliteHelper helper = new SqliteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        dataList = new ArrayList<>();


        try {

            String querySelect = "select * from " + "totalDays";
            Cursor cu = db.rawQuery(querySelect, null);
            if (cu.getCount() != 0) {
                if (cu.moveToFirst()) {
                    do {


                        String day = cu.getString(cu.getColumnIndex("days"));
                        String progress = cu.getString(cu.getColumnIndex("progress"));
                        String position = cu.getString(cu.getColumnIndex("position"));
                        String isComplete = cu.getString(cu.getColumnIndex("isComplete"));
                        String status = cu.getString(cu.getColumnIndex("status"));

                        // every fourth day is a rest day
                        if (Integer.parseInt(day) % 4 == 0) {
                            // The rest status is set in memory only; the table keeps its stored
                            // value.
                            status = "rest";
                        }

                        Daygetset getset = new Daygetset();
                        getset.setDay(day);
                        getset.setProgress(progress);
                        getset.setStatus(status);
                        getset.setExPosition(position);
                        getset.setIsComplate(isComplete);

                        dataList.add(getset);

                        // The completed count, progress and texts are recomputed for each row with
                        // the same result; with no rows they keep their layout values.
                        long totalDays = DatabaseUtils.longForQuery(db,
                                "SELECT COUNT (*) FROM totalDays WHERE isComplete=?", new String[]{"yes"});

                        daysLeftCount(totalDays);

                        // Percentage of 23 workout days in integer division: 10 completed gives
                        // 1000 / 23 = 43, and 23 gives 100.
                        long percentage = (totalDays * 100) / 23;

                        progressbar.setProgress((int) percentage);

                        txt_percentage.setText((int) percentage + getString(R.string.percentage));





                    } while (cu.moveToNext());
                }
            }
            cu.close();
            db.close();

            getList();


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Adds rest days to the completed count and subtracts the result from 30. A rest day follows
     * every 3 workouts, so 10 becomes 13 and shows 17 left, and 23 becomes 30 and shows 0 left.
     * Counts from 13 to 15 fall to the final else and get +4.
     */
    private void daysLeftCount(long totalDays) {

        // add the rest days already passed to the completed days
        if (totalDays >= 4) {
            // Counts 4 to 6 get +1, so 4 completed shows 25 left; 7 to 9 get +2 and 10 to 12 get
            // +3.
            if (totalDays < 7) {
                totalDays = totalDays + 1;
            } else if (totalDays < 10) {
                totalDays = totalDays + 2;

            } else if (totalDays < 13) {
                totalDays = totalDays + 3;


            } else if (totalDays >= 16) {

                // Counts 16 to 18 get +5, 19 to 21 get +6 and 22 or more get +7, so 22 completed
                // shows 1 left.
                if (totalDays < 19) {
                    totalDays = totalDays + 5;
                } else if (totalDays < 22) {
                    totalDays = totalDays + 6;
                } else {
                    totalDays = totalDays + 7;
                }


            } else {
                totalDays = totalDays + 4;
            }
        }

        // Below 4 nothing is added, so 0 completed shows 30 left.
        long daysLeft = 30 - totalDays;

        txtRemain.setText(daysLeft + " " + getString(R.string.days_left));


    }


    private void getList() {
        workList = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {

            Daygetset getset = new Daygetset();
            getset.setDay(dataList.get(i).getDay());
            getset.setProgress(dataList.get(i).getProgress());
            getset.setStatus(dataList.get(i).getStatus());
            getset.setExPosition(dataList.get(i).getExPosition());
            getset.setIsComplate(dataList.get(i).getIsComplate());

            // Ad slots are added when either ad flag string equals "yes".
            if (getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes")) {

                // null entries mark ad slots in the list
                if (i % 4 == 0 && i != 0) {

                    // A slot goes before each entry whose index is a positive multiple of 4, so 30
                    // rows become 37 entries, with slots before rows 4, 8 and so on up to 28.
                    workList.add(null);
                }


            }


            workList.add(getset);

        }

        // The adapter is attached only when there is at least one entry, and this fragment is
        // registered for its taps.
        if (workList.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycleWork.setLayoutManager(layoutManager);


            DayListAdapter cardAdapter = new DayListAdapter(context, workList);
            recycleWork.setAdapter(cardAdapter);

            cardAdapter.setCustomclick(this);

        }

    }

    @Override
    public void normalClick(int pos) {

        // pos must point at a day entry, not a null ad slot, since getIsComplate is called on it.
        if (workList.get(pos).getIsComplate().equals("yes")) {

            openResetdialog(pos);
        } else {

            opendetailPage(pos);
        }
    }

    /**
     * Reuses the reset dialog layout with its title and warning replaced by confirm and retry
     * texts.
     */
    private void openResetdialog(final int pos) {

        {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.reset_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();

            TextView txt_yes, txt_no, txt_reset, txt_warning;
            txt_yes = dialog.findViewById(R.id.txt_yes);
            txt_no = dialog.findViewById(R.id.txt_no);

            txt_reset = dialog.findViewById(R.id.txt_reset);
            txt_warning = dialog.findViewById(R.id.txt_warning);


            txt_reset.setText(R.string.confirm);
            txt_warning.setText(R.string.would_retri);

            txt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    SqliteHelper helper = new SqliteHelper(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();

                    contentValues.put("position", "0");
                    contentValues.put("progress", "0");
                    contentValues.put("isComplete", "no");
                    contentValues.put("status", "no");
                    // Only the row whose days column matches this entry's day is reset.
                    db.update("totalDays", contentValues, "days= ?", new String[]{workList.get(pos).getDay()});
                    db.close();
                    // Only the in-memory position is reset, so the day opens at exercise 0; the
                    // entry's isComplete stays as loaded until the list is rebuilt.
                    workList.get(pos).setExPosition("0");

                    dialog.dismiss();

                    opendetailPage(pos);


                }
            });

            txt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


    }

    /**
     * Passes the day as a string and the stored exercise position parsed to an int, so a
     * non-numeric position throws here.
     */
    private void opendetailPage(int pos) {

        Intent intent = new Intent(context, DayWiseExerciseActivity.class);
        intent.putExtra("day", workList.get(pos).getDay());
        intent.putExtra("position", Integer.parseInt(workList.get(pos).getExPosition()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AdManager.showInterstial(context);
        AdManager.increaseCount(context);
    }


    @Override
    public void restClick(int pos) {

        Intent intent = new Intent(context, RestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
