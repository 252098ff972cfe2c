// Stand-in for github.nisrulz.recyclerviewhelper.RVHViewHolder (RecyclerViewHelper library, not served by Maven Central).
package github.nisrulz.recyclerviewhelper;

public interface RVHViewHolder {
    void onItemSelected(int pos);

    void onItemClear();
}
