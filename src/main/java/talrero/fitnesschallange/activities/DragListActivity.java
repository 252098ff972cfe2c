/*
 * Lets the user reorder the custom step list kept in MyApplication by dragging it, then go on to
 * SaveCustomActivity. onCreate fetches the list and calls init. init wires the two buttons and
 * calls getList. getList attaches MyAdapter with an ItemTouchHelper callback and passes the same
 * list reference to setDragDropList.
 */
package talrero.fitnesschallange.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;

import java.util.List;

import talrero.fitnesschallange.MyApplication;
import talrero.fitnesschallange.R;
import talrero.fitnesschallange.adapters.MyAdapter;
import talrero.fitnesschallange.models.Exercisegetset;

public class DragListActivity extends AppCompatActivity {

    private static final String TAG = "DragListActivity";

    private DragListActivity context;
     /**
      * Package-private. This one reference is given to the adapter and to setDragDropList.
      */
     List<Exercisegetset> dragList;
    private MyApplication myApp;
    private RecyclerView customList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        context=this;
        myApp=MyApplication.getInstance();
        MyApplication.SetStatusBarColor(this);
        // Must be set before init, because both getList and the add-workout button read it.
        dragList = myApp.getCustomStepList();
        init();
    }

    private void init() {
        ImageView icBack=findViewById(R.id.icBack);
        customList=findViewById(R.id.customList);
        Button btnAddWorkout=findViewById(R.id.btnAddWorkout);
        btnAddWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list leaves the user on this screen.
                if (dragList.size() != 0) {
                    Intent intent = new Intent(context, SaveCustomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getList();
    }
    private void getList() {

        try {
            MyAdapter adapter = new MyAdapter(context, dragList,customList);
            customList.hasFixedSize();
            customList.setLayoutManager(new LinearLayoutManager(context));
            customList.setAdapter(adapter);
            // The drag callback wraps the same adapter that is shown in the list, so moves act on
            // the adapter's data.
            ItemTouchHelper.Callback callback =
                    new RVHItemTouchHelperCallback(adapter, true, false, false);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(customList);
           // Passes the reference that the adapter was built with.
           myApp.setDragDropList(dragList);
        } catch (Exception ex) {
            // On failure the list stays without an adapter, and nothing is passed to
            // setDragDropList.
            ex.printStackTrace();
        }
        }
}
