/*
 * Shows the days of a workout plan in one list, using a row layout chosen by each day's status: an
 * ordinary day, the current day or a rest day. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills progress bars and icons from
 * the day's data. Progress arrives as a string and is parsed to an int at bind time.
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
import talrero.fitnesschallange.models.Daygetset;

public class CustomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<Daygetset> workList;
    /**
     * View type ids returned by getItemViewType and switched on both when creating and when
     * binding rows.
     */
    private static final int NORMAL_TYPE = 1;
    private static final int TODAY_TYPE = 2;
    private static final int REST_TYPE = 3;


    public CustomListAdapter(Context mContext, List<Daygetset> workList) {
        this.mContext = mContext;
        this.workList = workList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL_TYPE:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_workday_items, parent, false);
                viewHolder = new NormalViewHolder(v1);
                break;

            case TODAY_TYPE:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_today_items, parent, false);
                viewHolder = new TodayViewHolder(v2);
                break;

            case REST_TYPE:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_restday_items, parent, false);
                viewHolder = new RestViewHolder(v3);
                break;
            // A status other than "no", "yes" or "rest" yields -1, which lands here and gets the
            // ordinary day layout. onBindViewHolder has no case for -1, so such a row keeps only
            // its layout's own contents.
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_workday_items, parent, false);
                viewHolder = new NormalViewHolder(v);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Binding switches on the same view type that created the holder, so each cast below
        // matches the holder made in onCreateViewHolder. Rest rows have no case and show only
        // their static layout.
        int holderType = getItemViewType(position);
        switch (holderType) {
            case TODAY_TYPE:
                final Daygetset nData = workList.get(position);
                TodayViewHolder todayHolder = (TodayViewHolder) holder;
                // getProgress must hold an integer string such as "40", or parseInt throws. The
                // same value drives both the horizontal bar and the circular bar.
                todayHolder.progressbar.setProgress(Integer.parseInt(nData.getProgress()));
                todayHolder.wProgress.setProgress(Integer.parseInt(nData.getProgress()));
                // The current day's row shows a fixed label from resources instead of the day
                // text.
                todayHolder.txtToday.setText(R.string.preactice_for_current);
                break;

            case NORMAL_TYPE:
                final Daygetset nDatas = workList.get(position);
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                normalHolder.txtDay.setText(nDatas.getDay());
                // Three states decide the day's badge. When getIsComplate is "yes", the icon shows
                // the correctsign_fill_r drawable and the circle is hidden. Otherwise, a progress
                // of 0 shows the correctsign_r drawable. Any other progress, for example "40",
                // hides the icon and shows 40 on the circle.
                if (nDatas.getIsComplate().equals("yes")) {
                    normalHolder.icOk.setVisibility(View.VISIBLE);
                    normalHolder.wProgress.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.correctsign_fill_r).into(normalHolder.icOk);
                } else if (Integer.parseInt(nDatas.getProgress()) == 0) {
                    normalHolder.icOk.setVisibility(View.VISIBLE);
                    normalHolder.wProgress.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.correctsign_r).into(normalHolder.icOk);
                } else {
                    normalHolder.icOk.setVisibility(View.GONE);
                    normalHolder.wProgress.setVisibility(View.VISIBLE);
                    normalHolder.wProgress.setProgress(Integer.parseInt(nDatas.getProgress()));
                }

                // The horizontal bar is set for every ordinary day, whichever badge was chosen
                // above.
                normalHolder.progressbar.setProgress(Integer.parseInt(nDatas.getProgress()));
                break;
        }
    }

    // Maps the day status to a view type
    @Override
    public int getItemViewType(int position) {
        // Runs for every bind as well as for holder creation, so the status string decides both
        // the layout and how the row is filled.
        Daygetset nData = workList.get(position);
        switch (nData.getStatus()) {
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

    @Override
    public int getItemCount() {
        return workList.size();
    }


    private class NormalViewHolder extends RecyclerView.ViewHolder {
        ZzHorizontalProgressBar progressbar;
        TextView txtDay;
        AdCircleProgress wProgress;
        ImageView icOk;
        androidx.cardview.widget.CardView cardMain;

        NormalViewHolder(View itemView) {
            super(itemView);
            this.txtDay = itemView.findViewById(R.id.txtDay);
            this.progressbar = itemView.findViewById(R.id.progressbar);
            this.wProgress = itemView.findViewById(R.id.wProgress);
            this.icOk = itemView.findViewById(R.id.icOk);
            this.cardMain = itemView.findViewById(R.id.cardMain);

        }
    }

    private class TodayViewHolder extends RecyclerView.ViewHolder {

        ZzHorizontalProgressBar progressbar;
        TextView txtDay, txtToday;
        AdCircleProgress wProgress;
        androidx.cardview.widget.CardView cardMain;

        TodayViewHolder(View itemView) {
            super(itemView);
            this.txtDay = itemView.findViewById(R.id.txtDay);
            this.txtToday = itemView.findViewById(R.id.txtToday);
            this.progressbar = itemView.findViewById(R.id.progressbar);
            this.wProgress = itemView.findViewById(R.id.wProgress);
            this.cardMain = itemView.findViewById(R.id.cardMain);

        }
    }

    private class RestViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relRest;

        RestViewHolder(View itemView) {
            super(itemView);
            this.relRest = itemView.findViewById(R.id.relRest);

        }
    }
}
