package com.velbera.qngj_commercial.ui.modular.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.Arrays;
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
        // Two fixed empty entries give two rows. Because convert binds nothing, each row shows its
        // layout as inflated. Arrays.asList is fixed-size, so adding or removing rows through the
        // adapter would throw UnsupportedOperationException.
        List<String> aa = Arrays.asList("", "");
        MessageListAdapter messageListAdapter = new MessageListAdapter(R.layout.message_item_layout, aa);

        messageRecyclerView.setAdapter(messageListAdapter);

        String operator_id1 = DBUtil.query("operator_id");
        // The response is not used, so the rows above are not changed by this request.
        RetrofitClient.client().messageList(operator_id1,1,100)
                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_mesage;
    }

    class MessageListAdapter extends BaseQuickAdapter{

        public MessageListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

        }
    }


}
