/*
 * Runs the service-management screen: three tabbed pages (scenic tickets, airport pickup/drop-off,
 * car rental) in a ViewPager, plus a search box, a ticket-type popup and a title bar showing the
 * current store. initView builds the tab labels, the pager adapter and the listeners.
 * onPageSelected records the visible page index in tag. A keyboard search action posts that index
 * with the query as a sticky EventBus event for the page fragments to pick up. onResume refreshes
 * the store name in the title bar, whose right button opens the store switcher.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReserveBean;
import com.velbera.qngj_commercial.bean.ServiceMessageEvent;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJDFragment;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJJFragment;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceZCFragment;
import com.velbera.qngj_commercial.ui.modular.service.popu.ReserveTypePopup;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceManageActivity extends MyActivity
        implements OnTitleBarListener, View.OnClickListener, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {

    private TitleBar title_bar;
    private EditText serviceSearchEdit;
    /**
     * Tab labels in page order; the label at index i must describe the fragment that getItem
     * returns for position i.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Index of the page currently shown, 0 to 2; it starts at 0 because the pager opens on its
     * first page.
     */
    private int tag = 0;
    private String totalStoreName;

    private List<ReserveBean.DataBean.ListBean> listData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_manage;
    }

    @Override
    protected void initView() {
        serviceSearchEdit = findViewById(R.id.serviceSearchEdit);
        title_bar = findViewById(R.id.title_bar);
        TextView ding = findViewById(R.id.ding);
        XTabLayout service_xtablayout = findViewById(R.id.service_xtablayout);
        ViewPager service_viewpager = findViewById(R.id.service_viewpager);
        // Labels are added in the same order as the cases in getItem: tickets, airport transfer,
        // car rental.
        titleList.add("景点门票");
        titleList.add("接机/送机");
        titleList.add("租车服务");
        service_xtablayout.addTab(service_xtablayout.newTab().setText(titleList.get(0)));
        service_xtablayout.addTab(service_xtablayout.newTab().setText(titleList.get(1)));
        service_xtablayout.addTab(service_xtablayout.newTab().setText(titleList.get(2)));
        // The tab count (3) becomes the adapter's page count, so a tab added here without a
        // matching getItem case would make that page's getItem return null.
        service_viewpager.setAdapter(new ServiceManageFragmentAdapter(getSupportFragmentManager(), service_xtablayout.getTabCount(), titleList));
        service_xtablayout.setupWithViewPager(service_viewpager);
        service_xtablayout.addOnTabSelectedListener(this);
        service_viewpager.addOnPageChangeListener(this);
        ding.setOnClickListener(this);
        serviceSearchEdit.setOnEditorActionListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ding) {
            //门票类型选择
            new XPopup.Builder(getActivity())
                    .asCustom(new ReserveTypePopup(mContext))
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that, after the user picks another store in
        // SwitchStoreActivity from the right title button, the title shows the new name on return.
        totalStoreName = DBUtil.query("store_name");
        title_bar.setRightTitle(totalStoreName + "");
    }

    @Override
    public void onPageSelected(int position) {
        // Tapping a tab also changes the linked pager page, so this keeps tag in step with both
        // swipes and tab taps.
        this.tag = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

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

    /**
     * Handles only the keyboard search action: it hides the soft keyboard, then posts the query
     * with the current page index, or shows a prompt asking for input when the box is empty.
     * Returning true consumes the action, and false leaves any other action to its default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Activity activity = (Activity) mContext;
            ((InputMethodManager) activity
                    .getSystemService(
                            activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity
                            .getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String s = serviceSearchEdit.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                // A sticky post keeps the last event available, so a fragment that registers with
                // EventBus later still receives it; for example, on the car rental page with query
                // abc this posts ServiceMessageEvent(2, "abc").
                EventBus.getDefault().postSticky(new ServiceMessageEvent(tag, s));
            } else {
                toast("请输入搜索内容");
            }
            return true;
        }
        return false;
    }


    /**
     * Builds a new fragment for each position; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only
     * the visible page's fragment is resumed, while its neighbours stay started.
     */
    static class ServiceManageFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Holds the page count passed as the constructor's second argument; getCount returns it.
         */
        private int behavior;
        private List<String> tList;

        public ServiceManageFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<String> list) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.behavior = behavior;
            tList = list;
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                //景点门票
                case 0:
                    return new ServiceJDFragment();
                //接机/送机
                case 1:
                    return new ServiceJJFragment();
                //租车服务
                case 2:
                    return new ServiceZCFragment();
            }
            // Reached only for positions above 2, which the pager does not request while getCount
            // is 3.
            return null;
        }

        @Override
        public int getCount() {
            return behavior;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tList.get(position);
        }

    }

}
