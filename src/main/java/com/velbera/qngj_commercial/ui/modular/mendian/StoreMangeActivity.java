/*
 * Shows the operator's stores and lets the user search them by name, filter them by a picked city,
 * and open, edit or delete each one. initData builds a single request from operator_id (read from
 * DBUtil), the current cityT and the search text. On success it installs a new ShopManagerAdapter
 * over the returned list. It runs on every resume, every change to the search field and every
 * region pick, so each of those sends a fresh request. Each store row nests an ItemHouseAdapter
 * that shows up to five of the store's houses. A delete is confirmed in a popup, then removes the
 * store from the same list the adapter displays.
 */
package com.velbera.qngj_commercial.ui.modular.mendian;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ResetPasswordBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.AddressDialog;
import com.velbera.qngj_commercial.ui.modular.creat_store.CreateShopJavaActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class StoreMangeActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private EditText keys_et;
    private TextView region_tv;
    private RecyclerView all_shopManagerRecyclerView;
    /**
     * Set to true when a region is picked, and reset to false after each successful list load.
     */
    private boolean isCity;
    /**
     * Read once in initView and sent with both the list request and the delete request.
     */
    private String operator_id;
    private LinearLayout empty_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_mange;
    }

    @Override
    protected void initView() {

        operator_id = DBUtil.query("operator_id");

        empty_ll = findViewById(R.id.empty_ll);
        region_tv = findViewById(R.id.region_tv);
        keys_et = findViewById(R.id.keys_et);
        all_shopManagerRecyclerView = findViewById(R.id.all_shopManagerRecyclerView);
        region_tv.setOnClickListener(this);

        // Only afterTextChanged does any work; the other two callbacks are left empty.
        keys_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every single edit reloads the list with the new text as store_name, with no
                // delay. Fast typing therefore sends several requests, and each successful
                // response replaces the adapter again.
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, for example after returning
        // from the details or create screen.
        initData();
    }

    /**
     * City filter sent as the city parameter. It starts empty and only the region picker sets it;
     * the district part of a pick is never sent.
     */
    private String cityT = "";

    @Override
    protected void initData() {

        // Paired with hideDialog in both onSuccess and onFail, so the progress dialog closes
        // whether or not the request succeeds.
        showDialog();

        all_shopManagerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Map<String, Object> params = new HashMap<>();
        params.put("operator_id", operator_id);
        // Only page 1, with a page size of 100, is requested; no further pages are ever loaded
        // here.
        params.put("pageNum", 1);

        params.put("city", cityT);

        params.put("pageSize", 100);

        // Sent as typed; an empty field sends an empty string.
        params.put("store_name", keys_et.getText().toString());

        RetrofitClient.client().storeListMap(params).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            // Kept in the callback so the nested delete callback can reach the adapter built for
            // this response.
            private StoreMangeActivity.ShopManagerAdapter shopManagerAdapter;

            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                hideDialog();

                // The adapter is given this same list object, so deleteNotifyData shrinks this
                // list too. The isEmpty check after a delete depends on that.
                List<StoreListBean.DataBean.ListBean> list = response.data.list;

                if (list.size() > 0) {

                    empty_ll.setVisibility(View.GONE);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);

                }
                isCity = false;

                // A new adapter is created for every load instead of updating the old one's data.
                shopManagerAdapter = new StoreMangeActivity.ShopManagerAdapter(R.layout.shop_manager_item, list);
                all_shopManagerRecyclerView.setAdapter(shopManagerAdapter);

                shopManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        switch (view.getId()) {
                            case R.id.update_iv:
                                Bundle bundle = new Bundle();
                                bundle.putString("store_id", list.get(position).storeId);
                                // The edit flag is true for the edit icon and false when the row
                                // body is tapped.
                                bundle.putBoolean("edit", true);
                                openActivity(StoreDetailsActivity.class, bundle);

                                break;

                            case R.id.delete_iv:

                                // The bean and its id are captured before the popup opens, so the
                                // confirmation acts on the store tapped, whatever the position
                                // holds later.
                                StoreListBean.DataBean.ListBean listBean = list.get(position);
                                String storeId = listBean.storeId;

                                DeleteUserPopu deleteUserPopu = new DeleteUserPopu(mContext, "是否删除当前门店", new DeleteUserPopu.ItemOnClickInterface() {
                                    @Override
                                    public void dataContent() {
                                        showDialog();
                                        // Runs only when the popup's confirm callback fires.
                                        RetrofitClient.client().deleteStore(storeId, operator_id).enqueue(new BaseJavaRetrofitCallback<ResetPasswordBean>() {
                                            @Override
                                            public void onSuccess(Call<ResetPasswordBean> call, ResetPasswordBean response) {

                                                // A code of 0 counts as success; any other code
                                                // leaves the list as it is and shows a failure
                                                // toast.
                                                if (response.code == 0) {
                                                    shopManagerAdapter.deleteNotifyData(listBean);
                                                    if (list.isEmpty()) {
                                                        empty_ll.setVisibility(View.VISIBLE);
                                                    }
                                                    toast("删除成功");
                                                } else {

                                                    toast("删除失败");
                                                }
                                                // Closes the progress dialog after either branch;
                                                // onFail closes it separately.
                                                hideDialog();
                                            }

                                            @Override
                                            public void onFail(int code, String msg) {

                                                toast("请求错误，请重试");

                                                hideDialog();

                                            }
                                        });
                                    }
                                });

                                new XPopup.Builder(mContext).asCustom(deleteUserPopu).show();

                                break;
                            case R.id.item_id_id:
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("store_id", list.get(position).storeId);
                                bundle1.putBoolean("edit", false);
                                openActivity(StoreDetailsActivity.class, bundle1);
                                break;

                        }


                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {

                hideDialog();

            }
        });


    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right button opens the create-store screen; the list reloads through
        // onResume on return.
        openActivity(CreateShopJavaActivity.class);

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.region_tv) {

            AddressDialog.Builder builder = new AddressDialog.Builder(this);
            builder.setTitle(getString(R.string.address_title))
                    .setIgnoreArea()
                    .setListener(new AddressDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {

                            // For example, city "A" with area "B" shows "A-B", and an empty area
                            // shows just "A".
                            if (!TextUtils.isEmpty(area)) {
                                region_tv.setText(city + "-" + area);
                            } else {
                                region_tv.setText(city);
                            }
                            isCity = true;
                            // Only the city is kept for the request, before initData reloads with
                            // it.
                            cityT = city;

                            initData();
                        }
                    }).show();
        }
    }

    /**
     * Adapter for store rows: binds the name, embeds a house sublist and registers the three
     * clickable child views.
     */
    public static class ShopManagerAdapter extends BaseQuickAdapter<StoreListBean.DataBean.ListBean, BaseViewHolder> {

        /**
         * Overwritten on every convert call and used only within that call.
         */
        private List<StoreListBean.DataBean.ListBean.NetHouseInfosBean> netHouseInfosBeans;
        private List<StoreListBean.DataBean.ListBean> data;

        public ShopManagerAdapter(int layoutResId, List<StoreListBean.DataBean.ListBean> data) {
            super(layoutResId, data);

            // Keeps a reference to the list passed to the superclass, so deleteNotifyData changes
            // the data being displayed.
            this.data = data;

        }

        //删除门店之后刷新数据
        public void deleteNotifyData(StoreListBean.DataBean.ListBean listBean) {
            // Removes by equals, which is object identity unless the bean overrides it, then
            // redraws every row.
            data.remove(listBean);
            notifyDataSetChanged();
        }


        @Override
        protected void convert(BaseViewHolder holder, StoreListBean.DataBean.ListBean dataBean) {

            TextView mendian_mange_title_tv = holder.getView(R.id.mendian_mange_title_tv);
            mendian_mange_title_tv.setText(dataBean.storeName);

            List<StoreListBean.DataBean.ListBean.NetHouseInfosBean> netHouseInfos = dataBean.netHouseInfos;
            // Caps the preview at five: with 8 houses, subList(0, 5) shows the first five, as a
            // view backed by the original list.
            if (netHouseInfos.size() > 5) {
                netHouseInfosBeans = netHouseInfos.subList(0, 5);
            } else {
                netHouseInfosBeans = netHouseInfos;
            }


            RecyclerView RecyclerView = holder.getView(R.id.shopSourceRecyclerView);

            RecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Each bind creates a new layout manager and inner adapter, passing the store id so
            // house taps know their store.
            StoreMangeActivity.ItemHouseAdapter itemHouseAdapter = new StoreMangeActivity.ItemHouseAdapter(R.layout.shop_source_item, dataBean.storeId, netHouseInfosBeans);
            RecyclerView.setAdapter(itemHouseAdapter);

            // Taps on these ids go to the activity's OnItemChildClickListener, which switches on
            // the view id.
            holder.addOnClickListener(R.id.update_iv, R.id.delete_iv, R.id.item_id_id);

        }

    }

    /**
     * Adapter for the nested house rows; every row leads back to its owning store's details.
     */
    public static class ItemHouseAdapter extends BaseQuickAdapter<StoreListBean.DataBean.ListBean.NetHouseInfosBean, BaseViewHolder> {
        private String store_id;

        public ItemHouseAdapter(int layoutResId, String store_id, List<StoreListBean.DataBean.ListBean.NetHouseInfosBean> data) {
            super(layoutResId, data);

            this.store_id = store_id;
        }

        @Override
        protected void convert(BaseViewHolder holder, StoreListBean.DataBean.ListBean.NetHouseInfosBean netHouseInfosBean) {

            TextView item_house_address_tv = holder.getView(R.id.item_house_address_tv);
            TextView item_hosue_name_tv = holder.getView(R.id.item_hosue_name_tv);
            TextView item_index_tv = holder.getView(R.id.item_index_tv);

            // The layout position is 0-based, so the first row is labelled 房源1.
            item_index_tv.setText("房源" + (holder.getLayoutPosition() + 1));
            item_hosue_name_tv.setText(netHouseInfosBean.netHouseName);
            item_house_address_tv.setText("地址：" + netHouseInfosBean.netHouseLocation);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the owning store with edit false, not the house itself.
                    bundle.putString("store_id", store_id);
                    bundle.putBoolean("edit", false);
                    Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
