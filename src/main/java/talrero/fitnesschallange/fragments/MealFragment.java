/*
 * Shows a two-column grid of meal-plan days taken from the dayList string array and opens a day's
 * meals when it is tapped. When either ad flag string is "yes", a null entry is inserted before
 * every sixth day. The span lookup gives any entry whose view type is not 1 a whole row. The
 * shopping button opens the shopping screen, and the back icon starts the main screen.
 */
package talrero.fitnesschallange.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.activities.DayMealActivity;
import talrero.fitnesschallange.activities.MainActivity;
import talrero.fitnesschallange.activities.ShoppingActivity;
import talrero.fitnesschallange.adapters.MealListAdapter;
import talrero.fitnesschallange.models.Mealgetset;
import talrero.fitnesschallange.utils.AdManager;
import talrero.fitnesschallange.utils.RecyclerItemClickListener;

public class MealFragment extends Fragment implements View.OnClickListener {

    private Context context;

    private RecyclerView recycleMeal;

    private List<Mealgetset> mealList;

    private View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         view=inflater.inflate(R.layout.fragment_meal,container,false);

         context=view.getContext();

         init();

        return view;
    }

    private void init()
    {
        recycleMeal=view.findViewById(R.id.recycleMeal);
        TextView btnShopping=view.findViewById(R.id.btnShopping);
        ImageView icBack=view.findViewById(R.id.icBack);

        getList();

        icBack.setOnClickListener(this);
        btnShopping.setOnClickListener(this);
    }

    private void getList()
    {

        mealList=new ArrayList<>();

        String[] dayList=getResources().getStringArray(R.array.dayList);

        for (int i=0;i<dayList.length;i++)
        {
            Mealgetset mealgetset=new Mealgetset();
            mealgetset.setDay(dayList[i]);

            // Null entries are slots for admob & facebook native ads

            if ((getString(R.string.show_admmob_ads).equals("yes")) || (getString(R.string.show_facebook_ads).equals("yes"))){

                // Example: with ads on and eight days, the list is days 0–5, null, then days 6–7.
                // That makes nine entries, and each day after the first null sits one position
                // later than its dayList index.
                if (i % 6 == 0 && i!= 0){
                    mealList.add(null);
                }
            }

            mealList.add(mealgetset);

        }

        final GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        recycleMeal.setLayoutManager(gridLayoutManager);

        MealListAdapter mealListAdapter=new MealListAdapter(context,mealList);
        recycleMeal.setAdapter(mealListAdapter);

        // View type 1 takes one column, every other type takes the whole row

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // getAdapter() returns the adapter set just above, so the lookup asks it for each
                // position's view type.
                if (recycleMeal.getAdapter().getItemViewType(position) == 1){
                    return 1;
                }
                return 2;
            }
        });

        recycleMeal.addOnItemTouchListener(new RecyclerItemClickListener(context,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A null entry is an ad slot, which opens no day.
                if (mealList.get(position)==null)
                {
                    return;
                }
                Intent in=new Intent(context, DayMealActivity.class);
                // The position indexes mealList, null slots included, so it picks the tapped day
                // even when ad entries have shifted positions.
                in.putExtra("day",mealList.get(position).getDay());
                startActivity(in);

                // The ad calls run after the day screen is started; ad slots return early and skip
                // them.
                AdManager.showInterstial(context);
                AdManager.increaseCount(context);
            }
        }));
    }

    @Override
    public void onClick(View v) {

        // Only the shopping button and the back icon are registered with this listener.
        switch (v.getId())
        {
            case R.id.btnShopping:
                Intent in=new Intent(context, ShoppingActivity.class);
                startActivity(in);

                AdManager.showInterstial(context);
                AdManager.increaseCount(context);
                break;

            case R.id.icBack:
                Intent intent=new Intent(context,MainActivity.class);
                // Starts the main screen with a plain intent. This fragment's activity is not
                // finished here.
                startActivity(intent);
                break;
        }
    }
}
