/*
 * Supplies the goods-list pager with one fragment per tab: position 0 gives AllSuperMakeFragment,
 * 1 AlreadySuperMakerFragment and 2 NoneSuperMakerFragment. Page titles come from the list passed
 * in. getCount returns the constructor's second argument, which SuperMaketActivity sets to its tab
 * count of 3, so requested positions stay within the switch.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.AllSuperMakeFragment;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.AlreadySuperMakerFragment;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.NoneSuperMakerFragment;

import java.util.List;

public class SuperMaketAdapter extends FragmentPagerAdapter {
    /**
     * Serves as the page count and is also the value given to the superclass as its behavior
     * argument.
     */
    private int behavior;
    private List<String> tList;

    public SuperMaketAdapter(FragmentManager fm, int behavior, List<String> tList) {
        super(fm, behavior);
        this.behavior = behavior;
        this.tList = tList;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AllSuperMakeFragment();
                break;

            case 1:
                fragment = new AlreadySuperMakerFragment();
                break;
            case 2:
                fragment = new NoneSuperMakerFragment();
                break;
            // A position above 2 returns null.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return behavior;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below the size of tList; SuperMaketActivity passes three titles,
        // one per page.
        return tList.get(position);
    }



}
