/*
 * Shows the devices bound to one house and lets the user add, edit or unbind them. Door locks have
 * equipment_type 0 and counters have equipment_type 1. initData reads the operator id from DBUtil
 * and the house and store identifiers from the intent extras, then calls initNewData, which
 * fetches the list through deviceNewList. The fetched list goes into the shared data field and the
 * adapter. Row buttons and the title bar's right action open XPopup dialogs, and every successful
 * add, edit or unbind ends by calling initNewData again, so the list and the sign field are
 * rebuilt from the server.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DeviceTypeBean;
import com.velbera.qngj_commercial.bean.EquipmentSetBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddDoorLockPopu;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseCounterDevicePopu;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseDevicePopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The title bar's left action closes the screen, and its right action opens the add-device
 * chooser.
 */
public class DeviceNewDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {


    private TitleBar title_bar;
    private RelativeLayout bottom_tv;
    private RelativeLayout delete_device_liner;
    private TextView delete_device_tv;
    private TextView unbending_device_tv;
    /**
     * Read from the local DBUtil store in initData and sent with every list request.
     */
    private String operator_id;
    private String net_house_id;
    private RecyclerView device_details_recycle;
    private DeviceDetailsAdapter deviceDetailsAdapter;
    private List<DeviceTypeBean> newsList;
    /**
     * Holds the list from the last successful fetch and is null until one arrives. The child-click
     * handlers index it by adapter position, so it must hold the same items in the same order as
     * the adapter.
     */
    private List<EquipmentSetBean.DataBean> data;
    private boolean isUnBindDevice;
    private boolean isDeleteDevice;
    private String net_house_name;
    private String net_store_name;
    private String net_store_id;
    /**
     * Tells AddHouseDevicePopu which device kinds the house already has. It is 0 when the fetched
     * list is empty, 1 when the last recognised item in the loop is a lock, and 2 when it is a
     * counter. A list of exactly two items leaves it unchanged.
     */
    private int sign;
    private boolean isDeleteBtn = false;
    private boolean isUnbending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_new_details;
    }

    @Override
    protected void initView() {
        // initData writes to these views, so initView must run before it.
        title_bar = findViewById(R.id.title_bar);
        bottom_tv = findViewById(R.id.bottom_tv);
        device_details_recycle = findViewById(R.id.device_details_recycle);
    }

    @Override
    protected void initData() {
        // Pulls the house name and id and the store name and id from the extras; the store values
        // are only passed on to the add popups.
        operator_id = DBUtil.query("operator_id");
        Bundle extras = getIntent().getExtras();
        net_house_id = extras.getString("net_house_id");
        net_house_name = extras.getString("net_house_name");
        net_store_id = extras.getString("net_store_id");
        net_store_name = extras.getString("net_store_name");

        // The screen title is the house name, prefixed by spaces, followed by the device-details
        // suffix.
        title_bar.setLeftTitle("    " + net_house_name + "-设备详情");
        device_details_recycle.setLayoutManager(new LinearLayoutManager(this));
        deviceDetailsAdapter = new DeviceDetailsAdapter(R.layout.device_password_item_layout);
        device_details_recycle.setAdapter(deviceDetailsAdapter);
        // One listener serves the three child ids that convert registers on every row, and it
        // tells them apart by view id.
        deviceDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    // This button is only visible on lock rows, so it forwards the lock's MAC
                    // address and the house name to the password screen.
                    case R.id.device_manage_password_tv:
                        Bundle bundle = new Bundle();
                        bundle.putString("net_house_name", net_house_name);
                        bundle.putString("lock_mac", data.get(position).getLock_mac());
                        openActivity(PassWordManageActivity.class, bundle);
                        break;
                    case R.id.editDeviceBtn:
                        // Both popups are opened in mode 2 with the selected item, and their
                        // success callbacks refetch the list. Type values other than 0 and 1 do
                        // nothing here.
                        Integer equipment_type = data.get(position).getEquipment_type();
                        if (equipment_type == 0) {
                            AddDoorLockPopu addDoorLockPopu = new AddDoorLockPopu(mContext);
                            addDoorLockPopu.setData(2, data.get(position));
                            new XPopup.Builder(mContext)
                                    .asCustom(addDoorLockPopu)
                                    .show();
                            addDoorLockPopu.setItemOnClickInterface(new AddDoorLockPopu.ItemOnClickInterface() {
                                @Override
                                public void addDataContent() {
                                    initNewData();
                                }
                            });
                        } else if (equipment_type == 1) {
                            AddHouseCounterDevicePopu editCounterPopu = new AddHouseCounterDevicePopu(mContext, 2);
                            editCounterPopu.editData(data.get(position));
                            new XPopup.Builder(mContext)
                                    .asCustom(editCounterPopu)
                                    .show();
                            editCounterPopu.setEditCounterSuccessOnClickLister(new AddHouseCounterDevicePopu.EditLockSuccessOnClickLister() {
                                @Override
                                public void addDataContent() {
                                    initNewData();
                                }
                            });
                        }
                        break;
                    // Nothing is sent until the user confirms in the dialog, and the popup class
                    // and its message depend on the device type.
                    case R.id.unBindDeviceBtn:
                        Integer equipment_type1 = data.get(position).getEquipment_type();
                        if (equipment_type1 == 0) {
                            DeleteUserPopu popu = new DeleteUserPopu(mContext, "此操作将解除该房源绑定的门锁, 是否继续?", new DeleteUserPopu.ItemOnClickInterface() {
                                @Override
                                public void dataContent() {
                                    showDialog();
                                    // Unbinds the lock by the item's server id, and the spinner
                                    // stays up until the callback hides it on every branch.
                                    RetrofitClient.client().deleteLockDevice(data.get(position).getId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                            if (response.getCode() == 0) {
                                                // Removes the row locally for immediate feedback,
                                                // after which initNewData replaces the list with the
                                                // server's copy.
                                                data.remove(data.get(position));
                                                deviceDetailsAdapter.setNewData(data);
                                                initNewData();
                                                toast("解绑成功");
                                            } else {
                                                toast("解绑失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int errno, String message) {
                                            toast("解绑失败");
                                            hideDialog();
                                        }
                                    });
                                }
                            });
                            new XPopup.Builder(mContext)
                                    .asCustom(popu)
                                    .show();
                        } else if (equipment_type1 == 1) {
                            // Counters use a different confirmation popup whose cancel callback
                            // does nothing.
                            DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(mContext, "此操作将解除该房源绑定的计数器设备, 是否继续?", new DeleteStaffPopu.OnInterfaceSureLinter() {
                                @Override
                                public void addSureFun() {
                                    showDialog();
                                    // Same request pattern as the lock branch, but calling the
                                    // counter endpoint.
                                    RetrofitClient.client().deleteCounterDevice(data.get(position).getId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                            if (response.getCode() == 0) {
                                                ToastUtils.show("计数器解绑成功");
                                                data.remove(data.get(position));
                                                deviceDetailsAdapter.setNewData(data);
                                                initNewData();
                                            } else if (response.getCode() == -101) {
                                                ToastUtils.show(response.getMsg() + "");
                                            } else {
                                                ToastUtils.show("计数器解绑失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int errno, String message) {
                                            // A transport failure shows a generic request-error
                                            // toast and clears the spinner.
                                            ToastUtils.show("请求异常");
                                            hideDialog();
                                        }
                                    });
                                }

                                @Override
                                public void cancelFun() {

                                }
                            });
                            new XPopup.Builder(mContext).asCustom(deleteStaffPopu).show();
                        }
                        break;
                }
            }
        });
        initNewData();
    }

    public void initNewData() {
        // Shows the spinner, which each success and failure branch below hides again.
        showDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("operator_id", operator_id);
        paramsMap.put("net_house_id", net_house_id);
        RetrofitClient.client().deviceNewList(paramsMap).enqueue(new BaseJavaRetrofitCallback<EquipmentSetBean>() {
            @Override
            public void onSuccess(Call<EquipmentSetBean> call, EquipmentSetBean response) {
                // A non-zero code leaves data, sign and the adapter as they were.
                if (response.code == 0) {
                    data = response.data;
                    // When the house has no devices, sign becomes 0 and the add action is shown.
                    if (data.size() > 0) {
                        // Two devices means both kinds are present, so the right title text is
                        // cleared.
                        if (data.size() == 2) {
                            title_bar.setRightTitle("");
                        } else {
                            title_bar.setRightTitle("添加设备");
                            // A later item overwrites an earlier one, so the last recognised type
                            // wins. For example, a list holding only a counter gives sign 2, and a
                            // list holding only a lock gives sign 1.
                            for (EquipmentSetBean.DataBean datum : data) {
                                if (datum.getEquipment_type() == 0) {
                                    sign = 1;
                                } else {
                                    if (datum.getEquipment_type() == 1) {
                                        sign = 2;
                                    }
                                }
                            }
                        }
                        // The adapter receives the same list object that data points to, which
                        // keeps positions aligned for the click handlers.
                        deviceDetailsAdapter.setNewData(data);
                    } else {
                        sign = 0;
                        title_bar.setRightTitle("添加设备");
                        toast("暂无数据");
                    }
                } else {
                    toast("请求失败");
                }
                hideDialog();
            }

            @Override
            public void onFail(int errno, String message) {
                // On network failure the previous list stays on screen.
                toast("网络异常，请重试");
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onLeftClick(View v) {
        // Closes the screen before passing the click on to the base class.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // The popup is built with the current sign, so it reflects the last fetch. It offers a
        // lock path and a counter path through the two callbacks set below.
        AddHouseDevicePopu addHouseDevicePopu = new AddHouseDevicePopu(this, sign);
        addHouseDevicePopu.setOnJumpAddLockClick(new AddHouseDevicePopu.onJumpAddLockClick() {
            @Override
            public void jumpLock() {
                AddDoorLockPopu addDoorLockPopu = new AddDoorLockPopu(mContext);
                // Mode 1 adds a new lock for this house, with the store and house given by name
                // and id.
                addDoorLockPopu.setData(1, net_store_name, net_store_id, net_house_name, net_house_id);
                new XPopup.Builder(mContext)
                        .asCustom(addDoorLockPopu)
                        .show();
                addDoorLockPopu.setItemOnClickInterface(new AddDoorLockPopu.ItemOnClickInterface() {
                    @Override
                    public void addDataContent() {
                        // A successful add refetches the list, which also recomputes sign and the
                        // right title.
                        initNewData();
                    }
                });
            }
        });
        addHouseDevicePopu.setOnJumpAddCounterClick(new AddHouseDevicePopu.onJumpAddCounterClick() {
            @Override
            public void jumpCounter() {
                // Mode 1 adds a new counter, prefilled with the store and house.
                AddHouseCounterDevicePopu addHouseCounterDevicePopu = new AddHouseCounterDevicePopu(mContext, 1);
                addHouseCounterDevicePopu.addData(net_store_name, net_store_id, net_house_name, net_house_id);
                new XPopup.Builder(mContext)
                        .asCustom(addHouseCounterDevicePopu)
                        .show();
                addHouseCounterDevicePopu.setAddCounterSuccessOnClickLister(new AddHouseCounterDevicePopu.AddCounterSuccessOnClickLister() {
                    @Override
                    public void addDataContent() {
                        initNewData();
                    }
                });
            }
        });
        // The chooser is shown only after both jump callbacks are attached.
        new XPopup.Builder(getActivity())
                .asCustom(addHouseDevicePopu)
                .show();
    }


    /**
     * Being static, the adapter holds no reference to the activity, and click routing goes through
     * the child ids registered in convert.
     */
    public static class DeviceDetailsAdapter extends BaseQuickAdapter<EquipmentSetBean.DataBean, BaseViewHolder> {
        private Integer equipment_type;

        public DeviceDetailsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, EquipmentSetBean.DataBean item) {
            TextView sheBeiNameTv = helper.getView(R.id.sheBeiNameTv);
            // This view is bound to editDeviceBtn, which the activity handles as edit.
            TextView editDeviceBtn = helper.getView(R.id.editDeviceBtn);
            TextView deviceManagePsw = helper.getView(R.id.device_manage_password_tv);
            TextView unBindDeviceBtn = helper.getView(R.id.unBindDeviceBtn);
            // This field is reassigned on every bind, so it only ever describes the row currently
            // being bound.
            equipment_type = item.getEquipment_type();
            // Recycled rows keep their earlier visibility, so each branch sets the same visibility
            // views the other branch changes. A lock row shows the password button and hides sum
            // and codeLiner, and a counter row does the opposite.
            if (equipment_type == 0) {
                helper.setGone(R.id.device_manage_password_tv, true);
                helper.setText(R.id.sheBeiMacTv, "门锁MAC：" + item.getLock_mac());
                // lock_type must be non-null, because switching on a null String throws
                // NullPointerException.
                String lockType = item.getLock_type();
                // the shown key depends on the lock type
                switch (lockType) {
                    case "1":
                        helper.setText(R.id.houseDetailsGongSi, "门锁密码：" + item.getLock_key());
                        break;
                    case "2":
                        helper.setText(R.id.houseDetailsGongSi, "门锁密码：" + item.getGm_secret_key());
                        break;
                    case "3":
                        helper.setText(R.id.houseDetailsGongSi, "门锁密码：" + item.getHls_secret_key());
                        break;
                }
                // For locks the four shared text views hold the MAC, password, company and
                // category, and the counter branch reuses the same ids for its own fields.
                helper.setText(R.id.houseDetailsType, "门锁公司：" + item.getBrand_name());
                helper.setText(R.id.houseSheBeiPassWordTv, "门锁类别：" + item.getBrand_explain());
                sheBeiNameTv.setText("门锁设备：" + item.getLock_name());
                helper.setGone(R.id.sum, false);
                helper.setGone(R.id.codeLiner, false);
            } else if (equipment_type == 1) {
                helper.setGone(R.id.codeLiner, true);
                helper.setGone(R.id.sum, true);
                helper.setGone(R.id.device_manage_password_tv, false);
                helper.setText(R.id.sheBeiMacTv, "计数器版本号：" + item.getVersion_number());
                helper.setText(R.id.houseDetailsGongSi, "版本升级：" + item.getVersion_update_time());
                helper.setText(R.id.houseDetailsType, "安装时间：" + item.getCreate_time());
                // The remaining battery text is a fixed value and is not read from the item.
                helper.setText(R.id.houseSheBeiPassWordTv, "剩余电量：100%");
                // The appended empty string turns the live head count into text, whatever its
                // numeric type.
                helper.setText(R.id.devicePeopleSum, "实时人数：" + item.getReal_time_number() + "");
                helper.setText(R.id.counterCodeName, "计数器编号：" + item.getCounter_number());
                sheBeiNameTv.setText("计数器设备");
            }
            // Registering these ids on every bind is what lets the activity's child-click listener
            // receive taps on the three buttons.
            helper.addOnClickListener(R.id.device_manage_password_tv, R.id.unBindDeviceBtn, R.id.editDeviceBtn);
        }
    }

}
