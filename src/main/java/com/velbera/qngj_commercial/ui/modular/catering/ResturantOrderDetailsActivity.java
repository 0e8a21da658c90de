/*
 * Shows one restaurant order. `initData` reads the order id from the launching Intent, shows a
 * progress dialog and requests the order details through `RetrofitClient`. Its callback fills the
 * text views found in `initView` and binds the dish records to a vertical list through
 * `ItemCpAdapter`. The callback writes into fields that `initView` assigns, so those must be set
 * before a response arrives. A non-zero response code or a network failure only shows a toast, and
 * the dialog is hidden on every callback path.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.FoodDetailsEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;

/**
 * 餐厅订单详情页
 */
public class ResturantOrderDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    /**
     * Assigned once in `initView` from the layout; they receive text only when the detail request
     * answers with code 0.
     */
    private TextView foodDetailsCP, foodDetailsLy, foodDetailsSum,
            foodDetailsName, foodDetailsTime, foodDetailsPrice, foodDetailsCtName, foodDetailsStoreName, foodDetailsHouseName;
    private RecyclerView resturant_order_cp_recycler3w;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_resturant_order_details;
    }

    @Override
    protected void initView() {
        foodDetailsCP = (TextView) findViewById(R.id.foodDetailsCP);
        foodDetailsLy = (TextView) findViewById(R.id.foodDetailsLy);
        foodDetailsSum = (TextView) findViewById(R.id.foodDetailsSum);
        foodDetailsName = (TextView) findViewById(R.id.foodDeatilsName);
        foodDetailsTime = (TextView) findViewById(R.id.foodDetailsTime);
        foodDetailsPrice = (TextView) findViewById(R.id.foodDetailsPrice);
        foodDetailsCtName = (TextView) findViewById(R.id.foodDetailsCtName);
        foodDetailsStoreName = (TextView) findViewById(R.id.foodDetailsStoreName);
        foodDetailsHouseName = (TextView) findViewById(R.id.foodDetailsHouseName);
        resturant_order_cp_recycler3w = (RecyclerView) findViewById(R.id.resturant_order_cp_recyclevie3w);
    }

    @Override
    protected void initData() {
        // Falls back to -1 when the Intent carries no "id" extra, and that value is still sent to
        // the request unchanged.
        int f_id = getIntent().getIntExtra("id", -1);
        showDialog();
        RetrofitClient.client().foodDetails(f_id).enqueue(new BaseJavaRetrofitCallback<FoodDetailsEntry>() {
            @Override
            public void onSuccess(Call<FoodDetailsEntry> call, FoodDetailsEntry entry) {
                // Only code 0 fills the screen; any other code leaves the views as laid out and
                // shows the exit_fail string.
                switch (entry.code) {
                    case 0:
                        FoodDetailsEntry.DataBean data = entry.data;
                        foodDetailsCtName.setText("餐厅：" + data.restaurantName);
                        foodDetailsStoreName.setText(data.storeName);
                        foodDetailsName.setText(data.userName);
                        foodDetailsLy.setText(data.source);
                        foodDetailsHouseName.setText(data.houseNumber);
                        // Concatenation turns the value into a String before it is handed to
                        // `setText`.
                        foodDetailsSum.setText(data.userNumber + "");
                        List<FoodDetailsEntry.DataBean.RestaurantOrderMenuRecordsBean> restaurantOrderMenuRecords = data.restaurantOrderMenuRecords;
                        // Guards the `substring` below: with no dishes the length would be 0, and
                        // `substring(0, -1)` would throw. In that case `foodDetailsCP` keeps its
                        // layout text.
                        if (restaurantOrderMenuRecords.size() > 0) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < restaurantOrderMenuRecords.size(); i++) {
                                stringBuffer.append(restaurantOrderMenuRecords.get(i).dishName);
                                stringBuffer.append(";");
                            }
                            // Drops the trailing separator: dishes A and B build "A;B;" (length
                            // 4), and `substring(0, 3)` yields "A;B".
                            foodDetailsCP.setText(stringBuffer.substring(0, stringBuffer.length() - 1));

                        }

                        foodDetailsTime.setText(data.diningTime);
                        foodDetailsPrice.setText("￥" + data.totalMoney);
                        // The same records list backs both the joined text above and this adapter;
                        // it is bound even when empty.
                        resturant_order_cp_recycler3w.setLayoutManager(new LinearLayoutManager(mContext));
                        ItemCpAdapter itemCpAdapter = new ItemCpAdapter(R.layout.greens_name_item_layout, restaurantOrderMenuRecords);
                        resturant_order_cp_recycler3w.setAdapter(itemCpAdapter);
                        break;
                    default:
                        toast(R.string.exit_fail);
                        break;
                }
                // Runs after both switch branches, so the dialog closes whatever code came back.
                hideDialog();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                toast(R.string.exit_error);
                hideDialog();
            }
        });
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button closes the screen before the click is passed to the base
        // class.
        finish();
        super.onLeftClick(v);

    }

    /**
     * Static adapter showing one row per dish record; each row writes only the dish name into
     * `cpNameItem`.
     */
    public static class ItemCpAdapter extends BaseQuickAdapter<FoodDetailsEntry.DataBean.RestaurantOrderMenuRecordsBean, BaseViewHolder> {
        public ItemCpAdapter(int layoutResId, List<FoodDetailsEntry.DataBean.RestaurantOrderMenuRecordsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoodDetailsEntry.DataBean.RestaurantOrderMenuRecordsBean itemlist) {
            helper.setText(R.id.cpNameItem, itemlist.dishName);
        }
    }
}
