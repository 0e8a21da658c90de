/*
 * Fetches one enterprise customer's details by sending the "enterPrise" intent extra as
 * enterprise_id, along with the operator_id stored through DBUtil. It then shows the first list
 * entry of the response in the text fields. The call and SMS buttons use whatever phone text is on
 * screen, and the title bar's right button opens AddEnterPriseUserActivity with that entry. The
 * data is fetched again on each onResume. Unlike its sibling screens, this one shows no loading
 * dialog.
 */
package com.velbera.qngj_commercial.ui.modular.user.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.EnterPriceUserBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.SmsAndCallTools;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.user.add.AddEnterPriseUserActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EnterPriseUserDetailsActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {
   private TextView enterPriseUserName, enterPriseUserPhone, enterPriseUserIsCode, enterPriseUserType, enterPriseUserSource,
           enterPriseUserLaiYuan, enterPriseUserPrice,enterPriseUserCardTv,enterPriseStoreName,enterPriseHouseName;
/**
 * Holds the first list entry from the last successful response. It is null before that, and the
 * right button passes it as-is.
 */
private  EnterPriceUserBean.DataBean.ListBean listBean;
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_enter_prise_user_details;
    }

    @Override
    protected void initView() {
        enterPriseStoreName=findViewById(R.id.EnterPriseStoreName);
        enterPriseHouseName=findViewById(R.id.EnterPriseHouseName);

        enterPriseUserName = findViewById(R.id.EnterPriseUserName);
        enterPriseUserSource = findViewById(R.id.EnterPriseUserSource);
        enterPriseUserPhone = findViewById(R.id.EnterPriseUserPhone);
        enterPriseUserCardTv = findViewById(R.id.EnterPriseUserCardTv);
        enterPriseUserIsCode = findViewById(R.id.EnterPriseUserIsCode);
        enterPriseUserType = findViewById(R.id.EnterPriseUserType);
        enterPriseUserLaiYuan =findViewById(R.id.EnterPriseUserLaiYuan);
        enterPriseUserPrice = findViewById(R.id.EnterPriseUserPrice);

        ImageView enterPriseUserPhoneBtn = findViewById(R.id.EnterPriseUserPhoneBtn);
        ImageView enterPriseUseSendSms = findViewById(R.id.EnterPriseUseSendSms);
        enterPriseUserPhoneBtn.setOnClickListener(this);
        enterPriseUseSendSms.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on resume picks up changes made on the edit screen.
        initData();
    }
    @Override
    protected void initData() {
        // The intent must carry extras with the "enterPrise" key. The operator id is read from
        // local storage through DBUtil on every load.
        Bundle extras = getIntent().getExtras();
        String user_id = DBUtil.query("operator_id");
        String EnterPriseId =extras.getString("enterPrise");
        Map<String, Object> map = new HashMap<>();
        map.put("enterprise_id",EnterPriseId );
        map.put("operator_id", user_id);
        RetrofitClient.client().enterPriseUserDetails(map).enqueue(new BaseJavaRetrofitCallback<EnterPriceUserBean>() {
            @Override
            public void onSuccess(Call<EnterPriceUserBean> call, EnterPriceUserBean response) {
                // A non-zero code is ignored without any message, and the fields keep their
                // previous text.
                if (response.code == 0) {
                    //设置各项值
                    listBean  = response.data.list.get(0);
                    enterPriseUserName.setText(listBean.name);
                    enterPriseUserPhone.setText(listBean.phone);
                    enterPriseUserIsCode.setText("企业编号："+listBean.enterpriseNumber);
                    enterPriseUserCardTv.setText("企业名称："+listBean.enterpriseName);
                    enterPriseUserType.setText("企业类型："+listBean.type);
                    enterPriseUserLaiYuan.setText("客户来源："+listBean.source);
                    // The amount is concatenated as-is after the currency sign. For example, a
                    // consumptionAmount of 12.5 displays as "消费金额： ￥12.5".
                    enterPriseUserPrice.setText("消费金额： ￥"+listBean.consumptionAmount);
                    enterPriseStoreName.setText("门店："+listBean.storeName);
                    enterPriseHouseName.setText("房源："+listBean.netHouseName);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Unlike the other detail screens, the failure toast shows the server's own error
                // message rather than a fixed string.
                Toast.makeText(EnterPriseUserDetailsActivity.this, errmsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.EnterPriseUserPhoneBtn:
                // The number is taken from the TextView rather than a field. Before the first load
                // it is the layout's initial text, and afterwards it is listBean.phone as shown.
                SmsAndCallTools.call(this, enterPriseUserPhone.getText().toString());
                break;
            case R.id.EnterPriseUseSendSms:
                SmsAndCallTools.Send_SMS_phoneNumber(this, enterPriseUserPhone.getText().toString());
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRightClick(View v) {
        Bundle bundle=new Bundle();
        // The bean is stored under "enterPriseDetails" for AddEnterPriseUserActivity to read.
        bundle.putSerializable("enterPriseDetails",listBean);
        openActivity(AddEnterPriseUserActivity.class,bundle);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }
}
