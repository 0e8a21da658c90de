/*
 * Loads the current operator's and store's house listings page by page into a two-column grid and
 * lets the user act on each one. initData reloads from page 1 whenever the fragment becomes
 * visible, or when a HouseMessageEventTwo with id 0 arrives. refreshData appends a given page and
 * is driven by pull-to-refresh, load-more, and HouseMessageEvent searches with id 0, which also
 * set net_house_name. Both write into the shared rowsNewList and then hand it to the adapter,
 * whose item menus remove rows from that same list after a successful delete or take-down.
 * EventBus registration happens in initView and is undone in onDestroy.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseListBean;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.HouseMessageEventTwo;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.SimilarHouseSumActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.QRcodePopu;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class GroundHouseResourceFragment extends MyFragment<HouseResourceActivity> implements View.OnClickListener {

    private LinearLayout empty_ll;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView house_sj_recyclerview;
    /**
     * Holds only the rows of the last page returned to initData; refreshData uses a local list
     * instead.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rows;
    private HouseGroundResourceAdapter houseResourceAdapter;
    /**
     * Accumulates every loaded page in order. It is cleared before any reload from page 1, because
     * both loaders append to it rather than replace it.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rowsNewList = new ArrayList<HouseListBean.DataBean.PageBeanBean.RowsBean>();
    /**
     * One-based number of the last page requested. Load-more raises it before the request, and
     * refreshData lowers it again if that page comes back empty or fails, so the next load-more
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Set in initView so that setUserVisibleHint, which can run before the views exist, does not
     * call initData while empty_ll and the adapter are still null.
     */
    private boolean isCreated = false;

    private String operator_id;
    private String store_id;

    /**
     * Search text sent with every list request. It starts as an empty string and is replaced only
     * by HouseMessageEvent with id 0, so it persists across later reloads.
     */
    private String net_house_name = "";
    /**
     * Written from the tapped item each time its more button is pressed, before the action sheet
     * is built, so the QR item's first argument reflects that item's category.
     */
    private int houseCategory = 0;

    /**
     * initView registers this fragment, but it may never have run, so unregistering is guarded by
     * the registration check.
     */
    @Override
    public void onDestroy() {
        // 只有注册了才能注销
        if (EventBus.getDefault().isRegistered(this)) {
            // 注销EventBus
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Sticky search subscriber. Only id 0 targets this list: it stores the search text, empties
     * the list, resets page to 1, and fetches page 1 through refreshData, which appends; that is
     * why the clear must come first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent houseMessageEvent) {
        if (houseMessageEvent.getId() == 0) {
            net_house_name = houseMessageEvent.getSearch();
            rowsNewList.clear();
            page = 1;
            refreshData(1);
        }
        // Drops every sticky event of every type whatever its id, so a fragment that registers
        // later does not receive this event again.
        EventBus.getDefault().removeAllStickyEvents();
    }


    /**
     * Sticky reload subscriber: id 0 reruns initData with the current search text, and sticky
     * events are then cleared just as for searches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEventTwo houseMessageEvent) {
        if (houseMessageEvent.getId() == 0) {
            initData();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }


    @Override
    protected void initView() {
        isCreated = true;
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll = findViewById(R.id.empty_ll);
        refreshLayout = findViewById(R.id.refreshLayout);
        house_sj_recyclerview = findViewById(R.id.ground_hosue_recycle);
        // Load-more requests the next page. refreshData rolls page back if nothing new arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                refreshData(page);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and empties the list before requesting, so page 1
                // replaces the old rows instead of being appended to them.
                page = 1;
                rowsNewList.clear();
                refreshData(page);
                refreshLayout.resetNoMoreData();
            }
        });
        // Two listing cards per row, each bound by HouseGroundResourceAdapter from
        // house_resoure_item_layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        house_sj_recyclerview.setLayoutManager(gridLayoutManager);
        houseResourceAdapter = new HouseGroundResourceAdapter(R.layout.house_resoure_item_layout);
        house_sj_recyclerview.setAdapter(houseResourceAdapter);
    }


    /**
     * Each time this page becomes visible after creation it reloads from page 1, discarding any
     * extra pages loaded earlier but keeping the last search text.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * Reads operator_id and store_id from DBUtil on every call, so a change of store takes effect
     * on the next load. It clears the list, requests page 1 with the fixed second argument 1, and
     * shows the blocking dialog until the callback hides it.
     */
    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
         store_id = DBUtil.query("store_id");
        rowsNewList.clear();
        page = 1;
        showDialog();
        RetrofitClient.client().houseMangeIntance(operator_id, 1, store_id, page, net_house_name).enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
            @Override
            public void onSuccess(Call<HouseListBean> call, HouseListBean HouseListBean) {
                hideDialog();
                // The first page's rows become the whole list. The empty view is shown exactly
                // when that page has no rows.
                HouseListBean.DataBean.PageBeanBean pageBean = HouseListBean.data.PageBean;
                rows = pageBean.rows;
                rowsNewList.addAll(rows);
                if(rowsNewList.size()>0){
                    empty_ll.setVisibility(View.GONE);
                }else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                houseResourceAdapter.setNewData(rowsNewList);
            }

            @Override
            public void onFail(int code, String msg) {
                toast(mContext.getString(R.string.exit_error));
                hideDialog();
            }
        });
    }


    /**
     * The parameter shadows the page field, so rollbacks go through
     * GroundHouseResourceFragment.this.page. Callers decide whether to clear rowsNewList first;
     * this method only appends.
     */
    public void refreshData(int page) {
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().houseMangeIntance(operator_id, 1, store_id, page, net_house_name).enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
            @Override
            public void onSuccess(Call<HouseListBean> call, HouseListBean HouseListBean) {
                if (HouseListBean.code == 0) {
                    HouseListBean.DataBean.PageBeanBean pageBeanBean = HouseListBean.data.PageBean;
                    List<HouseListBean.DataBean.PageBeanBean.RowsBean> rowsBean = pageBeanBean.rows;
                    // Example: after three pages, load-more sets page to 4. If page 4 returns zero
                    // rows, the field drops back to 3 and "暂无数据" is shown, so the next load-more
                    // asks for 4 again. A page 1 result is never rolled back below 1.
                    if (rowsBean.size() > 0) {
                        rowsNewList.addAll(rowsBean);
                    } else {
                        if (page > 1) {
                            GroundHouseResourceFragment.this.page--;
                        }
                        toast("暂无数据");
                    }
                    houseResourceAdapter.setNewData(rowsNewList);
                    // The empty view is tied to the whole accumulated list, not to the latest
                    // page.
                    empty_ll.setVisibility(rowsNewList.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    toast(mContext.getString(R.string.fail));
                }
                hideDialog();
                // Both the load-more and refresh animations are finished whichever gesture started
                // the call, so the header and footer never stay spinning.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(int code, String msg) {
                toast(mContext.getString(R.string.exit_error));
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed request is treated like an empty page: the page number returns to its
                // previous value so the failed page can be retried.
                if (page > 1) {
                    GroundHouseResourceFragment.this.page--;
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.house_ground_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_ll:
                break;

        }
    }


    /**
     * Inner, not static, so it reads and changes the fragment's rowsNewList, houseCategory and
     * operator_id, and uses the fragment's toast and dialog helpers.
     */
    public class HouseGroundResourceAdapter extends BaseQuickAdapter<HouseListBean.DataBean.PageBeanBean.RowsBean, BaseViewHolder> {

        public HouseGroundResourceAdapter(int layoutResId) {
                super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseListBean.DataBean.PageBeanBean.RowsBean item) {
            TextView house_address_tv = helper.getView(R.id.house_address_tv); //地址
            TextView house_name_tv = helper.getView(R.id.house_name_tv); // 房屋名
            TextView shangjia_zt_tv = helper.getView(R.id.shangjia_zt_tv); ///上架状态
            // Every card in this list gets the fixed "已上架" label, whatever its data says.
            shangjia_zt_tv.setText("已上架");
            house_name_tv.setText(item.netHouseName);
            house_address_tv.setText(item.netHouseAddrName);

            RelativeLayout more_btn = helper.getView(R.id.more_btn);
            ImageView iv_clinic_avatar = helper.getView(R.id.iv_clinic_avatar);
            RelativeLayout houseItemImageRelative = helper.getView(R.id.houseItemImageRelative);
            // Concatenates the six image-name fields in a fixed order: bedroom, kitchen, toilet,
            // balcony, miscellaneous, outdoor. Only the part before the first ';' is loaded below,
            // so the cover comes from the first non-empty group.
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(item.bedchamberImgsName)) {
                stringBuffer.append(item.bedchamberImgsName);
            }
            if (!TextUtils.isEmpty(item.kitchenImgsName)) {
                stringBuffer.append(item.kitchenImgsName);
            }
            if (!TextUtils.isEmpty(item.toiletImgsName)) {
                stringBuffer.append(item.toiletImgsName);
            }
            if (!TextUtils.isEmpty(item.balconyImgsName)) {
                stringBuffer.append(item.balconyImgsName);
            }
            if (!TextUtils.isEmpty(item.miscellaneousImgsName)) {
                stringBuffer.append(item.miscellaneousImgsName);
            }
            if (!TextUtils.isEmpty(item.outdoorSceneImgsName)) {
                stringBuffer.append(item.outdoorSceneImgsName);
            }
            String newStrli = stringBuffer.toString().trim();
            // Categories "1" and "4" get houseType plus breakfast and window labels.
            // serveBreakfast "0" gives "无早餐" and any other non-empty value gives "有早餐"; isWindow
            // "1" gives "有窗" and any other non-empty value gives "无窗". Null or empty fields leave
            // that label blank.
            if (item.houseCategory != null && (item.houseCategory.equals("1") || item.houseCategory.equals("4"))) {
                String serveBreakfast = "";
                if (!TextUtils.isEmpty(item.serveBreakfast)) {
                    //serveBreakfast 是否含早 0:无
                    serveBreakfast = item.serveBreakfast.equals("0") ? "无早餐" : "有早餐";
                }
                String isWindow = "";
                if (!TextUtils.isEmpty(item.isWindow)) {
                    isWindow = item.isWindow.equals("1") ? "有窗" : "无窗";
                }
                helper.setText(R.id.infoHouseTv, item.houseType + "   " + serveBreakfast + "    " + isWindow);
            } else {
                // Other categories show room counts, for example bedroom 2, drawing 1, toilet 1
                // gives "2室1厅1卫". Only rent types 1, 2 and 9 get a label, and any other value
                // leaves it blank.
                String inner = item.bedchamberNumber + "室" + item.drawingNumber + "厅" + item.toiletNumber + "卫";
                String rentType = "";
                if (item.houseRentoutType != null) {
                    if (item.houseRentoutType == 1) {
                        rentType = "整租";
                    } else if (item.houseRentoutType == 2) {
                        rentType = "分租";
                    } else if (item.houseRentoutType == 9) {
                        rentType = "其他";
                    }
                }
                String bedTypeName = "";
                if (!TextUtils.isEmpty(item.bedType)) {
                    // Only the first ';'-separated bed type is shown, for example "A;B" shows "A".
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(item.bedType.split(";")));
                    bedTypeName = list.get(0);
                }
                helper.setText(R.id.infoHouseTv, inner + "    " + rentType + "   " + bedTypeName);
            }
            // The placeholder layout is hidden when there is an image name and shown otherwise.
            // The image URL is fileUrl() + "house/" + the first name.
            if (!TextUtils.isEmpty(newStrli)) {
                houseItemImageRelative.setVisibility(View.GONE);
                String[] split = newStrli.split(";");
                if (split.length > 0) {
                    Glide.with(getContext()).load(RetrofitClient.fileUrl() + "house/" + split[0]).into(iv_clinic_avatar);
                }
            } else {
                houseItemImageRelative.setVisibility(View.VISIBLE);
            }
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null or empty category counts as 0, which keeps the QR item's first
                    // argument at 1.
                    if (!(TextUtils.isEmpty(item.houseCategory))){
                        houseCategory = Integer.parseInt(item.houseCategory);
                    }else{
                        houseCategory = 0;
                    }
                    // The action sheet offers, in order, similar-house count, delete, take down,
                    // and QR code. The first three always pass 1 as the first argument; the QR
                    // item passes 2 for categories 1 and 4.
                    new com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog(mContext).builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(1, "同类房屋数量", com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.SheetItemColor.Blue, new com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(mContext, SimilarHouseSumActivity.class);
                                    // The similar-houses screen receives this row's netHouseId
                                    // under the key "net_house_id".
                                    intent.putExtra("net_house_id", item.netHouseId);
                                    startActivity(intent);
                                }
                            })
                            .addSheetItem(1, "删除房源", HouseManageDialog.SheetItemColor.Blue
                                    , new com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The delete request is sent only after the user
                                            // confirms in the popup (dataContent). operator_id is
                                            // the value read by the last list load.
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new DeleteUserPopu(mContext, "是否删除房源", new DeleteUserPopu.ItemOnClickInterface() {
                                                        @Override
                                                        public void dataContent() {
                                                            showDialog();
                                                            RetrofitClient.client().deleteHouse(operator_id, item.netHouseId,1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                                @Override
                                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry SuccessEntry) {
                                                                    if (SuccessEntry.getCode() == 0) {
                                                                        toast("删除成功");
                                                                        // On success the row is removed from the shared list
                                                                        // by object identity and the adapter is given the
                                                                        // list again, so no reload is needed. A non-zero
                                                                        // code keeps the row.
                                                                        rowsNewList.remove(item);
                                                                        setNewData(rowsNewList);
                                                                    } else {
                                                                        toast("删除失败");
                                                                    }
                                                                    hideDialog();
                                                                }

                                                                @Override
                                                                public void onFail(int code, String msg) {
                                                                    toast("请求异常");
                                                                    hideDialog();
                                                                }
                                                            });
                                                        }
                                                    })).show();
                                        }
                                    }).addSheetItem(1, "房源下架", com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.SheetItemColor.Blue, new com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Taking a listing down also waits for confirmation, then
                                    // calls updateStandUpDown with 0 for this netHouseId.
                                    new XPopup.Builder(mContext)
                                            .asCustom(new DeleteUserPopu(mContext, "设置下架状态，房源将不在线上展示", new DeleteUserPopu.ItemOnClickInterface() {
                                                @Override
                                                public void dataContent() {
                                                    showDialog();
                                                    RetrofitClient.client().updateStandUpDown(operator_id, item.netHouseId,0).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                        @Override
                                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry SuccessEntry) {
                                                            if (SuccessEntry.getCode() == 0) {
                                                                toast("下架成功");
                                                                // A listing taken down no longer matches the fixed
                                                                // "已上架" label, so it is removed locally the same way
                                                                // as a delete.
                                                                rowsNewList.remove(item);
                                                                setNewData(rowsNewList);
                                                            } else {
                                                                toast("下架失败");
                                                            }
                                                            hideDialog();
                                                        }

                                                        @Override
                                                        public void onFail(int code, String msg) {
                                                            toast("请求异常");
                                                            hideDialog();
                                                        }
                                                    });
                                                }
                                            })).show();
                                }
                            }).addSheetItem((houseCategory == 1 || houseCategory == 4) ? 2 : 1, "生成房屋二维码", com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.SheetItemColor.Blue, new com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showDialog();
                                    // The QR request is keyed by item.id, not netHouseId. The
                                    // returned data string and the house name go to QRcodePopu
                                    // only when the code is 0; otherwise the dialog just closes.
                                    RetrofitClient.client().wxqr(item.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry SuccessEntry) {
                                            if (SuccessEntry.getCode() == 0){
                                                String data = SuccessEntry.getData();
                                                new XPopup.Builder(mContext).asCustom(new QRcodePopu(mContext, data, item.netHouseName)).show();
                                            }
                                            hideDialog();
                                        }
                                        @Override
                                        public void onFail(int code, String msg) {
                                            hideDialog();
                                        }
                                    });
                                }
                            })
                            .show();
                }
            });

            // Looks up the row by the holder's layout position in rowsNewList rather than using
            // the bound item, so it depends on list positions matching adapter positions. The
            // details screen receives netHouseId under the key "houseDetails".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowsNewList.size() > 0) {
                        HouseListBean.DataBean.PageBeanBean.RowsBean rowsBean = rowsNewList.get(helper.getLayoutPosition());
                        Intent intent = new Intent(mContext, HouseResourceDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseDetails", rowsBean.netHouseId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });

        }
    }


}
