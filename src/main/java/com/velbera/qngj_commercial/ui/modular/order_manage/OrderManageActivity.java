/*
 * Shows a paged, filterable list of orders for the operator stored under operator_id, and opens
 * one order's details on tap. Every reload goes through initNewData. It reads the search text, the
 * two picked dates and three filter choices that ChildTypeAdapter writes into the SPUtils store.
 * It sends them to orderList and appends the returned page to the shared rows list that
 * OrderManagerAdapter shows. Pull-to-refresh, the search key, the filter panel buttons, each date
 * pick and an OrderEvent with code 1 all set page back to 1 and clear rows before reloading, while
 * load-more only increments page. A failed load-more rolls page back, so the same page is asked
 * for again.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.OrderEvent;
import com.velbera.qngj_commercial.bean.OrderListBean;
import com.velbera.qngj_commercial.bean.TypeBean;
import com.velbera.qngj_commercial.event.MessageEvent;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @describe 订单管理
 */
public class OrderManageActivity extends MyActivity implements OnTitleBarListener, TextView.OnEditorActionListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Screen size in pixels, kept in statics so it can be read without an instance; filled by
     * getScreenPixels during initView.
     */
    public static int screenW, screenH;
    private LinearLayout order_shuaixuan_liner;
    private TextView start_data_tv, end_data_tv;
    /**
     * Accumulated rows of every page loaded since the last reset; the list adapter shows it and
     * onItemChildClick indexes into it, so it must stay in step with what is on screen.
     */
    private List<OrderListBean.DataBean.PageBeanBean.RowsBean> rows = new ArrayList<>();
    private RecyclerView type_recycle_view, orderManagerRecyclerView;
    private EditText order_manage_edittext;
    /**
     * One-based page number of the last page requested; reset to 1 by every full reload, raised by
     * load-more and lowered again if that load fails.
     */
    private int page = 1;
    private OrderManagerAdapter orderManagerAdapter;
    private ChildTypeAdapter childTypeAdapter;
    private LinearLayout suaixuan;
    private RelativeLayout disconnect;
    private SmartRefreshLayout refreshLayout;
    /**
     * Operator id read once from DBUtil in initView and sent with every order request.
     */
    private String operator_id;
    private ImageView sx_image, start_time_image, end_time_image;
    /**
     * Check-in and check-out bounds sent to the server as "yyyy-MM-dd HH:mm:ss" text; an empty
     * string means the bound is not set, which is also their state after a reset.
     */
    private String startTime = "", endTime = "";
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout empty_ll;
    private RelativeLayout none_click_re;


    /**
     * Reads the default display's metrics into the static screen fields; it must run before
     * anything reads screenW or screenH.
     */
    public void getScreenPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;//屏幕宽
        screenH = dm.heightPixels;//屏幕高
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an activity that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销注册
        }
    }

    /**
     * Runs on the main thread, so it may touch rows and views directly. Only code 1 triggers a
     * reload from page 1, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent message) {
        if (message.getCode() == 1) {
            page = 1;
            rows.clear();
            initNewData(page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initView() {
        // Calls clear on the SPUtils store first, since the three filter keys that initNewData
        // reads live there and should not carry choices over from an earlier visit.
        SPUtils.getInstance().clear();
        getScreenPixels();
        // The guard avoids a second register call if initView runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅注册
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        empty_ll = findViewById(R.id.empty_ll);
        // Read once here, so a change to the stored operator id takes effect only when the
        // activity is recreated.
        operator_id = DBUtil.query("operator_id");
        sx_image = (ImageView) fv(R.id.sx_image);
        suaixuan = (LinearLayout) fv(R.id.suaixuan);
        end_data_tv = (TextView) fv(R.id.end_data_tv);
        none_click_re = findViewById(R.id.none_click_re);
        disconnect = (RelativeLayout) fv(R.id.disconnect);
        start_data_tv = (TextView) fv(R.id.start_data_tv);
        TitleBar titleBar = (TitleBar) fv(R.id.title_bar);
        end_time_image = (ImageView) fv(R.id.end_time_image);
        start_time_image = (ImageView) fv(R.id.start_time_image);
        TextView homeSure = (TextView) findViewById(R.id.type_sure_tv);
        TextView homeReset = (TextView) findViewById(R.id.type_reset_tv);
        order_manage_edittext = (EditText) fv(R.id.order_manage_edtextt);
        type_recycle_view = (RecyclerView) fv(R.id.type_recycle_view);
        order_shuaixuan_liner = (LinearLayout) fv(R.id.order_shuaixuan_liner);
        orderManagerRecyclerView = (RecyclerView) fv(R.id.orderManagerRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        //软键盘监听
        order_manage_edittext.setOnEditorActionListener(this);
        order_shuaixuan_liner.setOnClickListener(this);
        start_data_tv.setOnClickListener(this);
        end_data_tv.setOnClickListener(this);
        titleBar.setOnTitleBarListener(this);
        disconnect.setOnClickListener(this);
        homeReset.setOnClickListener(this);
        homeSure.setOnClickListener(this);
        none_click_re.setOnClickListener(this);
        // Pull-to-refresh empties the list at once and then asks for page 1 with the current
        // filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Notifying before the request means the old rows vanish right away instead of
                // staying until the response arrives.
                rows.clear();
                orderManagerAdapter.notifyDataSetChanged();
                page = 1;
                initNewData(page);
            }
        });
        // Load-more only moves page forward, and the new rows are appended in onSuccess; onFail
        // undoes the increment if the request fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initNewData(page);
            }
        });
    }

    /**
     * Shorthand for findViewById; callers cast the result to the expected view type.
     */
    public View fv(int id) {
        return findViewById(id);
    }

    @Override
    protected void initData() {
        // Fixed filter definition: three groups, each a name plus its ddd option list.
        // ChildTypeAdapter compares the group names against literal strings, so they must match
        // exactly.
        String suaixua = "{\"type\":[{\"name\":\"订单类型\",\"ddd\":[\"全部\",\"小猪短租\",\"雀鸟民宿\",\"途家民宿\",\"爱彼迎\",\"蚂蚁短租\",\"其他\"]},{\"name\":\"订单状态\",\"ddd\":[\"全部\",\"待支付\",\"已支付\",\"待入住\",\"已入住\",\"已完成\",\"已取消\"]},{\"name\":\"房型\",\"ddd\":[\"民宅\",\"普通公寓\",\"酒店式公寓\",\"乡村民宿\",\"四合院\",\"老洋房\",\"别墅\",\"轰趴房\",\"海景房\",\"木屋\",\"寒舍\",\"蒙古包\"]}]}";
        Gson gson = new Gson();
        Log.i("xxx", suaixua);
        orderManagerRecyclerView.setLayoutManager(linearLayoutManager);
        orderManagerAdapter = new OrderManagerAdapter(R.layout.order_manager_list_item);
        orderManagerRecyclerView.setAdapter(orderManagerAdapter);
        orderManagerAdapter.setOnItemChildClickListener(this);
        // Gson maps the JSON onto TypeBean, whose type field holds one TypeChildBean per group.
        List<TypeBean.TypeChildBean> type = gson.fromJson(suaixua, TypeBean.class).type;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        type_recycle_view.setLayoutManager(manager);
        childTypeAdapter = new ChildTypeAdapter(R.layout.shuaixuan_item, type);
        type_recycle_view.setAdapter(childTypeAdapter);
        // The first load runs only after orderManagerAdapter exists, because onSuccess hands the
        // rows to it.
        initNewData(1);
    }


    /**
     * Binds one order row: address, house type, first booker, status label, all bookers, totals,
     * source, order date and the stay dates.
     */
    public static class OrderManagerAdapter extends BaseQuickAdapter<OrderListBean.DataBean.PageBeanBean.RowsBean, BaseViewHolder> {
        public OrderManagerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderListBean.DataBean.PageBeanBean.RowsBean bean) {
            // Only this child view is registered, so onItemChildClick fires for taps on it alone,
            // not for the whole row.
            holder.addOnClickListener(R.id.ooo);
            holder.setText(R.id.orderItemAddress, "地址：" + bean.netHouseAddr);   //网点地址
            holder.setText(R.id.orderHouseType, "房型：" + bean.houseType);    //房型
            // The first entry of orderUserList is shown as the booking user; with an empty list
            // that text is left as it was.
            if (bean.orderUserList.size() > 0) {
                OrderListBean.DataBean.PageBeanBean.RowsBean.OrderUserListBean orderUserListBean = bean.orderUserList.get(0);
                holder.setText(R.id.order_name_tv, "用户：" + orderUserListBean.reserveName + "        手机号：" + orderUserListBean.reservePhone);   //预定人
            }
            // Only states 0, 1 and 2 get a label here; any other value leaves the status text
            // untouched.
            if (bean.orderStates == 0) {
                holder.setText(R.id.order_code_tv, "待入住");                //订单状态
            } else if (bean.orderStates == 1) {
                holder.setText(R.id.order_code_tv, "已入住");
            } else if (bean.orderStates == 2) {
                holder.setText(R.id.order_code_tv, "已完成");
            }

            // Joins every reserveName with commas. For names A and B the builder holds "A,B," and
            // deleteCharAt drops the last comma, giving "A,B". The size check keeps deleteCharAt
            // from running on an empty builder.
            List<OrderListBean.DataBean.PageBeanBean.RowsBean.OrderUserListBean> orderUserList = bean.orderUserList;
            if (orderUserList.size() > 0) {
                StringBuilder tName = new StringBuilder();
                for (int i = 0; i < orderUserList.size(); i++) {
                    tName.append(orderUserList.get(i).reserveName).append(",");
                }
                tName.deleteCharAt(tName.length() - 1);
                holder.setText(R.id.roommates, "同住人：" + tName.toString().trim());         //同住人
            } else {
                holder.setText(R.id.roommates, "同住人：暂无同住人");         //同住人
            }
            // The head count is simply the size of orderUserList, the same list used for the
            // roommate names.
            holder.setText(R.id.order_all_sum, "总人数：" + orderUserList.size());         //总人数
            holder.setText(R.id.order_all_price, "￥" + bean.totalPrices);                //全部金额
            holder.setText(R.id.order_house_tv, bean.netHouseName);           //网点名称
            holder.setText(R.id.order_id, "ID：" + bean.orderId);          //订单id
            holder.setText(R.id.order_house_type, "来源：" + bean.sources + "        下单时间：" + bean.orderDate);          //来源与下单时间
            // Both dates must parse as yyyy-MM-dd. They are formatted back to that pattern before
            // going to Number_Of_Days, which gives the weekday names and the night count shown
            // with "晚".
            String checkInDate = bean.checkInDate;
            String checkOutDate = bean.checkOutDate;
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = sdfs.parse(checkInDate);
                Date date2 = sdfs.parse(checkOutDate);
                String dateToString31 = sdfs.format(date1);
                String dateToString32 = sdfs.format(date2);
                String dayOfWeekByDate = Number_Of_Days.getDayOfWeekByDate(dateToString31);
                String dayOfWeekByDate1 = Number_Of_Days.getDayOfWeekByDate(dateToString32);
                holder.setText(R.id.daySumTv, Number_Of_Days.dateDiff(dateToString31, dateToString32, "yyyy-MM-dd") + "晚");        //入住时常晚数
                // The stay line reads like "05月01日 <weekday> 至 05月03日 <weekday>".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                String format = simpleDateFormat.format(date1);
                holder.setText(R.id.time, format + " " + dayOfWeekByDate + " 至 " + simpleDateFormat.format(date2) + " " + dayOfWeekByDate1);      //入住时间
            } catch (ParseException e) {
                // On a parse failure the night count and stay line are not set for this row; the
                // rest of the row is already bound.
                e.printStackTrace();
            }
        }

        /**
         * Each position is its own view type, so a recycled holder is only ever reused for the
         * same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Returning true consumes it, while other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus supplies the window token the keyboard is attached to, and the
            // keyboard is hidden before the reload starts.
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A new search always starts from page 1 with an empty list; the edit text's content
            // is read as the condition inside initNewData.
            page = 1;
            rows.clear();
            orderManagerAdapter.notifyDataSetChanged();
            initNewData(page);
            return true;
        }
        return false;
    }

    /**
     * The page parameter shadows the field: it is the page requested, while
     * OrderManageActivity.this.page is the field, which onFail compares against it.
     */
    public void initNewData(int page) {
        showDialog();
        // The three filter values are whatever ChildTypeAdapter last stored, or "" after a reset.
        String order_code = SPUtils.getInstance().getString("order_code");
        String order_house = SPUtils.getInstance().getString("order_house");
        String order_type = SPUtils.getInstance().getString("order_type");
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("condition", order_manage_edittext.getText().toString());
        // The order type option "全部" means no source filter, so it is sent as an empty sources
        // value, the same as an unset choice.
        if (!order_type.equals("全部")) {
            map.put("sources", order_type);         //来源
        } else {
            map.put("sources", "");
        }
        // House type is sent exactly as stored, with no "all" handling, because its option list
        // has no such entry.
        map.put("house_type", order_house); //房型类型
        map.put("page", page);
        map.put("store_id", "");
        map.put("check_in_date", startTime);
        map.put("check_out_date", endTime);
        // The status text is mapped in two steps: the first switch turns the label into an index 0
        // to 5, and the second picks the request field. Indexes 0 and 1 set is_pay to 0 or 1, and
        // 2 to 5 set order_states to 0 to 3. For example, "已完成" gives i = 4, which sends
        // order_states 2.
        int i = -1;
        Log.i("rcf", order_code + "  : orderType");
        if (!TextUtils.isEmpty(order_code)) {            //订单状态
            switch (order_code) {
                case "待支付":
                    i = 0;
                    break;
                case "已支付":
                    i = 1;
                    break;
                case "待入住":
                    i = 2;
                    break;
                case "已入住":
                    i = 3;
                    break;
                case "已完成":
                    i = 4;
                    break;
                case "已取消":
                    i = 5;
                    break;
            }
            // "全部", or any text not in the first switch, leaves i at -1, so neither is_pay nor
            // order_states is added and the status is not filtered.
            switch (i) {
                case 0:
                    map.put("is_pay", 0);
                    break;
                case 1:
                    map.put("is_pay", 1);
                    break;
                case 2:
                    map.put("order_states", 0);
                    break;
                case 3:
                    map.put("order_states", 1);
                    break;
                case 4:
                    map.put("order_states", 2);
                    break;
                case 5:
                    map.put("order_states", 3);
                    break;
            }
        }
        // Both callbacks hide the loading dialog and stop both refresh and load-more indicators,
        // so the layout never stays in a loading state.
        RetrofitClient.client().orderList(map).enqueue(new BaseJavaRetrofitCallback<OrderListBean>() {
            @Override
            public void onSuccess(Call<OrderListBean> call, OrderListBean t) {
                OrderListBean.DataBean.PageBeanBean pageBean = t.data.PageBean;
                // Rows are appended, not replaced; callers that want a fresh list must clear rows
                // before calling.
                rows.addAll(pageBean.rows);
                // The empty view depends on the total rows held, so a load-more that returns
                // nothing does not show it once earlier pages exist.
                if (rows.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                orderManagerAdapter.setNewData(rows);
                hideDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Rolls back a failed load-more only if no newer request has changed the field
                // since. For example, if page 3 fails while the field is still 3, it returns to 2,
                // and the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1 && OrderManageActivity.this.page == page) {
                    OrderManageActivity.this.page = page - 1;
                }
                hideDialog();
                toast(getString(R.string.exit_error));
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // Besides closing the screen, posts a MessageEvent with code 1002 to EventBus subscribers.
        finish();
        EventBus.getDefault().post(new MessageEvent("1002", 1002));
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps for the filter toggle, the two date fields, the panel's dismiss area,
        // its blocking area, and the reset and confirm buttons.
        switch (v.getId()) {
            case R.id.order_shuaixuan_liner:                        //筛选
                // Toggles the filter panel and swaps the arrow icon to match. A panel that is
                // INVISIBLE matches neither branch and is left alone.
                if (suaixuan.getVisibility() == View.VISIBLE) {
                    suaixuan.setVisibility(View.GONE);
                    sx_image.setImageResource(R.drawable.select_triangle);
                } else if (suaixuan.getVisibility() == View.GONE) {
                    suaixuan.setVisibility(View.VISIBLE);
                    sx_image.setImageResource(R.drawable.selelt_triangle_yes);
                }
                break;
            case R.id.start_data_tv:         //开始时间
                initStartTimePicker();
                // The start field's arrow is shown as active while its picker is open; the
                // picker's dismiss listener sets it back.
                end_time_image.setImageResource(R.drawable.select_triangle);
                start_time_image.setImageResource(R.drawable.selelt_triangle_yes);
                break;
            case R.id.end_data_tv:       //结束时间
                // The end picker's lower bound is the chosen start date, which the start field
                // holds as yyyy-MM-dd, so the end cannot be picked before it. With no start date
                // it falls back to 1970-01-01.
                if (!TextUtils.isEmpty(start_data_tv.getText().toString())) {
                    initEndTimePicker(start_data_tv.getText().toString());
                } else {
                    initEndTimePicker("1970-01-01");
                }
                end_time_image.setImageResource(R.drawable.selelt_triangle_yes);
                start_time_image.setImageResource(R.drawable.select_triangle);
                break;
            // Tapping this view closes the filter panel without applying or changing any choice.
            case R.id.disconnect:
                sx_image.setImageResource(R.drawable.select_triangle);
                suaixuan.setVisibility(View.GONE);
                break;
            // Setting a click listener makes this view clickable, so taps on it are consumed here
            // and do not reach the views behind it.
            case R.id.none_click_re:
                break;
            case R.id.type_reset_tv:
                //重置
                page = 1;
                // Reset clears the stored filter choices and both dates, then reloads page 1 with
                // no filters.
                rows.clear();
                SPUtils.getInstance().put("order_code", "");
                SPUtils.getInstance().put("order_house", "");
                SPUtils.getInstance().put("order_type", "");
                start_data_tv.setText("");
                end_data_tv.setText("");
                startTime = "";
                endTime = "";
                // Rebinding each group creates a new ChildViewItemAdapter whose selection is -1,
                // so no option stays marked as selected.
                childTypeAdapter.notifyDataSetChanged();
                sx_image.setImageResource(R.drawable.select_triangle);
                suaixuan.setVisibility(View.GONE);
                initNewData(page);
                break;
            case R.id.type_sure_tv:
                //确定
                sx_image.setImageResource(R.drawable.select_triangle);
                // Confirm only closes the panel and reloads from page 1; the choices were already
                // stored when each option was tapped.
                suaixuan.setVisibility(View.GONE);
                page = 1;
                rows.clear();
                initNewData(page);
                break;
        }
    }

    /**
     * Binds one filter group: its name as a title and its options as a four-column grid, whose
     * taps record the choice under the group's SPUtils key.
     */
    public static class ChildTypeAdapter extends BaseQuickAdapter<TypeBean.TypeChildBean, BaseViewHolder> {
        public ChildTypeAdapter(int layoutResId, List<TypeBean.TypeChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TypeBean.TypeChildBean item) {
            TextView type_name_tv = (TextView) holder.getView(R.id.type_name_tv);
            RecyclerView child_type_recycleview = (RecyclerView) holder.getView(R.id.child_type_recycleview);
            // A new grid layout manager and child adapter are built each time a group is bound, so
            // selection state lasts only until that group is rebound.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            child_type_recycleview.setLayoutManager(gridLayoutManager);
            ChildViewItemAdapter childViewItemAdapter = new ChildViewItemAdapter(R.layout.child_type_itm_layout, item.ddd);
            child_type_recycleview.setAdapter(childViewItemAdapter);
            type_name_tv.setText(item.name);
            // The group name chooses the key: order type goes to order_type, order status to
            // order_code and house type to order_house. A name matching none of them stores
            // nothing.
            childViewItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped option first, so the highlight changes even though the list
                    // is not reloaded until confirm.
                    childViewItemAdapter.setDefSelect(position);
                    if (item.name.equals("订单类型")) {
                        SPUtils.getInstance().put("order_type", item.ddd.get(position));
                    } else if (item.name.equals("订单状态")) {
                        SPUtils.getInstance().put("order_code", item.ddd.get(position));
                    } else if (item.name.equals("房型")) {
                        SPUtils.getInstance().put("order_house", item.ddd.get(position));
                    }
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", rows.get(position).orderId);
        openActivity(OrderDetailsActivity.class, bundle);
    }

    /**
     * Shows one group's options and highlights the single selected one.
     */
    public static class ChildViewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Index of the selected option, or -1 when none has been picked in this adapter.
         */
        private int defItem = -1;

        public ChildViewItemAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Stores the new selection and rebinds every item, so the old highlight is removed as the
         * new one is drawn.
         */
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_info);
            textView.setText(item);
            // Styling is applied only once a selection exists. Until then each option keeps its
            // layout's own background and colour.
            if (defItem != -1) {
                if (defItem == helper.getLayoutPosition()) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));
                    textView.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    textView.setTextColor(Color.parseColor("#8E8E8E"));
                }
            }
            // Registering tv_info as a child click view is what routes taps to the listener set in
            // ChildTypeAdapter.
            helper.addOnClickListener(R.id.tv_info);
        }
    }

    //确定开始时间***************************************************************
    private void initStartTimePicker() {
        // The start picker opens on the current date and allows dates from 1970-01-01 to
        // 2900-01-01. If either bound fails to parse, that Calendar keeps the current time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only year, month and day are shown. On confirm the field shows yyyy-MM-dd, and startTime
        // gets the same day with a time part in "yyyy-MM-dd HH:mm:ss" form. The list then reloads
        // from page 1 at once, without waiting for the confirm button.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("xxx", date + "");
                start_data_tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                startTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                page = 1;
                rows.clear();
                initNewData(page);
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒的显示 根据需求，自由配置显示哪些类型。全部显示：new boolean[]{true,true,true,true,true,true}，只显示年月：new boolean[]{true,true,false,false,false,false}
                .setLabel("年", "月", "日", "", "", "")//设置选中项的label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setTitleText("")//顶部标题
                .setTitleSize(20)//标题字号
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)//间距倍数
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)//起始终止年月日设定   PS:如果有一个没有setRangDate方法则为默认值
                .setDate(selectedDate)//当前关联实例，选中项时间
                .build();
        // The dismiss listener is attached after show, and it restores the start arrow once the
        // picker closes, whether by confirm or cancel.
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                start_time_image.setImageResource(R.drawable.select_triangle);
            }
        });
    }


    //确定结束时间*****************************************************
    private void initEndTimePicker(String startDay) {
        // Same picker as the start one, but its lower bound is startDay, so the range runs from
        // the chosen start date to 2900-01-01.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate(startDay));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("xxx", date + "");
                end_data_tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                // endTime is sent as check_out_date. Picking it reloads page 1 immediately with
                // both bounds.
                endTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                page = 1;
                rows.clear();
                initNewData(page);
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒的显示 根据需求，自由配置显示哪些类型。全部显示：new boolean[]{true,true,true,true,true,true}，只显示年月：new boolean[]{true,true,false,false,false,false}
                .setLabel("年", "月", "日", "", "", "")//设置选中项的label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setTitleText("")//顶部标题
                .setTitleSize(20)//标题字号
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)//间距倍数
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//分割线颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定   PS:如果有一个没有setRangDate方法则为默认值
                .setDate(selectedDate)//当前关联实例，选中项时间
                .build();
        pvTime.show();
        // Restores the end field's arrow when the picker closes, mirroring the start picker.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                end_time_image.setImageResource(R.drawable.select_triangle);
            }
        });
    }
}
