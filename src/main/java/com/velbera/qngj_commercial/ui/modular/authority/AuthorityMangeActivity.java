/*
 * Shows the logged-in operator's own profile and how many sub-accounts exist of user type 3 and of
 * user type 4, and opens ManageAccountActivity for either group. initData fetches the profile,
 * while onResume refetches the account list each time the screen comes back to the front and
 * splits it into two lists whose sizes fill the counters. AccountManageAdapter renders one account
 * row with its avatar, name, login and creation time, and opens AuthorityUserDetailsActivity with
 * the tapped account.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AuthorityManageBean;
import com.velbera.qngj_commercial.bean.UserInfoBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AuthorityMangeActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TitleBar titleBar;
    private TextView superUserAccount;
    private TextView otherAccount;
    private TextView all_account_time_tv;
    private TextView account_username_tv;
    private TextView account_phone_tv;
    private String operator_id;

    /**
     * Both lists are rebuilt on every onResume from the authority list, and only their sizes are
     * shown on this screen.
     */
    private List<AuthorityManageBean.DataBean> manageList = new ArrayList<>();
    private List<AuthorityManageBean.DataBean> otherList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_mange;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        superUserAccount = findViewById(R.id.superUserAccount);
        otherAccount = findViewById(R.id.otherAccount);
        all_account_time_tv = findViewById(R.id.all_account_time_tv);
        account_username_tv = findViewById(R.id.account_username_tv);
        account_phone_tv = findViewById(R.id.accout_phone_tv);

        RelativeLayout other_manage_btn = findViewById(R.id.other_manage_btn);
        RelativeLayout manage_acount_btn = findViewById(R.id.manage_acount_btn);
        other_manage_btn.setOnClickListener(this);
        manage_acount_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().userInfo(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<UserInfoBean>() {
                    private Integer userType;

                    @Override
                    public void onFail(int code, String message) {
                        toast("网络异常");
                    }

                    @Override
                    public void onSuccess(Call<UserInfoBean> call, UserInfoBean root) {
                        // The header is filled only when the response code is 0 and data is
                        // present. Otherwise the same network-error toast as a failed call is
                        // shown.
                        if (root.code == 0 && root.data != null) {
                            UserInfoBean.DataBean data = root.data;
                            account_username_tv.setText("用户：" + data.name);
                            account_phone_tv.setText("账号：" + data.username);
                            all_account_time_tv.setText("创建时间：" + data.createTime);
                            userType = data.userType;
                        } else {
                            toast("网络异常");

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // The lists are cleared before the request and again in onSuccess, so a response that
        // lands after another resume counts only its own entries.
        manageList.clear();
        otherList.clear();
        RetrofitClient.client().authorityManage(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<AuthorityManageBean>() {
                    @Override
                    public void onFail(int code, String message) {
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(Call<AuthorityManageBean> call, AuthorityManageBean bean) {
                        hideDialog();
                        manageList.clear();
                        otherList.clear();
                        List<AuthorityManageBean.DataBean> data = bean.data;
                        // Type 3 goes to the manage list and type 4 to the other list; any other
                        // type is ignored. An empty result shows "(0)" in both counters.
                        if (data.size() > 0) {
                            for (AuthorityManageBean.DataBean dataBean : data) {
                                if (dataBean.userType == 3) {
                                    manageList.add(dataBean);
                                } else if (dataBean.userType == 4) {
                                    otherList.add(dataBean);
                                }
                            }
                        }
                        superUserAccount.setText("(" + manageList.size() + ")");
                        otherAccount.setText("(" + otherList.size() + ")");
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // The target screen gets the group to list as an int under "user_type": 3 for the
        // manage-accounts button and 4 for the other button, matching the split in onResume.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.manage_acount_btn:
                bundle.putInt("user_type", 3);
                openActivity(ManageAccountActivity.class, bundle);
                break;
            case R.id.other_manage_btn:
                bundle.putInt("user_type", 4);
                openActivity(ManageAccountActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * The adapter is static, so it uses its own mContext for Glide and for starting the details
     * screen.
     */
    public static class AccountManageAdapter extends BaseQuickAdapter<AuthorityManageBean.DataBean, BaseViewHolder> {
        public AccountManageAdapter(int layoutResId, List<AuthorityManageBean.DataBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, AuthorityManageBean.DataBean item) {

            TextView account_phone_tv_item = holder.getView(R.id.accout_phone_tv_item);
            TextView account_username_tv_item = holder.getView(R.id.account_username_tv_item);
            CircleImageView accout_head_iamge_img_item = holder.getView(R.id.accout_head_iamge_img_item);
            TextView all_account_item_time_tv = holder.getView(R.id.all_account_item_time_tv);
            // A non-empty headImg is loaded from the file base URL plus the account/ folder. An
            // empty or null one falls back to the app logo, so a recycled row never keeps another
            // account's picture.
            if (!TextUtils.isEmpty(item.headImg)) {
                Glide.with(mContext)
                        .load(RetrofitClient.fileUrl() + "account/" + item.headImg)
                        .into(accout_head_iamge_img_item);
            } else {
                Glide.with(mContext).load(R.drawable.logo).into(accout_head_iamge_img_item);
            }
            account_username_tv_item.setText("用户名：" + item.name);
            account_phone_tv_item.setText("手机号：" + item.username);
            all_account_item_time_tv.setText("创建时间：" + item.createTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole DataBean is passed serialized under "account", so the details
                    // screen receives the row's data itself rather than just an id.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("account", item);
                    Intent intent = new Intent(mContext, AuthorityUserDetailsActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
