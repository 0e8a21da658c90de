/*
 * Shows a three-tab catering screen: restaurant management, dish management and catering orders.
 * Each tab is a fragment page in a ViewPager that is bound to an XTabLayout. On every resume the
 * title bar's right text is refreshed with the current store name read through DBUtil. The right
 * title opens SwitchStoreActivity, so a store picked there appears when this screen comes back to
 * the front. The order button opens OrderFoodActivity.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.velbera.qngj_commercial.ui.modular.catering.fragment.DiningRoomFragment;
import com.velbera.qngj_commercial.ui.modular.catering.fragment.FoodProductFragment;
import com.velbera.qngj_commercial.ui.modular.catering.fragment.RestaurantOrderFragment;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  餐饮管理
 */
public class CateringManageActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {
    private TitleBar title_bart;
    private String storeName;
    /**
     * Tab titles. Their order matches the positions 0, 1 and 2 that
     * CateringFragmentAdapter.getItem maps to fragments, and the adapter reuses this list for its
     * page titles.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catering_manage;
    }

    @Override
    protected void initView() {
        title_bart = findViewById(R.id.title_bar);
        TextView diancanBtn = findViewById(R.id.diancan_btn);
        XTabLayout cateringTablayout = findViewById(R.id.catering_tablayout);
        ViewPager cateringViewpager = findViewById(R.id.CATERING_viewpager);
        titleList.add("餐厅管理");
        titleList.add("菜品管理");
        titleList.add("餐饮订单");
        // Three tabs are added here, so getTabCount() on the next lines returns 3 and becomes the
        // adapter's page count.
        cateringTablayout.addTab(cateringTablayout.newTab().setText(titleList.get(0)));
        cateringTablayout.addTab(cateringTablayout.newTab().setText(titleList.get(1)));
        cateringTablayout.addTab(cateringTablayout.newTab().setText(titleList.get(2)));
        // The tab count is passed in the adapter's second constructor argument, which the adapter
        // keeps as its page count.
        cateringViewpager.setAdapter(new CateringFragmentAdapter(getSupportFragmentManager(), cateringTablayout.getTabCount(), titleList));
        // Binding the tab layout to the pager makes tab taps and swipes keep each other's
        // selection in step.
        cateringTablayout.setupWithViewPager(cateringViewpager);
        diancanBtn.setOnClickListener(this);
        // These listeners are registered, but every callback this class implements for them has an
        // empty body, so tab and page changes trigger nothing else here.
        cateringTablayout.addOnTabSelectedListener(this);
        cateringViewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.diancan_btn) {
            openActivity(OrderFoodActivity.class);
        }

    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(mContext, SwitchStoreActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read again on each resume rather than once in initView, so a change made in
        // SwitchStoreActivity shows up on return.
        storeName = DBUtil.query("store_name");
        title_bart.setRightTitle(storeName + "");

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int arg0) {

    }


    @Override
    public void onTabReselected(XTabLayout.Tab arg0) {
    }


    @Override
    public void onTabSelected(XTabLayout.Tab arg0) {
    }


    @Override
    public void onTabUnselected(XTabLayout.Tab arg0) {

    }

    /**
     * Supplies the three catering fragments and their titles to the ViewPager.
     */
    class CateringFragmentAdapter extends FragmentPagerAdapter {
        private int behavior;
        private List<String> titles;

        public CateringFragmentAdapter(FragmentManager fm, int behavior, List<String> titles) {
            // The constructor's own behavior argument is not passed to super. The framework gets
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, under which only the visible page is moved to
            // the resumed state. The argument is kept as the page count instead.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.behavior = behavior;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int arg0) {
            // The position decides the page: 0 gives the restaurant list, 1 the dishes and 2 the
            // orders. A new fragment is built on each call. FragmentPagerAdapter calls this only
            // when the fragment manager holds no fragment for that position yet.
            switch (arg0) {
                case 0:
                    return new DiningRoomFragment();
                case 1:
                    return new FoodProductFragment();
                case 2:
                    return new RestaurantOrderFragment();

                default:
                    break;
            }
            return null;
        }


        @Override
        public int getCount() {
            // Returns the count given to the constructor, which is 3 as built in initView.
            return behavior;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Looks up the same list that labels the tabs, so position 1 returns "菜品管理".
            return titles.get(position);
        }


    }

}
