/*
 * Shows a paged two-column grid of house listings, each card labelled as taken off-shelf, with
 * per-card actions to count similar houses, delete, put the house back on shelf or show a QR code.
 * Every list request goes through houseMangeIntance with the operator and store ids read from
 * DBUtil, a fixed second argument of 0, the current page and the search text in net_house_name,
 * and appends the returned rows to rowsNewList, which is then handed to the adapter. The page
 * field and rowsNewList are shared state: every first-page load sets page to 1 and clears the list
 * before requesting, while load-more increments page. Reloads come from pull-to-refresh, from the
 * fragment becoming visible once initData has run, and from two sticky EventBus events;
 * registration happens in initView and unregistration in onDestroy.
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

public class NoneGroundHouseResourceFragment extends MyFragment<HouseResourceActivity> {

    private RecyclerView none_ground_hose_recycle;

    /**
     * Grid adapter built in initView; its data is always set from rowsNewList, so adapter
     * positions follow that list's order.
     */
    private HouseNoneGroundResourceAdapter houseResourceAdapter;

    /**
     * Rows of the most recent first-page response from the event or visibility loads; only
     * written, the list shown is rowsNewList.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rows;

    private SmartRefreshLayout refreshLayout;

    /**
     * Accumulated rows across all loaded pages; cleared before each first-page request and
     * appended to by every successful response.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rowsNewList = new ArrayList<>();

    /**
     * One-based page of the last request; load-more advances it before requesting and refreshData
     * rolls it back when a later page is empty or fails.
     */
    private int page = 1;

    private String operator_id;
    private String store_id;

    /**
     * Set only in initData, so setUserVisibleHint skips loading until the fragment has initialised
     * its ids and views.
     */
    private boolean isCreated = false;
    private LinearLayout empty_ll;
    /**
     * Search text sent with every list request; replaced only by HouseMessageEvent, so it persists
     * through refreshes and page changes.
     */
    private String net_house_name = "";
    /**
     * Category of the card whose menu button was last tapped, written just before the dialog is
     * built so the QR sheet item can read it.
     */
    private int houseCategory = 0;

    /**
     * Unregisters only when registered, matching the guarded register in initView, so a second
     * onDestroy or a failed register does not throw.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
        super.onDestroy();
    }

    /**
     * Sticky subscription: an event posted before initView registers is still delivered on
     * registration, on the main thread because views are touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        if (event.getId() == 1) {
            net_house_name = event.getSearch();
            // Clearing the list and resetting to page 1 makes the new search replace, not extend,
            // the previous results.
            rowsNewList.clear();
            page = 1;
            refreshData(page);
        }
        // Clears every sticky event on the default bus, not only this type, so the same event is
        // not redelivered the next time any subscriber registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Handles HouseMessageEventTwo with id 1 by reloading the first page with a fresh store id,
     * showing a progress dialog meanwhile; other ids are ignored apart from clearing sticky
     * events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEventTwo event) {
        if (event.getId() == 1) {
            // Re-read because DBUtil holds the current store; the value captured in initData could
            // be stale when this event arrives.
            store_id = DBUtil.query("store_id");
            page = 1;
            rowsNewList.clear();
            showDialog();
            RetrofitClient.client().houseMangeIntance(operator_id, 0, store_id, page, net_house_name)
                    .enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
                        @Override
                        public void onSuccess(Call<HouseListBean> call, HouseListBean listBean) {
                            hideDialog();
                            // Appends to the list cleared before the request, then toggles the
                            // empty view: no rows shows empty_ll, any row hides it.
                            HouseListBean.DataBean.PageBeanBean pageBean = listBean.data.PageBean;
                            rows = pageBean.rows;
                            rowsNewList.addAll(rows);
                            if (rowsNewList.size() > 0) {
                                empty_ll.setVisibility(View.GONE);
                            } else {
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                            houseResourceAdapter.setNewData(rowsNewList);
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            toast(mContext.getString(R.string.exit_error));
                            hideDialog();
                        }
                    });
        }
        // Same bus-wide sticky clear as the search handler, so the reload request is consumed
        // once.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_none_ground_fragment_layout;
    }

    /**
     * Registers for the sticky events, binds the views, wires the refresh gestures and attaches a
     * two-column GridLayoutManager with the adapter.
     */
    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        none_ground_hose_recycle = (RecyclerView) findViewById(R.id.none_ground_hosue_recycle);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is advanced before the request; if that page comes back empty or fails,
                // refreshData decrements it. Example: page 3 shown, pull up makes 4, an empty
                // response returns it to 3 and toasts that there is no data.
                page += 1;
                refreshData(page);
                // Re-enables load-more after each pull so the next pull-up can still trigger
                // another page.
                refreshlayout.setEnableLoadMore(true);
            }
        });
        // Full reload: page 1 and an empty list, so the response replaces everything shown instead
        // of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                rowsNewList.clear();
                refreshData(page);
                // Clears any no-more-data state on the layout so loading more works again after a
                // refresh.
                refreshlayout.resetNoMoreData();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        none_ground_hose_recycle.setLayoutManager(gridLayoutManager);
        houseResourceAdapter = new HouseNoneGroundResourceAdapter(R.layout.house_resoure_item_layout);
        none_ground_hose_recycle.setAdapter(houseResourceAdapter);

    }

    /**
     * Each time the page becomes visible after initialisation, the first page is reloaded with a
     * fresh store id, so switching back to this tab shows current data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls made before initData has set isCreated return early, before any view, adapter or
        // id is used.
        if (!isCreated)
            return;
        if (isVisibleToUser) {
            store_id = DBUtil.query("store_id");
            page = 1;
            rowsNewList.clear();
            showDialog();
            RetrofitClient.client().houseMangeIntance(operator_id, 0, store_id, page, net_house_name)
                    .enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
                        @Override
                        public void onSuccess(Call<HouseListBean> call, HouseListBean listBean) {
                            hideDialog();
                            HouseListBean.DataBean.PageBeanBean pageBean = listBean.data.PageBean;
                            rows = pageBean.rows;
                            rowsNewList.addAll(rows);
                            if (rowsNewList.size() > 0) {
                                empty_ll.setVisibility(View.GONE);
                            } else {
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                            houseResourceAdapter.setNewData(rowsNewList);
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            toast(mContext.getString(R.string.exit_error));
                            hideDialog();
                        }
                    });
        }
    }

    /**
     * Marks the fragment ready for visibility reloads and caches both ids read from DBUtil.
     */
    @Override
    protected void initData() {
        isCreated = true;
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
    }

    /**
     * Requests one page and appends its rows; used by load-more, pull-to-refresh and the search
     * event, and the callers decide beforehand whether to clear the list.
     */
    public void refreshData(int page) {
        // Both ids are re-read on every call, so a store change stored in DBUtil is picked up by
        // the next page request.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        // The parameter page shadows the field: the request and the page > 1 checks below use the
        // value passed in, while rollbacks must name the outer field explicitly.
        RetrofitClient.client().houseMangeIntance(operator_id, 0, store_id, page, net_house_name)
                .enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
                    @Override
                    public void onSuccess(Call<HouseListBean> call, HouseListBean listBean) {
                        // Both spinners are finished because the same callback serves load-more
                        // and refresh; finishing an inactive one has no visible effect.
                        hideDialog();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Only code 0 counts as success; any other code toasts a failure and
                        // leaves the list, the page and the adapter unchanged.
                        if (listBean.code == 0) {
                            HouseListBean.DataBean.PageBeanBean pageBean = listBean.data.PageBean;
                            // An empty page on load-more rolls the page back so the next pull asks
                            // for the same page again; on page 1 nothing is rolled back.
                            if (pageBean.rows.size() > 0) {
                                rowsNewList.addAll(pageBean.rows);
                            } else {
                                if (page > 1) {
                                    NoneGroundHouseResourceFragment.this.page -= 1;
                                }
                                toast("暂无数据");
                            }
                            houseResourceAdapter.setNewData(rowsNewList);
                            // Empty view follows the whole accumulated list, so an empty later
                            // page still leaves earlier rows visible.
                            empty_ll.setVisibility(rowsNewList.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            toast(mContext.getString(R.string.fail));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        toast(mContext.getString(R.string.exit_error));
                        hideDialog();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Network failure also rolls back a load-more page; page 1 stays 1 so a
                        // retry asks for the first page.
                        if (page > 1) {
                            NoneGroundHouseResourceFragment.this.page -= 1;
                        }
                    }
                });
    }

    /**
     * Binds each row into a grid card, builds its summary text, and attaches the menu and
     * detail-opening click handlers.
     */
    public class HouseNoneGroundResourceAdapter extends BaseQuickAdapter<HouseListBean.DataBean.PageBeanBean.RowsBean, BaseViewHolder> {

        public HouseNoneGroundResourceAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Runs for every bound row, including recycled views, so every view state set here is set
         * on each branch.
         */
        @Override
        protected void convert(BaseViewHolder helper, HouseListBean.DataBean.PageBeanBean.RowsBean item) {
            TextView address = helper.getView(R.id.house_address_tv);
            TextView name = helper.getView(R.id.house_name_tv);
            TextView shangjia_zt_tv = helper.getView(R.id.shangjia_zt_tv);
            ImageView iv_clinic_avatar = helper.getView(R.id.iv_clinic_avatar);
            RelativeLayout houseItemImageRelative = helper.getView(R.id.houseItemImageRelative);
            // Every card gets the same fixed off-shelf label regardless of the row's data.
            shangjia_zt_tv.setText("已下架");
            name.setText(item.netHouseName);
            address.setText(item.netHouseAddrName);
            RelativeLayout more_btn = helper.getView(R.id.more_btn);
            // Image names are concatenated in a fixed order: bedroom, kitchen, toilet, balcony,
            // miscellaneous, outdoor; null or empty fields are skipped.
            StringBuffer imgName = new StringBuffer();
            if (!TextUtils.isEmpty(item.bedchamberImgsName))
                imgName.append(item.bedchamberImgsName);
            if (!TextUtils.isEmpty(item.kitchenImgsName))
                imgName.append(item.kitchenImgsName);
            if (!TextUtils.isEmpty(item.toiletImgsName))
                imgName.append(item.toiletImgsName);
            if (!TextUtils.isEmpty(item.balconyImgsName))
                imgName.append(item.balconyImgsName);
            if (!TextUtils.isEmpty(item.miscellaneousImgsName))
                imgName.append(item.miscellaneousImgsName);
            if (!TextUtils.isEmpty(item.outdoorSceneImgsName))
                imgName.append(item.outdoorSceneImgsName);
            // When every image field is empty the placeholder layout is shown instead of loading
            // an image.
            String imgs = imgName.toString().trim();
            if (!TextUtils.isEmpty(imgs)) {
                houseItemImageRelative.setVisibility(View.GONE);
                // Only the first semicolon-separated name is shown. Example: "a.jpg;b.jpg" loads
                // fileUrl() + "house/a.jpg".
                String[] split = imgs.split(";");
                if (split.length > 0) {
                    Glide.with(NoneGroundHouseResourceFragment.this.getContext())
                            .load(RetrofitClient.fileUrl() + "house/" + split[0]).into(iv_clinic_avatar);
                }
            } else {
                houseItemImageRelative.setVisibility(View.VISIBLE);
            }
            // Category "1" shows house type plus breakfast and window flags; any other value,
            // including null, shows room counts, rental type and first bed type.
            String houseCategory = item.houseCategory;
            if (houseCategory != null && houseCategory.equals("1")) {
                String serveBreakfast = item.serveBreakfast;
                String server = "";
                // An empty breakfast flag leaves its text empty; "0" means no breakfast and any
                // other value means breakfast.
                if (!TextUtils.isEmpty(serveBreakfast)) {
                    if (serveBreakfast.equals("0")) {
                        server = "无早餐";
                    } else {
                        server = "有早餐";
                    }
                }
                String isWindow = item.isWindow;
                String window = "";
                // Window text reads the opposite way to breakfast: only "1" means has-window, any
                // other non-empty value means no window.
                if (!TextUtils.isEmpty(isWindow)) {
                    if (isWindow.equals("1")) {
                        window = "有窗";
                    } else {
                        window = "无窗";
                    }
                }
                helper.setText(R.id.infoHouseTv, item.houseType + "   " + server + "    " + window);
            } else {
                // Room counts are joined as rooms, halls and bathrooms, for example 2, 1, 1 giving
                // "2室1厅1卫".
                String bedroom = item.bedchamberNumber + "室" + item.drawingNumber + "厅" + item.toiletNumber + "卫";
                String houseRentoutType = "";
                // Rental type is a nullable integer; 1, 2 and 9 map to whole, shared and other,
                // and any other value leaves the text empty.
                if (item.houseRentoutType != null) {
                    if (item.houseRentoutType == 1) {
                        houseRentoutType = "整租";
                    } else if (item.houseRentoutType == 2) {
                        houseRentoutType = "分租";
                    } else if (item.houseRentoutType == 9) {
                        houseRentoutType = "其他";
                    }
                }
                // Only the first semicolon-separated bed type is shown; an empty bedType adds
                // nothing.
                helper.setText(R.id.infoHouseTv, bedroom + "    " + houseRentoutType + "   " + (!TextUtils.isEmpty(item.bedType) ? new ArrayList(Arrays.asList(item.bedType.split(";"))).get(0) : ""));
            }
            // The menu handler captures this row's item, so every action targets the card tapped,
            // not a position.
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric category; an
                    // empty or null category maps to 0.
                    if (!TextUtils.isEmpty(item.houseCategory)) {
                        NoneGroundHouseResourceFragment.this.houseCategory = Integer.parseInt(item.houseCategory);
                    } else {
                        NoneGroundHouseResourceFragment.this.houseCategory = 0;
                    }
                    // Builds a four-item action sheet; each action calls the server with this
                    // item's ids and hides the progress dialog in both callbacks.
                    HouseManageDialog houseManageDialog = new HouseManageDialog(mContext).builder()
                            .setTitle("请选择操作").setCancelable(true).setCanceledOnTouchOutside(true)
                            .addSheetItem(1, "同类房屋数量", HouseManageDialog.SheetItemColor.Blue,

                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Intent intent = new Intent(mContext, SimilarHouseSumActivity.class);
                                            intent.putExtra("net_house_id", item.netHouseId);
                                            startActivity(intent);
                                        }
                                    }).addSheetItem(1, "删除房源", HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            XPopup.Builder builder = new XPopup.Builder(mContext);
                                            // Deletion runs only after the confirmation popup's
                                            // callback, using operator_id and netHouseId.
                                            DeleteUserPopu userPopu = new DeleteUserPopu(mContext, "是否删除房源",
                                                    new DeleteUserPopu.ItemOnClickInterface() {
                                                        @Override
                                                        public void dataContent() {
                                                            showDialog();
                                                            RetrofitClient.client().deleteHouse(operator_id, item.netHouseId, 1)
                                                                    .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                                        @Override
                                                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                                                            // Success is code 0; the row is removed from the
                                                                            // shared list and the adapter reset, without
                                                                            // reloading the page.
                                                                            if (successEntry.getCode() == 0) {
                                                                                toast("删除成功");
                                                                                rowsNewList.remove(item);
                                                                                houseResourceAdapter.setNewData(rowsNewList);
                                                                            } else {
                                                                                toast("删除失败");
                                                                            }
                                                                            hideDialog();
                                                                        }

                                                                        @Override
                                                                        public void onFail(int errCode, String errMessage) {
                                                                            toast("请求异常");
                                                                            hideDialog();
                                                                        }
                                                                    });
                                                        }
                                                    });
                                            builder.asCustom(userPopu).show();
                                        }
                                    }).addSheetItem(1, "房源上架", HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            XPopup.Builder builder = new XPopup.Builder(mContext);
                                            DeleteUserPopu userPopu = new DeleteUserPopu(mContext, "设置上架状态，房源将在线上展示",
                                                    new DeleteUserPopu.ItemOnClickInterface() {
                                                        @Override
                                                        public void dataContent() {
                                                            showDialog();
                                                            // Putting a house on shelf sends the same operator
                                                            // and house ids as delete, to updateStandUpDown.
                                                            RetrofitClient.client().updateStandUpDown(operator_id, item.netHouseId, 1)
                                                                    .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                                        @Override
                                                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                                                            if (successEntry.getCode() == 0) {
                                                                                toast("上架成功");
                                                                                // A house put back on shelf no longer belongs in
                                                                                // this off-shelf list, so it is removed locally,
                                                                                // just as after delete.
                                                                                rowsNewList.remove(item);
                                                                                houseResourceAdapter.setNewData(rowsNewList);
                                                                            } else {
                                                                                toast("上架失败");
                                                                            }
                                                                            hideDialog();
                                                                        }

                                                                        @Override
                                                                        public void onFail(int errCode, String errMessage) {
                                                                            toast("请求异常");
                                                                            hideDialog();
                                                                        }
                                                                    });
                                                        }
                                                    });
                                            builder.asCustom(userPopu).show();
                                        }
                                    }).addSheetItem(NoneGroundHouseResourceFragment.this.houseCategory == 1 || NoneGroundHouseResourceFragment.this.houseCategory == 4 ? 2 : 1, "生成房屋二维码", HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            showDialog();
                                            // The QR request uses item.id rather than netHouseId;
                                            // the returned data string and house name are passed
                                            // to QRcodePopu.
                                            RetrofitClient.client().wxqr(item.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                    // A non-zero code shows nothing and only hides the
                                                    // progress dialog.
                                                    if (entry.getCode() == 0) {
                                                        String data = entry.getData();
                                                        XPopup.Builder builder = new XPopup.Builder(mContext);
                                                        QRcodePopu userPopu = new QRcodePopu(mContext, data, item.netHouseName);
                                                        builder.asCustom(userPopu).show();
                                                    }
                                                    hideDialog();
                                                }

                                                @Override
                                                public void onFail(int errCode, String errMessage) {
                                                    hideDialog();
                                                }
                                            });
                                        }
                                    });
                    houseManageDialog.show();
                }
            });
            // Opens the detail screen with the row's netHouseId under the key "houseDetails".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowsNewList.size() > 0) {
                        // Indexes rowsNewList by layout position, which matches because the
                        // adapter's data is always set from this list; the size check skips clicks
                        // when the list is empty.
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
