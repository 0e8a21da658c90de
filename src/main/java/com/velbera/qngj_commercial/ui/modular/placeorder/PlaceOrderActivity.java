/*
 * Lets the user pick a store, then an order type, and submits a restaurant order built from the
 * form and from the PlaceOrderBean that the child screen returns. initData fills list with store
 * records and storeString with their names in the same order, so a wheel position picks both a
 * label and a store id. Picking 餐饮点单 starts ChildCyOrderActivity with the current storeId, and
 * onActivityResult stores the bean it returns and fills the summary panel. The submit button sends
 * a JSON body only when that bean, the store id and the name, phone and source fields are all
 * present.
 */
package com.velbera.qngj_commercial.ui.modular.placeorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.PlaceOrderBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PlaceOrderActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {
    private TextView placeOrderTypeTv, placeStoreCloseTv;
    private TextView offOrderHouseName, offServicePeoPle, offOrderCpName, offOrderTime, offPayName, price;
    private LinearLayout addFoodAccountLiner;
    private EditText placeNameEditText, placePhoneEditText, placeUserOriginTv, remark;
    private String operator_id, storeId;
    /**
     * Request code 0 is used when starting the child screen and checked again in onActivityResult
     * to match its result.
     */
    private int orderRequestCode = 0;
    /**
     * Stays null until the child screen returns RESULT_OK, and is set back to null when a
     * different store is picked, so submit keeps refusing until a new order is chosen for that
     * store.
     */
    private PlaceOrderBean orderBean;
    /**
     * Store names in the same order as list; the store wheel shows whatever has loaded so far,
     * which is an empty list before the request answers.
     */
    private List<String> storeString = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        TextView yuDingBtn = findViewById(R.id.yuDingBtn);
        addFoodAccountLiner = findViewById(R.id.addFoodAccountLiner);
        placeNameEditText = findViewById(R.id.placeNameEditText);
        placePhoneEditText = findViewById(R.id.placePhoneEditText);
        placeUserOriginTv = findViewById(R.id.placeUserOriginTv);
        placeStoreCloseTv = findViewById(R.id.placeStoreCloseTv);
        placeOrderTypeTv = findViewById(R.id.placeOrderTypeTv);
        offOrderHouseName = findViewById(R.id.offOrderHouseName);
        offServicePeoPle = findViewById(R.id.offServicePeoPle);
        offOrderCpName = findViewById(R.id.offOrderCpName);
        offOrderTime = findViewById(R.id.offOrderTime);
        offPayName = findViewById(R.id.offPayName);
        remark = findViewById(R.id.remark);
        price = findViewById(R.id.price);

        yuDingBtn.setOnClickListener(this);
        placeOrderTypeTv.setOnClickListener(this);
        placeStoreCloseTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same operator id is sent with the store list request and again as operator_id in the
        // order body.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean data) {
                hideDialog();
                list = data.data.list;
                // Appending names in list order keeps index i in storeString pointing at
                // list.get(i), which the store wheel relies on.
                for (StoreListBean.DataBean.ListBean bean : list) {
                    storeString.add(bean.storeName);
                }
            }

            @Override
            public void onFail(int code, String message) {
                toast("系统异常");
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.placeOrderTypeTv:
                // A store must be picked first so that storeId holds a value when it is passed as
                // the "StoreId" extra.
                if (!TextUtils.isEmpty(placeStoreCloseTv.getText().toString())) {
                    Util.alertBottomWheelOption(mContext, StaticJsonData.place_type, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            placeOrderTypeTv.setText(StaticJsonData.place_type.get(postion));
                            if (StaticJsonData.place_type.get(postion).equals("餐饮点单")) {
                                /*餐饮下单*/
                                startActivityForResult(new Intent(PlaceOrderActivity.this, ChildCyOrderActivity.class).putExtra("StoreId", storeId), orderRequestCode);
                            } else if (StaticJsonData.place_type.get(postion).equals("娱乐点单")) {
                            }
                        }
                    });
                } else {
                    toast("请选择门店");
                }
                break;
            case R.id.placeStoreCloseTv:
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        placeStoreCloseTv.setText(storeString.get(postion));
                        // The id comes from list at the same position as the label, so both must
                        // stay in matching order.
                        String newStoreId = list.get(postion).storeId;
                        // An order returned for another store no longer applies.
                        if (!TextUtils.equals(storeId, newStoreId)) {
                            orderBean = null;
                            addFoodAccountLiner.setVisibility(View.GONE);
                            placeOrderTypeTv.setText("");
                        }
                        // Assigned after the comparison, so the check above sees the previous
                        // store; on the first pick storeId is null, and the reset it triggers does
                        // nothing yet.
                        storeId = newStoreId;
                    }
                });
                break;
            case R.id.yuDingBtn:
                String name = EditTextUtils.getEditAcount(placeNameEditText);
                String phone = EditTextUtils.getEditAcount(placePhoneEditText);
                String source = EditTextUtils.getEditAcount(placeUserOriginTv);
                String remarks = EditTextUtils.getEditAcount(remark);

                // Remarks are the only field that may be empty; a missing bean or empty name,
                // phone, source or store id gives the prompt below instead.
                if (orderBean != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(source) && !TextUtils.isEmpty(storeId)) {
//                    订单生成
                    List<Integer> menuNumber = new ArrayList<>();
                    // Adds one quantity of 1 for each dish in cpList, so three dishes give [1, 1,
                    // 1] with the same order as menu.
                    for (int i = 0; i < orderBean.getCpList().size(); i++) {
                        menuNumber.add(1);
                    }
                    Map<String, Object> submitParams = new HashMap<>();
                    submitParams.put("operator_id", operator_id);
                    submitParams.put("store_id", storeId);
                    submitParams.put("net_house_id", orderBean.getHouseId());
                    submitParams.put("restaurant_id", orderBean.getRestaurantId());
                    submitParams.put("user_name", name);
                    submitParams.put("house_number", orderBean.getHouseName());
                    submitParams.put("phone", phone);
                    // The guest count is always sent as 1.
                    submitParams.put("user_number", 1);
                    submitParams.put("menu", orderBean.getCpList());
                    submitParams.put("source", source);
                    submitParams.put("menuNumber", menuNumber);
                    submitParams.put("dining_time", orderBean.getTime());
                    submitParams.put("payment", orderBean.getPayType());
                    submitParams.put("total_money", orderBean.getPrice());
                    submitParams.put("remark", remarks);
                    submitParams.put("servicePersonal", orderBean.getServicePeopleId());
                    // Gson turns the map into a JSON object, and the nested lists become JSON
                    // arrays, sent as a UTF-8 JSON request body.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(submitParams));
                    RetrofitClient.client().restaurantAddOrder(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                            // Only code 0 counts as success and closes the screen; any other code
                            // leaves the form filled in so the user can try again.
                            if (data.getCode() == 0) {
                                toast("下单成功");
                                finish();
                            } else {
                                toast("下单失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            toast("系统异常");
                            hideDialog();
                        }
                    });
                } else {
                    toast("请选择下单内容");
                }
                break;

        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen or any other request code leaves the earlier bean and summary
        // unchanged.
        if (requestCode == orderRequestCode && resultCode == Activity.RESULT_OK) {
            // The summary panel shown here is hidden again when the user switches to a different
            // store.
            addFoodAccountLiner.setVisibility(View.VISIBLE);
            Bundle extras = data.getExtras();
            // The child screen must put the bean under the "OrderBean" key as a Serializable.
            orderBean = (PlaceOrderBean) extras.getSerializable("OrderBean");
            offOrderCpName.setText("菜品选择：" + orderBean.getCpName());
            offOrderHouseName.setText("用餐房间：" + orderBean.getHouseName());
            offOrderTime.setText("用餐时间：" + orderBean.getTime());
            offServicePeoPle.setText("服务人员：" + orderBean.getServicePeople());
            offPayName.setText("付款方式：" + orderBean.getPayName());
            price.setText("￥" + orderBean.getPrice());
        }
    }

}
