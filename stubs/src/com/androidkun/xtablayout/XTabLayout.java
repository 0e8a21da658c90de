// Stand-in for the tab-strip library's XTabLayout, because the real library isn't served here.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tab labels; tapping one selects it and tells the listeners. Tied to a
 * ViewPager, the tabs are the adapter's page titles and the selection follows the pager both ways.
 */
public class XTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private boolean rebuilding;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver titlesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            tabsFromPager();
        }
    };
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabs.size() && tabs.get(position) != selected) {
                select(tabs.get(position));
            }
        }
    };

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        private final TextView view;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setOnClickListener(v -> parent.select(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The library's own XML attributes (text colors, indicator, tab mode) are never read here; the
     * look of each tab is fixed in paint().
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        // Each tab gets an equal share of the width and the row never scrolls, unlike XTabLayout,
        // which also offers a scrollable mode.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        paint(tab, false);
        if (selected == null && !rebuilding) {
            select(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(titlesObserver);
        }
        pager = viewPager;
        pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(titlesObserver);
        }
        tabsFromPager();
    }

    private void tabsFromPager() {
        tabs.clear();
        removeAllViews();
        selected = null;
        if (pagerAdapter == null) {
            return;
        }
        rebuilding = true;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        rebuilding = false;
        int current = pager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            select(tabs.get(current));
        }
    }

    private void select(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            paint(old, false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        paint(tab, true);
        int position = tabs.indexOf(tab);
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    /**
     * A fixed blue or dark gray text color and a bold or plain typeface mark the selection, and no
     * indicator line is drawn; XTabLayout takes its selected and unselected colors from its
     * attributes and draws an indicator under the selected tab.
     */
    private void paint(Tab tab, boolean on) {
        tab.view.setSelected(on);
        tab.view.setTextColor(on ? 0xFF3F7CFF : Color.DKGRAY);
        tab.view.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
