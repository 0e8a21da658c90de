/*
 * Fetches a team record by sending the "tallest" intent extra as team_id, along with the stored
 * operator_id. It shows the leader, team and store details from the first list entry of the
 * response. The leader's phone, saved in a field, is used by the call and SMS buttons. The title
 * bar's right button opens AddableUserActivity with the loaded entry. The request is repeated on
 * every onResume.
 */
package com.velbera.qngj_commercial.ui.modular.user.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.TallerUserDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.SmsAndCallTools;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.user.add.AddableUserActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class TallestUserDetailsActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {

  private TextView tallestUserName, tallestUserPhone, tallestUserNick, tallestUserCard,
      tallestUserSum, tallestUserSource,tallestStoreName,tallestHouseName;
  /**
   * Copied from the first list entry on success. It stays null before that, so the call and SMS
   * buttons pass null until the data loads.
   */
  private String phone;
  /**
   * Holds the entry passed to the edit screen under "tallestDetails". It is null before the first
   * successful load.
   */
  private TallerUserDetailsBean.DataBean.ListBean listBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tallest_user_details;
    }

    @Override
    protected void initView() {
        tallestStoreName=findViewById(R.id.tallestStoreName);
        tallestHouseName=findViewById(R.id.tallestHouseName);

        tallestUserName = findViewById(R.id.tallestUserName);
        tallestUserSource = findViewById(R.id.tallestUserSource);
        tallestUserPhone = findViewById(R.id.tallestUserPhone);
        tallestUserCard = findViewById(R.id.tallestUserCard);
        tallestUserNick = findViewById(R.id.tallestUserNick);
        tallestUserSum = findViewById(R.id.tallestUserSum);

        ImageView tallestUserPhoneBtn = findViewById(R.id.tallestUserPhoneBtn);
        ImageView tallestUserSendSms = findViewById(R.id.tallestUserSendSms);
        tallestUserPhoneBtn.setOnClickListener(this);
        tallestUserSendSms.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the screen in step with edits made on
        // AddableUserActivity.
        initData();
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras holding the "tallest" key. The operator id comes
        // from DBUtil on each call.
        Bundle extras = getIntent().getExtras();
        String teamId = extras.getString("tallest");
        String user_id = DBUtil.query("operator_id");
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", user_id);
        map.put("team_id", teamId);
        RetrofitClient.client().teamUserDetails(map).enqueue(new BaseJavaRetrofitCallback<TallerUserDetailsBean>() {
            @Override
            public void onSuccess(Call<TallerUserDetailsBean> call, TallerUserDetailsBean response) {
                // A non-zero code does nothing at all: no toast is shown, and the fields and
                // listBean keep their old values.
                if (response.code == 0) {
                    List<TallerUserDetailsBean.DataBean.ListBean> list = response.data.list;
                     // Only the first element is used, so the list must not be empty.
                     listBean = list.get(0);
                    phone = listBean.phone;
                    tallestUserName.setText(listBean.leaderName);
                    // The source is set with no label prefix, unlike the other fields.
                    tallestUserSource.setText(listBean.source);
                    tallestUserPhone.setText(phone);
                    String identificationNumber = listBean.idCard;
                    // A null id leaves the card field untouched. A valid id is masked through
                    // idCardHide, and an invalid one is shown raw.
                    if (identificationNumber != null) {
                        if (EditIDCardCheckUtil.IDCardValidate(identificationNumber)) {
                            String idCard = EditIDCardCheckUtil.idCardHide(identificationNumber);
                            tallestUserCard.setText("身份证：" + idCard);
                        } else {
                            tallestUserCard.setText("身份证：" + identificationNumber);
                        }
                    }
                    tallestUserNick.setText("团队名称：" + listBean.teamName);
                    // teamMembers is concatenated directly. For example, 8 displays as "团队人数：8",
                    // and a null reference shows "null".
                    tallestUserSum.setText("团队人数：" + listBean.teamMembers);
                    tallestStoreName.setText("门店：" + listBean.storeName);
                    tallestHouseName.setText("绑定房源："+listBean.netHouseName);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // The server's errno and errmsg are not shown; every failure produces the same
                // exit_error toast.
                toast(getString(R.string.exit_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tallestUserPhoneBtn:
                SmsAndCallTools.call(TallestUserDetailsActivity.this, phone);
                break;
            case R.id.tallestUserSendSms:
                SmsAndCallTools.Send_SMS_phoneNumber(TallestUserDetailsActivity.this, phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("tallestDetails",listBean);
        openActivity(AddableUserActivity.class,bundle);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }
}
