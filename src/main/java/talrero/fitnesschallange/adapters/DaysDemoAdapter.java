/*
 * Shows a single-type list of meal plan days, each cell a title over a block of text, with a
 * divider line between consecutive cells. The list is kept by reference and read again on every
 * bind.
 */
package talrero.fitnesschallange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.DayMealgetset;

public class DaysDemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<DayMealgetset> daymealList;

    public DaysDemoAdapter(Context mContext, List<DayMealgetset> daymealList) {
        this.mContext = mContext;
        this.daymealList = daymealList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_demo_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        DayMealgetset current = daymealList.get(position);
        MyViewHolder Holder = (MyViewHolder) holder;

        Holder.txtHeader.setText(current.getTitle());

        // Items in the stored text are separated by " , ", and each separator becomes a blank
        // line. E.g. "Oats , Eggs" is shown as "Oats", a gap, then "Eggs".
        String text = current.getTxtday().replace(" , ", "\n\n");
        Holder.txtSection.setText(text);

        // The connecting line is hidden only on the last item. The else branch restores it,
        // because a recycled holder may still carry GONE from an earlier bind at the last
        // position.
        if (position == daymealList.size() - 1) {

            Holder.icLine.setVisibility(View.GONE);

        } else {

            Holder.icLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return daymealList.size();

    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader;
        TextView txtSection;
        ImageView icLine;


        MyViewHolder(View itemView) {
            super(itemView);

            txtHeader = itemView.findViewById(R.id.txtHeader);
            txtSection = itemView.findViewById(R.id.txtSection);
            icLine = itemView.findViewById(R.id.icLine);

        }
    }
}
