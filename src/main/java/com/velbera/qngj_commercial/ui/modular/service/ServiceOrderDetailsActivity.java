/*
 * Shows the details of one scenic-ticket reservation. initView binds the text views and reads the
 * serialized ReserveBean.DataBean.ListBean stored under the extra key JDetails. initData then
 * copies the bean's fields into those views, so it depends on initView having run first.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReserveBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;

public class ServiceOrderDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private ReserveBean.DataBean.ListBean jDetailsBean;

    private TextView detailsMpName;

    private TextView detailsStoreName;

    private TextView detailsHouseName;

    private TextView detailsNickName;

    private TextView detailsPhone;

    private TextView detailsSum;

    private TextView detailsOrderState;

    private TextView detailsOrderPrice;

    private TextView detailsOrderTie;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_details;
    }

    @Override
    protected void initView() {
        detailsMpName = findViewById(R.id.detailsMpName);
        detailsStoreName = findViewById(R.id.detailsStoreName);
        detailsHouseName = findViewById(R.id.detailsHouseName);
        detailsNickName = findViewById(R.id.detailsNickName);
        detailsPhone = findViewById(R.id.detailsPhone);
        detailsSum = findViewById(R.id.detailsSum);
        detailsOrderState = findViewById(R.id.detailsOrderState);
        detailsOrderPrice = findViewById(R.id.detailsOrderPrice);
        detailsOrderTie = findViewById(R.id.detailsOrderTiem);
        Bundle jDetails = getIntent().getExtras();
        // The caller must have put this exact bean type under JDetails, or the cast cannot
        // succeed.
        jDetailsBean = (ReserveBean.DataBean.ListBean) jDetails.getSerializable("JDetails");
    }

    @Override
    protected void initData() {
        detailsMpName.setText(jDetailsBean.jdMp);
        detailsStoreName.setText(jDetailsBean.storeName);
        detailsHouseName.setText(jDetailsBean.roomNumber);
        detailsNickName.setText(jDetailsBean.name);
        detailsPhone.setText(jDetailsBean.phone);
        detailsSum.setText(jDetailsBean.number);
        // Status codes map to labels: 1 is booked, 2 is ended and 3 is in progress; any other
        // value leaves the label's layout text unchanged.
        if (jDetailsBean.status == 1) {
            detailsOrderState.setText("已预订");
        } else if (jDetailsBean.status == 2) {
            detailsOrderState.setText("已结束");
        } else if (jDetailsBean.status == 3) {
            detailsOrderState.setText("进行中");
        }
        // The price is prefixed with the full-width yuan sign, so a price of 88 shows as ￥88.
        detailsOrderPrice.setText("￥" + jDetailsBean.price);
        detailsOrderTie.setText(jDetailsBean.time);
        detailsMpName.setText(jDetailsBean.jdMp);

    }
}
