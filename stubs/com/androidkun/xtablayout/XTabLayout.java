// Stand-in for com.androidkun.xtablayout.XTabLayout (XTabLayout library, not served by Maven Central): a
// horizontal LinearLayout of equally wide, tappable TextView tabs. The first tab added is selected; the
// selected tab is shown in bold black, the others in grey. A tap reports the tab to the listener.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends LinearLayout, so its tabs share the width and never scroll; the library's
 * XTabLayout, like the design TabLayout it follows, extends HorizontalScrollView and draws an
 * indicator line under the selected tab.
 */
public class XTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selectedTab == null) {
            selectTab(tab);
        } else {
            showSelected(tab, false);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            showSelected(previous, false);
            if (listener != null) listener.onTabUnselected(previous);
        }
        showSelected(tab, true);
        if (listener != null) listener.onTabSelected(tab);
    }

    private void showSelected(Tab tab, boolean selected) {
        tab.view.setSelected(selected);
        tab.view.setTextColor(selected ? Color.BLACK : Color.GRAY);
        tab.view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static class Tab {
        private final TextView view;
        private int position = -1;

        private Tab(final XTabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
