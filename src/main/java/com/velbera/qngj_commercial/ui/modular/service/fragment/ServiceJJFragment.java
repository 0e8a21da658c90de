/*
 * Shows a paged list of pickup and drop-off records from the jsj endpoint, ten rows per page,
 * filtered by a search text carried by a sticky ServiceMessageEvent with id 1. lazyLoad sets up
 * the views, adapter and refresh and load-more listeners, and reads any pending event before it
 * registers on the default EventBus. It then loads page 1 itself only when that event is not for
 * this list. initData sends the request and its callback appends rows to listData, which the
 * adapter displays, and toggles the empty view. A failed later page lowers pageNum so load-more
 * retries it.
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
import com.velbera.qngj_commercial.bean.ReserveJsjBean;
import com.velbera.qngj_commercial.bean.ServiceMessageEvent;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.service.ServiceJsjDetailsActivity;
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
 * 接送机下单 记录
 */
public class ServiceJJFragment extends LazyLoadFragment {
    /**
     * Accumulates the rows of every loaded page; the adapter is handed this same list.
     */
    private List<ReserveJsjBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * Page last requested; load-more raises it before the request and onFail can lower it.
     */
    private int pageNum = 1;
    private JsJReAdapter jsjReAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the phone parameter; changes only when an event with id 1 arrives.
     */
    private String searchName = "";
    private LinearLayout empty_ll;
    /**
     * Read once in lazyLoad, before any request is sent.
     */
    private String operator_id;
    @Override
    public void onDestroy() {
        // lazyLoad may never have registered this fragment, so the check keeps unregister from
        // running for an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    /**
     * Sticky, so an event posted before registration is delivered during register(), on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onMessageEvent(ServiceMessageEvent messageEvent) {


        // Only id 1 is handled; other ids stay sticky for their own lists.
        if (messageEvent.getId() == 1) {
            searchName = messageEvent.getSearch();
            // Resetting the page and clearing the rows first makes the search results replace the
            // list rather than extend it.
            pageNum=1;
            listData.clear();
            jsjReAdapter.notifyDataSetChanged();
            initData(pageNum);
            // Only this list's sticky event is cleared, so its search is consumed once; events
            // for the other lists stay pending for them.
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
        jsjReAdapter = new JsJReAdapter(R.layout.service_all_order_item_layout);
        jdRecyclerView.setAdapter(jsjReAdapter);
        jsjReAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent=new Intent(getContext(), ServiceJsjDetailsActivity.class);
                Bundle bundle=new Bundle();
                ReserveJsjBean.DataBean.ListBean listBean = listData.get(i);
                // The bean must be Serializable to go through putSerializable; the details screen
                // receives it under the jsjDetails key.
                bundle.putSerializable("jsjDetails", listBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with an empty list and re-enables load-more after a
                // no-more-data state.
                pageNum = 1;
                listData.clear();
                jsjReAdapter.notifyDataSetChanged();
                initData(pageNum);
                refreshLayout.resetNoMoreData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so a success leaves it on the page just loaded.
                pageNum++;
                initData(pageNum);

            }
        });
        // Read before register(), because delivering an id 1 event during registration removes it
        // as sticky, and reading afterwards would miss it.
        ServiceMessageEvent pending = EventBus.getDefault().getStickyEvent(ServiceMessageEvent.class);
        // EventBus rejects a second registration of the same subscriber, so the guard protects a
        // repeated lazyLoad.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventBus
        }
        // A pending search for this list already loads page 1 during registration.
        if (pending == null || pending.getId() != 1) {
            // The pageNum field is not reset here; page 1 is requested directly.
            listData.clear();
            initData(1);
        }


    }

    /**
     * Binds one pickup record to the shared order item layout and restyles it for this kind of
     * record.
     */
    class JsJReAdapter extends BaseQuickAdapter<ReserveJsjBean.DataBean.ListBean, BaseViewHolder> {
        public JsJReAdapter(int res) {
            super(res);

        }

        @Override
        protected void convert(BaseViewHolder holder, ReserveJsjBean.DataBean.ListBean item) {
            // The tag view gets this list's label, background and text colour on every bind.
            TextView jingdian_code_tv = (TextView) holder.getView(R.id.jingdian_code_tv);
            jingdian_code_tv.setBackgroundResource(R.drawable.service_fhs_bg);
            jingdian_code_tv.setText("接送机");
            jingdian_code_tv.setTextColor(Color.parseColor("#FFBC86"));
            String s = "ID：";
            holder.setText(R.id.fwId, s + item.meetPlaneId);
            holder.setImageResource(R.id.left, R.mipmap.rightjt);

            // The two name fields show the room address and the airport address, with the arrow
            // image set on left beside them.
            holder.setText(R.id.fwName2, item.roomAddress);

            holder.setText(R.id.fwName, item.airportAddress);
            holder.setText(R.id.fwNamePhone, "用户：" + item.name + "     手机号：" + item.phone);
            holder.setText(R.id.fwStoreName, "门店：" + item.storeName);
            // The order time shown comes from the hour field.
            holder.setText(R.id.fwTime, "下单时间：" + item.hour);
            // The price view is given only a symbol and then hidden, so no price is shown for
            // these rows.
            holder.setText(R.id.fwPrice, "\uFFE5");
            holder.setVisible(R.id.fwPrice, false);
            // Marks R.id.ooo as a clickable child so the listener from lazyLoad fires.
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
     * The final pageNum parameter is the page this request asks for and is what onFail uses.
     */
    public void initData(final int pageNum) {
        showDialog();
        DBUtil.query("store_id");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("operator_id",operator_id);
        map.put("store_id","");
        // The search text goes in the phone parameter; store_id is sent empty.
        map.put("phone", searchName);
        RetrofitClient.client().jsj(map).enqueue(new BaseJavaRetrofitCallback<ReserveJsjBean>() {
            @Override
            public void onSuccess(Call<ReserveJsjBean> call, ReserveJsjBean response) {
                ReserveJsjBean reserveJsjBean = response;
                List<ReserveJsjBean.DataBean.ListBean> newDatas = reserveJsjBean.data.list;
                hideDialog();
                // New rows are appended; an empty page after earlier rows keeps them and shows a
                // toast; an empty result with nothing loaded shows the empty view.
                if (newDatas.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    listData.addAll(newDatas);
                } else {
                    if (listData.size() > 0) {
                        empty_ll.setVisibility(View.GONE);

                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);

                    }


                }

                // The same listData instance is passed each time, so the adapter shows all rows
                // loaded so far.
                jsjReAdapter.setNewData(listData);

                // Both indicators are finished because this callback serves refresh, load-more and
                // search alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int i, String msg) {
                hideDialog();
                // A failed later page is requested again by the next load-more.
                if (pageNum > 1) {
                    // The field is set from this request's page, not decremented, so after a
                    // failed page 3 it becomes 2 whatever it held, and the next load-more asks for
                    // 3 again.
                    ServiceJJFragment.this.pageNum = pageNum - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
