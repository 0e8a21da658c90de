/*
 * Shows the store's membership levels as a read-only list of level name and spending range, and
 * opens VipAddRankActivity to change them. initView reads operator_id and store_id from DBUtil,
 * and onResume calls initData each time the screen becomes visible, so levels added, edited or
 * deleted on the add screen appear here once it closes.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.VipLevelBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class VipSettingListActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private VipSettingAdapter vipSettingAdapter;
    private String operator_id;
    private String store_id = "";
    private List<VipLevelBean.DataBean> data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_setting_list;
    }

    @Override
    protected void initView() {
        // These ids are the query parameters for every initData call.
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
        RecyclerView vipSettingRecyclerView = findViewById(R.id.vipSettingRecyclerView);
        vipSettingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vipSettingAdapter = new VipSettingAdapter(R.layout.vip_setting_item_layout);
        vipSettingRecyclerView.setAdapter(vipSettingAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume is what refreshes the list after returning from
        // VipAddRankActivity.
        initData();
    }

    @Override
    protected void initData() {
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        RetrofitClient.client().queryVipLevel(map).enqueue(
                new BaseJavaRetrofitCallback<VipLevelBean>() {
                    @Override
                    public void onSuccess(Call<VipLevelBean> call, VipLevelBean vipLevelBean) {
                        // A non-zero code shows a message and dismisses the dialog.
                        if (vipLevelBean.code == 0) {
                            data = vipLevelBean.data;
                            // An empty result also reaches the adapter, so rows from an
                            // earlier load do not stay on screen.
                            vipSettingAdapter.setNewData(data);
                            if (data.size() == 0) {
                                toast("暂无会员等级");
                            }
                        } else {
                            // A non-zero code gets the same message as a failed request.
                            toast("系统异常");
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        toast("系统异常");
                        hideDialog();
                    }
                }
        );
    }

    @Override
    public void onRightClick(View view) {
        // Opens the add and edit screen; changes made there show after this screen resumes.
        openActivity(VipAddRankActivity.class);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }


    class VipSettingAdapter extends BaseQuickAdapter<VipLevelBean.DataBean, BaseViewHolder> {


        public VipSettingAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipLevelBean.DataBean vip) {
            helper.setText(R.id.vipLevelTv, "会员等级：" + vip.level);
            // The range is the start and end amounts joined by "~" after a ￥ sign, printed as the
            // bean holds them.
            helper.setText(R.id.vipMoneyTv, "金额范围：￥" + vip.startCumulativeConsumption + "~" + vip.endCumulativeConsumption);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
