// Stand-in for github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback (RecyclerViewHelper library, not
// served by Maven Central): an androidx ItemTouchHelper.Callback that drags rows up and down (moving them
// through RVHAdapter.onItemMove) and swipes them sideways (RVHAdapter.onItemDismiss).
// isLongPressDragEnabled: a long press starts a drag. isItemViewSwipeEnabled: a swipe on the row starts a
// swipe. isSwipeBothDirections: swipes go both ways, else only to the end.
package github.nisrulz.recyclerviewhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RVHItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RVHAdapter adapter;
    private final boolean isLongPressDragEnabled;
    private final boolean isItemViewSwipeEnabled;
    private final boolean isSwipeBothDirections;

    public RVHItemTouchHelperCallback(RVHAdapter adapter, boolean isLongPressDragEnabled,
                                      boolean isItemViewSwipeEnabled, boolean isSwipeBothDirections) {
        this.adapter = adapter;
        this.isLongPressDragEnabled = isLongPressDragEnabled;
        this.isItemViewSwipeEnabled = isItemViewSwipeEnabled;
        this.isSwipeBothDirections = isSwipeBothDirections;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = isSwipeBothDirections ? ItemTouchHelper.START | ItemTouchHelper.END : ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition(), direction);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof RVHViewHolder) {
            ((RVHViewHolder) viewHolder).onItemSelected(viewHolder.getAdapterPosition());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RVHViewHolder) {
            ((RVHViewHolder) viewHolder).onItemClear();
        }
    }
}
