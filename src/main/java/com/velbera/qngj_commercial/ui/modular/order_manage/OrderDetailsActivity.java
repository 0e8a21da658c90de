/*
 * Loads one order by its id on every resume and fills the detail views: guest name, source, phone,
 * house, stay dates, night count, status, creation time and total price. initData takes the id
 * from the launching intent. The response payload and the first guest's phone are kept in fields,
 * which the call, SMS and title-bar actions read later. The money edit button opens a
 * CustomMoneyPopup. Its callback, dataContent, writes the entered amounts into the price views.
 * The exit button opens HandleExitHouseActivity.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.OrderDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.SmsAndCallTools;
import com.velbera.qngj_commercial.mode.util.XXPermissionsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, CustomMoneyPopup.ItemOnClickInterface {
    private TextView handle_exit_house_tv;
    private CustomMoneyPopup customMoneyPopup;
    private ImageView bianji_money_bt;//更改金额
    //唯一的订单Id
    private String order_id;
    /**
     * Payload of the last successful response. It is null until the first request succeeds, and
     * onRightClick passes it on as it is.
     */
    private OrderDetailsBean.DataBean data;
    private OrderDetailsBean.DataBean.OrderUserListBean orderUserListBean;

    private TextView name;
    private TextView source;
    private TextView phone;
    private TextView time;
    private TextView all_price;
    private TextView order_code;
    private TextView house_info_tv;
    private TextView allTypeTv;
    private TextView allPrice;
    private TextView order_details_time;
    private TextView order_details_state;
    /**
     * Phone of the first guest in the list, used by both the call and SMS actions. It is null
     * until the details have loaded.
     */
    private String reservePhone;
    private TextView details_money_tv;
    private TextView detailsf_already_money_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }


    @Override
    protected void initView() {

        // One popup instance serves every money-edit tap, and this activity is registered as its
        // callback further down.
        customMoneyPopup = new CustomMoneyPopup(getActivity());
        ImageView phoneBtn = findViewById(R.id.phoneBtn);
        ImageView sendSms = findViewById(R.id.sendSms);
        phoneBtn.setOnClickListener(this);
        sendSms.setOnClickListener(this);
        allTypeTv = findViewById(R.id.allTypeTv);
        time = findViewById(R.id.time);
        name = findViewById(R.id.name);
        source = findViewById(R.id.source);
        phone = findViewById(R.id.phone);
        allPrice = findViewById(R.id.allPrice);
        all_price = findViewById(R.id.all_price);
        order_code = findViewById(R.id.order_code);
        house_info_tv = findViewById(R.id.house_info_tv);
        customMoneyPopup.setItemOnClickInterfacei(this);
        order_details_time = findViewById(R.id.order_details_time);
        order_details_state = findViewById(R.id.order_details_state);
        handle_exit_house_tv = findViewById(R.id.handle_exit_house_tv);
        bianji_money_bt = findViewById(R.id.bianji_money_bt);
         details_money_tv = findViewById(R.id.details_money_tv);
         detailsf_already_money_tv = findViewById(R.id.details_already_money_tv);
        bianji_money_bt.setOnClickListener(this);
        handle_exit_house_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The request runs on every resume, not just once, so coming back from another screen
        // reloads the details. order_id must already hold the value read in initData.
        Call<OrderDetailsBean> call = RetrofitClient.client().orderDetails(order_id);


        // The loading dialog is shown before the request is queued and hidden first thing in both
        // callbacks.
        showDialog();
        call.enqueue(new BaseJavaRetrofitCallback<OrderDetailsBean>() {
            @Override
            public void onSuccess(Call<OrderDetailsBean> call, OrderDetailsBean response) {
                hideDialog();
                data = response.data;
                List<OrderDetailsBean.DataBean.OrderUserListBean> orderUserList = data.orderUserList;
                // get(0) needs at least one guest; with an empty list it throws
                // IndexOutOfBoundsException, and the views below stay unfilled.
                orderUserListBean = orderUserList.get(0);
                source.setText(data.sources);
                reservePhone = orderUserListBean.reservePhone;
                name.setText(orderUserListBean.reserveName);
                phone.setText("" + reservePhone);


                house_info_tv.setText(data.netHouseName);
                // Each date is parsed and formatted again with the same pattern, which pads the
                // fields, e.g. a one-digit month such as 3 is shown as 03.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date oldFormatDate;
                Date newFormatDate = null;
                try {
                    oldFormatDate = format.parse(data.checkInDate);
                    newFormatDate = format.parse(data.checkOutDate);

                    String oldDate = format.format(oldFormatDate);
                    String newDate = format.format(newFormatDate);

                    String differentDays = data.differentDays;

                    // The last character of differentDays is dropped before display, e.g. a
                    // two-character value "3d" shows as 3. A null value makes the constructor
                    // throw, and an empty one makes deleteCharAt(-1) throw; only ParseException is
                    // caught.
                    StringBuilder sb = new StringBuilder(differentDays);
                    sb.deleteCharAt(sb.length() - 1);
                    time.setText(oldDate + "~" + newDate + " 共" + sb + "晚");

                } catch (ParseException e) {
                    // When a date fails to parse, only the stay-period text is skipped; the views
                    // below are still filled.
                    e.printStackTrace();
                }


                order_code.setText("订单号码：" + data.orderId);
                Integer orderStates = data.orderStates;
                // Switching on the Integer unboxes it, so a null state throws. Codes other than 0,
                // 1 and 2 leave both status views unchanged.
                switch (orderStates) {
                    case 0:
                        order_details_state.setText("订单状态：待入住");
                        allTypeTv.setText("待入住");
                        break;
                    case 1:
                        order_details_state.setText("订单状态：已入住");
                        allTypeTv.setText("已入住");
                        break;
                    case 2:
                        order_details_state.setText("订单状态：已完成");
                        allTypeTv.setText("已完成");
                        break;
                }
                order_details_time.setText("创建时间：" + data.orderDate);

                // The total goes into two views. dataContent later overwrites details_money_tv but
                // not all_price.
                all_price.setText("￥" + data.totalPrices);
                details_money_tv.setText("￥"+data.totalPrices);

                Integer isPay = data.isPay;

            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                // On failure no view is changed, and the previous contents stay on screen.
                toast(getString(R.string.exit_error));
            }
        });

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the caller must supply an
        // "order_id" string.
        order_id = extras.getString("order_id");

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("cheatFlag", "no");
        // data is null here if no load has succeeded yet, and it is sent as it is together with
        // cheatFlag "no".
        bundle.putSerializable("orderDetails", data);

        openActivity(NewBuildOrderActivity.class, bundle);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bianji_money_bt:
                // Each tap wraps the same popup instance in a new builder, so fields typed into
                // earlier may still hold their text.
                new XPopup.Builder(this).asCustom(customMoneyPopup).show();
                break;
            case R.id.handle_exit_house_tv:
                //跳转页面
                startActivity(new Intent(this,HandleExitHouseActivity.class));
                break;
            case R.id.phoneBtn://拨打电话
                // Dialling runs only after CALL_PHONE is granted; if the request fails, a toast is
                // shown instead.
                XXPermissionsUtil.requestPermissions(this, new XXPermissionsUtil.PermissionCallback() {
                    @Override
                    public void Call() {
                        SmsAndCallTools.call(getActivity(), reservePhone);
                    }

                    @Override
                    public void Fail() {
                        toast("拨号权限申请失败");
                    }
                }, true, Manifest.permission.CALL_PHONE);


                break;
            case R.id.sendSms://短信
                // Same flow as the call button, but it needs SEND_SMS and opens messaging for
                // reservePhone.
                XXPermissionsUtil.requestPermissions(this, new XXPermissionsUtil.PermissionCallback() {
                    @Override
                    public void Call() {
                        SmsAndCallTools.Send_SMS_phoneNumber(getActivity(),  reservePhone);
                    }

                    @Override
                    public void Fail() {
                        toast("短信权限申请失败");
                    }
                }, true, Manifest.permission.SEND_SMS);
                break;

        }
    }

    //得到数据
    @Override
    public void dataContent(String price_str,String  already_price_str) {
        // Values arrive exactly as typed in the popup, so each view shows a yuan sign followed by
        // the raw text, and the toast repeats both values.
        details_money_tv.setText("￥"+price_str);
        detailsf_already_money_tv.setText("￥"+already_price_str);
        toast("得到的数据 ："+price_str+"  :"+already_price_str);


    }
}
