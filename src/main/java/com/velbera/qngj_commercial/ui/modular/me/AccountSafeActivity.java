/*
 * Account-safety screen with three rows: the qieHua row logs out after a confirmation popup, and
 * the other two open the set-password and reset-password screens. Logging out deletes the stored
 * operator_id and then opens the login screen.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.view.View;
import android.widget.RelativeLayout;

import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.login.LoginAccountActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

/**
 * 账户安全
 */
public class AccountSafeActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {
        // All three rows share one click listener, onClick, which tells them apart by view id.
        RelativeLayout qieHua = findViewById(R.id.qieHua);
        RelativeLayout settingPasswordTv = findViewById(R.id.setting_password_tv);
        RelativeLayout chongzhiPasswordTv = findViewById(R.id.chongzhi_password_tv);
        qieHua.setOnClickListener(this);
        settingPasswordTv.setOnClickListener(this);
        chongzhiPasswordTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qieHua:
                // The logout itself runs in dataContent, the callback handed to the popup, so
                // nothing is removed just by opening it.
                new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否退出当前账号", new DeleteUserPopu.ItemOnClickInterface() {
                    @Override
                    public void dataContent() {
                        // operator_id is removed before the login screen opens; it is the key
                        // other screens in this document read the account from with DBUtil.query.
                        DBUtil.delete("operator_id");
                        openActivity(LoginAccountActivity.class);
                    }
                })).show();
                break;
            case R.id.setting_password_tv:
                openActivity(SettingPasswordActivity.class);
                break;
            case R.id.chongzhi_password_tv:
                openActivity(ResetPasswordActivity.class);
                break;
        }
    }
}
