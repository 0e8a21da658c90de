/*
 * Shows the store's goods requested with status 1, each labelled 已上架, with row actions to delete
 * or 下架 a good and a tap that opens its details. initData only records operator_id and sets
 * isCreated. The request itself is made by intNewData, which runs when the page becomes visible,
 * on a HouseMessageEvent with id 1 that carries new search text, or on a MessageSotreEvent with
 * code 2001. Each successful response replaces the data list and attaches a new GoodsAdapter,
 * which is later reached through the RecyclerView's getAdapter, since no field holds it. On
 * success, delete and 下架 both take the clicked item out of that list.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.SuperManageListBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.supermarket.SuperMaketActivity;
import com.velbera.qngj_commercial.ui.modular.supermarket.SuperMaketDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AlreadySuperMakerFragment extends MyFragment<SuperMaketActivity> implements View.OnClickListener {

    /**
     * Empty-state view, shown or hidden by each successful response.
     */
    private LinearLayout empty_ll;
    /**
     * Replaced by each successful response and shared with the adapter's delete and 下架 handlers,
     * which remove items from it.
     */
    private List<SuperManageListBean.DataBean> data = new ArrayList<>();
    private RecyclerView ground_hose_recycle;
    private String store_id;
    /**
     * Set only in initData and reused by every intNewData call.
     */
    private String operator_id;
    /**
     * Set by initData. Until then, visibility changes trigger no request.
     */
    protected boolean isCreated = false;
    private String searchName = "";

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a search posted before this fragment registers still arrives when initView
     * registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        switch (event.getId()) {
            // Only id 1 is handled here. Id 0 belongs to AllSuperMakeFragment.
            case 1:
                searchName = event.getSearch();
                data.clear();
                // No field holds the adapter, so it is reached through the RecyclerView. Both null
                // checks cover the time before the first response.
                if (ground_hose_recycle != null && ground_hose_recycle.getAdapter() != null) {
                    ground_hose_recycle.getAdapter().notifyDataSetChanged();
                }
                intNewData();
                break;
        }
        // Drops every sticky event on the default bus after any HouseMessageEvent, handled or not.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        switch (event.getCode()) {
            case 2001:
                data.clear();
                if (ground_hose_recycle != null && ground_hose_recycle.getAdapter() != null) {
                    ground_hose_recycle.getAdapter().notifyDataSetChanged();
                }
                intNewData();
                break;
        }
    }

    /**
     * store_id is read again on each call. operator_id is whatever initData last stored, and it
     * stays null until initData has run.
     */
    public void intNewData() {
        showDialog();
        store_id = DBUtil.query("store_id");
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        // status 1 asks for this tab's list. AllSuperMakeFragment sends 0 to the same endpoint.
        map.put("status", 1);
        map.put("good_name", searchName);
        map.put("store_id", store_id);
        RetrofitClient.client().superManageList(map).enqueue(new BaseJavaRetrofitCallback<SuperManageListBean>() {
            @Override
            public void onSuccess(Call<SuperManageListBean> call, SuperManageListBean result) {
                // A non-zero code leaves the list and empty-state as they were and only closes the
                // dialog.
                if (result.code == 0) {
                    data = result.data;
                    if (data.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    ground_hose_recycle.setLayoutManager(manager);
                    GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.super_maket_item_layout, data);
                    ground_hose_recycle.setAdapter(goodsAdapter);
                }
                hideDialog();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                hideDialog();
                toast(R.string.exit_error);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Each time the page becomes visible after initData has run, the list is fetched again
        // with the current search text and the loading dialog.
        if (isVisibleToUser) {
            intNewData();
        }
    }


    @Override
    protected void initView() {
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        ground_hose_recycle = (RecyclerView) findViewById(R.id.ground_hosue_recycle);
    }

    @Override
    protected void initData() {isCreated = true;;
        operator_id = DBUtil.query("operator_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_ground_fragment_layout;
    }

    public class GoodsAdapter extends BaseQuickAdapter<SuperManageListBean.DataBean, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, List<SuperManageListBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * An inner class, so toast, showDialog and hideDialog in its handlers are the enclosing
         * fragment's methods.
         */
        @Override
        protected void convert(BaseViewHolder helper, SuperManageListBean.DataBean item) {
            helper.addOnClickListener(R.id.layout);
            ImageView showimage = helper.getView(R.id.iv_clinic_avatar);
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/" + item.pic).into(showimage);
            ImageView more_btn = helper.getView(R.id.more_btn);
            // The label number is the layout position plus one, so the first row reads 物品1.
            helper.setText(R.id.good_name_tv, "物品" + (helper.getLayoutPosition() + 1) + "：" + item.goodName);
            helper.setText(R.id.good_bind_hosue_tv, "所属门店：" + item.storeName);
            helper.setText(R.id.food_price_tv, "价格：" + item.price);
            helper.setText(R.id.good_sum_tv, "数量：" + item.stockCount);
            // This list is requested with status 1, so the state text is fixed rather than read
            // from item.status.
            helper.setText(R.id.all_good_state_tv, "已上架");
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet offers only delete and 下架, and both get first argument 1. It is
                    // built on each tap with this bind's item and helper captured.
                    new HouseManageDialog(mContext)
                            .builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(1, "删除商品", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Deletion shows the loading dialog and closes it on either
                                    // outcome. 下架 shows none.
                                    showDialog();
                                    RetrofitClient.client().deleteGood(item.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                            if (result.getCode() == 0) {
                                                toast("删除成功");
                                                // Removes the captured object, then redraws the
                                                // whole list through setNewData.
                                                data.remove(item);
                                                setNewData(data);
                                            } else {
                                                toast("删除失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int errorCode, String msg) {
                                            hideDialog();
                                            toast("删除失败");
                                        }
                                    });

                                }

                            }).addSheetItem(1, "商品下架", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Shows the row's layout position at tap time as a toast before the
                            // request is sent.
                            ToastUtils.show("下标 ： " + helper.getLayoutPosition());
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", item.id);
                            // Posts status 2 for this id to OffTheShelfGood.
                            map.put("status", 2);
                            RetrofitClient.client().OffTheShelfGood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                    if (result.getCode() == 0) {
                                        ToastUtils.show("下架成功");
                                        // After a successful 下架 the row leaves this status-1 list.
                                        // It is removed by the clicked item, not by layout
                                        // position at response time.
                                        data.remove(item);
                                        setNewData(data);
                                    } else {
                                        ToastUtils.show("下架失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    // On failure it only shows a toast, and the row stays in the
                                    // list.
                                    ToastUtils.show("下架失败");
                                }
                            });


                        }
                    }).show();
                }
            });

            // A tap anywhere on the row opens SuperMaketDetailsActivity with the item id as the
            // "id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SuperMaketDetailsActivity.class);
                    intent.putExtra("id", item.id);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
