/*
 * Shows a store's restaurant orders as a paged list, ten per request, and opens a details screen
 * for the tapped order by its id. Operator and store ids come from DBUtil in initData.
 * Pull-to-refresh and a code-2001 MessageSotreEvent restart from page 1, while load-more requests
 * the next page into the same list. The fragment registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.velbera.qngj_commercial.ui.modular.catering.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.FoodOrderEntry;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.catering.CateringManageActivity;
import com.velbera.qngj_commercial.ui.modular.catering.ResturantOrderDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/***
 * 餐厅订单
 * */
public class RestaurantOrderFragment extends MyFragment<CateringManageActivity> {

    private ResturantOrderAdapter resturantOrderAdapter;
    private RecyclerView restaurant_order_recycle;
    /**
     * Rows loaded so far; refresh and store change replace the list object rather than clearing
     * it.
     */
    private List<FoodOrderEntry.DataBean.ListBean> newList = new ArrayList<>();
    private int pageNum = 1;
    private String operator_id;
    private String store_id;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.restaurant_order_fragment_layout;
    }

    @Override
    protected void initView() {

        refreshLayout =  findViewById(R.id.refreshLayout);
        empty_ll=findViewById(R.id.empty_ll);
        restaurant_order_recycle=findViewById(R.id.restauant_order_recycle);
    }

    @Override
    protected void initData() {
        // Resetting page and list here means a repeated initData starts over instead of appending.
        pageNum = 1;
        operator_id=DBUtil.query("operator_id");
        store_id=DBUtil.query("store_id");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        newList.clear();
        // Queued before the adapter is created below, so the response must arrive after this
        // method returns for setNewData to find the adapter.
        newListDate();
        restaurant_order_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        resturantOrderAdapter=new ResturantOrderAdapter(R.layout.restaurant_item_layout);
        restaurant_order_recycle.setAdapter(resturantOrderAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                newListDate();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // A new list leaves the rows on screen untouched until the response's setNewData
                // swaps them in, so the list does not go blank while loading.
                newList = new ArrayList<>();
                newListDate();
            }
        });

    }
    /**
     * Requests the page held in pageNum and appends its rows to newList; callers set pageNum and,
     * for a fresh start, a new list beforehand.
     */
    public void newListDate(){
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        RetrofitClient.client().foodOrder(map).enqueue(new BaseJavaRetrofitCallback<FoodOrderEntry>() {
            @Override
            public void onSuccess(Call<FoodOrderEntry> call, FoodOrderEntry entry) {
                // With a non-zero code nothing is added, but the spinners still stop and the
                // adapter is still given newList.
                if (entry.code==0){
                    List<FoodOrderEntry.DataBean.ListBean> listBeans = entry.data.list;
                    if (listBeans.size()>0){
                        empty_ll.setVisibility(View.GONE);
                        newList.addAll(listBeans);
                    }else {
                        // An empty page shows the empty view only when nothing has been loaded;
                        // after a refresh newList is a new empty list, so an empty first page
                        // shows it.
                        if (newList.size()==0){
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                resturantOrderAdapter.setNewData(newList);
                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only stops the spinners. No message is shown, and any increment of
                // pageNum made by load-more is undone.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
            }
        });

    }
    public static class ResturantOrderAdapter extends BaseQuickAdapter<FoodOrderEntry.DataBean.ListBean, BaseViewHolder> {
        public ResturantOrderAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder holder, FoodOrderEntry.DataBean.ListBean item) {
            holder.setText(R.id.foodOrderId,"ID："+item.orderId);//订单编号
            holder.setText(R.id.foodOrderHouseName,item.houseNumber);//房间编号
            holder.setText(R.id.foodOrderPrice,"￥"+item.totalMoney);//总价
            // Status 1 reads as paid; any other value reads as unpaid.
            holder.setText(R.id.foodOrderType,item.status==1?"已支付":"未支付");//状态
            // The dish count is the size of restaurantOrderMenuRecords.
            holder.setText(R.id.foodOrderSum,"点餐菜品数量："+item.restaurantOrderMenuRecords.size());//菜品数量
            holder.setText(R.id.foodOrderPhone,"房间："+item.houseNumber+"       手机号码："+item.phone);//房间号码，手机号码
            holder.setText(R.id.foodOrderTime,"来源："+item.source+"       创建时间："+item.createTime);//来源   创建时间
            holder.setText(R.id.foodOrderName,"用户："+item.userName);//用户
            holder.setText(R.id.foodOrderRenShu,"人数："+item.userNumber);//人数
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, ResturantOrderDetailsActivity.class);
                    // The order's id field, not orderId, is passed to the details screen under the
                    // key "id".
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * row view for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent message) {
        // Only code 2001 is acted on: the store id is swapped and the list restarts at page 1 with
        // a new list.
        if (message.getCode() == 2001) {
            store_id = message.getStore_id();
            pageNum = 1;
            newList = new ArrayList<>();
            newListDate();
        }
    }
    /**
     * Unregistering stops store-change events reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
