/*
 * Backs a drag-to-reorder exercise list through the RVHAdapter interface of recyclerviewhelper.
 * Each row shows the exercise name, its image and a repetition-or-seconds count. When the helper
 * reports a move, the two entries are swapped in the shared list and RecyclerView is told about
 * the move. Because the list is held by reference, the caller sees the new order directly in its
 * own list.
 */
package talrero.fitnesschallange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import github.nisrulz.recyclerviewhelper.RVHAdapter;
import github.nisrulz.recyclerviewhelper.RVHViewHolder;

import java.util.Collections;
import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements RVHAdapter {

    private final List<Exercisegetset> exerciseList;
    private final Context mContext;

    public MyAdapter(Context mContext, List<Exercisegetset> exerciseList, RecyclerView recyclerView) {
        this.exerciseList = exerciseList;
        this.mContext = mContext;
    }


    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder Holder, int position) {
        Exercisegetset exercise = exerciseList.get(position);
        Holder.txtName.setText(exercise.getExName());

        // Follows the same label rule as ExerciseListAdapter: only "no" gives the R.string.x
        // prefix form, and every other value gives the seconds suffix.
        if (exercise.getIsSec().equals("no")) {

            String x = mContext.getString(R.string.x);

            Holder.txtCount.setText(x + " " + exercise.getExQuantity());

        } else {

            String s = mContext.getString(R.string.sec);
            Holder.txtCount.setText(exercise.getExQuantity() + " " + s);
        }


        // The image path is the asset_path resource with the image name appended directly.
        Glide.with(mContext).load(mContext.getString(R.string.asset_path)+ exercise.getImage()).into(Holder.icImage);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dragdrop_items, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Called by the helper while a row is dragged. The backing list is already changed by the time
     * the return value is handed back.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        swap(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemDismiss(int position, int direction) {
    }

    /**
     * The holder also implements RVHViewHolder, so the helper can call its selection callbacks
     * during a drag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder {

        TextView txtName;
        ImageView icImage;
        ImageView btn_drag;
        TextView  txtCount;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            icImage = itemView.findViewById(R.id.icImage);
            btn_drag = itemView.findViewById(R.id.btn_drag);
            txtCount = itemView.findViewById(R.id.txtCount);


        }

        @Override
        public void onItemSelected(int pos) {

        }

        @Override
        public void onItemClear() {

        }
    }

    private void remove(int position) {
        exerciseList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * notifyItemMoved is sent with the same two positions as the swap, so the rows on screen
     * follow the list. E.g. swapping 2 and 3 moves the item at 2 down one place.
     */
    private void swap(int firstPosition, int secondPosition) {
        Collections.swap(exerciseList, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
    }
}
