/*
 * Shows the current store's devices in a list and lets the user open a device's details, delete
 * one device from its row, delete several at once, or add new ones through a popup. The rows come
 * from newDateList, which every caller clears before newDateInit refills it from the deviceNewList
 * request keyed by operator_id and store_id. The adapter reads each row's selection flag from that
 * same list by adapter position, so the list and the adapter's data must stay in the same order.
 * Delete mode is held as inFlag in the adapter; it shows a marker on each row, the select-all
 * footer and the confirm bar, and hides the bottom bar. The title bar's back button leaves delete
 * mode before it closes the screen, and the add popup's callback and each successful bulk delete
 * reload the whole list.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DeleteNewDeviceBean;
import com.velbera.qngj_commercial.bean.EquipmentSetBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddDevicePopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class DeviceManageActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView device_manage_list_recyclerview;
    private LinearLayout empty_ll;

    /**
     * Created once in initView and reused for every reload; each reload only swaps its data
     * through setNewData.
     */
    private DeviceManageListAdapter deviceManageListAdapter;
    /**
     * Holds the rows shown by the adapter together with each row's selection flag; its indices
     * must match adapter positions, which holds because only a footer is added after the items.
     */
    List<EquipmentSetBean.DataBean> newDateList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    private int pageNum = 1;

    /**
     * Horizontal space in pixels subtracted from the screen width in convert; it is set in
     * initView from 30 dp.
     */
    private static int margin;
    /**
     * Footer holding the select-all checkbox; it is visible only in delete mode.
     */
    private View foot;
    private RelativeLayout sure_add_delete_relative;
    private RelativeLayout bottom_tv;
    /**
     * Read again on each onResume, so any store name or store id stored while the user was away is
     * used on return.
     */
    private String totalStoreName;
    private String store_id, operator_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manage;
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        // Must be set before any row is bound, because convert reads it to size each card.
        margin = DisPlayUtils.dip2px(30);
        bottom_tv = findViewById(R.id.bottom_tv);
        titleBar = findViewById(R.id.title_bar);
        sure_add_delete_relative = findViewById(R.id.sure_add_delete_relative);
        device_manage_list_recyclerview = findViewById(R.id.device_manage_list_recycleview);
        TextView deleteDeviceTv = findViewById(R.id.delete_device_tv);
        TextView addDeviceTv = findViewById(R.id.add_device_tv);
        // Inflated with a null parent because the adapter attaches it as a footer view.
        foot = LayoutInflater.from(this).inflate(R.layout.all_cloose_foot_layout, null);
        CheckBox chooseCheck = foot.findViewById(R.id.device_view_check);

        device_manage_list_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        deviceManageListAdapter = new DeviceManageListAdapter(R.layout.new_device_list_item_layout);
        device_manage_list_recyclerview.setAdapter(deviceManageListAdapter);
        //添加脚步
        deviceManageListAdapter.addFooterView(foot);
        // The footer starts hidden and appears only when the delete button switches on delete
        // mode.
        foot.setVisibility(View.GONE);

        //监听
        deleteDeviceTv.setOnClickListener(this);
        addDeviceTv.setOnClickListener(this);
        chooseCheck.setOnCheckedChangeListener(this);
        sure_add_delete_relative.setOnClickListener(this);

    }


    /**
     * Refreshes the adapter first, so a list the caller just cleared shows as empty while the
     * request runs. The results are then appended to newDateList, so callers must clear the list
     * beforehand or the rows would be duplicated.
     */
    public void newDateInit() {
        //新的数据
        deviceManageListAdapter.notifyDataSetChanged();
        showDialog();
        Map<String, Object> newMap = new HashMap<>();
        newMap.put("operator_id", operator_id);
        newMap.put("store_id", store_id);
        RetrofitClient.client().deviceNewList(newMap).enqueue(new BaseJavaRetrofitCallback<EquipmentSetBean>() {
            @Override
            public void onSuccess(Call<EquipmentSetBean> call, EquipmentSetBean equipmentSetBean) {
                // Only code 0 counts as success; any other code shows a failure toast and leaves
                // the list as it was.
                if (equipmentSetBean.code == 0) {
                    List<EquipmentSetBean.DataBean> data = equipmentSetBean.data;
                    // An empty result shows the empty-state view, and a non-empty one hides it
                    // again after an earlier empty load.
                    if (data.size()>0){
                        newDateList.addAll(data);
                        empty_ll.setVisibility(View.GONE);
                    }else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    // Runs for both empty and non-empty results, so the adapter always ends up
                    // showing the current contents of newDateList.
                    deviceManageListAdapter.setNewData(newDateList);
                }else {
                    toast(getString(R.string.fail));
                }
                // The loading dialog opened in newDateInit is closed on every path: success, error
                // code, or network failure.
                hideDialog();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                toast("网络异常，请重试");
                hideDialog();
            }
        });
    }

    /**
     * Reloads on every resume rather than once, so returning from the store switcher or a detail
     * screen fetches the devices again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every value read here is stored in a field, and store_id is sent with the next request,
        // so newDateInit must run after these reads.
        totalStoreName = DBUtil.query("store_name");
        store_id = DBUtil.query("store_id");
        titleBar.setRightTitle(totalStoreName+"");
        // The list is cleared before reloading because newDateInit only appends.
        newDateList.clear();
        newDateInit();
    }

    /**
     * operator_id is read only here, unlike store_id, which onResume reads again each time.
     */
    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {
        // In delete mode (inFlag 1), back restores the normal layout and keeps the screen open;
        // otherwise, including when the adapter is null, it finishes the activity.
        if (deviceManageListAdapter != null) {
            if (deviceManageListAdapter.inFlag == 1) {
                deviceManageListAdapter.showDeleteF(-1);
                sure_add_delete_relative.setVisibility(View.GONE);
                bottom_tv.setVisibility(View.VISIBLE);
                foot.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    /**
     * Select-all footer: checking it sets the flag on every row in newDateList, and unchecking
     * clears every flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (deviceManageListAdapter != null) {
                deviceManageListAdapter.setData(true);
            }
        } else {
            if (deviceManageListAdapter != null) {
                deviceManageListAdapter.setData(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //删除设备
            case R.id.delete_device_tv://删除状态
                // Delete button: swaps the bottom bar for the confirm bar, shows the select-all
                // footer and sets inFlag to 1 so each row shows its selection marker.
                sure_add_delete_relative.setVisibility(View.VISIBLE);
                bottom_tv.setVisibility(View.GONE);
                foot.setVisibility(View.VISIBLE);
                deviceManageListAdapter.showDeleteF(1);
                break;
            case R.id.add_device_tv://添加设备弹出
                // Adding always leaves delete mode first; the popup's callback clears and reloads
                // the list so new devices appear.
                deviceManageListAdapter.showDeleteF(-1);
                AddDevicePopu popu = new AddDevicePopu(DeviceManageActivity.this);
                popu.setItemOnClickInterface(new AddDoorLockManagePopu.ItemOnClickInterface() {
                    @Override
                    public void addDataContent() {
                        newDateList.clear();
                        newDateInit();
                    }
                });

                new XPopup.Builder(getActivity())
                        .asCustom(popu)
                        .show();
                break;
            case R.id.sure_add_delete_relative://确定删除设备
                // Confirm: collects every selected row as an id plus equipment_type pair. For
                // example, if rows 0 and 2 are selected, with ids 7 and 9 and types 0 and 1, two
                // beans are built in that order.
                List<DeleteNewDeviceBean> deleteNewDeviceBeans = new ArrayList<>();
                for (int i = 0; i < newDateList.size(); i++) {
                    synchronized (this) {
                        boolean selelct = newDateList.get(i).isSelelct();
                        if (selelct) {
                            DeleteNewDeviceBean deleteNewDeviceBean = new DeleteNewDeviceBean();
                            deleteNewDeviceBean.setId(newDateList.get(i).getId());
                            deleteNewDeviceBean.setEquipment_type(newDateList.get(i).getEquipment_type());
                            deleteNewDeviceBeans.add(deleteNewDeviceBean);
                        }
                    }
                }
                // The confirmation dialog opens only when at least one row is selected; with none
                // selected, a toast asks the user to choose a device.
                if (deleteNewDeviceBeans.size() > 0) {
                    DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(this, "是否确定删除该设备", new DeleteStaffPopu.OnInterfaceSureLinter() {
                        @Override
                        public void addSureFun() {
                            // The selected pairs are serialised with GsonUtils into a single JSON
                            // array and posted as the body of one delEquipment call.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(deleteNewDeviceBeans));
                            showDialog();
                            RetrofitClient.client().delEquipment(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                    // On success the list is cleared and fetched again instead of
                                    // removing rows locally, so the server's view of the list is
                                    // shown.
                                    if (successEntry.getCode() == 0) {
                                        toast("删除成功");
                                        newDateList.clear();
                                        newDateInit();
                                    } else {
                                        toast("删除失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    hideDialog();
                                    toast(getString(R.string.exit_error));

                                }

                            });

                        }

                        @Override
                        public void cancelFun() {
                            deviceManageListAdapter.showDeleteF(-1);
                            sure_add_delete_relative.setVisibility(View.GONE);
                            foot.setVisibility(View.GONE);
                            bottom_tv.setVisibility(View.VISIBLE);
                        }
                    });
                    new XPopup.Builder(mContext)
                            .asCustom(deleteStaffPopu)
                            .show();
                } else {
                    toast("请选择删除设备");
                }
                break;
        }
    }


    /**
     * 列表适配器
     */
    public class DeviceManageListAdapter extends BaseQuickAdapter<EquipmentSetBean.DataBean, BaseViewHolder> {
        /**
         * 1 means delete mode, in which row markers are shown; -1 means normal mode. showDeleteF
         * sets the value and redraws every row.
         */
        private int inFlag = -1;

        public DeviceManageListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        public void showDeleteF(int number) {
            inFlag = number;
            notifyDataSetChanged();
        }

        /**
         * 多选
         */
        public void multipleChoose(int pos) {
            // Toggles the selection flag of the row at pos in newDateList and redraws all rows;
            // the position comes from getAdapterPosition when the tap happens, not from when the
            // row was bound.
            EquipmentSetBean.DataBean deviceDataBean = newDateList.get(pos);
            if (deviceDataBean.isSelelct()) {
                deviceDataBean.setSelelct(false);
            } else {
                deviceDataBean.setSelelct(true);
            }
            notifyDataSetChanged();

        }

        /**
         * 全选
         */
        private void setData(boolean isCheck) {
            // Applies one value to every row and redraws; on an empty list it only triggers the
            // redraw.
            for (EquipmentSetBean.DataBean deviceDataBean : newDateList) {
                if (isCheck) {
                    deviceDataBean.setSelelct(true);
                } else {
                    deviceDataBean.setSelelct(false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Binds one row. The card width is the screen width minus margin; for a 1080 px screen and
         * a 90 px margin the card is 990 px wide. equipment_type 0 shows the lock name, and 1
         * shows a fixed counter label. Any other type leaves the name text as the recycled view
         * last had it.
         */
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
    protected void convert(@NonNull BaseViewHolder helper, final EquipmentSetBean.DataBean item) {
            View deviceView = helper.getView(R.id.device_view);
            TextView deviceDetailsTv = helper.getView(R.id.device_details_tv);
            ImageView deviceImageDelete = helper.getView(R.id.deviceImageDelete);
            RelativeLayout deviceViewRela = helper.getView(R.id.device_view_rela);
            RelativeLayout deviceItemBg = helper.getView(R.id.device_item_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deviceItemBg.getLayoutParams();
            layoutParams.width = DisPlayUtils.getWidthPx() - margin;
            deviceItemBg.setLayoutParams(layoutParams);

            Integer equipment_type = item.getEquipment_type();
            if (equipment_type == 0) {
                helper.setText(R.id.deviceItemName, "门锁设备：" + item.getLock_name());
            } else if (equipment_type == 1) {
                helper.setText(R.id.deviceItemName, "计数器设备");
            }
            helper.setText(R.id.deviceHouseName, "绑定房源：" + item.getNet_house_name());
            // Only the marker's visibility depends on delete mode; the row and marker click
            // listeners below toggle selection in either mode.
            if (inFlag == 1) {
                deviceViewRela.setVisibility(View.VISIBLE);
            } else {
                deviceViewRela.setVisibility(View.GONE);
            }

            // The marker background is read from newDateList at the adapter position, not from
            // item, which relies on both lists keeping the same order.
            if (newDateList.get(helper.getAdapterPosition()).isSelelct()) {
                deviceView.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                deviceView.setBackgroundResource(R.drawable.wifi_no_selector);
            }
            deviceViewRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });
            // Both device types pass the row id under the key lock_id, but each type opens a
            // different detail screen; other types open nothing.
            deviceDetailsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (equipment_type == 0) {//门锁设备
                        Intent intent = new Intent(mContext, DeviceDetailsManageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("lock_id", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (equipment_type == 1) {//计数器设备
                        Intent intent = new Intent(mContext, DeviceCounterDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("lock_id", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Deletes a single device, choosing the lock or counter request by equipment_type.
            // Code 0 removes only this item locally without reloading, code -101 shows the
            // server's message, and any other code or a network failure shows a generic failure
            // toast.
            deviceImageDelete.setOnClickListener(v -> {
                if (equipment_type == 0) {//门锁设备
                    DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(mContext, "是否确定删除该门锁设备", new DeleteStaffPopu.OnInterfaceSureLinter() {
                        @Override
                        public void addSureFun() {
                            RetrofitClient.client().deleteLockDevice(item.getId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                    if (successEntry.getCode() == 0) {
                                        ToastUtils.show("删除成功");
                                        newDateList.remove(item);
                                        DeviceManageListAdapter.this.setNewData(newDateList);
                                    } else if (successEntry.getCode() == -101) {
                                        ToastUtils.show("" + successEntry.getMsg());
                                    } else {
                                        ToastUtils.show("删除失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    ToastUtils.show("删除失败");
                                }
                            });
                        }

                        @Override
                        public void cancelFun() {

                        }
                    });
                    new XPopup.Builder(mContext)
                            .asCustom(deleteStaffPopu)
                            .show();
                } else if (equipment_type == 1) {//计数器设备
                    DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(mContext, "是否确定删除改计数器设备", new DeleteStaffPopu.OnInterfaceSureLinter() {
                        @Override
                        public void addSureFun() {
                            RetrofitClient.client().deleteCounterDevice(item.getId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                    if (successEntry.getCode() == 0) {
                                        ToastUtils.show("删除成功");
                                        newDateList.remove(item);
                                        DeviceManageListAdapter.this.setNewData(newDateList);
                                    } else if (successEntry.getCode() == -101) {
                                        ToastUtils.show("" + successEntry.getMsg());
                                    } else {
                                        ToastUtils.show("删除失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    ToastUtils.show("删除失败");
                                }
                            });
                        }

                        @Override
                        public void cancelFun() {

                        }
                    });
                    new XPopup.Builder(mContext)
                            .asCustom(deleteStaffPopu)
                            .show();
                }
            });


        }
    }
}
