/*
 * Shows the operator's check-in guide and lets them edit it. initData fetches the guide for the
 * operator_id stored in DBUtil. When the response code is 0, it either shows the content block,
 * putting the text in both the read-only TextView and the EditText, or shows the empty
 * placeholder. The title bar's right button switches between viewing and editing, and its label is
 * the only mode state the click handler reads. dataString links both paths: it holds the last
 * loaded or saved text and refills the editor each time edit mode starts.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CheckInGuideBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import retrofit2.Call;

/**
 * 入住指南
 */
public class CheckInGuideActivity extends MyActivity {
    private TextView title;
    private TitleBar titleBar;
    private   LinearLayout new_empty_ll;
    private   RelativeLayout checkInRelative;
    private TextView guideTextCount;
    private EditText guideEditCount;

    /**
     * Set once in initData and reused by the save request, so saving relies on initData having run
     * first.
     */
    private   String  operator_id;
    /**
     * Starts as an empty string, so entering edit mode before any guide loads puts an empty string
     * in the editor instead of the text "null".
     */
    private   String dataString = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in_guide;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        titleBar = findViewById(R.id.title_bar);
        new_empty_ll = findViewById(R.id.new_empty_ll);
        checkInRelative = findViewById(R.id.checkInRelative);
        guideTextCount = findViewById(R.id.guideTextCount);
        guideEditCount = findViewById(R.id.guideEditCount);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // The request is asynchronous and views change only inside the callback; a non-zero code
        // or a call to onFail leaves every view as it was.
        RetrofitClient.client().appCheckInGuide(operator_id)  .enqueue(new BaseJavaRetrofitCallback<CheckInGuideBean>() {
            @Override
            public void onSuccess(Call<CheckInGuideBean> call, CheckInGuideBean checkInGuideBean) {
                if (checkInGuideBean.code==0){
                    CheckInGuideBean.DataBean data = checkInGuideBean.data;
                    // A null data object and an empty contents string are handled the same way:
                    // both show the empty placeholder and hide the content block.
                    if (data!=null &&  !TextUtils.isEmpty(data.contents)){
                        dataString = data.contents;
                        new_empty_ll.setVisibility(View.GONE);
                        checkInRelative.setVisibility(View.VISIBLE);
                        guideTextCount.setText(data.contents);
                        guideEditCount.setText(data.contents);
                    }else {
                        new_empty_ll.setVisibility(View.VISIBLE);
                        checkInRelative.setVisibility(View.GONE);
                    }
                }

            }
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }

    // 是否编辑状态---
    private final boolean isEdit = false;
    @Override
    public void onRightClick(View view) {
        // The mode comes from the current right-title text: "编辑" enters editing, "保存" submits, and
        // any other label does nothing.
        CharSequence rightTitle = titleBar.getRightTitle();
        if (rightTitle.toString().equals("编辑")){
            titleBar.setRightTitle("保存");
            guideTextCount.setVisibility(View.GONE);
            guideEditCount.setVisibility(View.VISIBLE);
            // Refills the field from the last loaded or saved guide text, so unsaved edits from
            // before are replaced.
            guideEditCount.setText(""+dataString);
            // Needed when no guide existed, because the placeholder was showing and the content
            // block was hidden; this is how an operator writes a first guide.
            checkInRelative.setVisibility(View.VISIBLE);
            new_empty_ll.setVisibility(View.GONE);
        }else if (rightTitle.toString().equals("保存")){
            String newAccount = guideEditCount.getText().toString();
            // Empty text is never sent: no dialog opens, no request is made, and the label stays
            // "保存", so the user remains in edit mode.
            if (!TextUtils.isEmpty(newAccount)){
                showDialog();
                RetrofitClient.client().editAppCheckInGuide(operator_id,newAccount)  .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                        // dataString is replaced only on code 0, so after a failed save the next
                        // edit reloads the previous text and the label stays "保存".
                        if (successEntry.getCode()==0){
                            guideTextCount.setVisibility(View.VISIBLE);
                            guideEditCount.setVisibility(View.GONE);
                            guideTextCount.setText(""+newAccount);
                            dataString = newAccount;
                            new_empty_ll.setVisibility(View.GONE);
                            titleBar.setRightTitle("编辑");

                        }else {
                            toast("编辑失败");
                        }
                        // The dialog opened before the request closes on every response, whatever
                        // its code, and also in onFail below.
                        hideDialog();
                    }
                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        hideDialog();
                    }
                });
            }
        }
    }
}
