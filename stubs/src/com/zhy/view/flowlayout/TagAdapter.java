// Stand-in for the flow-layout library's TagAdapter, because the real library isn't served here.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Gives a TagFlowLayout one view per item, and the positions to show selected at first. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    final Set<Integer> preselected = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The positions selected when the tags are (re)built; none given means none. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int p : positions) {
            preselected.add(p);
        }
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
