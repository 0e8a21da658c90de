/*
 * Hosts the user management screen: a six-tab pager of user lists, a search box, a button to the
 * message list, and a title bar showing the current store. The selected page index is kept in tag.
 * A search from the keyboard is posted as a sticky HouseMessageEvent carrying that index and the
 * text, and each subscriber decides by the index whether to react. The store name is re-read on
 * every resume, and the right title opens SwitchStoreActivity.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;
import com.velbera.qngj_commercial.ui.modular.user.fragment.AllUserFragment;
import com.velbera.qngj_commercial.ui.modular.user.fragment.BlacklistUserFragment;
import com.velbera.qngj_commercial.ui.modular.user.fragment.EnterPriseUserFragment;
import com.velbera.qngj_commercial.ui.modular.user.fragment.TallestUserFragment;
import com.velbera.qngj_commercial.ui.modular.user.fragment.VipUserFragment;
import com.velbera.qngj_commercial.ui.modular.user.fragment.WhiteListUserFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserManageActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener,
        ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {

    private TitleBar title_bar;
    private EditText userSearchEdit;
    /**
     * Tab titles in page order. UserManageFragmentAdapter reads them by position for page titles,
     * so they must stay aligned with the cases in getItem.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initView() {
        userSearchEdit = findViewById(R.id.userSearchEdit);
        TextView messageBtn = findViewById(R.id.messageBtn);
        title_bar = findViewById(R.id.title_bar);

        ViewPager viewPager = findViewById(R.id.user_viewpager);
        XTabLayout xTabLayout = findViewById(R.id.user_xTablayout);
        titleList.add("全部");
        titleList.add("会员");
        titleList.add("白名单");
        titleList.add("团队");
        titleList.add("企业");
        titleList.add("黑名单");

        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(0)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(1)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(2)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(3)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(4)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(5)));

        // getTabCount is read after the six addTab calls, so the adapter is built with a count of
        // 6.
        UserManageFragmentAdapter userManageFragmentAdapter = new UserManageFragmentAdapter(getSupportFragmentManager(), xTabLayout.getTabCount(), titleList);
        viewPager.setAdapter(userManageFragmentAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        messageBtn.setOnClickListener(this);
        userSearchEdit.setOnEditorActionListener(this);


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the search key is handled: the keyboard is closed, the entered text is posted,
            // and true is returned to consume the action. Any other action returns false.
            case EditorInfo.IME_ACTION_SEARCH:
                Activity mContext = (Activity) this.mContext;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String s = EditTextUtils.getEditAcount(userSearchEdit);

                // The event carries the current page index; for example, with the third tab
                // selected it carries 2. Posting it sticky lets a subscriber that registers later
                // still receive it.
                HouseMessageEvent houseMessageEvent = new HouseMessageEvent(tag, s);
                EventBus.getDefault().postSticky(houseMessageEvent);
                return true;
            default:

                break;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a change to the stored store name shows whenever this screen
        // comes back. A null name would appear as the text null because of the string
        // concatenation.
        String store_id = DBUtil.query("store_id");
        String store_name = DBUtil.query("store_name");
        title_bar.setRightTitle(store_name + "");
    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_manage;
    }


    /**
     * Creates a new fragment for each position from 0 to 5, in the order of titleList; any other
     * position yields null.
     */
    static class UserManageFragmentAdapter extends FragmentPagerAdapter {

        private int behavior;
        private List<String> titles;

        /**
         * The second argument is stored as the page count that getCount returns, and it is also
         * handed to the FragmentPagerAdapter constructor.
         */
        public UserManageFragmentAdapter(FragmentManager fm, int behavior, List<String> titles) {
            super(fm, behavior);
            this.behavior = behavior;
            this.titles = titles;

        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new AllUserFragment();
                case 1:
                    return new VipUserFragment();
                case 2:
                    return new WhiteListUserFragment();
                case 3:
                    return new TallestUserFragment();
                case 4:
                    return new EnterPriseUserFragment();
                case 5:
                    return new BlacklistUserFragment();

            }
            return null;
        }

        @Override
        public int getCount() {
            // The page count is the value given at construction, 6 here. It must not exceed
            // titles.size(), since getPageTitle indexes titles directly.
            return behavior;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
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

    /**
     * Index of the selected page. It starts at 0, the first page, and is sent as the id of each
     * search event.
     */
    private int tag = 0;

    @Override
    public void onPageSelected(int position) {
        tag = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onLeftClick(View v) {
        // Closes this screen when the title bar's left button is pressed.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The message button opens the sent-message list.
            case R.id.messageBtn:
                openActivity(ShortMessageActivity.class);
                break;
        }
    }


}
