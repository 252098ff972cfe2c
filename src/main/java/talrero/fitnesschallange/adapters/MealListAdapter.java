/*
 * Lists meal days interleaved with ad cells. Null entries in the list become ad slots, because
 * instanceof is false for null; every other entry is a Mealgetset and shows its day text. The ad
 * layout is chosen from two string-resource flags when the holder is created.
 */
package talrero.fitnesschallange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Mealgetset;

public class MealListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * AD and CONTENT are the only two view types that getItemViewType returns.
     */
    private static final int AD = 0;
    private static final int CONTENT = 1;
    private List<Mealgetset> mealList;

    public MealListAdapter(Context mContext, List<Mealgetset> mealList) {
        this.mContext = mContext;
        this.mealList = mealList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == AD) {
            // AdMob takes precedence when both flags are "yes".
            if (mContext.getString(R.string.show_admmob_ads).equals("yes")) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_admob, parent, false);
                return new ViewHolderAdMob(view);

            } else if (mContext.getString(R.string.show_facebook_ads).equals("yes")) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_admob_facebook, parent, false);
                return new FacebookBannerViewHolder(view);
            } else {
                return null;
            }

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_meal_items, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);


        // Ad rows are left as inflated. Only content rows are cast to MyViewHolder, which holds
        // because only CONTENT positions get that holder.
        if (type != AD) {

            Mealgetset current = mealList.get(position);

            MyViewHolder Holder = (MyViewHolder) holder;
            Holder.txtDay.setText(current.getDay());

        }
    }

    @Override
    public int getItemViewType(int position) {

        // The list's element type is already Mealgetset, so this check passes for every non-null
        // entry and fails only for null.
        if (mealList.get(position) instanceof Mealgetset) {
            return CONTENT;
        } else
            return AD;
    }

    @Override
    public int getItemCount() {
        // Ad slots are list entries, so they are counted here.
        return mealList.size();

    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDay;


        MyViewHolder(View itemView) {
            super(itemView);

            txtDay = itemView.findViewById(R.id.txtDay);

        }
    }
}
