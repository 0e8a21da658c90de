/*
 * Shows a paged list of car rental records from the zc endpoint, ten rows per page, filtered by a
 * search text from a sticky ServiceMessageEvent with id 2. On its first pass, lazyLoad reads any
 * pending event and registers on the default EventBus. It returns early when the event is for this
 * list, because the delivery during registration has already started the load. Otherwise it loads
 * page 1 itself. initData's callback appends rows to listData, the list the adapter displays, and
 * shows the empty view when nothing is loaded, while a failed later page moves pageNum back for a
 * retry.
 */
package com.velbera.qngj_commercial.ui.modular.service.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReserveZcBean;
import com.velbera.qngj_commercial.bean.ServiceMessageEvent;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.service.ServiceZcDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.fragment.LazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 租车列表
 */
public class ServiceZCFragment extends LazyLoadFragment {
    /**
     * Rows of every loaded page, in order; the adapter is handed this same list.
     */
    private List<ReserveZcBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * Page last requested; load-more raises it first and onFail may lower it again.
     */
    private int pageNum = 1;
    private ZcReDataAdapter zcReAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the name parameter; changes only through an event with id 2.
     */
    private String searchName = "";
    private LinearLayout empty_ll;
    /**
     * Read once in lazyLoad and sent with each request.
     */
    private String operator_id;

    @Override
    public void onDestroy() {
        // Registration happens only in lazyLoad, so the check keeps unregister from running for a
        // fragment the bus never knew.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    /**
     * Sticky, so a search posted before registration is delivered during register(), on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onMessageEvent(ServiceMessageEvent messageEvent) {

        // Id 2 selects this list; other ids are ignored and stay sticky for the other lists.
        if (messageEvent.getId() == 2) {
            searchName = messageEvent.getSearch();
            // The page and rows are reset first so the search results replace the list instead of
            // being appended.
            pageNum=1;
            listData.clear();
            zcReAdapter.notifyDataSetChanged();
            initData(pageNum);
            // Only this list's sticky event is cleared, so its search is consumed once and not
            // replayed; events for the other lists stay pending for them.
            EventBus.getDefault().removeStickyEvent(messageEvent);
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.service_jdl_order_layout;
    }

    @Override
    protected void lazyLoad() {
        operator_id = DBUtil.query("operator_id");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        RecyclerView jdRecyclerView = (RecyclerView) findViewById(R.id.jdRecyclerView);
        jdRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        zcReAdapter = new ZcReDataAdapter(R.layout.service_all_order_item_layout);
        jdRecyclerView.setAdapter(zcReAdapter);
        zcReAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent=new Intent(getContext(), ServiceZcDetailsActivity.class);
                Bundle bundle=new Bundle();
                ReserveZcBean.DataBean.ListBean listBean = listData.get(i);
                // The bean goes through putSerializable, so it must stay Serializable; the details
                // screen reads it under the zcDetails key.
                bundle.putSerializable("zcDetails", listBean);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the rows, restarts at page 1 and re-enables load-more after a
                // no-more-data state.
                pageNum = 1;
                listData.clear();
                zcReAdapter.notifyDataSetChanged();
                initData(pageNum);
                refreshLayout.resetNoMoreData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; onFail lowers it again if this page fails.
                pageNum++;
                initData(pageNum);

            }
        });
        // EventBus rejects a second registration, so on a later pass this block is skipped and
        // page 1 is loaded below without checking for a pending search.
        if (!EventBus.getDefault().isRegistered(this)) {
            // A pending search for this list is delivered at registration and loads page 1 itself.
            ServiceMessageEvent pending = EventBus.getDefault().getStickyEvent(ServiceMessageEvent.class);
            // The pending event is read before register(), since delivering an id 2 event during
            // registration removes it as sticky.
            EventBus.getDefault().register(this); //注册eventBus
            // Returning skips the load below, because onMessageEvent has already cleared the list
            // and requested page 1; loading again would append page 1 twice.
            if (pending != null && pending.getId() == 2) {
                return;
            }
        }
        // Reached when no search for this list is pending or the fragment was already registered;
        // the pageNum field is not reset here.
        listData.clear();
        initData(1);


    }

    /**
     * Binds one rental record to the shared order item layout and restyles its tag for rentals.
     */
    class ZcReDataAdapter extends BaseQuickAdapter<ReserveZcBean.DataBean.ListBean, BaseViewHolder> {
        public ZcReDataAdapter(int res) {
            super(res);

        }

        @Override
        protected void convert(BaseViewHolder holder, ReserveZcBean.DataBean.ListBean item) {
            // The name field shows the address and the order time comes from pickTime.
            holder.setText(R.id.fwId, "ID："+item.carId);
            holder.setText(R.id.fwName, item.address);
            holder.setText(R.id.fwNamePhone, "用户：" + item.name + "     手机号：" + item.phone);
            holder.setText(R.id.fwStoreName, "门店：" + item.storeName);
            holder.setText(R.id.fwTime, "下单时间：" + item.pickTime);
            holder.setText(R.id.fwPrice, "￥"+item.price);
            TextView jingdian_code_tv = (TextView) holder.getView(R.id.jingdian_code_tv);
            jingdian_code_tv.setText("租车");
            jingdian_code_tv.setBackgroundResource(R.drawable.service_ls_bg);
            jingdian_code_tv.setTextColor(Color.parseColor("#86aaff"));
            // Marks R.id.ooo as a clickable child so the listener set in lazyLoad fires.
            holder.addOnClickListener(R.id.ooo);
        }
        /**
         * Uses the position as the view type, so no two rows share a type.
         */
        public int getItemViewType(int position) {
            return (position);
        }

    }


    /**
     * The pageNum parameter shadows the field; onFail compares the two to decide whether to move
     * the field back.
     */
    public void initData(int pageNum) {
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("operator_id",operator_id);
        map.put("store_id", "");
        // Unlike the other lists, the search text is sent as name; store_id is sent empty.
        map.put("name", searchName);
        RetrofitClient.client().zc(map).enqueue(new BaseJavaRetrofitCallback<ReserveZcBean>() {
            @Override
            public void onSuccess(Call<ReserveZcBean> call, ReserveZcBean response) {
                ReserveZcBean reserveZcBean = response;
                List<ReserveZcBean.DataBean.ListBean> newZcListData = reserveZcBean.data.list;
                hideDialog();
                // New rows are appended; an empty page after earlier rows keeps them and shows a
                // toast; an empty result with nothing loaded shows the empty view.
                if (newZcListData.size() > 0) {
                    listData.addAll(newZcListData);
                    empty_ll.setVisibility(View.GONE);
                } else {
                    if (listData.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }

                }

                // The same listData instance is passed each time, so the adapter shows every row
                // loaded so far.
                zcReAdapter.setNewData(listData);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            // On failure the list is left untouched; the dialog and indicators are cleared and a
            // failed later page is requested again next time.
            @Override
            public void onFail(int i, String msg) {
                // A failed page 3 with the field still at 3 sets it to 2; if a refresh has
                // meanwhile reset the field to 1, the check fails and it stays 1.
                if (pageNum > 1 && ServiceZCFragment.this.pageNum == pageNum) {
                    ServiceZCFragment.this.pageNum--;
                }
                refreshLayout.finishRefresh();
                hideDialog();
                refreshLayout.finishLoadMore();
            }
        });
    }


}
