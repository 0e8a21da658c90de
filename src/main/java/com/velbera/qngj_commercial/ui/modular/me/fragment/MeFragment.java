/*
 * Shows the operator from the userInfo request, keyed by the operator_id saved in DBUtil, and
 * keeps it fresh through EventBus. initData registers the fragment and loads once, an event with
 * code 303 loads again, and onDestroyView unregisters. Replies are applied only while the fragment
 * still has its view. onClick maps each of the eight rows to its screen.
 */
package com.velbera.qngj_commercial.ui.modular.me.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.UserInfoBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.me.CollectionSettingActivity;
import com.velbera.qngj_commercial.ui.modular.me.OtherSetUpActivity;
import com.velbera.qngj_commercial.ui.modular.me.PersonalInfoActivity;
import com.velbera.qngj_commercial.ui.modular.me.SourceTouristsSettingActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.BookkeepingSheetActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.ChargingStandardActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.CheckInGuideActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.StoreDataDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The 我的 tab: the operator's avatar and name (reloaded when PersonalInfoActivity posts
 * MessageSotreEvent 303) and a row for each of the account, money and store settings screens.
 */
public class MeFragment extends MyFragment<MainActivity> {

    /**
     * Filled by loadUser; phone shows the account's username.
     */
    private ImageView avatar;
    private TextView name;
    private TextView phone;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        avatar = findViewById(R.id.me_avatar);
        name = findViewById(R.id.me_name);
        phone = findViewById(R.id.me_phone);
        setOnClickListener(R.id.me_info, R.id.me_bookkeeping, R.id.me_store_data, R.id.me_collection,
                R.id.me_source, R.id.me_charging, R.id.me_guide, R.id.me_setting);
    }

    @Override
    protected void initData() {
        // Registration here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        loadUser();
    }

    private void loadUser() {
        // Asynchronous, so the reply may arrive after the view is destroyed, hence the getView()
        // check below.
        RetrofitClient.client().userInfo(DBUtil.query("operator_id")).enqueue(new BaseJavaRetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(Call<UserInfoBean> call, UserInfoBean response) {
                // A reply without data changes nothing.
                if (response.data == null || getView() == null) {
                    return;
                }
                // An empty or missing name shows placeholder text instead.
                name.setText(TextUtils.isEmpty(response.data.name) ? "未设置姓名" : response.data.name);
                phone.setText(response.data.username);
                // The avatar URL is the file host plus "account/" plus the stored name, e.g.
                // "a.png" becomes RetrofitClient.fileUrl() + "account/a.png"; with no name the
                // current image stays.
                if (!TextUtils.isEmpty(response.data.headImg)) {
                    // Glide.with(this fragment) ties the load to the fragment's lifecycle.
                    Glide.with(MeFragment.this).load(RetrofitClient.fileUrl() + "account/" + response.data.headImg).into(avatar);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(R.string.exit_error);
            }
        });
    }

    /**
     * Delivered on the main thread, so loadUser and its view updates start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSotreEvent(MessageSotreEvent event) {
        // Events with other codes are ignored.
        if (event.getCode() == 303) {
            loadUser();
        }
    }

    @Override
    public void onClick(View v) {
        // Each row id opens one screen; any other id does nothing.
        switch (v.getId()) {
            case R.id.me_info:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.me_bookkeeping:
                startActivity(BookkeepingSheetActivity.class);
                break;
            case R.id.me_store_data:
                startActivity(StoreDataDetailsActivity.class);
                break;
            case R.id.me_collection:
                startActivity(CollectionSettingActivity.class);
                break;
            case R.id.me_source:
                startActivity(SourceTouristsSettingActivity.class);
                break;
            case R.id.me_charging:
                startActivity(ChargingStandardActivity.class);
                break;
            case R.id.me_guide:
                startActivity(CheckInGuideActivity.class);
                break;
            case R.id.me_setting:
                startActivity(OtherSetUpActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
