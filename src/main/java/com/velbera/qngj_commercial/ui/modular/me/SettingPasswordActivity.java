/*
 * Sets a new password for the operator whose id is read from DBUtil. The confirm row reads two
 * password fields, requires both to be non-empty and equal, then sends operator_id and the
 * password through setOperatorPass while a loading dialog is shown. The outcome is only reported
 * by a toast, and the screen stays open either way.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SettingPasswordActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private EditText password_one_edit, password_two_edit;

    /**
     * Read from DBUtil in initData and sent as the key of the setOperatorPass request.
     */
    private String operator_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seeting_paaword;
    }

    @Override
    protected void initView() {
        password_one_edit = findViewById(R.id.password_one_edit);
        password_two_edit = findViewById(R.id.password_two_edit);
        RelativeLayout sure_setting_password_liner = findViewById(R.id.sure_setting_password_liner);
        sure_setting_password_liner.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_setting_password_liner:
                String password_one = password_one_edit.getText().toString();
                String password_two = password_two_edit.getText().toString();
                // Emptiness is checked before the comparison, so two empty fields get the "enter a
                // password" toast rather than being treated as a match.
                if (TextUtils.isEmpty(password_one) || TextUtils.isEmpty(password_two)) {
                    toast("请输入密码");
                    return;
                }
                // The comparison is exact and case-sensitive with whitespace counted, so "abc" and
                // "abc " are rejected as different.
                if (password_one.equals(password_two)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("password", password_one);
                    // The dialog shown here is hidden in both callbacks, so it closes on any reply
                    // or failure.
                    showDialog();
                    RetrofitClient.client().setOperatorPass(map)
                            .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    // Only code 0 counts as success, and the fields are left
                                    // filled in either case.
                                    if (response.getCode() == 0) {
                                        toast("设置成功");
                                    } else {
                                        toast("设置失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // A transport failure only closes the dialog and shows no
                                    // message.
                                    hideDialog();
                                }
                            });
                } else {
                    toast("两次密码输入不一致");
                    return;
                }
                break;
            default:
        }
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }


}
