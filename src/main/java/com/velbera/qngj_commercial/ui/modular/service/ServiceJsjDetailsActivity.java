/*
 * Displays one pickup or drop-off booking passed in the extras under "jsjDetails" as a
 * ReserveJsjBean.DataBean.ListBean. meetType decides which of the airport and room addresses is
 * the start, and which type label is shown. The car JSON string is parsed to show the first
 * licence plate, and the reserved time shows only the hour text before the first comma. The car
 * details link forwards the raw car string to AssignCarDetailsActivity.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CarBean;
import com.velbera.qngj_commercial.bean.ReserveJsjBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.util.GsonUtils;

import java.util.List;

public class ServiceJsjDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView jsjStartAddress;
    private TextView jsjEndAddress;
    private TextView jsjStore;
    private TextView jsjHouseName;
    private TextView jsjName;
    private TextView jsjPhone;
    private TextView jsjNum;
    private TextView jsjType;
    private TextView jsjHangBan;
    private TextView jsjYuYueTime;
    private TextView jsjPayType;
    private TextView jsjCar;
    private TextView jsjOrderState;
    private TextView jsjPrice;
    private TextView jsjTime;
    private List<CarBean> carBeans;
    /**
     * Raw car JSON from the booking, kept so the detail screen receives the same string that was
     * parsed here.
     */
    private String car;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_jsj_details;
    }

    @Override
    protected void initView() {
        jsjStartAddress = findViewById(R.id.jsjStartAddress);
        jsjEndAddress = findViewById(R.id.jsjEndAddress);
        jsjStore = findViewById(R.id.jsjStore);
        jsjHouseName = findViewById(R.id.jsjHouseName);
        jsjName = findViewById(R.id.jsjName);
        jsjPhone = findViewById(R.id.jsjPhone);
        jsjNum = findViewById(R.id.jsjNum);
        jsjType = findViewById(R.id.jsjType);
        jsjHangBan = findViewById(R.id.jsjHangBan);
        jsjYuYueTime = findViewById(R.id.jsjYuYueTime);
        jsjPayType = findViewById(R.id.jsjPayType);
        jsjCar = findViewById(R.id.jsjCar);
        jsjOrderState = findViewById(R.id.jsjOrderState);
        jsjPrice = findViewById(R.id.jsjPrice);
        jsjTime = findViewById(R.id.jsjTime);

        TextView carDetails = findViewById(R.id.carDetails);   //车辆详情
        carDetails.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every view keeps its layout text and car stays null.
        if (bundle != null) {
            ReserveJsjBean.DataBean.ListBean listBean = (ReserveJsjBean.DataBean.ListBean) bundle.getSerializable("jsjDetails");
            String meetType = listBean.meetType;
            // "0" is a trip from the room to the airport and is labelled 送机 below; "1" runs from
            // the airport to the room. Other values leave both addresses unset but still get the
            // 接机 label.
            if (meetType.equals("0")) {
                jsjEndAddress.setText(listBean.airportAddress);
                jsjStartAddress.setText(listBean.roomAddress);
            } else if (meetType.equals("1")) {
                jsjStartAddress.setText(listBean.airportAddress);
                jsjEndAddress.setText(listBean.roomAddress);
            }

            String time = listBean.hour;
            // Only the part before the first comma is shown as the reserved time, so "09:00,10:00"
            // shows "09:00"; with no comma the whole string is shown.
            String[] split = time.split(",");
            car = listBean.car;
            carBeans = GsonUtils.fromJsonList(car, CarBean.class);

            jsjStore.setText(listBean.storeName);
            jsjHouseName.setText(listBean.roomNumber);
            jsjName.setText(listBean.name);
            jsjPhone.setText(listBean.phone);
            jsjNum.setText(listBean.number);
            jsjType.setText(meetType.equals("0") ? "送机" : "接机");
            // Shows the first car's plate, or 暂无 when the parsed list is empty.
            jsjCar.setText(carBeans.size() > 0 ? carBeans.get(0).licensePlate : "暂无");
            int latestStatus = listBean.latestStatus;
            // Status codes other than 1, 2 and 3 leave the state label at its layout text.
            switch (latestStatus) {
                case 1:
                    jsjOrderState.setText("已预订");
                    break;
                case 2:
                    jsjOrderState.setText("已结束");
                    break;
                case 3:
                    jsjOrderState.setText("进行中");
                    break;
            }
            jsjHangBan.setText(listBean.flightNumber);
            jsjPayType.setText(listBean.payMethod);
            // The booking's price, after a yuan sign.
            jsjPrice.setText("￥" + listBean.price);
            jsjTime.setText(listBean.createTime);
            jsjYuYueTime.setText(split[0]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.carDetails:
                Bundle bundle = new Bundle();
                // The unparsed JSON string is passed under "car" rather than carBeans; it is null
                // if the screen opened without extras.
                bundle.putString("car", car);
                openActivity(AssignCarDetailsActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
