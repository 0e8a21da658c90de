/*
 * Second step of code login, entered from LoginCodeActivity with a "phone" extra. initData shows
 * the number and starts a 60-second countdown on the resend button. Pressing that button clears
 * the code box, restarts the countdown and requests a new code. The activity watches its own code
 * field. Once the field holds 6 characters it submits phone and code, and a code 0 reply with
 * non-empty data stores operator_id and phone through DBUtil and opens MainActivity.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.YzmBean;
import com.velbera.qngj_commercial.bean.YzmLoginSuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.login.utils.CountDownTimerUtils;
import com.velbera.qngj_commercial.ui.widget.SplitEditTextView;

import retrofit2.Call;

public class LoginYzmActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, TextWatcher {
    private TextView already_code_tv;
    private AppCompatButton again_yzm_code_btn;
    private SplitEditTextView yzm_code_edittext;
    private String phone;
    /**
     * Created in initData and released in onDestroy, so onClick relies on initData having run
     * first.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_yzm;
    }

    @Override
    protected void initView() {
        already_code_tv = (TextView) findViewById(R.id.already_code_tv);
        again_yzm_code_btn = (AppCompatButton) findViewById(R.id.again_yzm_code_btn);
        yzm_code_edittext = (SplitEditTextView) findViewById(R.id.yzm_code_edittext);
        again_yzm_code_btn.setOnClickListener(this);
        yzm_code_edittext.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent's extras, because getExtras() is not null-checked.
        phone = extras.getString("phone");
        already_code_tv.setText("已发送：" + "+86" + phone);
        //60秒
        mCountDownTimerUtils = new CountDownTimerUtils(again_yzm_code_btn, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_yzm_code_btn:
                // Clearing the box removes the old code. The afterTextChanged call this triggers
                // sees length 0 and sends nothing.
                yzm_code_edittext.setText("");
                mCountDownTimerUtils.start();
                RetrofitClient.client().sendCode(phone, 1).enqueue(new BaseJavaRetrofitCallback<YzmBean>() {
                    @Override
                    public void onSuccess(Call<YzmBean> call, YzmBean yzmBean) {
                        //验证码发送成功
                        toast("验证码发送成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast("网络异常，请稍后重试");
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 页面销毁删除定时器
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops the remaining ticks from reaching the button after the activity is
        // destroyed. Nulling the field makes a repeated call skip this block.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }

        super.onDestroy();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit that leaves exactly 6 characters. For example, replacing one digit
        // of a full code goes down to 5 and back to 6, so the code is submitted again.
        if (s.length() == 6) {
            showDialog();
            RetrofitClient.client().loginYzmCode(phone, s.toString()).enqueue(new BaseJavaRetrofitCallback<YzmLoginSuccessEntry>() {
                @Override
                public void onSuccess(Call<YzmLoginSuccessEntry> call, YzmLoginSuccessEntry loginRebutBean) {
                    if (loginRebutBean.code == 0&&!TextUtils.isEmpty(loginRebutBean.data)) {
                        //校验成功
                        DBUtil.update("operator_id", loginRebutBean.data);
                        // These are the same two keys LoginAccountActivity stores, written here at
                        // once rather than after a two-second delay.
                        DBUtil.update("phone", phone);
                        openActivity(MainActivity.class);
                    } else {
                        // The server's msg is shown as received, and string concatenation turns a
                        // null msg into the text "null".
                        toast(""+loginRebutBean.msg);
                    }
                    hideDialog();
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed request only closes the dialog. The entered code stays in the box,
                    // so no new request is made until the text changes back to 6 characters.
                    hideDialog();
                }
            });
        }
    }

}
