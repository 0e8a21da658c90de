/*
 * Lists the current store's goods that have status 2, shown as off the shelf, and lets the user
 * delete one, put it back on sale or open its details. initNewData sends the operator, store and
 * search text. On success it swaps the reply's list into `data` and builds a fresh GoodsAdapter
 * over it. A new load starts when the fragment becomes visible after initData has run, when a
 * sticky search event with id 2 arrives, or when a store event with code 2001 arrives; the two
 * event paths first empty `data` and refresh the current adapter. The EventBus registration made
 * in initView is released in onDestroy.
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

public class NoneSuperMakerFragment extends MyFragment<SuperMaketActivity> implements View.OnClickListener {


    /**
     * Read from DBUtil in initData and sent with every list request; it is null until then.
     */
    private String operator_id;
    private LinearLayout empty_ll;
    private RecyclerView ground_house_recycle;
    /**
     * Re-read from DBUtil at the start of every load, so a changed stored value is picked up by
     * the next request.
     */
    private String store_id;

    public NoneSuperMakerFragment() {
    }


    /**
     * Rows of the list. It is replaced by the reply's list on each successful load, and that list
     * is the one the new adapter is built over, so clearing or removing here changes what the
     * adapter shows once it is notified.
     */
    private List<SuperManageListBean.DataBean>data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.house_ground_fragment_layout;
    }
    /**
     * Undoes the registration made in initView; without it EventBus would keep delivering events
     * to this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }
    /**
     * Handles search text posted as a sticky event. Only id 2 triggers a reload with the new text.
     * Because delivery is sticky, a search posted before this fragment registered is applied as
     * soon as initView registers. Every sticky event is removed afterwards whatever the id, so
     * subscribers that register later receive none of them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        if(event.getId()==2){
           searchName = event.getSearch();
            // Empty the shared list and refresh the current adapter first, so the old rows
            // disappear while the new request runs.
            data.clear();
            notifyListCleared();
            initNewData();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        // Code 2001 reloads with the text already held in searchName, so the current search filter
        // is kept.
        if(event.getCode()==2001){
            data.clear();
            notifyListCleared();
            initNewData();

        }

    }

    /**
     * Does nothing if initView has not yet found the RecyclerView or if no successful load has
     * attached an adapter yet.
     */
    private void notifyListCleared() {
        if (ground_house_recycle != null && ground_house_recycle.getAdapter() != null) {
            ground_house_recycle.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Empty until a search event with id 2 arrives, so the first loads send an empty good_name.
     */
    private String searchName = "";


    /**
     * Loads the list for the current operator, store and search text. The loading dialog shown
     * here is hidden on both success and failure. On a nonzero reply code the list and the views
     * stay as they were.
     */
    public void initNewData(){
        showDialog();
        store_id = DBUtil.query("store_id");

        Map<String,Object> map = new HashMap<>();
        map.put("operator_id",operator_id);
        // Status 2 selects the goods this page labels as off the shelf; putting one on sale sends
        // status 1 further down.
        map.put("status",2);
        map.put("good_name",searchName);
        map.put("store_id",store_id);

        RetrofitClient.client().superManageList(map)
                .enqueue(new BaseJavaRetrofitCallback<SuperManageListBean>() {
                    @Override
                    public void onSuccess(Call<SuperManageListBean> call, SuperManageListBean bean) {
                        if(bean.code==0){
                            // The reply's list becomes the shared `data`, so later removals made
                            // from the adapter act on it.
                            data = bean.data;
                            // The empty view is shown only when the reply holds no goods.
                            if(data.size()>0){
                                empty_ll.setVisibility(View.GONE);
                            }else {
                                empty_ll.setVisibility(View.VISIBLE);
                            }

                            // A new layout manager and a new adapter are attached on every
                            // successful load, rather than updating the previous adapter.
                            LinearLayoutManager verticalManager = new LinearLayoutManager(mContext);
                            ground_house_recycle.setLayoutManager(verticalManager);
                            GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.super_maket_item_layout,data);
                            ground_house_recycle.setAdapter(goodsAdapter);
                        }

                        hideDialog();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideDialog();
                        toast(R.string.exit_error);


                    }
                });
    }

    /**
     * Binds each good to a row and wires its actions: the more button opens an action sheet, and
     * tapping the row opens the details screen for that good's id.
     */
    public class GoodsAdapter extends BaseQuickAdapter<SuperManageListBean.DataBean, BaseViewHolder> {


        public GoodsAdapter(int layoutResId, List<SuperManageListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SuperManageListBean.DataBean item) {

            helper.addOnClickListener(R.id.layout);
            ImageView iv_clinic_avatar = helper.getView(R.id.iv_clinic_avatar);

            // The image path is the file base URL plus "pics/" plus the item's pic, e.g. a pic of
            // "a.jpg" loads fileUrl() + "pics/a.jpg".
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/" + item.pic).into(iv_clinic_avatar);
            ImageView more_btn = helper.getView(R.id.more_btn);
            // The label number is the 1-based row position, so the first row reads 物品1：name; after
            // a removal the numbers follow the new positions.
            helper.setText(R.id.good_name_tv,"物品" + (helper.getLayoutPosition() + 1) + "：" + item.goodName);
            helper.setText(R.id.good_bind_hosue_tv,"所属门店：" + item.storeName);
            helper.setText(R.id.food_price_tv,"价格：" + item.price);
            helper.setText(R.id.good_sum_tv,"数量：" + item.stockCount);
            // Every row is labelled as off the shelf (已下架), matching the status 2 request.
            helper.setText(R.id.all_good_state_tv,"已下架");
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action sheet with two entries. Each calls the server for this row's good and
                    // drops the row from the list when the reply code is 0.
                    new HouseManageDialog(mContext).builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(1,"删除商品", HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Deletes by the good's id. On code 0 the item leaves
                                            // `data` and setNewData redraws the list; on any other
                                            // code or a failure only a toast appears.
                                            showDialog();
                                            RetrofitClient.client().deleteGood(item.id)
                                                    .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                        @Override
                                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                            if(entry.getCode()==0){
                                                                toast("删除成功");
                                                                data.remove(item);
                                                                setNewData(data);
                                                            }else {
                                                                toast("删除失败");
                                                            }
                                                            hideDialog();

                                                        }

                                                        @Override
                                                        public void onFail(int code, String msg) {
                                                            hideDialog();
                                                            toast("删除失败");
                                                        }
                                                    });
                                        }
                                    })
                            .addSheetItem(1, "商品上架",
                                    HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Shows the row position in a toast, then asks the
                                            // server to set this good's status to 1.
                                            ToastUtils.show("下标 ： "+ helper.getLayoutPosition());
                                            Map<String,Object> map = new HashMap<>();
                                            map.put("id",item.id);
                                            map.put("status",1);
                                            RetrofitClient.client().OffTheShelfGood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                    if(entry.getCode()==0){
                                                        ToastUtils.show("上架成功");

                                                        // A good put on sale no longer has status 2, so it
                                                        // is removed from this list the same way a deleted
                                                        // one is.
                                                        data.remove(item);
                                                        setNewData(data);

                                                    }else {
                                                        ToastUtils.show("上架失败");

                                                    }
                                                }

                                                @Override
                                                public void onFail(int code, String msg) {
                                                    ToastUtils.show("上架失败");

                                                }
                                            });

                                                                }
                                    }).show();
                        }
                    });
            // The whole row opens SuperMaketDetailsActivity, passing the good's id under the key
            // "id".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SuperMaketDetailsActivity.class);
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);

                }
            });

                        }
    }


    /**
     * Set in initData; until then, visibility changes do not start a load.
     */
    protected boolean isCreated = false;

    /**
     * if isVisibleToUser is true, then this fragment is visible to user and can load
     * the data.
     */
    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility reported before initData has run is ignored. After that, the list reloads
        // each time the page becomes visible, and becoming hidden does nothing.
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            initNewData();

        }
    }


    @Override
    protected void initView() {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll = findViewById(R.id.empty_ll);
        ground_house_recycle = findViewById(R.id.ground_hosue_recycle);


    }

    @Override
    protected void initData() {
        // Marks the fragment ready for visibility-driven loads and reads the operator id that
        // those loads send.
        isCreated =true;
        operator_id = DBUtil.query("operator_id");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
           }
    }

}
