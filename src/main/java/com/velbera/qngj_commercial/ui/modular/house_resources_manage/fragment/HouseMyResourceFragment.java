/*
 * Shows a paged, two-column grid of house listings for the operator id read from DBUtil. It
 * supports pull-to-refresh, load-more, and a sticky EventBus search event that restarts the list
 * from page 1 with a new name filter. Every load appends to rowsNewList, which is handed to the
 * adapter, while the page field tracks the last page requested and is rolled back when a later
 * page is empty or fails. initData and refreshData read operator_id, the adapter and the views
 * that initView assigns, so they depend on initView having run first. Each grid cell opens an
 * action sheet for delete, status change and QR code, and a tap on the cell opens the details
 * screen.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.QRcodePopu;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HouseMyResourceFragment extends MyFragment<HouseResourceActivity> {

    /**
     * Read once in initView and sent with every list, delete and status request made by this
     * fragment and its adapter.
     */
    private String operator_id;
    private RecyclerView house_resource_recycle;
    /**
     * Holds the rows of the latest initData response before they are appended to rowsNewList.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rows;
    private HouseResourceAdapter houseResourceAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows of every page loaded since the last reset, in request order. The adapter is given this
     * list through setNewData, and item taps index into it by layout position, so its order must
     * match the grid.
     */
    private List<HouseListBean.DataBean.PageBeanBean.RowsBean> rowsNewList = new ArrayList<>();
    /**
     * One-based number of the last page requested. Load-more increments it before the request,
     * refresh and search reset it to 1, and refreshData steps it back when a later page brings
     * nothing.
     */
    private int page = 1;
    /**
     * Name filter sent with each list request; it starts empty and is replaced by the search text
     * of each event with id 0.
     */
    private String net_house_name = "";
    /**
     * Set to true in both initView and initData; its only reader is setUserVisibleHint.
     */
    private boolean isCreated = false;
    private LinearLayout empty_ll;

    /**
     * The check is needed because registration happens only in initView, and unregistering an
     * object the bus does not hold would be an error.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //接收消息后的响应---房源搜索
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        // Events with any other id leave the filter and list untouched, but the sticky events are
        // still cleared below.
        if (event.getId() == 0) {
            net_house_name = event.getSearch();
            // Delivered during register, before the adapter exists, the search is loaded by
            // initData.
            if (houseResourceAdapter != null) {
                // The old rows are cleared and page reset before the request, so the search
                // results replace the previous listing instead of being appended to it.
                rowsNewList.clear();
                houseResourceAdapter.notifyDataSetChanged();
                page = 1;
                refreshData(page);
            }
        }
        // Removes every sticky event on the default bus, not just this type, so the same search is
        // not redelivered the next time the fragment registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_myresoure_layout;
    }

    @Override
    protected void initView() {
        isCreated= true;
        // Because the subscriber is sticky, registering here can deliver a pending search at once,
        // before the adapter below is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        empty_ll = findViewById(R.id.empty_ll);
        operator_id = DBUtil.query("operator_id");
        refreshLayout = findViewById(R.id.refreshLayout);
        house_resource_recycle =findViewById(R.id.houser_resoure_recycle);

        // page is raised before the call so refreshData asks for the next page. If that page is
        // empty or fails, refreshData lowers it again; e.g. page 3 returns no rows, page goes back
        // to 2, and the next load-more asks for 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                refreshData(page);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // Resets page and clears the rows before requesting page 1; resetNoMoreData lets load-more
        // trigger again after a previous end-of-data state.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                rowsNewList.clear();
                houseResourceAdapter.notifyDataSetChanged();
                refreshData(page);
                refreshLayout.resetNoMoreData();
            }
        });

        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        house_resource_recycle.setLayoutManager(gridLayoutManager);
        houseResourceAdapter=new HouseResourceAdapter(R.layout.house_resoure_item_layout);
        house_resource_recycle.setAdapter(houseResourceAdapter);

    }

    @Override
    protected void initData() {
        // Always reloads from page 1 with the current net_house_name, discarding any rows already
        // accumulated.
        isCreated= true;
        showDialog();
        Log.i("rfr", "2");
        page = 1;
        rowsNewList.clear();


        RetrofitClient.client().houseMangeIntance(
                operator_id, 3, "", page, net_house_name).enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
            @Override
            public void onSuccess(Call<HouseListBean> call, HouseListBean houseListBean) {
                hideDialog();
                // On a non-zero code or null data it shows a toast and returns, leaving the grid
                // and empty view as they were.
                if (houseListBean.code != 0 || houseListBean.data == null) {
                    toast(mContext.getString(R.string.fail));
                    return;
                }
                    HouseListBean.DataBean.PageBeanBean pageBean = houseListBean.data.PageBean;
                rows = pageBean.rows;
                // The list was cleared just before the request, so after this it holds only page
                // 1.
                rowsNewList.addAll(rows);
                // With no rows, only the empty view is shown; the adapter keeps whatever data it
                // had.
                if (rowsNewList.size() > 0) {
                    houseResourceAdapter.setNewData(rowsNewList);
                    empty_ll.setVisibility(View.GONE);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                toast(mContext.getString(R.string.exit_error));
                hideDialog();
            }
        });

    }

    /**
     * The parameter page shadows the field, so rollbacks write through
     * HouseMyResourceFragment.this.page. They apply only when page is above 1, so the field never
     * drops below 1.
     */
    public void refreshData(int page) {
        showDialog();
        RetrofitClient.client().houseMangeIntance(
                operator_id, 3,"", page,net_house_name).enqueue(new BaseJavaRetrofitCallback<HouseListBean>() {
            @Override
            public void onSuccess(Call<HouseListBean> call, HouseListBean houseListBean) {
                hideDialog();
                if (houseListBean.code == 0&&houseListBean.data!=null) {
                    HouseListBean.DataBean.PageBeanBean pageBean = houseListBean.data.PageBean;
                    // A non-empty page is appended after the existing rows. An empty one adds
                    // nothing and undoes the load-more increment.
                    if (pageBean.rows.size() > 0) {
                        rowsNewList.addAll(pageBean.rows);
                    } else {
                        if (page > 1) {
                            HouseMyResourceFragment.this.page = HouseMyResourceFragment.this.page - 1;
                        }
                        toast("暂无数据");
                    }
                } else {
                    toast(mContext.getString(R.string.fail));
                    if (page > 1) {
                        HouseMyResourceFragment.this.page = page - 1;
                    }
                }
                // Runs after every response that reached onSuccess, whether it was good, empty or
                // an error code, so the grid and empty view always reflect rowsNewList.
                houseResourceAdapter.setNewData(rowsNewList);
                empty_ll.setVisibility(rowsNewList.size() > 0 ? View.GONE : View.VISIBLE);
                // Both finishers are called because the request may have come from load-more,
                // refresh or a search, and the caller is not tracked.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(int errorCode, String error) {
                toast(mContext.getString(R.string.exit_error));
                // A failed page is not counted, so the next load-more retries the same page
                // number.
                if (page > 1) {
                    HouseMyResourceFragment.this.page = page - 1;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {}
    }


    /**
     * Binds each row to a grid cell and attaches the per-cell action sheet. Every action acts on
     * the row captured at bind time.
     */
    public class HouseResourceAdapter extends BaseQuickAdapter<HouseListBean.DataBean.PageBeanBean.RowsBean, BaseViewHolder> {

        public HouseResourceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HouseListBean.DataBean.PageBeanBean.RowsBean item) {

            TextView house_address_tv=helper.getView(R.id.house_address_tv);
            TextView house_name_tv=helper.getView(R.id.house_name_tv);
            TextView shangjia_zt_tv=helper.getView(R.id.shangjia_zt_tv);
            ImageView iv_clinic_avatar=helper.getView(R.id.iv_clinic_avatar);
            // Only 1 and 0 get a label; any other value hides the label view.
            int standUpDown = item.standUpDown;
            if (standUpDown == 1) {
                shangjia_zt_tv.setVisibility(View.VISIBLE);
                shangjia_zt_tv.setText("已上架");
            } else if (standUpDown == 0) {
                shangjia_zt_tv.setVisibility(View.VISIBLE);
                shangjia_zt_tv.setText("已下架");
            } else {
                shangjia_zt_tv.setVisibility(View.GONE);
            }
            house_name_tv.setText(item.netHouseName);
            // The four address parts are joined directly, with no separator between them.
            house_address_tv.setText(item.netHouseProvince+item.netHouseCity+item.netHouseDistrict+item.netHouseAddr);

            // Image names from six fields are joined in a fixed order, and the first name before a
            // ';' becomes the thumbnail. For example, bedchamber "a.jpg;b.jpg;" plus kitchen
            // "c.jpg;" gives "a.jpg;b.jpg;c.jpg;", and split[0] is "a.jpg".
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
            String[] split = stringBuffer.toString().trim().split(";");
            if (split.length > 0) {
                // The image URL is RetrofitClient.fileUrl() followed by "house/" and the first
                // image name.
                Glide.with(getContext()).load(RetrofitClient.fileUrl() + "house/" + split[0]).into(iv_clinic_avatar);
            }

            RelativeLayout more_btn=helper.getView(R.id.more_btn);
            more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a four-item sheet on every tap. The first argument of each status
                    // item depends on standUpDown: the item that sends status 0 gets 1 when
                    // standUpDown is 1 and 2 otherwise, and the item that sends status 1 gets the
                    // reverse.
                    new HouseManageDialog(mContext).builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(1, "删除房源", HouseManageDialog.SheetItemColor.Blue,
                                    new HouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Deletion runs only after the confirmation popup's
                                            // dataContent callback fires.
                                            new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除房源", new DeleteUserPopu.ItemOnClickInterface() {
                                                @Override
                                                public void dataContent() {
                                                    showDialog();

                                                    // On code 0 the row is removed from rowsNewList with
                                                    // List.remove(Object), which matches by equals, and
                                                    // the adapter is reset without reloading from the
                                                    // server. Other codes and failures leave the list
                                                    // unchanged.
                                                    RetrofitClient.client().deleteHouse(operator_id, item.netHouseId, 1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                        @Override
                                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                                            if (data.getCode() == 0) {
                                                                toast("删除成功");
                                                                rowsNewList.remove(item);
                                                                houseResourceAdapter.setNewData(rowsNewList);
                                                            } else {
                                                                toast("删除失败");
                                                            }
                                                            hideDialog();
                                                        }

                                                        @Override
                                                        public void onFail(int errorCode, String error) {
                                                            toast("请求异常");
                                                            hideDialog();
                                                        }
                                                    });

                                                }
                                            })).show();
                                        }
                                    }).addSheetItem(standUpDown == 1 ? 1 : 2, "房源下架", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "设置下架状态，房源将不在线上展示", new DeleteUserPopu.ItemOnClickInterface() {
                                        @Override
                                        public void dataContent() {
                                            showDialog();
                                            // Sends status 0; on success only the local row's
                                            // standUpDown changes, so the label updates without a
                                            // reload.
                                            RetrofitClient.client().updateStandUpDown(operator_id, item.netHouseId, 0).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                                    if (data.getCode() == 0) {
                                                        toast("下架成功");
                                                        item.standUpDown = 0;
                                                        houseResourceAdapter.setNewData(rowsNewList);

                                                    } else {
                                                        toast("下架失败");
                                                    }
                                                    hideDialog();
                                                }

                                                @Override
                                                public void onFail(int errorCode, String error) {
                                                    toast("请求异常");
                                                    hideDialog();
                                                }
                                            });
                                        }
                                    })).show();
                                }
                            }).addSheetItem(standUpDown == 0 ? 1 : 2, "房源上架", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "设置上架状态，房源将在线上展示", new DeleteUserPopu.ItemOnClickInterface() {
                                        @Override
                                        public void dataContent() {
                                            showDialog();
                                            // Sends status 1 and, on success, mirrors it into the
                                            // local row the same way the status 0 action does.
                                            RetrofitClient.client().updateStandUpDown(operator_id, item.netHouseId, 1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                                    if (data.getCode() == 0) {
                                                        toast("上架成功");
                                                        item.standUpDown = 1;
                                                        houseResourceAdapter.setNewData(rowsNewList);
                                                    } else {
                                                        toast("上架失败");
                                                    }
                                                    hideDialog();
                                                }

                                                @Override
                                                public void onFail(int errorCode, String error) {
                                                    toast("请求异常");
                                                    hideDialog();
                                                }
                                            });
                                        }
                                    })).show();
                                }
                            }).addSheetItem(1, "生成房屋二维码", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
									// The QR request uses item.id, while delete, status and
									// details use netHouseId.
									int netHouseId = item.id;
                                    showDialog();
                                    RetrofitClient.client().wxqr(netHouseId).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                            // On code 0 the response's data string is shown as the
                                            // image path in a QR popup. Other codes and failures
                                            // only hide the progress dialog, with no toast.
                                            if (data.getCode() == 0) {
                                                String imgPath = data.getData();
                                                new XPopup.Builder(mContext).asCustom(new QRcodePopu(mContext, imgPath)).show();
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int errorCode, String error) {
                                            hideDialog();
                                        }
                                    });
                                }
                            }).show();
                }
            });



            // Registers a child-click for R.id.layout with the adapter's own click mechanism,
            // separate from the itemView listener set below.
            helper.addOnClickListener(R.id.layout);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up by current layout position in rowsNewList, not taken
                    // from the bound item, so it relies on the list and the grid staying aligned.
                    // Its netHouseId is passed under the key "houseDetails".
                    HouseListBean.DataBean.PageBeanBean.RowsBean rowsBean = rowsNewList.get(helper.getLayoutPosition());
                    Intent intent = new Intent(mContext, HouseResourceDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseDetails", rowsBean.netHouseId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
