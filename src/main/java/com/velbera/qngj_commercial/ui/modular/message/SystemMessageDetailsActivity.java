/*
 * Shows the title, type and text of one system message. initData takes the
 * SystemMessageBean.DataBean passed under "system", requests full details by its id with
 * selectSystemById, and fills the three text fields when the reply has code 0 and non-null data. A
 * progress dialog is shown before the request and hidden on success and on failure.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.os.Bundle;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SystemMessageBean;
import com.velbera.qngj_commercial.bean.SystemMessageDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import retrofit2.Call;

public class SystemMessageDetailsActivity extends MyActivity {


    private TextView title;
    private TextView type;
    private TextView text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_details;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        text = findViewById(R.id.text);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Callers must put a serializable SystemMessageBean.DataBean under the key "system"; only
        // its id is used here.
        SystemMessageBean.DataBean system= (SystemMessageBean.DataBean) extras.getSerializable("system");
        showDialog();
        RetrofitClient.client().selectSystemById(system.id).enqueue(new BaseJavaRetrofitCallback<SystemMessageDetailsBean>() {
            @Override
            public void onSuccess(Call<SystemMessageDetailsBean> call, SystemMessageDetailsBean systemMessageDetailsBean) {
                // A non-zero code, like null data, leaves the fields as the layout defines them,
                // and no error is shown.
                if (systemMessageDetailsBean.code==0){
                    SystemMessageDetailsBean.DataBean data = systemMessageDetailsBean.data;
                    if (data!=null){
                        title.setText("消息标题："+data.messageTitle);
                        type.setText("消息类型："+data.messageType);
                        text.setText("消息内容："+data.messageText);
                    }
                }
                // Hidden on every success path, including non-zero codes and null data.
                hideDialog();
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                hideDialog();
            }
        });

    }
}
