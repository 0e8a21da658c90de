/*
 * Resets the password using an SMS verification code. initData reads the phone number from DBUtil
 * and shows it, and that stored number is the only one this screen uses. The code button checks
 * the number and calls sendCode, and a successful send starts a 60-second countdown on the button.
 * The confirm row sends the phone, the new password and the code to resetPassword. onDestroy
 * cancels the countdown.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ResetPasswordBean;
import com.velbera.qngj_commercial.bean.YzmBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.RegexUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.login.utils.CountDownTimerUtils;

import retrofit2.Call;

public class ResetPasswordActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView reset_phone_tv;
    private AppCompatButton again_yzm_code_btn;
    private EditText new_yzm_code_edit, new_password_edit;
    /**
     * Comes only from DBUtil. When nothing is stored it stays empty, and both actions stop at
     * their checks.
     */
    private String phone;
    /**
     * Created anew on each successful send and kept so onDestroy can cancel it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        reset_phone_tv = findViewById(R.id.reset_phone_tv);
        again_yzm_code_btn = findViewById(R.id.again_yzm_code_btn);
        new_password_edit = findViewById(R.id.new_password_edit);
        new_yzm_code_edit = findViewById(R.id.new_yzm_code_edit);
        RelativeLayout sureLayout = findViewById(R.id.sure_password_liner);
        again_yzm_code_btn.setOnClickListener(this);
        sureLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        phone = DBUtil.query("phone");
        // With no stored number the label keeps its layout text.
        if (!TextUtils.isEmpty(phone)) {
            reset_phone_tv.setText(phone);
        }
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_yzm_code_btn:
                // The number must be non-empty and must then pass RegexUtils.checkMobile,
                // otherwise no request is made.
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                    return;
                }
                if (!RegexUtils.checkMobile(phone)) {
                    toast("手机号格式不正确");
                    return;
                }
                RetrofitClient.client().sendCode(phone, 2)
                        .enqueue(new BaseJavaRetrofitCallback<YzmBean>() {
                            @Override
                            public void onSuccess(Call<YzmBean> call, YzmBean response) {
                                toast("验证码发送成功");
                                // A total of 60000 ms with a tick every 1000 ms gives 60 ticks on
                                // the button before it finishes.
                                mCountDownTimerUtils = new CountDownTimerUtils(again_yzm_code_btn, 60000, 1000);
                                mCountDownTimerUtils.start();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // A failed send starts no countdown.
                                toast("网络异常，请稍后重试");
                            }
                        });
                break;
            //确认修改
            case R.id.sure_password_liner:
                String password = new_password_edit.getText().toString();
                String yzmCode = new_yzm_code_edit.getText().toString();
                // Only emptiness is checked here. Whether the code and password are accepted is
                // decided by the server reply below.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(yzmCode) || TextUtils.isEmpty(password)) {
                    toast("请填写正确信息");
                    return;
                }
                RetrofitClient.client().resetPassword(phone, password, yzmCode)
                        .enqueue(new BaseJavaRetrofitCallback<ResetPasswordBean>() {
                            @Override
                            public void onSuccess(Call<ResetPasswordBean> call, ResetPasswordBean response) {
                                // Only code 0 is a success and closes the screen. Any refusal,
                                // such as a wrong code, keeps it open and shows the server's msg.
                                if (response.code == null || response.code != 0) {
                                    toast(response.msg);
                                } else {
                                    toast("密码修改成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // Transport failures leave the screen open with the entered values
                                // intact, so the user can retry.
                                toast("网络异常，请稍后重试");
                            }
                        });
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the screen is gone, and nulling
        // the reference drops the timer.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }


}
