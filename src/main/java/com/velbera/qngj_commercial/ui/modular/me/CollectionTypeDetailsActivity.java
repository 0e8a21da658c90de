/*
 * Shows two swipeable pages of payment codes under matching tabs: position 0 is WxTypeFragment and
 * position 1 is ZfbTypeFragment. The titles list both names the tabs and sets the page count, so a
 * title and a page case in getItem must be added together.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.ui.modular.me.fragment.WxTypeFragment;
import com.velbera.qngj_commercial.ui.modular.me.fragment.ZfbTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款码详情
 */
public class CollectionTypeDetailsActivity extends MyActivity {
    /**
     * Filled in initView; its order must match the positions in getItem, since the same index
     * gives a page its title.
     */
    private final List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_type_details;
    }

    @Override
    protected void initView() {
        XTabLayout xTabLayout = findViewById(R.id.xTablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        titleList.add("微信收款码");
        titleList.add("支付宝收款码");
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(0)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(1)));
        // Only the current page is resumed. getCount returns the number of titles, so there is
        // one page per tab added above.
        CollectionTypeAdapter viewPagerAdapter = new CollectionTypeAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Linked after the adapter is set, so the tab layout has the pager's pages to follow.
        xTabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initData() {

    }

    /**
     * getItem is called only when the pager first needs a page; later visits reuse the fragment
     * that FragmentPagerAdapter keeps.
     */
    class CollectionTypeAdapter extends FragmentPagerAdapter {

        private int behavior;
        private List<String> tList;

        public CollectionTypeAdapter(FragmentManager fm, int behavior, List<String> tList) {
            super(fm, behavior);
            this.behavior = behavior;
            this.tList = tList;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past 1 have no page; with two titles the pager never asks for them.
            switch (position) {
                case 0:
                    return new WxTypeFragment();
                case 1:
                    return new ZfbTypeFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The page count is the number of titles, one per tab.
            return tList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tList.get(position);
        }
    }
}
