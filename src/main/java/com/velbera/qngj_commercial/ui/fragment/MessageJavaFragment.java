/*
 * Keeps the unread counts current. Every onResume asks the server for the three counts of the
 * operator and store saved in DBUtil, and show() writes each into mCounts and its badge. onClick
 * reads mCounts to tell the detail screen whether the system list still has unread messages, so
 * the flag reflects the last successful fetch.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.MessageIsReadBean;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.message.NewMessageDetailsActivity;

import retrofit2.Call;

/**
 * The message tab: the three kinds of message (1 雀鸟客服, 2 系统消息, 3 订单消息) with their unread counts.
 * A row opens NewMessageDetailsActivity with its kind; "全部已读" is offered on the system list while some are unread.
 */
public class MessageJavaFragment extends MyFragment<MainActivity> {

    /**
     * Indexed by kind 1 to 3; slot 0 is unused.
     */
    private final int[] mCounts = new int[4];
    private TextView kefu_count_tv;
    private TextView system_count_tv;
    private TextView order_count_tv;

    public static MessageJavaFragment newInstance() {
        return new MessageJavaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_layout;
    }

    @Override
    protected void initView() {
        kefu_count_tv = findViewById(R.id.kefu_count_tv);
        system_count_tv = findViewById(R.id.system_count_tv);
        order_count_tv = findViewById(R.id.order_count_tv);
        setOnClickListener(R.id.kefu_message_rela, R.id.system_message_rela, R.id.order_message_rela);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the counts refresh after returning from the detail screen.
        RetrofitClient.client().appSocietyUnreadCount(DBUtil.query("operator_id"), DBUtil.query("store_id"))
                .enqueue(new BaseJavaRetrofitCallback<MessageIsReadBean>() {
                    @Override
                    public void onSuccess(Call<MessageIsReadBean> call, MessageIsReadBean bean) {
                        // The view may be gone when the reply arrives; a non-zero code or missing
                        // data leaves the badges as they were.
                        if (bean.code == 0 && bean.data != null && getView() != null) {
                            show(1, kefu_count_tv, bean.data.msgNoReadCount);
                            show(2, system_count_tv, bean.data.sysNoReadCount);
                            show(3, order_count_tv, bean.data.remaNoReadCount);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(R.string.exit_error);
                    }
                });
    }

    private void show(int kind, TextView view, Integer count) {
        // A null count counts as 0; the badge shows only above 0, e.g. 4 shows "4" and 0 hides it.
        mCounts[kind] = count == null ? 0 : count;
        view.setText(String.valueOf(mCounts[kind]));
        view.setVisibility(mCounts[kind] > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the customer-service and system rows maps to kind 3.
        int kind = v.getId() == R.id.kefu_message_rela ? 1 : v.getId() == R.id.system_message_rela ? 2 : 3;
        Intent intent = new Intent(mContext, NewMessageDetailsActivity.class);
        intent.putExtra("message", kind);
        // True only for kind 2 with unread left, e.g. a system count of 5 gives true, an order
        // count of 5 gives false.
        intent.putExtra("isRead", kind == 2 && mCounts[kind] > 0);
        startActivity(intent);
    }
}
