/*
 * Shows the details of one counter device and lets the user edit it or unbind it. initData fetches
 * the device by the lock_id extra and fills the text views. Because it runs from onResume, the
 * screen reloads every time it returns to the foreground, such as after the edit screen closes.
 * The loaded record is kept in data; the title bar's right action passes it to
 * EditCounterDetailsActivity, and the unbind button uses it for the delete request.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CounterDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;

import retrofit2.Call;

public class DeviceCounterDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView counterStoreName, counterHouseName, counterGongSiName, counterTimeTv, counterCodeTv, counterUpgradeTv, counterPeoPleSumTv;
    private String operator_id;
    /**
     * Stays null until the first successful load, and both the edit action and the unbind
     * confirmation skip their work while it is null.
     */
    private CounterDetailsBean.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_counter_details;
    }

    @Override
    protected void initView() {
        counterStoreName = findViewById(R.id.counterStoreName);
        counterHouseName = findViewById(R.id.counterHouseName);
        counterGongSiName = findViewById(R.id.counterGongSiName);
        TextView unBindDeviceBtn = findViewById(R.id.unBindDeviceBtn);


        counterTimeTv = findViewById(R.id.counterTimeTv);
        counterCodeTv = findViewById(R.id.counterCodeTv);
        counterUpgradeTv = findViewById(R.id.counterUpgradeTv);
        counterPeoPleSumTv = findViewById(R.id.counterPeoPleSumTv);
        unBindDeviceBtn.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");

        // getExtras() must be non-null. If the lock_id key is missing, getInt yields 0, and 0 is
        // then sent as the id.
        int counterId = getIntent().getExtras().getInt("lock_id");
        // The loading dialog is hidden on every path: success, a non-zero code and failure.
        showDialog();
        RetrofitClient.client().deviceCounterNewDetails(counterId).enqueue(new BaseJavaRetrofitCallback<CounterDetailsBean>() {
            @Override
            public void onSuccess(Call<CounterDetailsBean> call, CounterDetailsBean entry) {
                if (entry.code == 0) {
                    data = entry.data;
                    counterStoreName.setText("门店：" + data.storeName);
                    counterHouseName.setText("绑定房源：" + data.netHouseName);
                    counterGongSiName.setText("计数器编号：" + data.counterNumber);
                    counterTimeTv.setText("安装时间：" + data.createTime);
                    counterCodeTv.setText("计数器版本号：" + data.versionNumber);
                    counterUpgradeTv.setText("版本升级：" + data.versionUpdateTime);
                    counterPeoPleSumTv.setText("实时人数：" + data.realTimeNumber);
                } else {
                    // A non-zero code keeps the previously shown text and the previous data.
                    toast("请求失败");
                }

                hideDialog();
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                toast("网络异常");
                hideDialog();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        if (data != null) {
            Bundle bundle = new Bundle();
            // The whole DataBean is passed as a Serializable under the key counter.
            bundle.putSerializable("counter", data);
            openActivity(EditCounterDetailsActivity.class, bundle);
        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unBindDeviceBtn){
            DeleteStaffPopu deletePopu = new DeleteStaffPopu(mContext, "是否确定删除改计数器设备", new DeleteStaffPopu.OnInterfaceSureLinter() {
                @Override
                public void addSureFun() {
                    if (data == null) {
                        return;
                    }
                    showDialog();
                    // The delete uses the id from the loaded record, not the lock_id extra.
                    RetrofitClient.client().deleteCounterDevice(data.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            if (entry.getCode() == 0) {
                                ToastUtils.show("解绑成功");
                                // A successful unbind closes this screen; hideDialog still runs
                                // after finish within the same callback.
                                finish();
                            }else if (entry.getCode() == -101){
                                // Code -101 shows the server's message. Concatenating it with an
                                // empty string turns a null message into the text null instead of
                                // failing.
                                ToastUtils.show(""+entry.getMsg());
                            } else {
                                ToastUtils.show("解绑失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            ToastUtils.show("网络异常");
                            hideDialog();
                        }
                    });

                }

                @Override
                public void cancelFun() {

                }
            });
            // Only the confirmation popup is shown here. The delete request starts from addSureFun
            // once the user confirms, and cancelFun does nothing.
            new XPopup.Builder(mContext).asCustom(deletePopu).show();

        }
    }
}
