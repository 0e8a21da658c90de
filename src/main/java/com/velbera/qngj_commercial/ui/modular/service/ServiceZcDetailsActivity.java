/*
 * Shows the details of one car-rental reservation, passed in as a serialized
 * ReserveZcBean.DataBean.ListBean under the extra key zcDetails. initView binds the fifteen text
 * views. initData uses those views: it reads the bean and fills each view, converting the status
 * code to a label and adding the day suffix and the currency sign.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReserveZcBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;

public class ServiceZcDetailsActivity extends MyActivity {

        private TextView zcAddressName;

        private TextView zcEndAddress;

        private TextView zdStoreName;

        private TextView zcHouseName;

        private TextView zcName;

        private TextView zcPhone;

        private TextView zcNum;

        private TextView zcCity;

        private TextView zcPeopleSum;

        private TextView zxQcAddress;

        private TextView zcQcTIme;

        private TextView zcUseDaySum;

        private TextView zcState;

        private TextView zcPrice;

        private TextView zcTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_zc_details;
    }

    @Override
    protected void initView() {
            zcAddressName = findViewById(R.id.zcAddressName);
            zcEndAddress = findViewById(R.id.zcEndAddress);
            zdStoreName = findViewById(R.id.zdStoreName);
            zcHouseName = findViewById(R.id.zcHouseName);
            zcName = findViewById(R.id.zcName);
            zcPhone = findViewById(R.id.zcPhone);
            zcNum = findViewById(R.id.zcNum);
            zcCity = findViewById(R.id.zcCity);
            zcPeopleSum = findViewById(R.id.zcPeopleSum);
            zxQcAddress = findViewById(R.id.zxQcAddress);
            zcQcTIme = findViewById(R.id.zcQcTIme);
            zcUseDaySum = findViewById(R.id.zcUseDaySum);
            zcState = findViewById(R.id.zcState);
            zcPrice = findViewById(R.id.zcPrice);
            zcTime = findViewById(R.id.zcTime);
    }

    @Override
    protected void initData() {
        // The bean is read here rather than in initView, so the zcDetails extra must already be on
        // the intent when initData runs.
        ReserveZcBean.DataBean.ListBean list = (ReserveZcBean.DataBean.ListBean) getIntent().getExtras().getSerializable("zcDetails");
        zcAddressName.setText(list.address);
        zcEndAddress.setText(list.roomAddress);
        zdStoreName.setText(list.storeName);
        zcHouseName.setText(list.roomNumber);
        zcName.setText(list.name);
        zcPhone.setText(list.phone);
        zcNum.setText(list.number);
        zcCity.setText(list.driveCity);
        zcPeopleSum.setText(list.number);
        zxQcAddress.setText(list.address);
        // pickTime is comma-separated and only its first part is shown, so "a,b" gives a.
        // String.split drops trailing empty strings, which means input made only of commas yields
        // an empty array; the length check guards against that case.
        String[] pick = list.pickTime.split(",");
        if (pick.length > 0) {
            zcQcTIme.setText(pick[0]);
        }
        // The day count is shown with the suffix 天 (days), so 3 becomes 3天.
        zcUseDaySum.setText(list.differentDays+"天");
        // Same mapping as the ticket details screen: 1 is booked, 2 is ended and 3 is in progress;
        // other codes leave the layout text in place.
        if (list.latestStatus == 1) {
            zcState.setText("已预订");
        } else if (list.latestStatus == 2) {
            zcState.setText("已结束");
        } else if (list.latestStatus == 3) {
            zcState.setText("进行中");
        }
        // The price gets the full-width yuan sign in front, so 200 shows as ￥200.
        zcPrice.setText("￥" + list.price);
        zcTime.setText(list.createTime);
    }


}
