/*
 * Lists exercises with a checkbox each and lets the user pick up to the totalSelect integer
 * resource of them. Selection state lives in each exercise's isSelect flag.
 * numberOfCheckboxesChecked counts the picks and customList holds the picked exercises. After each
 * change, the count, and on a new pick the list as well, are handed to the MyApplication instance.
 * The starting count comes from the caller as given and is not recounted from the flags.
 */
package talrero.fitnesschallange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Exercisegetset;

public class CustomExAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Exercisegetset> exerciseList;
    private List<Exercisegetset> customList;
    /**
     * Running pick count that is compared against the limit. It starts at the constructor argument
     * and changes only in the checkbox listener.
     */
    private int numberOfCheckboxesChecked;


    public CustomExAdapter(Context mContext, List<Exercisegetset> exerciseList, int numberOfCheckboxesChecked) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.customList = new ArrayList<>();
        // Exercises already selected stay picks, so a new pick adds to them.
        for (Exercisegetset exercise : exerciseList) {
            if (exercise.isSelect) {
                customList.add(exercise);
            }
        }
        this.numberOfCheckboxesChecked = numberOfCheckboxesChecked;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_customexe_items, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Exercisegetset exercise = this.exerciseList.get(position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.txtName.setText(exercise.getExName());

        // getIsSec "no" means a repetition count, shown as the x string, a space, then the
        // quantity. Any other value puts the quantity first and the sec string after it.
        if (exercise.getIsSec().equals("no")) {
            String x = mContext.getString(R.string.x);
            myHolder.txtCount.setText(x + " " + exercise.getExQuantity());
        } else {
            String sec = mContext.getString(R.string.sec);
            myHolder.txtCount.setText(exercise.getExQuantity() + " " + sec);
        }

        String path = mContext.getString(R.string.asset_path);
        // Glide loads the image from the asset_path string prefix joined to the exercise's image
        // name.
        Glide.with(mContext).load(path + exercise.getImage()).into(myHolder.icImage);
        // The old listener is removed before the checkbox state is restored. A recycled holder
        // still carries its previous row's listener, and setChecked would otherwise fire it as if
        // the user had clicked.
        myHolder.checkbox.setOnCheckedChangeListener(null);
        myHolder.checkbox.setFocusable(false);

        if (exerciseList.get(position).isSelect) {
            myHolder.checkbox.setChecked(true);
        } else {
            myHolder.checkbox.setChecked(false);
        }
        myHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A new tick is refused once the count has reached the limit: the box is unticked
                // and isSelect is cleared. The limit toast appears only when the row was not
                // already selected.
                if (myHolder.checkbox.isChecked() &&
                        numberOfCheckboxesChecked >= mContext.getResources().getInteger(R.integer.totalSelect)) {
                    if (exerciseList.get(position).isSelect && isChecked) {
                        myHolder.checkbox.setChecked(false);
                        exerciseList.get(position).isSelect = false;
                    } else {
                        myHolder.checkbox.setChecked(false);
                        exerciseList.get(position).isSelect = false;
                        Toast.makeText(mContext, R.string.nax_limit, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MyApplication mApplication = MyApplication.getInstance();
                    // An accepted tick raises the count, flags the exercise, appends it to
                    // customList and publishes both. notifyDataSetChanged then rebinds every
                    // visible row from the flags.
                    if (isChecked) {
                        numberOfCheckboxesChecked++;
                        exerciseList.get(position).isSelect = true;

                        // customList starts with the exercises selected when the adapter was made.
                        customList.add(exercise);
                        mApplication.setCustomStepList(customList);
                        mApplication.setNumberOfcheck(numberOfCheckboxesChecked);
                        notifyDataSetChanged();
                    } else {
                        numberOfCheckboxesChecked--;
                        customList.remove(exercise);
                        exerciseList.get(position).isSelect = false;
                        mApplication.setNumberOfcheck(numberOfCheckboxesChecked);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.exerciseList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        ImageView icImage;
        TextView txtCount, txtName;


        MyViewHolder(View itemView) {
            super(itemView);
            this.txtName = itemView.findViewById(R.id.txtName);
            this.icImage = itemView.findViewById(R.id.icImage);
            this.txtCount = itemView.findViewById(R.id.txtCount);
            this.checkbox = itemView.findViewById(R.id.checkbox);

        }
    }
}
