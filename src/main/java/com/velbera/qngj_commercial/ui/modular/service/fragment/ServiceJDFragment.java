/*
 * Shows one paged list of reservation records from the jd endpoint, ten rows per page, filtered by
 * a search text that arrives as a sticky ServiceMessageEvent with id 0. lazyLoad wires the views,
 * the adapter and the refresh and load-more listeners. It loads page 1 unless a search for this
 * list is already pending, and then registers on the default EventBus. Every load goes through
 * initData, whose callback appends the returned rows to listData, the one list the adapter shows,
 * and toggles the empty view. Refresh and search reset pageNum and listData, load-more advances
 * pageNum, and a failed later page moves it back.
 */
package com.velbera.qngj_commercial.ui.modular.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.velbera.qngj_commercial.bean.ReserveBean;
import com.velbera.qngj_commercial.bean.ServiceMessageEvent;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.service.ServiceOrderDetailsActivity;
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
 * 景点预约 列表
 */
public class ServiceJDFragment extends LazyLoadFragment {


    /**
     * Holds every row loaded so far across pages; the adapter is handed this same list, so
     * clearing it empties the screen once the adapter is notified.
     */
    private List<ReserveBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1; load-more raises it before the request and a
     * failed later page lowers it again.
     */
    private int pageNum = 1;
    private JdReAdapter jdReAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the phone parameter of every request; starts empty and changes only when an event
     * with id 0 arrives.
     */
    private String searchName = "";
    /**
     * Shown only when a response has no rows and nothing is loaded yet.
     */
    private LinearLayout empty_ll;
    private String store_id;
    /**
     * Read once in lazyLoad, before any request can start, and sent with each request.
     */
    private String operator_id;
    @Override
    protected int setContentView() {
        return R.layout.service_jdl_order_layout;
    }
    @Override
    public void onDestroy() {
        // Registration happens only in lazyLoad, which may not have run for this fragment, so the
        // check skips unregistering a subscriber the bus does not know; unregistering stops
        // delivery to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    /**
     * Marked sticky, so register() also delivers the latest ServiceMessageEvent posted as sticky
     * before registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onMessageEvent(ServiceMessageEvent messageEvent) {
        // Id 0 selects this list; events with other ids are ignored here and stay sticky for the
        // lists that own them.
        if (messageEvent.getId() == 0) {
            searchName = messageEvent.getSearch();
            // Clearing and notifying before the reload makes the search results replace the list
            // instead of being appended; pageNum returns to 1 so the new results start from their
            // first page.
            listData.clear();
            jdReAdapter.notifyDataSetChanged();
            pageNum=1;
            initData(pageNum);
            // Only this list's sticky event is cleared, so its search is delivered once; events
            // for the other lists stay pending for them.
            EventBus.getDefault().removeStickyEvent(messageEvent);
        }

    }
    /**
     * The adapter is created before registration because register() can deliver a pending search
     * at once, and onMessageEvent uses jdReAdapter.
     */
    @Override
    protected void lazyLoad() {
        operator_id = DBUtil.query("operator_id");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);

        RecyclerView jdRecyclerView = (RecyclerView) findViewById(R.id.jdRecyclerView);
        jdRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        jdReAdapter = new JdReAdapter(R.layout.service_all_order_item_layout);
        jdReAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int j) {
                // Only the R.id.ooo child, marked in convert, opens the details; j is the row's
                // adapter position and indexes listData, the same list the adapter shows.
                if (view.getId() == R.id.ooo) {
                    Intent intent=new Intent(getContext(), ServiceOrderDetailsActivity.class);
                    Bundle bundle=new Bundle();
                    ReserveBean.DataBean.ListBean listBean = listData.get(j);
                    // putSerializable takes only a Serializable, so ListBean must stay
                    // Serializable for the details screen to get it under the JDetails key.
                    bundle.putSerializable("JDetails", listBean);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });

        jdRecyclerView.setAdapter(jdReAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over at page 1; resetNoMoreData lets load-more work again if it
                // had been marked as having no more data.
                pageNum = 1;
                listData.clear();
                jdReAdapter.notifyDataSetChanged();
                initData(pageNum);
                refreshLayout.resetNoMoreData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if page 2 fails, onFail sets it back to
                // 1, so the next load-more asks for page 2 again.
                pageNum++;
                initData(pageNum);

            }
        });
        // A search already waiting for this list loads page 1 itself once registration delivers it.
        ServiceMessageEvent pending = EventBus.getDefault().getStickyEvent(ServiceMessageEvent.class);
        // getStickyEvent returns only the latest sticky ServiceMessageEvent, so a pending search
        // for another list still lets this list load its unfiltered first page; a pending id 0 is
        // left to onMessageEvent, so page 1 is not requested twice.
        if (pending == null || pending.getId() != 0) {
            listData.clear();
            pageNum=1;
            initData(pageNum);
        }
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // lazyLoad from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventBus
        }

    }

    /**
     * Binds one reservation row to the shared order item layout; its rows come from setNewData in
     * the request callback.
     */
    class JdReAdapter extends BaseQuickAdapter<ReserveBean.DataBean.ListBean, BaseViewHolder> {
        public JdReAdapter(int res) {
            super(res);

        }

        @Override
        protected void convert(BaseViewHolder holder, ReserveBean.DataBean.ListBean item) {
            holder.setText(R.id.fwId, "ID："+item.jdmpId);
            holder.setText(R.id.fwName, item.jdMp);
            holder.setText(R.id.fwNamePhone, "用户："+item.name + "     手机号：" + item.phone);
            holder.setText(R.id.fwStoreName,"门店："+item.storeName);
            holder.setText(R.id.fwTime,"下单时间："+item.time);
            holder.setText(R.id.fwPrice, "￥"+item.price);
            // Marks R.id.ooo as a clickable child, which is what makes the listener set in
            // lazyLoad fire for it.
            holder.addOnClickListener(R.id.ooo);

        }
        /**
         * Returns the position itself as the view type, so no two rows share a type.
         */
        public int getItemViewType(int position) {
            return (position);
        }

    }


    /**
     * The pageNum parameter shadows the field; it is the page the callbacks compare against.
     * store_id is sent as an empty string.
     */
    public void initData(int pageNum) {
        showDialog();
        store_id = DBUtil.query("store_id");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("phone", searchName);
        map.put("operator_id",operator_id);
        map.put("store_id","");
        // The call is queued and returns at once; listData and the views change only in the
        // callbacks.
        RetrofitClient.client().jd(map).enqueue(new BaseJavaRetrofitCallback<ReserveBean>() {
            @Override
            public void onSuccess(Call<ReserveBean> call, ReserveBean response) {
                ReserveBean reserveBean = response;
                List<ReserveBean.DataBean.ListBean> newListData = reserveBean.data.list;
                hideDialog();
                // A non-empty page is appended and the empty view hidden. An empty page after
                // earlier rows, as when load-more passes the last page, keeps them and only shows
                // a toast. An empty result with nothing loaded shows the empty view.
                if (newListData.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    listData.addAll(newListData);
                } else {
                    if (listData.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }


                }

                // The adapter gets the same listData instance each time, so it redraws with all
                // rows loaded so far.
                jdReAdapter.setNewData(listData);
                // One callback serves refresh, load-more and search loads, so both indicators are
                // finished whichever one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int i, String msg) {
                // The field is moved back only for a later page that is still the current one: a
                // failed page 3 with the field at 3 sets it to 2, while a page 3 that fails after
                // a refresh reset it to 1 leaves it at 1.
                if (pageNum > 1 && ServiceJDFragment.this.pageNum == pageNum) {
                    ServiceJDFragment.this.pageNum = pageNum - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideDialog();
            }
        });
    }


}
