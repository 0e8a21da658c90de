/*
 * A screen that searches orders by free text and lists the matches. initView wires the keyboard
 * search action and the cancel button, and initData reads the operator id and attaches the
 * adapter, whose child clicks open order details. A search clears the shared rows list, hides the
 * keyboard and sends the operator id and condition to orderList; on success the returned rows
 * refill that list and the adapter, and the empty view is toggled. The click handler looks up the
 * order id by adapter position in the same rows list, so rows must match what the adapter shows.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.OrderListBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 新的查询列表页面
 */
public class NewSearchOrderActivity extends MyActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private RecyclerView orderManagerRecyclerView;
    private EditText order_manage_edit;
    private LinearLayout empty_ll;
    private OrderManagerAdapter orderManagerAdapter;
    private String operator_id;
    /**
     * Filled by each successful search and handed to the adapter, so adapter positions index
     * directly into it.
     */
    private List<OrderListBean.DataBean.PageBeanBean.RowsBean> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search_order;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        TextView cancelTv = findViewById(R.id.orderCancelTv);
        order_manage_edit = findViewById(R.id.order_manage_edit);
        order_manage_edit.setOnEditorActionListener(this);
        orderManagerRecyclerView = findViewById(R.id.orderManagerRecyclerView);
        orderManagerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cancelTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read once here and reused for every search request.
        operator_id = DBUtil.query("operator_id");
        orderManagerAdapter = new OrderManagerAdapter(R.layout.order_manager_list_item);

        orderManagerRecyclerView.setAdapter(orderManagerAdapter);
        // Fires for the child view registered in convert; the position is used as an index into
        // rows to get the order id.
        orderManagerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", rows.get(position).orderId);
            openActivity(OrderDetailsActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderCancelTv) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query, but the method returns true for every action,
        // consuming the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showDialog();
            // Clears the old results before the request so the list empties right away; a failed
            // request leaves it empty.
            rows.clear();
            orderManagerAdapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) getSystemService(NewSearchOrderActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Map<String, Object> params = new HashMap<>();
            params.put("operator_id", operator_id);
            params.put("condition", order_manage_edit.getText().toString());
            RetrofitClient.client().orderList(params).enqueue(new BaseJavaRetrofitCallback<OrderListBean>() {
                @Override
                public void onSuccess(Call<OrderListBean> call, final OrderListBean obj) {
                    OrderListBean.DataBean.PageBeanBean pageBean = obj.data.PageBean;
                    // Appends to the just-cleared list, so it holds only this response's rows.
                    rows.addAll(pageBean.rows);
                    // An empty result shows a toast and the empty layout instead of the list.
                    if (rows.size() > 0) {
                        //订单大于0需要改变视图
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        toast("你还没有创建订单噢");
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    // Called on both branches so the adapter shows the new rows or an empty list.
                    orderManagerAdapter.setNewData(rows);
                    hideDialog();
                }

                @Override
                public void onFail(int code, String msg) {
                    // The loading dialog is hidden on failure as well, and rows stay cleared.
                    hideDialog();
                    toast(getString(R.string.exit_error));
                }
            });
        }
        return true;
    }

    /**
     * Binds one order row: address, house type, first booker, status, roommates, totals, source
     * and stay dates.
     */
    public static class OrderManagerAdapter extends BaseQuickAdapter<OrderListBean.DataBean.PageBeanBean.RowsBean, BaseViewHolder> {


        public OrderManagerAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, OrderListBean.DataBean.PageBeanBean.RowsBean item) {
            // Makes R.id.ooo a clickable child so the item-child listener set in initData receives
            // its taps.
            helper.addOnClickListener(R.id.ooo);
            helper.setText(R.id.orderItemAddress, "地址：" + item.netHouseAddr);
            helper.setText(R.id.orderHouseType, "房型：" + item.houseType);
            // The first entry of orderUserList is shown as the booking user; with no entries this
            // text is not set.
            if (item.orderUserList.size() > 0) {
                OrderListBean.DataBean.PageBeanBean.RowsBean.OrderUserListBean orderUserListBean = item.orderUserList.get(0);
                helper.setText(R.id.order_name_tv, "用户：" + orderUserListBean.reserveName + "        手机号：" + orderUserListBean.reservePhone);
            }
            //订单状态：0 待入住，1 已入住，2 已完成
            int orderStates = item.orderStates;
            // Only states 0, 1 and 2 set a label; any other value writes nothing to order_code_tv.
            if (orderStates == 0) {
                helper.setText(R.id.order_code_tv, "待入住");
            } else if (orderStates == 1) {
                helper.setText(R.id.order_code_tv, "已入住");
            } else if (orderStates == 2) {
                helper.setText(R.id.order_code_tv, "已完成");
            }
            List<OrderListBean.DataBean.PageBeanBean.RowsBean.OrderUserListBean> orderUserList = item.orderUserList;

            if (orderUserList.size() > 0) {
                // Joins every user name with a trailing comma, then removes the last comma; for
                // example names A and B give "A," "B," and then "A,B".
                StringBuilder roommates = new StringBuilder();
                for (int i = 0; i < orderUserList.size(); i++) {
                    roommates.append(orderUserList.get(i).reserveName).append(",");
                }
                roommates.deleteCharAt(roommates.length() - 1);
                helper.setText(R.id.roommates, "同住人：" + roommates.toString().trim());
            } else {
                helper.setText(R.id.roommates, "同住人：暂无同住人");
            }
            // The total counts every entry in orderUserList, including the first user shown above.
            helper.setText(R.id.order_all_sum, "总人数：" + orderUserList.size());
            helper.setText(R.id.order_all_price, "￥" + item.totalPrices);
            helper.setText(R.id.order_house_tv, item.netHouseName);
            helper.setText(R.id.order_id, "ID：" + item.orderId);
            helper.setText(R.id.order_house_type, "来源：" + item.sources + "        下单时间：" + item.orderDate);
            String startDate = item.checkInDate;
            String endDate = item.checkOutDate;
            // Both dates are parsed and re-formatted with the same pattern so the Number_Of_Days
            // helpers receive strings in this exact form.
            String format = "yyyy-MM-dd";
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            try {
                Date start = simpleDateFormat.parse(startDate);
                Date end = simpleDateFormat.parse(endDate);
                String starts = simpleDateFormat.format(start);
                String ends = simpleDateFormat.format(end);
                String week = Number_Of_Days.getDayOfWeekByDate(starts);
                String endweek = Number_Of_Days.getDayOfWeekByDate(ends);
                // The night count is whatever dateDiff returns for the two dates in this format,
                // followed by the nights suffix.
                helper.setText(R.id.daySumTv, Number_Of_Days.dateDiff(starts, ends, format) + "晚");
                // A second formatter renders the same parsed dates as month and day for the date
                // range text.
                simpleDateFormat = new SimpleDateFormat("MM月dd日");
                String date = simpleDateFormat.format(start);
                String endDate1 = simpleDateFormat.format(end);
                helper.setText(R.id.time, date + " " + week + " 至 " + endDate1 + " " + endweek);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each position is its own view type, so a recycled holder is reused only for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

}
