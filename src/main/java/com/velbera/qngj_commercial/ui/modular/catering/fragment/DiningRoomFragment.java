/*
 * Lists a store's restaurants page by page and lets the user open one, delete one, or start
 * creating a new one. `initData` reads the operator and store ids from `DBUtil`, registers for
 * EventBus and requests page 1. Pull-to-refresh, load-more and two event codes all lead into
 * `initNewData`, which appends each returned page to `newCanTingList` and hands the whole list to
 * `DiningRoomAdapter`. Every path shares the page counter and that list: a reset sets page to 1
 * and replaces the list, load-more increments page, and an empty or failed page steps page back. A
 * delete goes through a confirm popup and removes the row locally only when the server answers
 * code 0.
 */
package com.velbera.qngj_commercial.ui.modular.catering.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.catering.CateringManageActivity;
import com.velbera.qngj_commercial.ui.modular.catering.DiningRoomDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.catering.EstablishCaterActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.DeleteItemPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 餐厅管理
 */
public class DiningRoomFragment extends MyFragment<CateringManageActivity> implements View.OnClickListener {
    private RecyclerView dining_room_recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DiningRoomAdapter diningRoomAdapter;
    private View sure_delete_liner;
    /**
     * Accumulates every page loaded since the last reset. Resets replace it with a new list rather
     * than clearing it, and the adapter receives the new instance at the next `setNewData`.
     */
    List<RestaurantListBean.DataBean.ListBean> newCanTingList = new ArrayList<>();
    /**
     * Ids for one delete request: cleared when a delete icon is tapped, filled in the confirm
     * callback, then serialized to JSON as the request body.
     */
    List<String> idList = new ArrayList<>();
    /**
     * One popup built in `initView` and reused for every row; each delete tap replaces its confirm
     * callback with one bound to that row.
     */
    private DeleteItemPopu deleteItemPopu;
    private String operator_id;
    private String storeId;
    /**
     * Page number sent as pageNum, starting at 1 after each reset.
     */
    private int page = 1;
    private LinearLayout empty_ll;

    /**
     * Code 2001 switches to the store id carried by the event and reloads from page 1; code 434
     * reloads page 1 for the current store; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        if (event.getCode() == 2001) {
            storeId = event.getStore_id();
            page = 1;
            newCanTingList = new ArrayList<>();
            initNewData();
        } else if (event.getCode() == 434) {
            page = 1;
            newCanTingList = new ArrayList<>();
            initNewData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dining_room_fragment_layout;
    }

    @Override
    protected void initView() {
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        deleteItemPopu = new DeleteItemPopu(mContext, "是否确定删除该餐厅");
        RelativeLayout new_dining_re = (RelativeLayout) findViewById(R.id.new_dining_re);

        new_dining_re.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in `initData`, so unregistering only when registered keeps the pair
        // balanced.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The request is sent before `refreshLayout` and the adapter are assigned below. This
        // relies on `enqueue` delivering its callback after `initData` has returned.
        newCanTingList.clear();
        page = 1;
        initNewData();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        sure_delete_liner = findViewById(R.id.sure_delete_liner);
        dining_room_recyclerview = (RecyclerView) findViewById(R.id.dining_room_recyclerview);
        dining_room_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        diningRoomAdapter = new DiningRoomAdapter(R.layout.dining_room_item_layout);
        dining_room_recyclerview.setAdapter(diningRoomAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                newCanTingList = new ArrayList<>();
                initNewData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; `initNewData` undoes this increment if that page comes
                // back empty or fails.
                page++;
                initNewData();
            }
        });
    }

    /**
     * Sends `operator_id`, `store_id`, pageNum and a fixed pageSize of 10 as a query map. Results
     * are appended to whatever `newCanTingList` already holds.
     */
    public void initNewData() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("operator_id", operator_id);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 10);
        hashMap.put("store_id", storeId);
        showDialog();
        RetrofitClient.client().restaurantList(hashMap).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
            @Override
            public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean bean) {
                switch (bean.code) {
                    case 0:
                        List<RestaurantListBean.DataBean.ListBean> list = bean.data.list;
                        // A non-empty page is appended: after two full pages the list holds 20
                        // items, and a third page of 4 brings it to 24.
                        if (list.size() > 0) {
                            newCanTingList.addAll(list);
                            empty_ll.setVisibility(View.GONE);
                        } else {
                            // An empty page with rows already shown means no more data (toast); an
                            // empty page with nothing shown reveals the empty view instead.
                            if (newCanTingList.size() > 0) {
                                toast("暂无最新餐厅内容");

                            } else {
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                            // Steps back so a later load-more asks for the same page again; page 1
                            // is never lowered. For example, an empty page 3 sets page to 2, and
                            // the next load-more requests 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                        break;
                    default:
                        toast("请求失败");
                        if (page > 1) {
                            page--;
                        }
                        break;
                }
                // Rebinds the whole accumulated list after every success, including non-zero
                // codes.
                diningRoomAdapter.setNewData(newCanTingList);
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideDialog();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                toast(getString(R.string.exit_error));
                // Same rollback as the success path, so a failed load-more can be retried with the
                // same page number.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_dining_re:
                mContext.startActivity(new Intent(mContext, EstablishCaterActivity.class));
                break;
        }
    }

    /**
     * 餐厅管理列表
     */
    public class DiningRoomAdapter extends BaseQuickAdapter<RestaurantListBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * Created without data; items arrive only through `setNewData`.
         */
        public DiningRoomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, RestaurantListBean.DataBean.ListBean listBean) {
            helper.addOnClickListener(R.id.ooo);
            ImageView delete = helper.getView(R.id.delete);
            helper.setText(R.id.ctName, listBean.restaurantName);
            helper.setText(R.id.storeName, "所属门店：" + listBean.storeName);
            // Counts the entries in that restaurant's `restaurantMenus` list.
            helper.setText(R.id.cpSum, "菜品总数：" + listBean.restaurantMenus.size());
            // Tapping the row opens the details screen, passing `restaurantId` under the
            // "restaurant_id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, DiningRoomDetailsActivity.class);
                    intent.putExtra("restaurant_id", listBean.restaurantId);
                    mContext.startActivity(intent);
                }
            });


            delete.setOnClickListener(view -> {
                // Clearing first means the request carries only the id added by this row's confirm
                // callback.
                idList.clear();
                new XPopup.Builder(mContext)
                        .asCustom(deleteItemPopu).show();
                // Set on the shared popup, so confirming acts on the row whose delete icon was
                // tapped last.
                deleteItemPopu.setItemOnClickInterfacei(new DeleteItemPopu.ItemOnClickInterface() {
                    @Override
                    public void dataContent() {
                        showDialog();
                        idList.add(listBean.restaurantId);
                        // The id list becomes a JSON array body; a single id "7" is sent as ["7"].
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(idList));

                        RetrofitClient.client().deleteRestaurant(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                switch (successEntry.getCode()) {
                                    case 0:
                                        // Removes the bean bound to this row from the shared list
                                        // and rebinds, so the row disappears without reloading any
                                        // page.
                                        newCanTingList.remove(listBean);
                                        DiningRoomAdapter.this.setNewData(newCanTingList);
                                        toast("删除成功");
                                        break;
                                    default:
                                        toast("删除失败");
                                        break;
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int e, String s) {
                                // On failure the list and the adapter are left unchanged.
                                hideDialog();
                                toast("请求异常");
                            }
                        });
                    }
                });
            });
        }
    }
}
