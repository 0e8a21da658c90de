/*
 * Shows the operator's sent text messages in a list. initView finds the RecyclerView. initData
 * attaches an adapter with no rows, then requests the records for the stored operator id and
 * replaces the rows with the parsed reply.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SmsRecordBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShortMessageActivity extends MyActivity {

    private RecyclerView messageRecyclerView;


    @Override
    protected void initView() {
        messageRecyclerView = findViewById(R.id.messageRecyclerView);

    }

    @Override
    protected void initData() {
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows are the records of the reply below; until it comes there are none.
        List<SmsRecordBean.ListBean> records = new ArrayList<>();
        MessageListAdapter messageListAdapter = new MessageListAdapter(R.layout.message_item_layout, records);

        messageRecyclerView.setAdapter(messageListAdapter);

        // The operator id stored in DBUtil selects whose records are requested.
        String operator_id1 = DBUtil.query("operator_id");
        RetrofitClient.client().messageList(operator_id1,1,100)
                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                        // The reply's data is parsed with Gson into a SmsRecordBean. A missing
                        // page or a missing list becomes an empty list, so setNewData is never
                        // given null.
                        SmsRecordBean page = new Gson().fromJson(entry.getData(), SmsRecordBean.class);
                        messageListAdapter.setNewData(page == null || page.list == null ? new ArrayList<>() : page.list);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the callback's message is shown in a toast and the list stays
                        // empty.
                        Toast.makeText(ShortMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_mesage;
    }

    /**
     * Raw adapter type, so convert receives Object and casts it. Only SmsRecordBean.ListBean items
     * may be put in its list, or the cast fails.
     */
    class MessageListAdapter extends BaseQuickAdapter{

        public MessageListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SmsRecordBean.ListBean record = (SmsRecordBean.ListBean) item;
            // Each row shows the SMS content (短信内容) and the send time (发送时间), each after its
            // label.
            helper.setText(R.id.tv_sms_content, "短信内容：" + record.content)
                    .setText(R.id.tv_sms_time, "发送时间：" + record.createTime);
        }
    }


}
