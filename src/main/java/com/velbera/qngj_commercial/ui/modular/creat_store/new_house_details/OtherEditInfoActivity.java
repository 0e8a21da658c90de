/*
 * Edits a room's owner details and its police-registration fields. initData fetches the room
 * details and fills the owner-type label plus seven text fields. house_property_type is set on
 * load and then overwritten when a type is picked on the wheel. Submit reads every text field as
 * it stands and posts them together with the type and the operator and room ids, closing the
 * screen when the server answers code 0.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OtherEditInfoActivity extends MyActivity implements View.OnClickListener {
    private TextView housePossessorTypeTv;
    private EditText housePossessorName;
    private EditText housePossessorIdEt;
    private EditText housePossessorContactEt;
    private EditText psbCodeEt;
    private EditText psbNameEt;
    private EditText policeStationCodeEt;
    private EditText policeStationNameEt;
    /**
     * Read in initData; the request on submit depends on both being set.
     */
    private String operator_id, netHouseId;
    /**
     * The stored type once the details load, or the one picked on the wheel: 1 自然人, 2 企业.
     */
    private int house_property_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_edir_info;
    }

    @Override
    protected void initView() {
        TextView submit_tv = findViewById(R.id.submit_tv);
        housePossessorTypeTv = findViewById(R.id.housePossessorTypeTv);
        housePossessorName = findViewById(R.id.housePossessorName);
        housePossessorIdEt = findViewById(R.id.housePossessorIdEt);
        housePossessorContactEt = findViewById(R.id.housePossessorContactEt);
        psbCodeEt = findViewById(R.id.psbCodeEt);
        psbNameEt = findViewById(R.id.psbNameEt);
        policeStationCodeEt = findViewById(R.id.policeStationCodeEt);
        policeStationNameEt = findViewById(R.id.policeStationNameEt);

        this.housePossessorTypeTv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        netHouseId = getIntent().getStringExtra("netHouseId");
        RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
            @Override
            public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean data) {
                NetHouseDetailsBean.DataBean dataBean = data.data;
                if (dataBean.housePropertyType != null){
                    // Values other than 1 or 2 are still kept in the field but leave the label
                    // blank.
                    house_property_type = dataBean.housePropertyType;
                    housePossessorTypeTv.setText(house_property_type == 1 ? "自然人" : house_property_type == 2 ? "企业" : "");
                } else {
                    // With no stored type the field stays at its int default of 0 until one is
                    // picked on the wheel.
                    housePossessorTypeTv.setText("");
                }
                housePossessorName.setText(dataBean.housePropertyName);
                housePossessorIdEt.setText(dataBean.housePropertyIdNum);
                housePossessorContactEt.setText(dataBean.housePropertyPhone);
                psbCodeEt.setText(dataBean.netHouseDataPsbId);
                psbNameEt.setText(dataBean.netHouseDataPsbName);
                policeStationCodeEt.setText(dataBean.netHouseDataLocalPoliceId);
                policeStationNameEt.setText(dataBean.netHouseDataLocalPoliceName);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                toast("" + errorMsg);
                // Without the loaded details the form would stay empty, so the screen closes after
                // showing the error.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.housePossessorTypeTv:
                List<String> propertyTypeList = Arrays.asList("自然人", "企业");
                Util.alertBottomWheelOption(mContext, propertyTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        housePossessorTypeTv.setText(propertyTypeList.get(postion));
                        // 房屋所属人[1:自然人, 2:企业]
                        house_property_type = postion+1;
                    }
                });
                break;
            case R.id.submit_tv:
                // Field values are taken exactly as typed, so an empty field is sent as an empty
                // string.
                String housePossessorNameStr = housePossessorName.getText().toString();
                String housePossessorIdStr = housePossessorIdEt.getText().toString();
                String housePossessorContact = housePossessorContactEt.getText().toString();
                String psbCodeStr = psbCodeEt.getText().toString();
                String psbNameStr = psbNameEt.getText().toString();
                String policeStationCodeStr = policeStationCodeEt.getText().toString();
                String policeStationNameStr = policeStationNameEt.getText().toString();
                // The dialog stays up until one of the request callbacks closes it.
                showDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);//操作人ID
                map.put("net_house_id", netHouseId);//房间ID
                map.put("house_property_name", housePossessorNameStr);//房屋所属人名称
                // This is the loaded or picked code, or 0 if neither happened.
                map.put("house_property_type", house_property_type);//房屋所属人[1:自然人, 2:企业]
                map.put("house_property_phone", housePossessorContact);//房屋所属人电话
                map.put("house_property_id_num", housePossessorIdStr);//房屋所属人身份证
                map.put("net_house_data_psb_id", psbCodeStr);//公安机关编码
                map.put("net_house_data_psb_name", psbNameStr);//公安机关名称
                map.put("net_house_data_local_police_id", policeStationCodeStr);//属地派出所编码
                map.put("net_house_data_local_police_name", policeStationNameStr);//属地派出所名称
                RetrofitClient.client().updateHouseV2(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                        // Code 0 closes the screen; any other code shows the server message and
                        // keeps the form open with the entered values.
                        if (entry.getCode() == 0) {
                            toast("编辑成功");
                            finish();
                        } else {
                            toast("" + entry.getMsg());
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // On failure only the dialog is closed, and no message is shown.
                        hideDialog();
                    }
                });
                break;
        }
    }
}
