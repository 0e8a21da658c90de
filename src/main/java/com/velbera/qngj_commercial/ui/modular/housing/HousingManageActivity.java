/*
 * Hosts the cleaning-management screen: a title bar whose right text shows the store name, above
 * five swipeable tabs for room cleaning, staff, schedule, task statistics and price settings.
 * initView fills titleList, adds one tab per title, then builds HousingManagePagerAdapter from the
 * tab count and the same list, so tab order, page order and page titles share one index. onResume
 * refreshes the store name whenever the screen comes back to the front, and tapping the right
 * title opens the store switcher. The tab and page listeners are registered, but their callbacks
 * have empty bodies.
 */
package com.velbera.qngj_commercial.ui.modular.housing;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningDataFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningPriceFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningRoomFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningStaffFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.TaskStatisticsFragment;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保洁管理
 */

public class HousingManageActivity extends MyActivity implements OnTitleBarListener,
        View.OnClickListener, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {

    private TitleBar titleBar;
    /**
     * Shared with the pager adapter, which reads page titles from it by position. It must hold one
     * entry per page, in the same order as the cases in getItem.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_housing_manage;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        XTabLayout xTabLayout = (XTabLayout) findViewById(R.id.houseing_xtablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.houseing_viewpager);

        titleList.add("房间保洁");
        titleList.add("保洁员工");
        titleList.add("保洁日程");
        titleList.add("任务统计");
        titleList.add("价格设置");

        // The adapter's page count is read from the tab count, so these calls must run before
        // setAdapter. Five tabs give five pages.
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(0)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(1)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(2)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(3)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(4)));


        viewPager.setAdapter(new HousingManagePagerAdapter(getSupportFragmentManager(), xTabLayout.getTabCount(), titleList));

        xTabLayout.setupWithViewPager(viewPager);

        xTabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume rather than once, so the right title shows the current store after
        // returning from SwitchStoreActivity.
        String string = DBUtil.query("store_name");

        titleBar.setRightTitle(new StringBuilder().append("" + string).toString());
    }

    @Override
    protected void initData() {



    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates pages on demand by position. getCount returns the count passed in, and getPageTitle
     * reads the title at the same position from the shared list.
     */
    static class HousingManagePagerAdapter extends FragmentPagerAdapter {


        private int behavior;
        private List<String> tList;

        /**
         * @param behavior 标题一共有多少个
         */
        public HousingManagePagerAdapter(FragmentManager fm, int behavior, List<String> tList) {
            // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the paging mode in which each fragment is told
            // through setUserVisibleHint when it becomes the visible page.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.behavior = behavior;
            this.tList = tList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Case numbers must match the order of titleList, because both the fragment and its
            // title are looked up by the same page position.
            switch (position) {
                case 0:
                    fragment = new CleaningRoomFragment();
                    break;
                case 1:
                    fragment = new CleaningStaffFragment();
                    break;
                case 2:
                    fragment = new CleaningDataFragment();
                    break;
                case 3:
                    fragment = new TaskStatisticsFragment();
                    break;
                case 4:
                    fragment = new CleaningPriceFragment();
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
            return tList.get(position);
        }
    }


}
