/*
 * Hosts the house-listing screen as three tabs (我的房源, 已上架, 未上架) backed by a ViewPager whose pages
 * come from HouseFragmentAdapter. The XTabLayout is linked to the pager so selecting a tab and
 * swiping a page stay in step. The right title-bar button opens BuildHouseReasureActivity. The tab
 * and page listener callbacks are registered but do nothing.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.adapter.HouseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房源
 */
public class HouseResourceActivity extends MyActivity implements OnTitleBarListener, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {

    private TitleBar title_bar;
    /**
     * The tab labels in tab order; the same list is passed to the pager adapter along with the tab
     * count.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_resource;
    }

    @Override
    protected void initView() {
        // Wipes every entry in the SPUtils preference store each time this screen builds its
        // views.
        SPUtils.getInstance().clear();
        title_bar = findViewById(R.id.title_bar);
        XTabLayout xTabLayout = findViewById(R.id.xTablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        titleList.add("我的房源");
        titleList.add("已上架");
        titleList.add("未上架");
        // The three tabs are added before the adapter is built so that getTabCount() passes 3 as
        // the page count.
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(0)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(1)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(2)));

        viewPager.setAdapter(new HouseFragmentAdapter(getSupportFragmentManager(), xTabLayout.getTabCount(), titleList));
        // Links the tab strip and the pager so that each one drives the other.
        xTabLayout.setupWithViewPager(viewPager);
        // This activity and the pager listener below are registered, but their callbacks are
        // empty, so tab and page changes trigger nothing extra here.
        xTabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    /**
     * The right title button shows a short toast and then opens the house-creation screen.
     */
    @Override
    public void onRightClick(View v) {
        toast("cjfy");
        openActivity(BuildHouseReasureActivity.class);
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
}
