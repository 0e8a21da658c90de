/*
 * Loads the current month's store statistics for the operator and fills a summary screen. initData
 * sends the operator_id stored in DBUtil and the month from Number_Of_Days, with a progress dialog
 * showing. On a code-0 response it writes income, spending and profit with a ￥ prefix, along with
 * room and order totals. It also passes the per-city store counts to the HorizontalBarView and
 * binds the per-store occupancy list to the RecyclerView through CheckInHouseAdapter. Any other
 * code shows a network-error toast, and the dialog is hidden after every response and on failure.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewStoreDataBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 门店数据详情
 */
public class StoreDataDetailsActivity extends MyActivity {


    private TextView allPriceTv;
    private TextView allMouthPriceOutPrice;
    private TextView price;
    private TextView houseAllSumTv;
    private TextView orderAllSumTv;
    private HorizontalBarView horizontalBarView;
    private RecyclerView storeCheckInRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_data_details;
    }

    @Override
    protected void initView() {
        allPriceTv = findViewById(R.id.allPriceTv);
        allMouthPriceOutPrice = findViewById(R.id.allMouthPriceOutPrice);
        price = findViewById(R.id.price);
        houseAllSumTv = findViewById(R.id.houseAllSumTv);
        orderAllSumTv = findViewById(R.id.orderAllSumTv);
        horizontalBarView = findViewById(R.id.h);
        storeCheckInRecycler = findViewById(R.id.storeCheckInRecycler);
        // The layout manager is set before any data arrives, because a RecyclerView with no layout
        // manager lays out no items once the adapter is attached in the callback.
        storeCheckInRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private Float[] ratio = {1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 0f, 0f, 0f, 0f, 0f, 0f};

    @Override
    protected void initData() {

        String operatorId = DBUtil.query("operator_id");
        String nowMonth = Number_Of_Days.getNowMonth(); // 当前月-----
        // The month string goes under the key "today", next to operator_id, in the map that
        // storeData receives.
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operatorId);
        map.put("today", nowMonth);
        showDialog();

        RetrofitClient.client().storeData(map)
                .enqueue(new BaseJavaRetrofitCallback<NewStoreDataBean>() {
                    @Override
                    public void onSuccess(Call<NewStoreDataBean> call, NewStoreDataBean storeDataBean) {
                        if (storeDataBean.code == 0) {
                            NewStoreDataBean.DataBean data = storeDataBean.data;
                            // String concatenation turns each field into text: a value of 1200.5
                            // shows as "￥1200.5", and a null field shows as "￥null".
                            allPriceTv.setText("￥" + data.thisMonthIncome);
                            allMouthPriceOutPrice.setText("￥" + data.thisMonthSpending);
                            price.setText("￥" + data.thisMonthProfit);
                            houseAllSumTv.setText("" + data.allRoomsCount); // 房屋
                            orderAllSumTv.setText("" + data.orderCount); // 订单
                            List<NewStoreDataBean.DataBean.CityStoreCountBean> cityStoreCount = data.cityStoreCount;

                            List<NewStoreDataBean.DataBean.StoreOccupancyRateBean> storeOccupancyRate = data.storeOccupancyRate;
                            // The chart and the list are filled from the same response, so both
                            // reflect the same month and operator.
                            horizontalBarView.setHoBarData(cityStoreCount);
                            CheckInHouseAdapter checkInHouseAdapter = new CheckInHouseAdapter(R.layout.check_in_layout, storeOccupancyRate);
                            // A new adapter is built for each response, so each load replaces the
                            // whole occupancy list instead of merging rows.
                            storeCheckInRecycler.setAdapter(checkInHouseAdapter);

                        } else {
                            toast("网络异常");
                        }
                        // Runs for both code 0 and other codes, so the dialog never stays open
                        // after a response arrives.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        hideDialog();
                    }
                });
    }


    /**
     * Declared static, so it holds no reference to the activity; it needs only the row layout id
     * and the occupancy list.
     */
    static class CheckInHouseAdapter extends BaseQuickAdapter<NewStoreDataBean.DataBean.StoreOccupancyRateBean, BaseViewHolder> {
        public CheckInHouseAdapter(int layoutResId, List<NewStoreDataBean.DataBean.StoreOccupancyRateBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, NewStoreDataBean.DataBean.StoreOccupancyRateBean item) {
            // Each row shows storeName and percentage exactly as received, with no formatting; a
            // percentage of 85 displays as "85" and a null name as "null".
            helper.setText(R.id.storeNameTv, "" + item.storeName);
            helper.setText(R.id.lv, "" + item.percentage);
        }
    }
}
