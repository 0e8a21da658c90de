/*
 * Shows the store's goods list requested with status 0, with row actions to delete, 下架 or 上架 a
 * good, and a tap that opens its details. initData reads the store and operator ids from DBUtil
 * and posts them with the search text to superManageList. On code 0 it replaces the shared data
 * list and builds a new GoodsAdapter over it. The list is fetched again when a sticky
 * HouseMessageEvent with id 0 brings new search text, when a MessageSotreEvent with code 2001
 * arrives, or when the page becomes visible after initData has run. Row actions change the same
 * data list and redraw through setNewData.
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

public class AllSuperMakeFragment extends MyFragment<SuperMaketActivity> implements View.OnClickListener{
    /**
     * Empty-state view, shown when a successful fetch returns no rows and hidden when it returns
     * any.
     */
    private LinearLayout empty_ll;
    /**
     * Each successful fetch replaces this list with the response list. The adapter's delete
     * handler removes items from it.
     */
    private List<SuperManageListBean.DataBean> data = new ArrayList<>();
    private RecyclerView ground_house_recycle;
    /**
     * Rebuilt on every successful fetch and null until the first one, which is why the event
     * handlers check it before notifying.
     */
    private GoodsAdapter goodsAdapter;
    private String store_id;
    private String operator_id;
    /**
     * Set by initData. Until then setUserVisibleHint ignores visibility changes, so no request
     * goes out before the first load.
     */
    protected boolean isCreated = false;
    /**
     * Sent as good_name on every fetch. It starts empty and changes only through a
     * HouseMessageEvent with id 0.
     */
    private String searchName = "";


    @Override
    public void onDestroy() {
        // Mirrors the guarded registration in initView, so no event reaches this fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a search posted before this fragment registers is still delivered when initView
     * registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        // Only id 0 is handled here. The same event class with id 1 drives
        // AlreadySuperMakerFragment.
        switch (event.getId()) {
            case 0:
                searchName = event.getSearch();
                // Clearing and notifying first empties the visible list while the new request is
                // in flight.
                data.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                initData();
                break;
        }
        // Runs for every id, so once this handler sees any HouseMessageEvent, all sticky events on
        // the default bus are dropped, whether it handled the event or not.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        // Code 2001 runs the same clear-and-refetch as a search and keeps the current searchName.
        switch (event.getCode()) {
            case 2001:
                /**
                 * 移除之前的数据
                 */
                data.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                initData();
                break;
        }
    }


    @Override
    protected void initView() {
        // Guarded because EventBus rejects a second registration of the same subscriber, which
        // would happen if initView ran again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        ground_house_recycle = findViewById(R.id.ground_hosue_recycle);
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed in both onSuccess and onFail.
        showDialog();
        isCreated = true;
        // Both ids are read again from DBUtil on every call, so a changed store applies to the
        // next fetch.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        // status 0 selects this tab's list. AlreadySuperMakerFragment sends 1 to the same
        // endpoint.
        map.put("status", 0);
        map.put("good_name", searchName);
        map.put("store_id", store_id);
        RetrofitClient.client().superManageList(map).enqueue(new BaseJavaRetrofitCallback<SuperManageListBean>() {
            @Override
            public void onSuccess(Call<SuperManageListBean> call, SuperManageListBean result) {
                // A non-zero code leaves the old list and empty-state as they are and only closes
                // the dialog, with no message.
                if (result.code == 0) {
                    data = result.data;
                    if (data.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    // Each success attaches a new layout manager and adapter instead of updating
                    // the existing adapter.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    ground_house_recycle.setLayoutManager(manager);
                    goodsAdapter = new GoodsAdapter(R.layout.super_maket_item_layout, data);
                    ground_house_recycle.setAdapter(goodsAdapter);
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
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_ground_fragment_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initData has run, the hint only reaches the superclass, and the first load comes
        // from initData.
        if (!isCreated) {
            return;
        }
        // This refetch sends searchName as good_name. It reuses operator_id from the last
        // initData. It does not show the dialog.
        if (isVisibleToUser) {
            // store_id is read again so that a store change since the last load applies.
            store_id = DBUtil.query("store_id");
            Map<String, Object> map = new HashMap<>();
            map.put("operator_id", operator_id);
            map.put("status", 0);
            map.put("good_name", searchName);
            map.put("store_id", store_id);
            RetrofitClient.client().superManageList(map).enqueue(new BaseJavaRetrofitCallback<SuperManageListBean>() {
                @Override
                public void onSuccess(Call<SuperManageListBean> call, SuperManageListBean result) {
                    if (result.code == 0) {
                        data = result.data;
                        if (data.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                        } else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(mContext);
                        ground_house_recycle.setLayoutManager(manager);
                        goodsAdapter = new GoodsAdapter(R.layout.super_maket_item_layout, data);
                        ground_house_recycle.setAdapter(goodsAdapter);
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
    }


    /**
     * An inner class, so toast, showDialog and hideDialog in its handlers are the enclosing
     * fragment's methods.
     */
    public class GoodsAdapter extends BaseQuickAdapter<SuperManageListBean.DataBean, BaseViewHolder> {
        public GoodsAdapter(int layoutResId, List<SuperManageListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuperManageListBean.DataBean item) {
            // Registers R.id.layout with the adapter's child-click mechanism. A tap on the row
            // itself is handled by the itemView listener at the end of convert.
            helper.addOnClickListener(R.id.layout);
            ImageView showimage = helper.getView(R.id.iv_clinic_avatar);
            // The image URL is the file_url setting and "pics/" followed by item.pic.
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/" + item.pic).into(showimage);
            ImageView more_btn = helper.getView(R.id.more_btn);
            // The label number is the layout position plus one, so the row at position 2 reads
            // 物品3.
            helper.setText(R.id.good_name_tv, "物品" + (helper.getLayoutPosition() + 1) + "：" + item.goodName);
            helper.setText(R.id.good_bind_hosue_tv, "所属门店：" + item.storeName);
            helper.setText(R.id.food_price_tv, "价格：" + item.price);
            helper.setText(R.id.good_sum_tv, "数量：" + item.stockCount);
            // status at bind time decides which sheet items are offered
            int type = item.status;
            // Status 1 shows 已上架 and status 2 shows 已下架. Any other value sets no text in this
            // bind.
            if (type == 1) {
                helper.setText(R.id.all_good_state_tv, "已上架");
            } else if (type == 2) {
                helper.setText(R.id.all_good_state_tv, "已下架");
            }
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is built fresh on each tap, and its handlers capture this bind's
                    // item and helper.
                    new HouseManageDialog(mContext)
                            .builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(1, "删除商品", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Deletion shows the loading dialog and closes it on either
                                    // outcome. The shelf actions below show no dialog.
                                    showDialog();
                                    RetrofitClient.client().deleteGood(item.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                            if (result.getCode() == 0) {
                                                toast("删除成功");
                                                // Removes the captured object rather than a
                                                // position, then redraws the whole list through
                                                // setNewData.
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

                            }).addSheetItem(type == 1 ? 1 : 2, "商品下架", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        // The sheet item this handler belongs to gets first argument 1 when the
                        // bound status is 1 and 2 otherwise. For example, status 0 gives 2.
                        @Override
                        public void onClick(int which) {
                            // Shows the row's layout position at tap time as a toast before the
                            // request is sent.
                            ToastUtils.show("下标 ： " + helper.getLayoutPosition());
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", item.id);
                            // Posts status 2 for this id to OffTheShelfGood. The 上架 entry below
                            // posts status 1 to the same call.
                            map.put("status", 2);
                            RetrofitClient.client().OffTheShelfGood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                    if (result.getCode() == 0) {
                                        ToastUtils.show("下架成功");
                                        // The bound item's status is set when the response
                                        // arrives, so the captured object reads 2 after the list
                                        // is refreshed.
                                        item.status = 2;
                                        setNewData(data);
                                        item.status = 2;
                                    } else {
                                        ToastUtils.show("下架失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    // On failure it only shows a toast, and the item keeps its old
                                    // status.
                                    ToastUtils.show("下架失败");
                                }
                            });
                        }
                    })
                            .addSheetItem(type != 2 ? 2 : 1, "商品上架", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                // This entry gets first argument 2 unless the status is 2. Traced:
                                // status 1 gives 下架 1 and 上架 2, status 2 gives 下架 2 and 上架 1, and
                                // status 0 gives 2 to both.
                                @Override
                                public void onClick(int which) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", item.id);
                                    map.put("status", 1);
                                    RetrofitClient.client().OffTheShelfGood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                            if (result.getCode() == 0) {
                                                ToastUtils.show("上架成功");
                                                // The bound item's status is updated here.
                                                item.status = 1;
                                                // The row stays in this list, and its rebind shows
                                                // 已上架 for the new status.
                                                setNewData(data);
                                            } else {
                                                ToastUtils.show("上架失败");
                                            }
                                        }

                                        @Override
                                        public void onFail(int errorCode, String msg) {
                                            ToastUtils.show("上架失败");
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
