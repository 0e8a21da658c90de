/*
 * Shows one door lock's details and offers three actions: unbind, password management and edit.
 * initData reads lock_id from the launching intent, and each onResume fetches the details for that
 * id. The fetch fills the text views and caches the result in deviceDetails, lockMac and
 * net_house_name. Those cached values feed the later actions: the unbind confirmation deletes by
 * deviceDetails' id, the password row passes the house name and MAC on, and the title bar's right
 * button hands the whole record to the edit screen. Because the fetch sits in onResume, coming
 * back from the edit screen reloads the shown values.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.LockDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.PassWordManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;

import retrofit2.Call;

/**
 * 功    能 ：设备详情
 */
public class DeviceDetailsManageActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {

    private TextView lockStoreName;
    private TextView sheBei_name_tv;
    private TextView sheBeiBingHouseTv;
    private TextView sheBeiGongSiTv;
    private int lockId;
    private TextView sheBeiTimeTv;
    private TextView sheBeiMacTv;
    private TextView sheBeiPassWordTv;
    private TextView sheBeiTypeTv;
    /**
     * The last record loaded with code 0. It stays null until such a fetch returns, and the unbind
     * and edit actions do nothing while it is null.
     */
    private LockDetailsBean.DataBean deviceDetails;
    /**
     * lockMac and net_house_name are both cached from the latest successful fetch and passed to
     * PassWordManageActivity. They are still null if the password row is tapped before any fetch
     * succeeds.
     */
    private String lockMac;
    private String net_house_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_details_manage;
    }


    @Override
    protected void initView() {
        // Only the two clickable views are kept as locals, because their text is never changed
        // here.
        TextView deviceManageControlTV = findViewById(R.id.device_manage_password_tv);
        lockStoreName = findViewById(R.id.lockStoreName);
        sheBei_name_tv = findViewById(R.id.sheBei_name_tv);
        TextView unBindDeviceBtn = findViewById(R.id.unBindDeviceBtn);
        sheBeiBingHouseTv = findViewById(R.id.sheBeiBingHouseTv);
        sheBeiGongSiTv = findViewById(R.id.sheBeiGongSiTv);
        sheBeiTimeTv = findViewById(R.id.sheBeiTimeTv);
        sheBeiMacTv = findViewById(R.id.sheBeiMacTv);
        sheBeiPassWordTv = findViewById(R.id.sheBeiPassWordTv);
        sheBeiTypeTv = findViewById(R.id.sheBeiTypeTv);

        deviceManageControlTV.setOnClickListener(this);
        unBindDeviceBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is hidden on every path of the callback: success with any code, or
        // failure.
        showDialog();
        RetrofitClient.client().deviceNewDetails(lockId)
                .enqueue(new BaseJavaRetrofitCallback<LockDetailsBean>() {
                    @Override
                    public void onSuccess(Call<LockDetailsBean> call, LockDetailsBean list) {
                        // Only code 0 counts as success. Any other code leaves the previously
                        // shown values in place.
                        if (list.code == 0) {
                            deviceDetails = list.data;
                            // A null store name keeps the view's existing text instead of setting
                            // null.
                            if (deviceDetails.getStore_name()!=null)
                                lockStoreName.setText(deviceDetails.getStore_name());
                            // Wraps the lock name in the label, e.g. lock name A1 gives 设备：A1门锁.
                            sheBei_name_tv.setText("设备：" + deviceDetails.getLock_name() + "门锁");
                            sheBeiBingHouseTv.setText(deviceDetails.getNet_house_name());
                            sheBeiGongSiTv.setText(deviceDetails.getBrand_name());
                            // create_time is shown through toString, or as an empty string when it
                            // is null.
                            sheBeiTimeTv.setText(deviceDetails.getCreate_time() != null ? deviceDetails.getCreate_time().toString() : "");
                            lockMac = deviceDetails.getLock_mac();
                            net_house_name = deviceDetails.getNet_house_name();
                            sheBeiMacTv.setText(lockMac);
                            sheBeiPassWordTv.setText(deviceDetails.getLock_key());
                            sheBeiTypeTv.setText(deviceDetails.getBrand_explain());
                        } else {
                            toast("请求错误");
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

    @Override
    protected void initData() {
        // lockId is read once here and used by every fetch in onResume, so it must be set before
        // the first resume. Bundle.getInt yields 0 when the key is missing.
        lockId = getIntent().getExtras().getInt("lock_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unBindDeviceBtn:
                // The unbind request runs only from the popup's confirm button. Cancel does
                // nothing.
                DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(mContext, "是否确定解绑该门锁设备", new DeleteStaffPopu.OnInterfaceSureLinter() {
                    @Override
                    public void addSureFun() {
                        // Without a loaded record there is no id to delete, so the confirm is
                        // ignored.
                        if (deviceDetails == null) return;
                        showDialog();
                        RetrofitClient.client().deleteLockDevice(deviceDetails.getId())
                                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry bean) {
                                        // Code 0 closes this screen. -101 shows the server's own
                                        // message, and any other code shows a generic failure
                                        // toast.
                                        if (bean.getCode() == 0) {
                                            ToastUtils.show("解绑成功");
                                            finish();
                                        } else if (bean.getCode() == -101) {
                                            ToastUtils.show("" + bean.getMsg());
                                        } else {
                                            ToastUtils.show("解绑失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.show("系统异常");
                                        hideDialog();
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
                break;
            case R.id.device_manage_password_tv:
                Bundle bundle = new Bundle();
                bundle.putString("net_house_name", net_house_name);
                bundle.putString("lock_mac", lockMac);
                openActivity(PassWordManageActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // The record is passed as a Serializable extra under deviceEdit, the key
        // DeviceEditActivity reads in its initData.
        if (deviceDetails != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceEdit", deviceDetails);
            openActivity(DeviceEditActivity.class, bundle);
        }
    }

}
