/*
 * Runs the house-listing screen: two tabs backed by a ViewPager, a search box, a create button and
 * a store QR-code button. Store fields are read from DBUtil on each resume, and the selected page
 * index, kept in closeTag, travels with sticky EventBus events to subscribers. initView must run
 * before onResume, because it assigns the views and clears isFag so the first resume posts
 * nothing. The create button opens the house-type chooser with a category taken from the stored
 * house_category, and a one-time guide overlay points at that button.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lxj.xpopup.XPopup;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.HouseMessageEventTwo;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.guide.CurtainFlowUtils;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.adapter.HouseFragmentAdapter;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.QRcodePopu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class HouseSourceJavaFragment extends MyFragment<MainActivity> implements OnTitleBarListener, ViewPager.OnPageChangeListener,
        XTabLayout.OnTabSelectedListener, TextView.OnEditorActionListener, View.OnClickListener {


    public static HouseSourceJavaFragment newInstance() {
        return new HouseSourceJavaFragment();
    }

    private List<String> titleList = new ArrayList<>();
    private TextView createHouseBtn;
    /**
     * Index of the current ViewPager page, 0 or 1 for the two tabs; onPageSelected updates it, and
     * both event types carry it.
     */
    private int closeTag = 0;
    private EditText order_manage_editText;
    private TextView storeQrButton;
    private String store_id;
    private String operator_id;
    private String house_category;
    private String storeName;
    private String id;
    /**
     * Guards the refresh event in onResume: initView sets it to false, so the resume right after
     * the view is built skips posting, and onResume sets it back to true, so later resumes post.
     */
    private boolean isFag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_resource;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting, so status bar handling is enabled here exactly when the
        // base default disables it.
        return !super.isStatusBarEnabled();
    }


    @Override
    public void onResume() {
        super.onResume();
        // These values are read on every resume, so the buttons always use whatever is stored when
        // the screen comes to the front.
        store_id = DBUtil.query("store_id");
        house_category = DBUtil.query("house_category");
        storeName = DBUtil.query("store_name");
        id = DBUtil.query("id");
        // Checking isEmpty first keeps equals away from a null value. The QR button shows only for
        // category "1"; for example, "2" or null hides it.
        if (!TextUtils.isEmpty(house_category) && house_category.equals("1")) {
            storeQrButton.setVisibility(View.VISIBLE);
        } else {
            storeQrButton.setVisibility(View.GONE);
        }
        if (isFag) {
            // The event is sticky, so a subscriber that registers after the post still receives
            // the current page index; the empty string carries no search text.
            EventBus.getDefault().postSticky(new HouseMessageEventTwo(closeTag, ""));
        }
        // storeQrButton is assigned in initView, so this method relies on initView having run first.
        isFag = true;
    }

    @Override
    protected void initView() {
        isFag = false;
        // Wipes every entry in the SPUtils preference store each time the view is built.
        SPUtils.getInstance().clear();
        storeQrButton = findViewById(R.id.codeCNM);
        createHouseBtn = findViewById(R.id.createHouseBtn);
        order_manage_editText = findViewById(R.id.order_manage_edtextt);
        XTabLayout mTablayout = findViewById(R.id.xTablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        titleList.add("已上架");
        titleList.add("已下架");
        mTablayout.addTab(mTablayout.newTab().setText(titleList.get(0)));
        mTablayout.addTab(mTablayout.newTab().setText(titleList.get(1)));
        // The adapter receives the tab count, which is 2 here, and the same title list, so pages
        // and tab labels line up.
        viewPager.setAdapter(new HouseFragmentAdapter(getChildFragmentManager(), mTablayout.getTabCount(), titleList));
        mTablayout.setupWithViewPager(viewPager);
        mTablayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        createHouseBtn.setOnClickListener(this);
        storeQrButton.setOnClickListener(this);
        order_manage_editText.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        // operator_id is read once here, unlike the store fields that onResume refreshes.
        operator_id = DBUtil.query("operator_id");
        showInitGuide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.codeCNM:
                showDialog();
                // id comes from onResume and must hold a decimal integer, since Integer.parseInt
                // throws NumberFormatException otherwise; the waiting dialog shown above is hidden
                // on both success and failure.
                RetrofitClient.client().wxqr(Integer.parseInt(id)).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        // Only code 0 opens the popup with the returned data and the store name;
                        // any other code just closes the waiting dialog.
                        if (response.getCode() == 0) {
                            String data = response.getData();
                            new XPopup.Builder(mContext)
                                    .asCustom(new QRcodePopu(mContext, data, storeName))
                                    .show();
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideDialog();
                    }
                });
                break;
            case R.id.createHouseBtn:
                Intent intent = new Intent(mContext, ChooseHouseTypeActivity.class);

                // Without a store the chooser does not open; instead a toast asks the user to
                // select or add one.
                if (!TextUtils.isEmpty(store_id)){
                    if (!TextUtils.isEmpty(house_category)) {
                        // Maps the stored string to an int extra; for example, "3" gives category
                        // 3. A non-empty value outside "1" to "4" adds no extra, while an empty or
                        // null category defaults to 2.
                        if (house_category.equals("1")) {
                            intent.putExtra("category", 1);
                        } else if (house_category.equals("2")) {
                            intent.putExtra("category", 2);
                        } else if (house_category.equals("3")) {
                            intent.putExtra("category", 3);
                        } else if (house_category.equals("4")) {
                            intent.putExtra("category", 4);
                        }
                    } else {
                        intent.putExtra("category", 2);
                    }
                    startActivity(intent);
                }else {
                    toast("当前账户暂无门店，请先选择或者添加门店");
                }

                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the page index that later search and resume events carry.
        closeTag = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed; other actions return false,
        // so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索的时候隐藏软键盘
            InputMethodManager imm = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String searchInfo = order_manage_editText.getText().toString();
            // Posts the current page index with the raw query text, which may be empty, as a
            // sticky event for subscribers to filter by.
            EventBus.getDefault().postSticky(new HouseMessageEvent(closeTag, searchInfo));
            return true;
        }
        return false;
    }


    /**
     * 初始化引导
     */
    private void showInitGuide() {
        // The guide runs only while is_house_guide has no stored value; onFinish stores "1", so
        // later visits skip it.
        if (TextUtils.isEmpty(DBUtil.query("is_house_guide"))) {
            CurtainFlow.Builder builder = new CurtainFlow.Builder();
            // The single step is anchored on the create button, so createHouseBtn must already
            // have been assigned by initView.
            builder.with(CurtainFlowUtils.ID_STEP_1, CurtainFlowUtils.getStepOneGuideHouse(getActivity(), createHouseBtn));
            CurtainFlow flowInterface = builder.create();
            flowInterface.start(new CurtainFlow.CallBack() {
                @Override
                public void onProcess(int currentStep, final CurtainFlowInterface curtainFlowInterface) {
                    switch (currentStep) {
                        case CurtainFlowUtils.ID_STEP_1:
                            curtainFlowInterface.findViewInCurrentCurtain(R.id.nextGuide).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    curtainFlowInterface.finish();
                                    // Goes on as the 创建房源 button does.
                                    HouseSourceJavaFragment.this.onClick(createHouseBtn);
                                }
                            });
                            // Skipping only closes the overlay and does not open the chooser.
                            curtainFlowInterface.findViewInCurrentCurtain(R.id.jumpGuide).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    curtainFlowInterface.finish();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    DBUtil.update("is_house_guide","1");
                }
            });

        }
    }
}
