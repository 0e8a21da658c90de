/*
 * Builds the house-listing tabs for a pager: the constructor's behavior value is also the page
 * count, getItem makes a new fragment per position, and titles come from the given list by
 * position.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velbera.qngj_commercial.ui.modular.house_resources_manage.fragment.GroundHouseResourceFragment;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.fragment.HouseMyResourceFragment;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.fragment.NoneGroundHouseResourceFragment;

import java.util.List;

public class HouseFragmentAdapter extends FragmentPagerAdapter {
    private int behavior;
    private List<String> tList;
    public HouseFragmentAdapter(FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.behavior = behavior;
        tList = titleList;
    }

    /**
     * Each position gets a new fragment instance.
     */
    @Override
    public Fragment getItem(int position) {
        // HouseResourceActivity's three tabs put 我的房源 before 已上架 and 未上架.
        if (behavior == 3 && position-- == 0) {
            return new HouseMyResourceFragment();
        }
        // With behavior 3, position 0 returns HouseMyResourceFragment and the decrement shifts 1
        // and 2 down to 0 and 1. Any other behavior skips the decrement because && short-circuits.
        // Positions beyond these return null.
        switch (position) {
            case 0:
                return new GroundHouseResourceFragment();
            case 1:
                return new NoneGroundHouseResourceFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The int passed to the superclass as behavior also serves as the page count, so it has to
        // match the tabs getItem can build.
        return behavior;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least getCount() entries, or this throws
        // IndexOutOfBoundsException.
        return tList.get(position);
    }
}
