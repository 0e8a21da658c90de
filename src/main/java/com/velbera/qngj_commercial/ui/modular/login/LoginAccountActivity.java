/*
 * Password login screen. onClick sends the two agreement links to AgreementActivity with isSate 1
 * or 2, and another link switches to code login. For account login it checks phone, password,
 * phone format and the agreement checkbox in that order, then calls the server. A code 0 reply
 * waits two seconds behind a loading dialog, stores phone and operator_id through DBUtil and opens
 * MainActivity. Leaving through the title bar's left button or the back key calls exit, which
 * removes the stored operator_id first.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.ActManager;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.LoginRebutBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.RegexUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import retrofit2.Call;

public class LoginAccountActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //手机号输入框
    private EditText login_phone_edit;
    private EditText login_password_edit;
    //协议
    private CheckBox agreement;

    /**
     * Follows the agreement checkbox only through onCheckedChanged. It starts false, so login is
     * refused until the box has been toggled on.
     */
    private boolean isAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    protected void initView() {
        TextView yiSi = (TextView) findViewById(R.id.yiSi);
        TextView fuWu = (TextView) findViewById(R.id.fuWu);
        yiSi.setOnClickListener(this);
        fuWu.setOnClickListener(this);

        agreement = (CheckBox) findViewById(R.id.agreement);
        agreement.setOnCheckedChangeListener(this);

        TextView go_yzm_login_btn = (TextView) findViewById(R.id.go_yzm_login_btn);
        Button account_login_btn = (Button) findViewById(R.id.account_login_btn);
        login_phone_edit = findViewById(R.id.login_phone_edit);
        login_password_edit = findViewById(R.id.login_password_edit);
        go_yzm_login_btn.setOnClickListener(this);
        account_login_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isAgree = true;
        } else {
            isAgree = false;
        }
    }

    @Override
    public void onLeftClick(View view) {
        // exit runs before the base handler, so the stored operator_id is removed even when the
        // title bar's left button is used.
        exit();
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yiSi:
                Bundle bundle = new Bundle();
                bundle.putInt("isSate", 1);
                openActivity(AgreementActivity.class, bundle);
                break;
            case R.id.fuWu:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isSate", 2);
                openActivity(AgreementActivity.class, bundle1);
                break;
            case R.id.account_login_btn:
                // phone is final because the CountDownTimer inside the callback reads it two
                // seconds later.
                final String phone = login_phone_edit.getText().toString();
                String pwd = login_password_edit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    toast("密码不能为空");
                    return;
                }

                if (!RegexUtils.checkMobile(phone)) {
                    toast("手机号格式不正确");
                    return;
                }

                // The network call is reached only after both fields are non-empty and RegexUtils
                // accepts the phone.
                if (isAgree) {
                    RetrofitClient.client().accountLogin(phone, pwd).enqueue(new BaseJavaRetrofitCallback<LoginRebutBean>() {
                        @Override
                        public void onSuccess(Call<LoginRebutBean> call, LoginRebutBean loginRebutBean) {
                            int code = loginRebutBean.code;
                            // Only code 0 logs in, and -107 gets a wrong-password toast. Any other
                            // code, and onFail, show nothing to the user.
                            if (code == 0) {
                                showDialog();
                                // Runs 2000 ms in total with 1000 ms ticks. onTick is empty, so
                                // only onFinish has an effect.
                                new CountDownTimer(2000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // The phone and operator id are stored after the 2000 ms
                                        // delay, before MainActivity opens, since its tabs read them.
                                        hideDialog();
                                        DBUtil.update("phone", phone);
                                        // The reply's data field is stored as the operator id
                                        // exactly as received.
                                        DBUtil.update("operator_id", loginRebutBean.data);
                                        openActivity(MainActivity.class);
                                    }
                                }.start();
                            } else if (code == -107) {
                                toast("密码错误");
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                } else {
                    toast("请勾选用户隐私协议");
                }

                break;
            case R.id.go_yzm_login_btn:
                openActivity(LoginCodeActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
        // exit runs before super.onBackPressed, so the back key clears the stored operator_id the
        // same way the title bar's left button does.
        super.onBackPressed();
    }

    /**
     * Removes the stored operator_id before handing off to ActManager.AppExit(this), so the saved
     * login is cleared whenever this screen is left by back or the left title button.
     */
    public void exit() {
        DBUtil.delete("operator_id");
        ActManager.getAppManager();
        ActManager.AppExit(this);
    }
}
