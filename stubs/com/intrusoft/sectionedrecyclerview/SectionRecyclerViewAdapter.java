// Stand-in for com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter (SectionedRecyclerView library,
// not served by Maven Central): a RecyclerView.Adapter that shows each section's header row followed by a row
// for each of its children.
package com.intrusoft.sectionedrecyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    private List<S> sectionItemList;

    public SectionRecyclerViewAdapter(Context context, List<S> sectionItemList) {
        this.sectionItemList = sectionItemList;
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindSectionViewHolder(SVH sectionViewHolder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int sectionPosition, int childPosition, C child);

    /** Replaces the sections and rebinds every row. */
    public void notifyDataChanged(List<S> sectionItemList) {
        this.sectionItemList = sectionItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (S section : sectionItemList) {
            count += 1 + section.getChildItems().size();
        }
        return count;
    }

    /** Returns {sectionPosition, childPosition}; childPosition is -1 for the section's header row. */
    private int[] locate(int position) {
        for (int sectionPosition = 0; sectionPosition < sectionItemList.size(); sectionPosition++) {
            if (position == 0) {
                return new int[]{sectionPosition, -1};
            }
            position--;
            int childCount = sectionItemList.get(sectionPosition).getChildItems().size();
            if (position < childCount) {
                return new int[]{sectionPosition, position};
            }
            position -= childCount;
        }
        throw new IndexOutOfBoundsException("No row at this position");
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? VIEW_TYPE_SECTION : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            return onCreateSectionViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        S section = sectionItemList.get(place[0]);
        if (place[1] == -1) {
            onBindSectionViewHolder((SVH) holder, place[0], section);
        } else {
            onBindChildViewHolder((CVH) holder, place[0], place[1], section.getChildItems().get(place[1]));
        }
    }
}
