/*
 * Shows a sectioned shopping checklist whose tick state lives in the itemCheck SQLite table rather
 * than in memory. Each child row is matched to table rows by week, type, main category and sub
 * category id, and a matching row means the item is ticked. Binding reads that state through
 * checkCheck. A tap toggles it by deleting or inserting the row, then asks the section adapter to
 * refresh from sectionItemList. Each database helper opens its own database through SqliteHelper
 * and closes it before returning.
 */
package talrero.fitnesschallange.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.models.Child;
import talrero.fitnesschallange.models.SectionHeader;
import talrero.fitnesschallange.utils.SqliteHelper;

public class ShoppingAdapter extends SectionRecyclerViewAdapter<SectionHeader, Child, ShoppingAdapter.SectionViewHolder, ShoppingAdapter.ChildViewHolder> {
    private final List<SectionHeader> sectionItemList;
    private Context context;

    public ShoppingAdapter(Context context, List<SectionHeader> sectionItemList) {
        // Passes the sections to the library base class, which builds the header and child rows.
        // The same list is kept so it can be refreshed after a toggle.
        super(context, sectionItemList);
        this.context = context;
        this.sectionItemList = sectionItemList;
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_header_item, sectionViewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_section_items, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder sectionViewHolder, int sectionPosition, SectionHeader section) {

        sectionViewHolder.name.setText(section.getSectionText());

    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder childViewHolder, int sectionPosition, int childPosition, final Child child) {

        childViewHolder.chkText.setText(child.getChkName());
        // The quantity is shown with a leading asterisk, e.g. "*2" for quantity 2.
        childViewHolder.txtQuntity.setText("*" + child.getQuantity());

        // Sets the box from the table on every bind, so a recycled holder never keeps a previous
        // item's tick.
        checkCheck(child, childViewHolder);

        // The tag records the child's index within its section. The click handler uses the
        // captured child object instead.
        childViewHolder.chkbox.setTag(childPosition);
        childViewHolder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // child.isSelected() was set by checkCheck during the bind, so it reflects whether
                // a row existed at that time. It is passed on as isChecked.
                if (child.isSelected()) {
                    InsertorDelete(child, childViewHolder, true);
                } else {

                    InsertorDelete(child, childViewHolder, false);
                }



                // Refreshes the list so each child is rebound and checkCheck reads the table
                // again.
                notifyDataChanged(sectionItemList);
            }
        });

    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        SectionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtSection);

        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView txtQuntity;
        TextView chkText;
        CheckBox chkbox;


        ChildViewHolder(View itemView) {
            super(itemView);

            txtQuntity = itemView.findViewById(R.id.txtQuntity);
            chkText = itemView.findViewById(R.id.chkText);
            chkbox = itemView.findViewById(R.id.checkbox);


        }
    }

    /**
     * Reads the tick state for one child. It queries itemCheck for the row matching the child's
     * four ids and sets both the model flag and the checkbox to whether any row came back. The sub
     * id is bound as a query argument, while the other three ids are written into the SQL text.
     */
    private void checkCheck(Child items, ChildViewHolder holder) {
        String selectQuery = "SELECT * from itemCheck where weekID = " + items.getWeekID() + " AND type = " + items.getType() + " AND maincatID = " + items.getCatId() + " AND subcatID  = ?";

        SqliteHelper db = new SqliteHelper(context);

        SQLiteDatabase dbb = db.getWritableDatabase();

        Cursor c = dbb.rawQuery(selectQuery, new String[]{String.valueOf(items.getSubid())});

        boolean exists = (c.moveToFirst());
        if (exists) {
            items.setSelected(true);
            holder.chkbox.setChecked(true);
            // Both branches close the cursor and the database, so no handle stays open across
            // binds.
            c.close();
            dbb.close();

        } else {

            items.setSelected(false);
            holder.chkbox.setChecked(false);
            c.close();
            dbb.close();
        }
    }

    /**
     * Toggles the stored state: an existing matching row is deleted, and a missing one is
     * inserted. The lookup cursor stays open while removeCheck or insertCheck runs and is closed
     * afterwards.
     */
    private void InsertorDelete(Child child, ChildViewHolder holder, boolean isChecked) {

        String selectQuery = "SELECT * from itemCheck where weekID = " + child.getWeekID() + " AND type = " + child.getType() + " AND maincatID = " + child.getCatId() + " AND subcatID  = ?";

        SqliteHelper db = new SqliteHelper(context);

        SQLiteDatabase dbb = db.getWritableDatabase();

        Cursor c = dbb.rawQuery(selectQuery, new String[]{String.valueOf(child.getSubid())});

        boolean exists = (c.moveToFirst());
        if (exists) {

            removeCheck(child, holder, isChecked);
            c.close();
            dbb.close();

        } else {

            insertCheck(child, holder, isChecked);
            c.close();
            dbb.close();
        }
    }

    /**
     * Adds one itemCheck row holding the child's four ids. The child flag and checkbox are updated
     * only after insert returns, and any exception is logged with the adapter name as the tag.
     */
    private void insertCheck(Child child, ChildViewHolder holder, boolean isChecked) {
        SqliteHelper db1 = new SqliteHelper(context);



        SQLiteDatabase dbb1 = db1.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("weekID", child.getWeekID());
            cv.put("type", child.getType());
            cv.put("maincatID", child.getCatId());
            cv.put("subcatID", child.getSubid());

            dbb1.insert("itemCheck", null, cv);

            dbb1.close();

            child.setSelected(isChecked);
            holder.chkbox.setChecked(isChecked);

        } catch (Exception r) {
            r.printStackTrace();
            Log.e("ShoppingAdapter", "insertCheck: " + r.getMessage());
        }
    }
    /**
     * Deletes every itemCheck row matching all four ids, each bound as an argument, then updates
     * the child flag and the checkbox.
     */
    private void removeCheck(Child child, ChildViewHolder holder, boolean isChecked) {
        SqliteHelper db = new SqliteHelper(context);
        SQLiteDatabase dbb = db.getWritableDatabase();
        String query = "DELETE FROM itemCheck Where weekID = ? AND type = ? AND maincatID = ? AND subcatID = ?;";
        dbb.execSQL(query, new Object[]{child.getWeekID(), child.getType(), child.getCatId(), child.getSubid()});
        dbb.close();

        child.setSelected(isChecked);
        holder.chkbox.setChecked(isChecked);
    }
}
