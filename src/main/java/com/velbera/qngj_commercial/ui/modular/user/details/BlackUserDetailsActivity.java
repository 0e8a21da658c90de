/*
 * Loads one user's details from the server, using the id passed in the "blackUser" intent extra,
 * and fills the screen's text fields with the result. The two image buttons call or text the phone
 * number from that result. The title bar's right button opens AddBlackUserActivity with the loaded
 * data, and the left button closes the screen. The request is sent again on every onResume, so the
 * fields are refreshed each time the screen returns to the foreground.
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddBlackUserActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BlackUserDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView blackName,blackPhone,blackUserCardTv,blackUserBeiZhu,blackUserStoreName,blackUserHouseName;
    /**
     * Holds the data from the last successful response. It stays null until the first reply with
     * code 0 arrives, so tapping the right button before then passes null to the edit screen.
     */
    private UserDetailsBean.DataBean data;
    /**
     * Set only from a successful response. Until then the call and SMS buttons pass null to
     * SmsAndCallTools.
     */
    private  String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_user_details;
    }
    @Override
    protected void initView() {
        blackUserStoreName=findViewById(R.id.blackUserStoreName);
        blackUserHouseName=findViewById(R.id.blackUserHouseName);

        blackName=findViewById(R.id.blackName);
        blackPhone=findViewById(R.id.blackPhone);
        blackUserCardTv=findViewById(R.id.blackUserCardTv);
        blackUserBeiZhu=findViewById(R.id.blackUserBeiZhu);
        ImageView blackPhoneBtn=findViewById(R.id.blackPhoneBtn);
        ImageView blackSendSms=findViewById(R.id.blackSendSms);
        blackPhoneBtn.setOnClickListener(this);
        blackSendSms.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras that hold the "blackUser" key. That value is sent
        // as the request's user_id.
        Bundle extras = getIntent().getExtras();
        String user_id =extras.getString("blackUser");
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        RetrofitClient.client().userDetails(map).enqueue(new BaseJavaRetrofitCallback<UserDetailsBean>() {
            @Override
            public void onSuccess(Call<UserDetailsBean> call, UserDetailsBean response) {
                // Code 0 is the only success case. Any other code shows the fail toast and leaves
                // the fields as they were.
                if (response.code == 0) {
                    //设置各项值
                    data=response.data;
                    blackName.setText(data.userName);
                    phone=data.phone;
                    blackPhone.setText(phone);
                    String identificationNumber=data.identificationNumber;
                    // A null id leaves the card field's previous text in place. An id that passes
                    // IDCardValidate is masked by idCardHide before display, and one that fails is
                    // shown exactly as received.
                    if(identificationNumber!=null){
                        if (EditIDCardCheckUtil.IDCardValidate(identificationNumber)){
                           String idCard= EditIDCardCheckUtil.idCardHide(identificationNumber);
                            blackUserCardTv.setText("身份证："+idCard);
                        }else {
                            blackUserCardTv.setText("身份证："+identificationNumber);
                        }
                    }
                    // Java string concatenation turns a null field into the text "null", so a
                    // missing remark shows as "用户备注：null".
                    blackUserBeiZhu.setText("用户备注："+data.remark);
                    blackUserStoreName.setText("门店："+data.storeName);
                    blackUserHouseName.setText("房源："+data.netHouseName);
                } else {
                    toast(getString(R.string.fail));
                }
                // The dialog is hidden in both branches and in onFail, so every finished request
                // clears it.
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
    public void onRightClick(View v) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("blackDetails",data);
        openActivity(AddBlackUserActivity.class,bundle);
    }

    @Override
    public void onLeftClick(View v) {
        // The activity is finished before the superclass handler runs.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the phone field, so they act on the number from the latest successful
        // load.
        switch (v.getId()){
            case R.id.blackPhoneBtn:
                SmsAndCallTools.call(BlackUserDetailsActivity.this, phone);
                break;
            case R.id.blackSendSms:
                SmsAndCallTools.Send_SMS_phoneNumber(BlackUserDetailsActivity.this, phone);
                break;
            default:
                break;

        }
    }
}
