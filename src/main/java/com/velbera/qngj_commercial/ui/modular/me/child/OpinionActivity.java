/*
 * Collects feedback text and sends it to the server. initData reads operator_id from local storage
 * through DBUtil, and initView wires the input field and the submit button to this class. A button
 * click checks that the text is not empty, posts operator_id and the text with insertFeedback, and
 * shows a progress dialog until the asynchronous callback answers. A reply code of 0 closes the
 * screen after a success toast; any other code or a failed call leaves the screen open with a
 * failure toast.
 */
package com.velbera.qngj_commercial.ui.modular.me.child;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

//意见反馈
public class OpinionActivity extends MyActivity implements TextView.OnEditorActionListener,View.OnClickListener {

    private EditText yiJia;
    /**
     * Read once in initData and sent unchanged with every submission.
     */
    private String operator_id;
    @Override
    protected void initView() {
        Button btnLogin = (Button) findViewById(R.id.account_login_btn);
        yiJia=(EditText) findViewById(R.id.yiJia);
        yiJia.setOnEditorActionListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.account_login_btn:
                //提交反馈意见
                if(!TextUtils.isEmpty(yiJia.getText().toString())){
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id",operator_id);
                    map.put("contents",yiJia.getText().toString());
                    showDialog();
                    RetrofitClient.client().insertFeedback(map)
                            .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    // Code 0 is the only reply treated as success; hideDialog runs
                                    // afterwards in both branches, even after finish has been
                                    // called.
                                    if (response.getCode() == 0) {
                                        toast("提交成功");
                                        finish();
                                    } else {
                                        toast("提交失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String errorMsg) {
                                    // On a network or server failure the dialog closes and a
                                    // failure message is shown.
                                    hideDialog();
                                    toast("提交失败");
                                }
                            });
                }else{
                    toast("请填写提交的意见内容");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        operator_id=DBUtil.query("operator_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the editor action unhandled, so the keyboard's default behaviour
        // still applies.
        return false;
    }
}
