/*
 * Runs the supermarket goods screen: a three-tab pager of goods lists, a search box, an add
 * button, and a title bar whose right title shows the current store. initView builds the tabs,
 * hands their titles to SuperMaketAdapter, links the tabs to the ViewPager and registers this
 * activity as listener for clicks, page changes, tab changes and keyboard actions. onPageSelected
 * keeps the current page index in tag. When the keyboard's search action fires, that index and the
 * typed text are posted as a sticky HouseMessageEvent on EventBus, so a subscriber that registers
 * later still receives the last search. onResume rereads the store name from DBUtil, so the title
 * updates after returning from SwitchStoreActivity.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velbera.qngj_commercial.ui.modular.supermarket.adapter.SuperMaketAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuperMaketActivity extends MyActivity implements OnTitleBarListener , View.OnClickListener, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {
    private TitleBar title_bar;
    private List<String> titleList = new ArrayList<>();
    public String operator_id;
    /**
     * Index of the pager page last selected; it starts at 0 because the pager opens on the first
     * tab, and it is sent with every search.
     */
    private int tag = 0;
    private EditText superMake_edit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_maket;
    }

    @Override
    protected void initView() {
        superMake_edit = findViewById(R.id.superMaket_edit);
        title_bar = findViewById(R.id.title_bar);
        XTabLayout xTabLayout = findViewById(R.id.superMaket_xTablayout);
        RelativeLayout add_house_ground_relate = findViewById(R.id.add_super_maket_relate);
        ViewPager viewPager = findViewById(R.id.superMaket_viewpager);
        // The order of these titles must match the positions in SuperMaketAdapter.getItem: 0 is
        // all goods, 1 listed, 2 unlisted.
        titleList.add("全部");
        titleList.add("已上架");
        titleList.add("未上架");
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(0)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(1)));
        xTabLayout.addTab(xTabLayout.newTab().setText(titleList.get(2)));
        // The tab count, 3 here, becomes the adapter's page count, so there is one page per title.
        SuperMaketAdapter adapter = new SuperMaketAdapter(getSupportFragmentManager(), xTabLayout.getTabCount(), titleList);
        viewPager.setAdapter(adapter);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        add_house_ground_relate.setOnClickListener(this);
        superMake_edit.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        // operator_id is public so other classes holding this activity can read it.
        operator_id = DBUtil.query("operator_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String store_name = DBUtil.query("store_name");
        // The string concatenation turns a null query result into the text "null" instead of
        // passing null to the title bar.
        title_bar.setRightTitle("" + store_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_super_maket_relate:
                openActivity(AddSuperMaketActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The back button closes this screen before the parent handler runs.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tag changes only here, whether the user swipes or taps a tab, because the tabs and pager
        // are linked.
        tag = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed with true; every other action returns false so the
        // normal editor handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of the focused view before the search
                // is sent.
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String editAcount = EditTextUtils.getEditAcount(superMake_edit);
                // postSticky keeps this as the last HouseMessageEvent, so the page index and
                // search text reach subscribers that register after the post as well.
                EventBus.getDefault().postSticky(new HouseMessageEvent(tag, editAcount));
                return true;
            default:
        }
        return false;
    }
}
