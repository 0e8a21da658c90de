/*
 * Lists the password history of one lock. initData fetches records for the lock_mac extra through
 * queryLockPassById and feeds them to a BaseQuickAdapter list. Each row shows the password kind,
 * value and status, plus a use-count or time-window section depending on the type. A non-zero
 * code, an empty list or a failed call shows a toast, and the list stays empty.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.PassWordRecordBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.List;

import retrofit2.Call;

public class PassWordRecordActivity extends MyActivity implements View.OnClickListener {

    private TitleBar title_bar;
    private RecyclerView recodePassWordRecycleView;
    private PassWordManageAdapter passWordManageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_word_record;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        recodePassWordRecycleView = findViewById(R.id.recodePassWordRecycleView);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the request is sent, so the callback can put results
        // straight into it.
        recodePassWordRecycleView.setLayoutManager(new LinearLayoutManager(this));
        passWordManageAdapter = new PassWordManageAdapter(R.layout.pass_word_manage_item_layout);
        recodePassWordRecycleView.setAdapter(passWordManageAdapter);

        Bundle bundle = getIntent().getExtras();
        String lock_mac = bundle.getString("lock_mac");
        DBUtil.query("operator_id");

        showDialog();
        RetrofitClient.client().queryLockPassById(lock_mac).enqueue(new BaseJavaRetrofitCallback<PassWordRecordBean>() {
            @Override
            public void onSuccess(Call<PassWordRecordBean> call, PassWordRecordBean passWordRecordBean) {
                if (passWordRecordBean.code == 0) {
                    List<PassWordRecordBean.DataBean> record = passWordRecordBean.data;
                    // An empty list only shows a toast. setNewData is not called, so the adapter
                    // keeps its initial empty state.
                    if (record.size() > 0) {
                        passWordManageAdapter.setNewData(record);
                    } else {
                        PassWordRecordActivity.this.toast(R.string.none_data);
                    }
                } else {
                    PassWordRecordActivity.this.toast(R.string.exit_fail);
                }
                // On success the dialog is hidden after the result is handled; in onFail it is
                // hidden before the error toast.
                hideDialog();

            }

            @Override
            public void onFail(int i, String s) {
                hideDialog();
                PassWordRecordActivity.this.toast(R.string.exit_error);
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Binds one PassWordRecordBean.DataBean to one row of pass_word_manage_item_layout.
     */
    static class PassWordManageAdapter extends BaseQuickAdapter<PassWordRecordBean.DataBean, BaseViewHolder> {
        public PassWordManageAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Rows are recycled, so both optional sections are hidden first and each branch shows only
         * what its type needs. Without this step, a reused row could keep an earlier item's count
         * or time window.
         */
        @Override
        protected void convert(BaseViewHolder helper, PassWordRecordBean.DataBean item) {
            //使用次数
            RelativeLayout passWordUserRelative = helper.getView(R.id.passWordUserRelative);
            //使用期限
            RelativeLayout passWordUseTimeRelative = helper.getView(R.id.passWordUseTimeRelative);
            passWordUserRelative.setVisibility(View.GONE);
            passWordUseTimeRelative.setVisibility(View.GONE);
            TextView passWordTv = helper.getView(R.id.passWordTv);
            TextView passWordState = helper.getView(R.id.passWordState);
            //门锁密码类型  0为门锁密码修改  1为限定使用次数的临时密码  2为限定使用时间的时间密码  3为临时密码
            Integer lock_pass_type = item.lockPassType;
            //0新建1已使用2失效
            Integer status = item.status;

            // The status text defaults to in use, in blue. Only status 1 or 2 switches it to used
            // or expired, in grey, so null, 0 or any other value reads as in use.
            passWordState.setText("状态：使用中");
            passWordState.setTextColor(Color.parseColor("#0080FF"));
            if (status != null && (status == 1 || status == 2)) {
                passWordState.setText(status == 1 ? "状态：已使用" : "状态：已失效");
                passWordState.setTextColor(Color.parseColor("#8E8E8E"));
            }
            // The type picks the label and the optional section. 0 prefixes the value as a new
            // password, 1 shows times, and 2 shows the window, e.g. start S and end E render as
            // 时间：S~E. Any other type leaves the name and password views as they were.
            if (lock_pass_type == 0) {
                //门锁密码修改
                helper.setText(R.id.passWordNameTv, "修改密码");
                passWordTv.setText("新密码：" + item.lockPass);
            } else if (lock_pass_type == 1) {
                helper.setText(R.id.passWordNameTv, "次数密码");
                passWordTv.setText("密码：" + item.lockPass);
                passWordUserRelative.setVisibility(View.VISIBLE);
                helper.setText(R.id.passWordUserSum, "使用次数：" + item.times);
            } else if (lock_pass_type == 2) {
                helper.setText(R.id.passWordNameTv, "时间密码");
                passWordTv.setText("密码：" + item.lockPass);
                passWordUseTimeRelative.setVisibility(View.VISIBLE);
                helper.setText(R.id.passWordTime, "时间：" + item.startTime + "~" + item.endTime);
            } else if (lock_pass_type == 3) {
                helper.setText(R.id.passWordNameTv, "临时密码");
                passWordTv.setText("密码：" + item.lockPass);
            }
        }
    }
}
