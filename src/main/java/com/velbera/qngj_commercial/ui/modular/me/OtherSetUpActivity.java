/*
 * Settings menu with rows for message settings, account safety, customer service, feedback, logout
 * and the zhuxiao_account action, plus the app version. The anquantuichu_btn row clears the stored
 * operator_id after a confirmation popup and opens the login screen. The zhuxiao_account row first
 * calls logOut on the server and clears the id only when it returns code 0.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.other.AppConfig;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.login.LoginAccountActivity;
import com.velbera.qngj_commercial.ui.modular.me.child.CustomerServiceActivity;
import com.velbera.qngj_commercial.ui.modular.me.child.OpinionActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import retrofit2.Call;

/**
 * 其他设置
 */
public class OtherSetUpActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {


    /**
     * Read in initData; sent only with the logOut request.
     */
    private String operator_id;
    private TextView code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_set_up;
    }

    @Override
    protected void initView() {
        RelativeLayout messageSettingLinerLayout = findViewById(R.id.messageSettingLiner);
        RelativeLayout anquantuichuBtn = findViewById(R.id.anquantuichu_btn);
        RelativeLayout accountBtn = findViewById(R.id.account_btn);
        RelativeLayout keFu = findViewById(R.id.keFu);
        RelativeLayout yj = findViewById(R.id.yj);
        code = findViewById(R.id.code);
        RelativeLayout zhuxiaoAccountLayout = findViewById(R.id.zhuxiao_account);
        anquantuichuBtn.setOnClickListener(this);
        accountBtn.setOnClickListener(this);
        keFu.setOnClickListener(this);
        yj.setOnClickListener(this);
        zhuxiaoAccountLayout.setOnClickListener(this);
        messageSettingLinerLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // Built as V.name.code: with version name 1.2 and code 5 it reads V.1.2.5.
        code.setText("V." + AppConfig.getVersionName() + "." + AppConfig.getVersionCode());
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        // The screen closes on the back arrow before super.onLeftClick runs.
        finish();
        super.onLeftClick(v);
    }

    /**
     * Every row shares this listener and is told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anquantuichu_btn:
                // Same logout as the account-safety screen: nothing is removed until the popup's
                // callback dataContent runs.
                new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否退出当前账号", new DeleteUserPopu.ItemOnClickInterface() {
                    @Override
                    public void dataContent() {
                        DBUtil.delete("operator_id");
                        openActivity(LoginAccountActivity.class);
                    }
                })).show();
                break;
            case R.id.account_btn:
                openActivity(AccountSafeActivity.class);
                break;
            case R.id.keFu:
                openActivity(CustomerServiceActivity.class);
                break;
            case R.id.yj:
                openActivity(OpinionActivity.class);
                break;
            case R.id.zhuxiao_account:
                // The loading dialog stays up until either callback runs; both hide it.
                showDialog();
                RetrofitClient.client().logOut(operator_id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                        // Only code 0 removes the stored id and opens login; any other code keeps
                        // the account signed in and shows a toast, and a failed request only
                        // closes the dialog.
                        if (successEntry.getCode() == 0) {
                            DBUtil.delete("operator_id");
                            openActivity(LoginAccountActivity.class);
                        } else {
                            toast("注销账号失败");
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideDialog();
                    }
                });
                break;
            case R.id.messageSettingLiner:
                openActivity(MessageSettingActivity.class);
                break;
        }
    }


}
