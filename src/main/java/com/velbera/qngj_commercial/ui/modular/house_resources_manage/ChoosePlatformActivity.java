/*
 * Lists the platform entries passed in through the intent for one house, and lets the user turn
 * each one on or off with a switch. Every switch change immediately sends the operator id, house
 * id, platform source, platform id and the new flag to the server, behind a loading dialog. The
 * operator id comes from local storage and the house id from the intent. Both are read in
 * initData, which must run before any switch can be toggled.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.ToastUserUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 设置平台
 */
public class ChoosePlatformActivity extends MyActivity {
    private RecyclerView platform;
    private UpPlatFormBean upPlatFormBean;
    private String operator_id;
    private String net_house_id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloose_platform;
    }

    @Override
    protected void initView() {
        platform = findViewById(R.id.platform);
        platform.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The intent must carry extras with "net_house_id" and a serialized UpPlatFormBean under
        // "NU". A missing bundle throws here; a missing bean (platforms not loaded yet) lists none.
        Bundle bundle = getIntent().getExtras();
        operator_id = DBUtil.query("operator_id");
        net_house_id = bundle.getString("net_house_id");
        upPlatFormBean = (UpPlatFormBean) bundle.getSerializable("NU");
        List<UpPlatFormBean.DataBean> data = upPlatFormBean == null ? null : upPlatFormBean.data;
        PlatformChooseAdapter adapter = new PlatformChooseAdapter(R.layout.choose_platform_item_layout, data);
        platform.setAdapter(adapter);
    }

    /**
     * Inner rather than static, so its listeners can read the activity's operator and house ids
     * and use its dialog and toast helpers.
     */
    class PlatformChooseAdapter extends BaseQuickAdapter<UpPlatFormBean.DataBean, BaseViewHolder> {

        public PlatformChooseAdapter(int layoutResId, List<UpPlatFormBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpPlatFormBean.DataBean item) {
            helper.setText(R.id.pay_name_tv, item.source);
            Switch collect_switch = helper.getView(R.id.collect_switch_btn);
            // The old listener is removed before the checked state is set, because a recycled row
            // still carries the listener of the item it showed before. Without this, binding would
            // fire that listener and send a request for the wrong platform.
            collect_switch.setOnCheckedChangeListener(null);
            // Only an isEnable of exactly 1 shows the switch on; 0 or any other value shows it
            // off.
            if (item.isEnable == 1) {
                collect_switch.setChecked(true);
            }else {
                collect_switch.setChecked(false);
            }
            collect_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    // A new map is built for each toggle. is_enable is sent as 1 for on and 0 for
                    // off, matching the encoding read from item.isEnable above.
                    Map<String ,Object> map = new HashMap<>();
                    map.put("operator_id",operator_id);
                    map.put("net_house_id",net_house_id);
                    map.put("source",item.source);
                    map.put("id",item.id);
                    if (isCheck){
                         map.put("is_enable",1);
                    }else {
                        map.put("is_enable",0);

                    }
                    showDialog();
                    RetrofitClient.client().editHouseSourceSetting(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                             // A non-zero code only shows a toast. The switch keeps its new
                             // position; only a zero code stores the new state in item.isEnable.
                             if (successEntry.getCode()!=0){
                                 ToastUserUtils.showToast(ChoosePlatformActivity.this,"设置失败");
                             }else {
                                 item.isEnable = isCheck ? 1 : 0;
                             }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast(getString(R.string.exit_error));
                            hideDialog();
                        }
                    });
                }
            });
        }
    }
}
