/*
 * Report screen that switches its content between a weight view and a BMI view. It places
 * WeightFragment at start and swaps in BmiFragment or WeightFragment when one of two tab labels is
 * tapped. Each tab has a pair of text views, and a tap hides the tapped label and shows its
 * counterpart. The child fragment goes into R.id.containers through the activity's fragment
 * manager.
 */
package talrero.fitnesschallange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talrero.fitnesschallange.R;

public class ReportFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Tab label pairs: only txtBmi and txtWeight get click listeners, and txtBmi1 and txtWeight1
     * are shown in their place when that tab is active.
     */
    private TextView txtBmi,txtWeight,txtBmi1,txtWeight1;
    private Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_report, container, false);
        // The weight view is shown first; the labels keep their layout visibility until a tab is
        // tapped.
        fragment = new WeightFragment();
        gotoFragment(fragment);
        init();
        return view;
    }

    private void init() {
        txtBmi = view.findViewById(R.id.txtBmi);
        txtWeight = view.findViewById(R.id.txtWeight);

        txtBmi1 = view.findViewById(R.id.txtBmi1);
        txtWeight1 = view.findViewById(R.id.txtWeight1);

        txtBmi.setOnClickListener(this);
        txtWeight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtBmi:
                txtBmi1.setVisibility(View.VISIBLE);
                txtWeight.setVisibility(View.VISIBLE);

                txtBmi.setVisibility(View.GONE);
                txtWeight1.setVisibility(View.GONE);



                fragment = new BmiFragment();
                gotoFragment(fragment);

                break;
            case R.id.txtWeight:
                txtBmi1.setVisibility(View.GONE);
                txtWeight1.setVisibility(View.VISIBLE);

                txtWeight.setVisibility(View.GONE);
                txtBmi.setVisibility(View.VISIBLE);



                fragment = new WeightFragment();
                gotoFragment(fragment);

                break;
        }
    }

    private void gotoFragment(Fragment fragment) {
        // Any fragment already in the container is removed in its own committed transaction before
        // the replace; both commits are asynchronous and run in the order submitted.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.containers) != null){
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.containers)).commit();
        }
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.containers, fragment).commit();
    }


}
