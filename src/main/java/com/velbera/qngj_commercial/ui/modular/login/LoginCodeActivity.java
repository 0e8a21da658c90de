/*
 * First step of SMS code login. A TextWatcher on the phone field enables the send button only at
 * 11 characters. Pressing the button rechecks the number, requires the agreement checkbox and asks
 * the server to send a code. On success it opens LoginYzmActivity with the number under "phone".
 * The agreement links open AgreementActivity with isSate 1 or 2, and another link switches to
 * password login.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.YzmBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.RegexUtils;
import com.velbera.qngj_commercial.ui.widget.view.ClearEditText;

import retrofit2.Call;

public class LoginCodeActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener  {

    //用户协议
    private CheckBox agreement;
    /**
     * Follows the checkbox only through onCheckedChanged and starts false, so sending is refused
     * until the box has been toggled on.
     */
    private boolean isAgree;
    private LinearLayout phone_code_liner;
    private LinearLayout yzm_code_liner;
    private ClearEditText edit_phone_text;
    private AppCompatButton send_yzm_btn;
    private TextView account_login_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        TextView yiSi = (TextView) findViewById(R.id.yiSi);
        TextView fuWu = (TextView) findViewById(R.id.fuWu);
        yiSi.setOnClickListener(this);
        fuWu.setOnClickListener(this);

        agreement = (CheckBox) findViewById(R.id.agreement);
        phone_code_liner = (LinearLayout) findViewById(R.id.phone_code_liner);
        yzm_code_liner = (LinearLayout) findViewById(R.id.yzm_code_liner);
        edit_phone_text = (ClearEditText) findViewById(R.id.edit_phone_text);
        send_yzm_btn = (AppCompatButton) findViewById(R.id.send_yzm_btn);
        account_login_tv = (TextView) findViewById(R.id.account_login_tv);
        account_login_tv.setOnClickListener(this);
        send_yzm_btn.setOnClickListener(this);
        // textWatcher is an instance field initialized at construction, so it already exists when
        // it is attached here.
        edit_phone_text.addTextChangedListener(textWatcher);
        agreement.setOnCheckedChangeListener(this);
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
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.account_login_tv:
                startTargetActivity(this, LoginAccountActivity.class);
                break;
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
            case R.id.send_yzm_btn:
                // The button is enabled only at 11 characters, but the empty and format checks
                // still run here before any request.
                final String phone = edit_phone_text.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    toast("手机号不能为空");
                    return;
                }
                if (!RegexUtils.checkMobile(phone)){
                    toast("手机号格式不正确");
                    return;
                }
                if (isAgree) {
                    // This is the same sendCode(phone, 1) call that LoginYzmActivity uses to
                    // resend. Any response that reaches onSuccess counts as sent, because the
                    // YzmBean body is not inspected.
                    RetrofitClient.client().sendCode(phone, 1).enqueue(new BaseJavaRetrofitCallback<YzmBean>() {
                        @Override
                        public void onSuccess(Call<YzmBean> call, YzmBean yzmBean) {
                            toast("验证码发送成功");
                            Bundle bundle = new Bundle();
                            bundle.putString("phone",phone);
                            // LoginYzmActivity reads this "phone" extra in initData and uses it
                            // for both resending and verification.
                            openActivity(LoginYzmActivity.class,bundle);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast("网络异常，请稍后重试");
                        }
                    });
                } else {
                    // Without the checkbox ticked, only this toast appears and no request is made.
                    toast("请选中服务、隐私协议");
                }
                break;
        }

    }

    /**
     * 监听输入框是否输入了11位手机号码
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Only logs the count of incoming characters and changes no state.
            Log.i("count", ""+after);
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length alone decides, not content. Any 11 characters enable the button, while 10 or
            // 12 disable it, and the background drawable is swapped to match.
            if (s.length() == 11 ) {
                send_yzm_btn.setEnabled(true);
                send_yzm_btn.setBackgroundResource(R.drawable.login_yes_bg);
            } else {
                send_yzm_btn.setEnabled(false);
                send_yzm_btn.setBackgroundResource(R.drawable.login_no_bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
