// Stand-in for github.nisrulz.recyclerviewhelper.RVHAdapter (RecyclerViewHelper library, not served by Maven Central).
package github.nisrulz.recyclerviewhelper;

public interface RVHAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, int direction);
}
