/*
 * Shows one user's details, chosen by the "white" intent extra. Each time the screen resumes,
 * initData fetches them through RetrofitClient and fills the text views. The phone number and the
 * details bean are kept in fields: the call and SMS buttons dial or message that number, and the
 * title bar's right button hands the bean to AddWhiteUserActivity. A progress dialog covers each
 * request.
 */
package com.velbera.qngj_commercial.ui.modular.user.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.UserDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.SmsAndCallTools;
import com.velbera.qngj_commercial.ui.modular.user.add.AddWhiteUserActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class WhiteUserDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView whiteUserStoreName,whiteUserHouseName,whiteName,whiteSource,whitePhone,whiteUserCardTv,whiteUserPriceTv,whiteUserTimeTv;
    /**
     * Payload of the latest response with code 0; it stays null until then and is what
     * onRightClick passes on.
     */
    private UserDetailsBean.DataBean data;
    /**
     * Number used by both contact buttons; it is only assigned after a response with code 0.
     */
    private String Phone;
    @Override
    protected void initView() {
         whiteUserStoreName= findViewById(R.id.whiteUserStoreName);
         whiteUserHouseName= findViewById(R.id.whiteUserHouseName);
         whiteName= findViewById(R.id.whiteName);
         whiteSource= findViewById(R.id.whiteSource);
         whitePhone= findViewById(R.id.whitePhone);
         whiteUserCardTv=findViewById(R.id.whiteUserCardTv);
         whiteUserPriceTv=findViewById(R.id.whiteUserPriceTv);
         whiteUserTimeTv=findViewById(R.id.whiteUserTimeTv);
        ImageView whitePhoneBtn = findViewById(R.id.whitePhoneBtn);
        ImageView whiteSendSms = findViewById(R.id.whiteSendSms);
        whitePhoneBtn.setOnClickListener(this);
        whiteSendSms.setOnClickListener(this);
    }

    /**
     * Reloading in onResume requests the details again whenever the screen returns to the
     * foreground, such as after coming back from the screen opened by onRightClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        showDialog();
        // If the intent has no extras, "user_id" is still put into the map, with a null value.
        Bundle extras = getIntent().getExtras();
        String getWhite = null;
        if (extras != null) {
            getWhite = extras.getString("white");
        }
        Map<String, Object> map=new HashMap<>();
        map.put("user_id",getWhite);
        RetrofitClient.client().userDetails(map).enqueue(new BaseJavaRetrofitCallback<UserDetailsBean>() {
            @Override
            public void onSuccess(Call<UserDetailsBean> call, UserDetailsBean response) {
                // Only code 0 fills the views; any other code shows the fail toast and leaves the
                // views and fields as they were.
                if (response.code == 0) {
                    data=response.data;
                    Phone=data.phone;
                    whitePhone.setText(Phone);
                    whiteName.setText(data.userName);
                    String idnumber=data.identificationNumber;
                    // A null ID number leaves the card view untouched; one that passes
                    // IDCardValidate is shown through idCardHide, and one that fails is shown in
                    // full.
                    if (idnumber!=null){
                        boolean b = EditIDCardCheckUtil.IDCardValidate(idnumber);
                        if (b){
                            String  idnumber1 = EditIDCardCheckUtil.idCardHide(idnumber);
                            whiteUserCardTv.setText("身份证："+idnumber1);
                        }else {
                            whiteUserCardTv.setText("身份证："+idnumber);
                        }
                    }
                    whiteUserTimeTv.setText("最近消费：￥"+data.consumptionAmount);
                    whiteUserPriceTv.setText("消费金额：￥"+data.consumptionAmount);
                    whiteSource.setText(""+data.source);
                    whiteUserStoreName.setText("门店："+data.storeName);
                    whiteUserHouseName.setText("房源："+data.netHouseName);
                } else {
                    toast(getString(R.string.fail));
                }
                // Both branches here and onFail call hideDialog, so the dialog opened in initData
                // closes however the request ends.
                hideDialog();
            }

            @Override
            public void onFail(int statusCode, String error) {
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons read Phone at click time, so they use the number from the latest response
        // with code 0.
        switch (v.getId()) {
            case R.id.whitePhoneBtn:
                SmsAndCallTools.call(WhiteUserDetailsActivity.this, Phone);
                break;
            case R.id.whiteSendSms:
                SmsAndCallTools.Send_SMS_phoneNumber(WhiteUserDetailsActivity.this, Phone);
                break;

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_white_user_details;
    }



    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {
        // The bean goes under the key "whiteDetails", so the opened screen receives the details
        // shown here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("whiteDetails",data);
        openActivity(AddWhiteUserActivity.class,bundle);
    }
}
