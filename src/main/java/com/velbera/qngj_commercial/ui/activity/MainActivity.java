package com.velbera.qngj_commercial.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.MessageEvent;
import com.velbera.qngj_commercial.mode.common.BaseFragmentAdapter;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.lib.id_card_camera.camera.IDCardCamera;
import com.velbera.qngj_commercial.ui.fragment.HouseDynamicJavaFragment;
import com.velbera.qngj_commercial.ui.fragment.HouseSourceJavaFragment;
import com.velbera.qngj_commercial.ui.fragment.MessageJavaFragment;
import com.velbera.qngj_commercial.ui.fragment.MiddleGroundJavaFragment;
import com.velbera.qngj_commercial.ui.modular.house_state.MessageWrap;
import com.velbera.qngj_commercial.ui.modular.me.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen after login: a pager of tabs (首页, 房源, 日历房态, 消息, 我的) under a bottom bar.
 * Other screens switch tabs by posting a MessageEvent: 1001 房源, 1002 日历房态, 1003 消息.
 */
public class MainActivity extends MyActivity {

    private ViewPager mViewPager;
    private RadioGroup mTabGroup;
    private BaseFragmentAdapter<MyFragment> mAdapter;
    /** The bottom-bar button of each page in the pager, in pager order. */
    private final List<Integer> mTabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.main_pager);
        mTabGroup = findViewById(R.id.main_tabs);
        // A page is built when its tab is first shown, not before as the shown page's neighbour (the
        // 房源 page shows its first-run guide as it is built); once built, all five are kept alive, so
        // the home tab keeps the chosen store.
        mAdapter = new BaseFragmentAdapter<MyFragment>(this) {
            private ArrayList<Integer> mShown = new ArrayList<>();

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return mShown.contains(position) ? super.instantiateItem(container, position) : getItem(position);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (!mShown.contains(position)) {
                    mShown.add(position);
                    super.instantiateItem(container, position);
                }
                super.setPrimaryItem(container, position, object);
            }

            // Kept with the pager's state, as the fragment manager keeps the built pages' fragments.
            @Override
            public Parcelable saveState() {
                Bundle state = new Bundle();
                state.putIntegerArrayList("shown", mShown);
                return state;
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                mShown = ((Bundle) state).getIntegerArrayList("shown");
            }
        };
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int page = mTabs.indexOf(checkedId);
            if (page >= 0) {
                mViewPager.setCurrentItem(page, false);
            }
        });
        // The tabs, in bar order (首页, 房源, 日历房态, 消息, 我的):
        addTab(R.id.home_tab, MiddleGroundJavaFragment.newInstance());
        addTab(R.id.house_tab, HouseSourceJavaFragment.newInstance());
        addTab(R.id.calendar_tab, HouseDynamicJavaFragment.newInstance());
        addTab(R.id.message_tab, MessageJavaFragment.newInstance());
        addTab(R.id.me_tab, MeFragment.newInstance());
    }

    private void addTab(int tabId, MyFragment fragment) {
        mTabs.add(tabId);
        mAdapter.addFragment(fragment);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTabGroup.check(R.id.home_tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 1001:
                mTabGroup.check(R.id.house_tab);
                break;
            case 1002:
                mTabGroup.check(R.id.calendar_tab);
                break;
            case 1003:
                mTabGroup.check(R.id.message_tab);
                break;
        }
    }

    /** The ID-card camera opened from the calendar tab's booking dialog reports here (result 17). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == IDCardCamera.RESULT_CODE) {
            EventBus.getDefault().postSticky(MessageWrap.getInstance(IDCardCamera.getImagePath(data)));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
