/*
 * Backs a FragmentManager-driven pager with a plain list: addFragment appends to it, getItem reads
 * it by index and getCount by size.
 */
package com.velbera.qngj_commercial.mode.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over the fragments added to it, in the order they were added.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentActivity activity) {
        // With the resume-only-current behavior, only the visible page's fragment reaches RESUMED,
        // and the other pages stop at STARTED.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
