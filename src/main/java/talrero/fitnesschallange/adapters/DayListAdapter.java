/*
 * Turns a list of challenge days into a RecyclerView with four row kinds: ad slots for null
 * entries, plain days, the current day and rest days. getItemViewType reads each entry's status
 * string, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that layout
 * from the same list position. Taps on day rows go to the ExerciseClick listener by position, so
 * that listener must be set with setCustomclick before the user taps. The list is held by
 * reference, so the caller owns it and must notify the adapter after changing it.
 */
package talrero.fitnesschallange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adprogressbarlib.AdCircleProgress;
import com.bumptech.glide.Glide;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.intrfaces.ExerciseClick;
import talrero.fitnesschallange.models.Daygetset;

public class DayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * View type for ad slots. Its value differs from all three day types, so onCreateViewHolder
     * can test for it before the day switch.
     */
    private static final int AD = 0;
    private static final int CONTENT = 1;

    private static final int NORMAL_TYPE = 1;
    private static final int TODAY_TYPE = 2;
    private static final int REST_TYPE = 3;

    /**
     * Shared with the caller. Null entries mark ad positions and still count toward getItemCount.
     */
    private List<Daygetset> workList;

    /**
     * Receives row taps. It stays null until setCustomclick is called.
     */
    private ExerciseClick listener;

    public void setCustomclick(ExerciseClick listener) {
        this.listener = listener;
    }

    public DayListAdapter(Context mContext, List<Daygetset> workList) {
        this.mContext = mContext;
        this.workList = workList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == AD) {

            // The AdMob flag is checked first, so when both resource flags are "yes" the AdMob
            // cell is used.
            if (mContext.getString(R.string.show_admmob_ads).equals("yes")) {
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_admob, parent, false);
                viewHolder = new ViewHolderAdMob(view1);
            } else if (mContext.getString(R.string.show_facebook_ads).equals("yes")) {
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_admob_facebook, parent, false);
                viewHolder = new FacebookBannerViewHolder(view1);
            }
        } else {
            switch (viewType) {
                case NORMAL_TYPE:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_workday_items, parent, false);
                    viewHolder = new NormalViewHolder(view);
                    break;
                case TODAY_TYPE:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_today_items, parent, false);
                    viewHolder = new TodayViewHolder(view2);
                    break;
                case REST_TYPE:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_restday_items, parent, false);
                    viewHolder = new RestViewHolder(view3);
                    break;

                // Reached for the -1 that getItemViewType returns on an unknown status, so such
                // rows get the plain day layout.
                default:
                    View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_workday_items, parent, false);
                    viewHolder = new NormalViewHolder(view4);
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the list rather than read from the holder. It matches the
        // layout chosen in onCreateViewHolder as long as the list has not changed between the two
        // calls.
        int type = getItemViewType(position);


        // Ad holders get no binding here. A -1 type also matches no case below, so such a row is
        // left as inflated.
        if (type != AD) {
            switch (type) {
                case NORMAL_TYPE:
                    Daygetset day = workList.get(position);
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    // The text is the localized day label plus the day value, e.g. "Day 5" if
                    // R.string.day resolves to "Day" and getDay returns "5".
                    normalViewHolder.txtDay.setText(mContext.getString(R.string.day) + " " + day.getDay());

                    // There are three display states, checked in order. A completed day shows the
                    // filled check, zero progress shows the outline check, and anything else shows
                    // the circle. E.g. a day that is not complete with progress "40" hides icOk
                    // and sets wProgress to 40.
                    if (day.getIsComplate().equals("yes")) {
                        normalViewHolder.icOk.setVisibility(View.VISIBLE);
                        normalViewHolder.wProgress.setVisibility(View.GONE);
                        Glide.with(mContext).load(R.drawable.correctsign_fill_r).into(normalViewHolder.icOk);
                    } else if (Integer.parseInt(day.getProgress()) == 0) {
                        normalViewHolder.icOk.setVisibility(View.VISIBLE);
                        normalViewHolder.wProgress.setVisibility(View.GONE);
                        Glide.with(mContext).load(R.drawable.correctsign_r).into(normalViewHolder.icOk);
                    } else {
                        normalViewHolder.icOk.setVisibility(View.GONE);
                        normalViewHolder.wProgress.setVisibility(View.VISIBLE);
                        normalViewHolder.wProgress.setProgress(Integer.parseInt(day.getProgress()));
                    }

                    // The horizontal bar is set in all three states, even when the circle is
                    // hidden.
                    normalViewHolder.progressbar.setProgress(Integer.parseInt(day.getProgress()));

                    // The click reports the position captured at bind time. listener has to be set
                    // through setCustomclick before any row is tapped.
                    normalViewHolder.cardMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.normalClick(position);
                        }
                    });

                    break;

                // The today row shows only progress. txtDay is looked up in its holder but is not
                // set here.
                case TODAY_TYPE:


                    Daygetset today = workList.get(position);
                    TodayViewHolder todayViewHolder = (TodayViewHolder) holder;

                    todayViewHolder.progressbar.setProgress(Integer.parseInt(today.getProgress()));
                    todayViewHolder.wProgress.setProgress(Integer.parseInt(today.getProgress()));

                    // Uses the same bind-time position capture as plain rows and reports through
                    // normalClick.
                    todayViewHolder.cardMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.normalClick(position);
                        }
                    });

                    break;
                // Rest rows bind no data from the list entry; only the click is wired.
                case REST_TYPE:


                    RestViewHolder restViewHolder = (RestViewHolder) holder;
                    restViewHolder.relRest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rest taps go to restClick rather than normalClick, so the listener
                            // can tell the two row kinds apart.
                            listener.restClick(position);
                        }
                    });

                    break;
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        // null entries in the list are ad slots
        if (workList.get(position) == null) {
            return AD;
        } else {
            // "no" marks a plain day, "yes" the current day and "rest" a rest day. Any other value
            // returns -1, which the default branch handles when creating the holder but no case
            // handles when binding.
            switch (workList.get(position).getStatus()) {

                case "no":
                    return NORMAL_TYPE;
                case "yes":
                    return TODAY_TYPE;
                case "rest":
                    return REST_TYPE;

                default:
                    return -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots are entries in the same list, so they are counted here.
        return workList.size();
    }

    /**
     * Views of a plain day cell. TodayViewHolder looks up the same ids in the today layout, except
     * icOk.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView txtDay;
        ZzHorizontalProgressBar progressbar;
        AdCircleProgress wProgress;
        ImageView icOk;
        CardView cardMain;

        NormalViewHolder(View itemView) {
            super(itemView);

            txtDay = itemView.findViewById(R.id.txtDay);
            progressbar = itemView.findViewById(R.id.progressbar);
            wProgress = itemView.findViewById(R.id.wProgress);
            icOk = itemView.findViewById(R.id.icOk);
            cardMain = itemView.findViewById(R.id.cardMain);

        }
    }

    private class TodayViewHolder extends RecyclerView.ViewHolder {
        TextView txtDay;
        ZzHorizontalProgressBar progressbar;
        AdCircleProgress wProgress;
        CardView cardMain;


        TodayViewHolder(View itemView) {
            super(itemView);

            txtDay = itemView.findViewById(R.id.txtDay);
            progressbar = itemView.findViewById(R.id.progressbar);
            wProgress = itemView.findViewById(R.id.wProgress);
            cardMain = itemView.findViewById(R.id.cardMain);

        }
    }

    /**
     * Rest cells need only the clickable container.
     */
    private class RestViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relRest;

        RestViewHolder(View itemView) {
            super(itemView);

            relRest = itemView.findViewById(R.id.relRest);

        }
    }

}
