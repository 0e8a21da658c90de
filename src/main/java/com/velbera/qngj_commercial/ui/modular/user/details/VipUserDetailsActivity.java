/*
 * Shows a loading dialog and then fetches one user's details, using the "VIP" intent extra as
 * user_id. It fills the name, phone, ID card, join date, level, spending, store and listing
 * fields. The call and SMS buttons use the phone from the response. The title bar's right button
 * opens AddVipUserActivity with the loaded data, and the left button finishes the screen. The
 * dialog is shown again and the data re-fetched on each onResume.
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddVipUserActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class VipUserDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView vipName, vipPhone, vipSource, vipUserLevel, vipUserCardTv, vipUserPriceTv,
            vipUserTimeTv,vipUserStoreName,vipUserHouseName;
    private String phone;
    /**
     * Holds the last successful response data. It is null until the first load completes, and it
     * is passed as-is under "vipDetails".
     */
    private UserDetailsBean.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_user_details;
    }

    @Override
    protected void initView() {
        ImageView vipPhoneBtn = findViewById(R.id.vipPhoneBtn);
        ImageView vipSendSms = findViewById(R.id.vipSendSms);


        vipUserStoreName=findViewById(R.id.vipUserStoreName);
        vipUserHouseName=findViewById(R.id.vipUserHouseName);
        vipName = findViewById(R.id.vipName);
        vipSource = findViewById(R.id.vipSource);
        vipPhone = findViewById(R.id.vipPhone);
        vipUserLevel = findViewById(R.id.vipUserLevel);
        vipUserCardTv = findViewById(R.id.vipUserCardTv);
        vipUserTimeTv = findViewById(R.id.vipUserTimeTv);
        vipUserPriceTv = findViewById(R.id.vipUserPriceTv);
        vipPhoneBtn.setOnClickListener(this);
        vipSendSms.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground repeats the request, so edits made on AddVipUserActivity
        // are reflected.
        initData();
    }

    @Override
    protected void initData() {
        // The dialog is shown before the request, and both callbacks hide it again.
        showDialog();
        Bundle extras = getIntent().getExtras();
        // Unlike the sibling screens, missing extras are tolerated here. user_id then stays null
        // and is still put in the map, so the request goes out with a null user_id.
        String user_id = null;
        if (extras != null) {
            user_id = extras.getString("VIP");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        RetrofitClient.client().userDetails(map).enqueue(new BaseJavaRetrofitCallback<UserDetailsBean>() {
            @Override
            public void onSuccess(Call<UserDetailsBean> call, UserDetailsBean response) {
                // Any code other than 0 shows the fail toast without touching the fields.
                if (response.code == 0) {
                    //设置各项值
                    data = response.data;
                    vipName.setText(data.userName);
                    phone = data.phone;
                    vipPhone.setText(phone);
                    String identificationNumber = data.identificationNumber;
                    // A valid ID number is masked by idCardHide, and an invalid one is shown as
                    // received. When it is null, the field keeps its previous text.
                    if (identificationNumber != null) {
                        if (EditIDCardCheckUtil.IDCardValidate(identificationNumber)) {
                            String idCard = EditIDCardCheckUtil.idCardHide(identificationNumber);
                            vipUserCardTv.setText("身份证：" + idCard);
                        } else {
                            vipUserCardTv.setText("身份证：" + identificationNumber);
                        }
                    }
                    vipUserTimeTv.setText("加入会员日期：" + data.createTime);
                    vipUserLevel.setText("会员等级：" + data.level);
                    // The amount is appended directly after the sign. For example, 300 displays as
                    // "消费金额：￥300".
                    vipUserPriceTv.setText("消费金额：￥" + data.consumptionAmount);
                    vipUserStoreName.setText("门店："+data.storeName);
                    vipUserHouseName.setText("房源："+data.netHouseName);
                } else {
                    toast(getString(R.string.fail));
                }
                hideDialog();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vipPhoneBtn:
                // phone stays null until a successful load, so pressing either button earlier
                // passes null to SmsAndCallTools.
                SmsAndCallTools.call(VipUserDetailsActivity.this, phone);
                break;
            case R.id.vipSendSms:
                SmsAndCallTools.Send_SMS_phoneNumber(VipUserDetailsActivity.this, phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("vipDetails",data);
        openActivity(AddVipUserActivity.class,bundle);
    }
}
