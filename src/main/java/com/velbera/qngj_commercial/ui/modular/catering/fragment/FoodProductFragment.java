/*
 * Shows a store's dishes as a paged list, ten per request, with one selectable row that the edit
 * and delete buttons act on, and an add button that posts a new dish. Operator and store ids are
 * read from DBUtil at start, and a MessageSotreEvent with code 2001 swaps the store id and
 * reloads. A refresh, a store switch, a successful edit or a successful add each resets pageNum to
 * 1, clears newListData, drops the selection and calls initNewData again. A successful delete
 * instead removes the row locally. The fragment registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.velbera.qngj_commercial.ui.modular.catering.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.EditFoodEntry;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.catering.CateringManageActivity;
import com.velbera.qngj_commercial.ui.modular.catering.popu.AddCaiPinPopu;
import com.velbera.qngj_commercial.ui.modular.catering.popu.EditCaiPinPopup;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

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

/****
 * 餐饮菜品信息
 * */
public class FoodProductFragment extends MyFragment<CateringManageActivity> implements OnTitleBarListener, View.OnClickListener {

    private FoodProductAdapter foodProductAdapter;
    /**
     * Read once from DBUtil in initData and sent with every list and add request.
     */
    private String operator_id;
    /**
     * All rows loaded so far, in page order; the adapter's selected position indexes into this
     * list, so its order must match what is on screen.
     */
    private List<FoodListEntry.DataBean.ListBean> newListData = new ArrayList<>();
    /**
     * Page last requested, starting at 1; load-more raises it before asking, and the success and
     * failure paths lower it again when that page brings nothing.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView food_product_recycle;
    /**
     * Store whose dishes are listed; replaced when a store-change event arrives.
     */
    private String storeId = "";
    /**
     * Made visible only when a request succeeds with an empty page and no rows are held.
     */
    private LinearLayout empty_ll;
    @Override
    protected int getLayoutId() {
        return R.layout.food_product_layout;
    }

    @Override
    protected void initView() {
        empty_ll=findViewById(R.id.empty_ll);
        food_product_recycle=findViewById(R.id.food_product_recycle);
        refreshLayout=findViewById(R.id.refreshLayout);
        TextView foodEditBtn=findViewById(R.id.foodEditBtn);//编辑
        TextView foodDeleteBtn=findViewById(R.id.foodDeleteBtn);//删除
        TextView add_cai_pin_btn=findViewById(R.id.add_cai_pin_btn);//添加

        add_cai_pin_btn.setOnClickListener(this);
        foodDeleteBtn.setOnClickListener(this);
        foodEditBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both ids are read before the first request is queued because initNewData sends them as
        // they stand.
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
        // The check avoids a second registration if initData runs again for this instance, since
        // EventBus throws when one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The request is queued before the adapter below is created, so its callback, which calls
        // foodProductAdapter.setNewData, must only run after this method returns.
        initNewData(pageNum);

        food_product_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        foodProductAdapter=new FoodProductAdapter(R.layout.food_product_item_layout);
        food_product_recycle.setAdapter(foodProductAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; a failed or empty page lowers it back so the same
                // page is asked for next time.
                pageNum++;
                initNewData(pageNum);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clearing and notifying first removes the old rows and selection from the screen
                // while page 1 loads, so edit and delete see no chosen row until the user picks
                // again.
                newListData.clear();
                foodProductAdapter.setDefSelect(-1);
                foodProductAdapter.notifyDataSetChanged();
                initNewData(pageNum);
            }
        });

    }
    /**
     * Requests page num and appends its rows to newListData; callers must reset pageNum and clear
     * the list themselves when they want a fresh list instead of another page.
     */
    public void initNewData(int num) {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("operator_id", operator_id);
        mMap.put("pageNum", num);
        mMap.put("pageSize", 10);
        mMap.put("store_id", storeId);
        showDialog();
        RetrofitClient.client().foodList(mMap).enqueue(new BaseJavaRetrofitCallback<FoodListEntry>() {
            @Override
            public void onSuccess(Call<FoodListEntry> call, FoodListEntry entry) {
                // With a non-zero code nothing is added, but the adapter is still given the list
                // and both spinners stop.
                if (entry.code==0){
                    List<FoodListEntry.DataBean.ListBean> listBeans = entry.data.list;
                    if (listBeans.size() > 0) {
                        newListData.addAll(listBeans);
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        // Example: page 3 comes back empty, so pageNum drops to 2 and the next
                        // load-more asks for page 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // An empty page after earlier rows only shows a toast; the empty view
                        // appears only when nothing has been loaded at all.
                        if (newListData.size() > 0) {
                            toast("暂无最新菜品数据");
                        }
                        else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs on every success, whatever branch was taken, so the refresh and load-more
                // spinners and the progress dialog always end.
                foodProductAdapter.setNewData(newListData);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                // The page is only rolled back if no reset changed pageNum meanwhile: a failed
                // request for page 4 sets pageNum to 3, but if a refresh already set it to 1 it
                // stays 1, and a failed page 1 is never lowered.
                if (num > 1 && pageNum == num) {
                    pageNum--;
                }
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                toast("请求异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.foodEditBtn://编辑
                // position() returns the adapter's selected layout position, or -1 when no row is
                // chosen.
                int position = foodProductAdapter.position();
                if (position>=0){
                    FoodListEntry.DataBean.ListBean listBean = newListData.get(position);
                    // After a successful edit the whole list is reloaded from page 1 rather than
                    // the one row being patched.
                    EditCaiPinPopup editCaiPinPopup=new EditCaiPinPopup(mContext, new EditCaiPinPopup.ItemOnClickInterface() {
                        @Override
                        public void success() {
                            ToastUtils.show("修改成功");
                            pageNum = 1;
                            newListData.clear();
                            foodProductAdapter.setDefSelect(-1);
                            foodProductAdapter.notifyDataSetChanged();
                            initNewData(pageNum);
                        }

                        @Override
                        public void fail() {
                            ToastUtils.show("修改失败");
                        }

                    });
                    editCaiPinPopup.setListBean(listBean);
                    new XPopup.Builder(mContext).asCustom(editCaiPinPopup).show();
                }
                else {
                    toast("请选择编辑的菜品");
                }
                break;
            case R.id.foodDeleteBtn://删除
                // The index read here is used later, inside the confirm callback and the response,
                // both for the id sent and for the row removed.
                int position1 = foodProductAdapter.position();
                if (position1>=0){
                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否确定删除该菜品", new DeleteUserPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            Map<String, Object> map = new HashMap<>();
                            // Only the selected dish's id is sent as ids, so one dish is deleted
                            // per request.
                            map.put("ids", newListData.get(position1).id);
                            RetrofitClient.client().deleteFood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    if (entry.getCode()==0){
                                        toast("删除成功");
                                        // The row is removed by object, found through the stored
                                        // index, and the selection is then cleared so edit and
                                        // delete need a new choice.
                                        newListData.remove(newListData.get(position1));
                                        foodProductAdapter.setNewData(newListData);
                                        foodProductAdapter.setDefSelect(-1);
                                    }
                                    else {
                                        toast("删除失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    toast("删除失败");
                                    hideDialog();
                                }
                            });
                        }
                    })).show();
                }
                else {
                    toast("请选择删除的菜品");
                }
                break;
            case R.id.add_cai_pin_btn://添加
                new XPopup.Builder(mContext).asCustom(new AddCaiPinPopu(mContext, new AddCaiPinPopu.ItemOnClickInterface() {
                    // dishPrice must parse as a double, e.g. "12.5" becomes 12.5; text that is not
                    // a number makes Double.valueOf throw NumberFormatException before any request
                    // is sent. The store id sent is the one chosen in the popup, not the storeId
                    // field.
                    @Override
                    public void dataContent(String dishName, String dishPrice, String selectedStoreId, String restaurantId) {
                        showDialog();
                        EditFoodEntry editFoodEntry = new EditFoodEntry();
                        editFoodEntry.setOperator_id(operator_id);
                        editFoodEntry.setDish_name(dishName);
                        editFoodEntry.setStore_id(selectedStoreId);
                        editFoodEntry.setRestaurant_id(restaurantId);
                        editFoodEntry.setDish_price(Double.valueOf(dishPrice));
                        // The add request body is a JSON array, so the single dish is wrapped in a
                        // one-element array before Gson serialises it.
                        EditFoodEntry[] arrays=new EditFoodEntry[1];
                        arrays[0]=editFoodEntry;
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(arrays));

                        RetrofitClient.client().AddFood(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                if (entry.getCode()==0){
                                    toast("添加成功");
                                    // A successful add reloads from page 1 so the new dish appears
                                    // among the reloaded rows.
                                    pageNum = 1;
                                    newListData.clear();
                                    foodProductAdapter.setDefSelect(-1);
                                    foodProductAdapter.notifyDataSetChanged();
                                    initNewData(pageNum);
                                }
                                else {
                                    toast("添加失败");
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                toast("添加失败");
                                hideDialog();
                            }
                        });
                    }
                })).show();
                break;
        }
    }

    /**
     * Non-static inner class because convert resets isSelect on items in the fragment's
     * newListData. defItem and each item's isSelect together mark the chosen row: a row is
     * highlighted only when it is defItem and its item's isSelect is true, and every other bound
     * row has isSelect cleared.
     */
    public class FoodProductAdapter extends BaseQuickAdapter<FoodListEntry.DataBean.ListBean, BaseViewHolder> {
        // 选中的位置，-1 为未选中
        private int defItem = -1;
        public FoodProductAdapter(int layoutResId) {
            super(layoutResId);
        }
           /**
            * Pass -1 to clear the selection; the change shows on screen at the next rebind.
            */
           public void setDefSelect(int position) {
               this.defItem = position;
           }

           /**
            * Private, yet the enclosing fragment can call it because this is a nested class.
            */
           private int position() {
            return defItem ;
           }

        @Override
        protected void convert(BaseViewHolder holder, FoodListEntry.DataBean.ListBean item) {
            LinearLayout foodLiner = holder.getView(R.id.foodLiner);
            holder.setText(R.id.foodCtName,item.restaurantName);
            holder.setText(R.id.foodCpName,item.dishName);
            holder.setText(R.id.foodCpPrice,"￥"+item.dishPrice);
           // Layout position is used both as defItem and as the index into newListData, so the two
           // must line up.
           int position= holder.getLayoutPosition();
            // Example: with row 2 selected, tapping row 5 sets defItem to 5 and marks item 5; the
            // rebind then paints row 2 plain and clears its isSelect. Tapping row 5 again unmarks
            // it and sets defItem back to -1.
            if (defItem !=-1){
              if (defItem==position){
                  if(item.isSelect) {
                      foodLiner.setBackgroundColor(Color.parseColor("#FFFADE"));
                  }
                  else {
                      foodLiner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                  }
              }
              else {
                  foodLiner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                  // Clearing isSelect on every non-chosen row keeps at most one item marked after
                  // a full rebind.
                  FoodListEntry.DataBean.ListBean listBean = newListData.get(position);
                  listBean.isSelect=false;
              }
            }
            else{
                foodLiner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                FoodListEntry.DataBean.ListBean listBean = newListData.get(position);
                listBean.isSelect=false;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each listener then gets a fresh value.
                    setDefSelect(position);
                    if (item.isSelect){
                        item.isSelect=false;
                        // A second tap on the chosen row deselects it, so edit and delete report
                        // that nothing is selected.
                        defItem = -1;
                    }
                    else {
                        item.isSelect = true;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Delivered on the main thread because the handler clears the list and redraws the adapter;
     * code 2001 is the only event acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent message) {
        if (message.getCode() == 2001) {
            storeId = message.getStore_id();
            pageNum = 1;
            newListData.clear();
            foodProductAdapter.setDefSelect(-1);
            foodProductAdapter.notifyDataSetChanged();
            initNewData(pageNum);
        }
    }
    /**
     * Unregistering here stops store-change events reaching a destroyed fragment whose views are
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
