/*
 * Shows one restaurant's details: its name in the title, its store, its address and a list of its
 * dish names. The restaurant is chosen by the "restaurant_id" intent extra. initData reads the id
 * and sets up the dish list adapter, and onResume relies on both being set when it sends the
 * details request. The request runs on every resume, so changes saved in
 * EditEstablishCaterActivity are shown on return. The right title opens that edit screen and
 * passes the loaded entry under "account".
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;

/**
 * desc   :  餐厅详情
 */
public class DiningRoomDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView ctStoreName;
    private TextView ctAddress;
    private RecyclerView cai_pin_item_recycle;
    private GreensNameAdapter greensNameAdapter;
    /**
     * Set from the intent in initData and sent with every details request.
     */
    private String restaurant_id;
    /**
     * Stays null until the first successful details response. After that it is the entry that is
     * shown and that is handed to the edit screen.
     */
    private RestaurantListBean.DataBean.ListBean listBean;
    private TitleBar title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dining_room_details;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        ctStoreName = findViewById(R.id.ctStoreName);
        ctAddress = findViewById(R.id.ctAddress);
        cai_pin_item_recycle = findViewById(R.id.cai_pin_item_recycle);


    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // A loading dialog stays up until a response arrives. On success it is hidden whether or
        // not the data is used. A non-zero code or an empty list only hides the dialog, and on
        // failure a "request error" toast is shown as well.
        RetrofitClient.client().restaurantDetails(restaurant_id).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
            @Override
            public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean bean) {
                if (bean.code == 0 && !bean.data.list.isEmpty()) {
                    List<RestaurantListBean.DataBean.ListBean> list = bean.data.list;
                    // Only the first entry is used. An empty list leaves the previous content as
                    // it was.
                    listBean = list.get(0);
                    // Builds the title from the restaurant name followed by "-餐厅详情" (restaurant
                    // details). For example, "Noodle House" gives "    Noodle House-餐厅详情", with
                    // the leading spaces kept as padding.
                    title_bar.setLeftTitle("    " + listBean.restaurantName + "-餐厅详情");
                    ctStoreName.setText(listBean.storeName);
                    ctAddress.setText(listBean.location);
                    List<RestaurantListBean.DataBean.ListBean.RestaurantMenusBean> restaurantMenus = listBean.restaurantMenus;
                    // Replaces the whole dish list with this restaurant's menus, so a reload never
                    // appends duplicates.
                    greensNameAdapter.setNewData(restaurantMenus);
                }
                hideDialog();

            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
                toast("请求异常");
            }
        });
    }

    @Override
    protected void initData() {
        restaurant_id = getIntent().getStringExtra("restaurant_id");
        // The adapter is created here rather than in onResume, so the same instance is reused by
        // each reload.
        cai_pin_item_recycle.setLayoutManager(new LinearLayoutManager(this));
        greensNameAdapter = new GreensNameAdapter(R.layout.greens_name_item_layout);
        cai_pin_item_recycle.setAdapter(greensNameAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent(mContext, EditEstablishCaterActivity.class);
        Bundle bundle = new Bundle();
        // The "account" key is the one EditEstablishCaterActivity.initData reads to fill its form.
        // The whole entry, including its menus, travels as a Serializable extra.
        bundle.putSerializable("account", listBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Binds each menu entry to one row that shows only the dish name.
     */
    public static class GreensNameAdapter extends BaseQuickAdapter<RestaurantListBean.DataBean.ListBean.RestaurantMenusBean, BaseViewHolder> {

        public GreensNameAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, RestaurantListBean.DataBean.ListBean.RestaurantMenusBean item) {
            helper.setText(R.id.cpNameItem, item.dishName);
        }
    }


}
