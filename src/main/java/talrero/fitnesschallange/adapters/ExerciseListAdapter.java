/*
 * Lists exercises with a name, an image and a count label. The label's form depends on whether the
 * exercise is counted in repetitions or in seconds. All cells share one layout, and Glide loads
 * each image from a path built from a string resource.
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

import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;

public class ExerciseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Exercisegetset> exerciseList;

    public ExerciseListAdapter(Context mContext, List<Exercisegetset> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_exercise_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        Exercisegetset exercise = exerciseList.get(position);
        MyViewHolder Holder = (MyViewHolder) holder;

        Holder.txtName.setText(exercise.getExName());

        // Only the exact value "no" selects the repetition form, with the R.string.x label placed
        // before the quantity. Any other value, including a different letter case, uses the
        // seconds form with R.string.sec after it, e.g. "30 sec" if that resource is "sec".
        if (exercise.getIsSec().equals("no")) {

            String x = mContext.getString(R.string.x);

            Holder.txtCount.setText(x + " " + exercise.getExQuantity());

        } else {

            String s = mContext.getString(R.string.sec);
            Holder.txtCount.setText(exercise.getExQuantity() + " " + s);
        }


        // The image name is appended to the asset_path resource with no separator in between, so
        // that prefix must end exactly where the name begins.
        Glide.with(mContext).load(mContext.getString(R.string.asset_path)+exercise.getImage()).into(Holder.icImage);

    }

    @Override
    public int getItemCount() {
        return exerciseList.size();

    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView icImage;
        TextView  txtCount;



        MyViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            icImage = itemView.findViewById(R.id.icImage);
            txtCount = itemView.findViewById(R.id.txtCount);

        }
    }
}
