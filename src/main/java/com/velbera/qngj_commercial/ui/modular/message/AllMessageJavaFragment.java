/*
 * Lists system messages for the operator and store ids saved in DBUtil, with pull-to-refresh.
 * initData re-reads both ids, fetches the messages and switches the empty view on or off. It then
 * builds a new AllMessageAdapter over the response list. Tapping a message marks it read in memory
 * and opens SystemMessageDetailsActivity with that message as a Serializable extra.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SystemMessageBean;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.widget.CircleImageView;

import java.util.List;

import retrofit2.Call;

public class AllMessageJavaFragment extends MyFragment<MainActivity> {

    private RecyclerView all_message_recycle;
    private String operator_id;
    private String store_id;
    /**
     * Holds the latest response list, which is shared with the adapter and read by the click
     * handler.
     */
    private List<SystemMessageBean.DataBean> data;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_ll;

    @Override
    protected void initView() {

        refreshLayout = findViewById(R.id.refreshLayout);
        empty_ll = findViewById(R.id.empty_ll);

        all_message_recycle = findViewById(R.id.all_message_recycle);

        // A pull-to-refresh reruns the whole load, including a new adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();

            }
        });

    }

    @Override
    protected void initData() {

        showDialog();


        // Both ids are read again on each load, so a changed value is used on the next refresh.
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");

        RetrofitClient.client().systemMessage(operator_id, store_id).enqueue(new BaseJavaRetrofitCallback<SystemMessageBean>() {
            @Override
            public void onSuccess(Call<SystemMessageBean> call, SystemMessageBean response) {
                hideDialog();

                data = response.data;


                if (data.size() > 0) {

                    empty_ll.setVisibility(View.GONE);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);

                }

//                初始化
                all_message_recycle.setLayoutManager(new LinearLayoutManager(mContext));
                AllMessageAdapter allMessageAdapter = new AllMessageAdapter(R.layout.all_message_item_layout, data);
                all_message_recycle.setAdapter(allMessageAdapter);

                allMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // The position indexes data directly, since the adapter was built over
                        // this same list.
                        SystemMessageBean.DataBean dataBean = data.get(position);

                        // The read flag changes only in memory; no request is sent from here.
                        // setNewData rebinds the rows so the red point disappears.
                        if (dataBean.isRead == 0) {
                            dataBean.isRead = 1;
                            allMessageAdapter.setNewData(data);

                        }
                        Intent intent = new Intent(mContext, SystemMessageDetailsActivity.class);

                        Bundle bundle = new Bundle();
                        // The message is passed whole as a Serializable extra.
                        bundle.putSerializable("system", data.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                });


                // Both finish calls are made, so whichever refresh or load-more gesture started
                // the request is ended.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();


            }

            @Override
            public void onFail(int code, String msg) {

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                hideDialog();
                // On failure the old adapter and list stay in place, and only a toast is shown.
                toast(getString(R.string.exit_error));
            }
        });


    }


    /**
     * Takes no arguments; all of its data comes from DBUtil and the request in initData.
     */
    public static AllMessageJavaFragment newInstance() {
        return new AllMessageJavaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msg_list;
    }

    public static class AllMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {


        public AllMessageAdapter(int layoutResId, List<SystemMessageBean.DataBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder holder, SystemMessageBean.DataBean dataBean) {

            CircleImageView system_message_image = holder.getView(R.id.system_message_image);
            View red_point = holder.getView(R.id.red_point);
            TextView time = holder.getView(R.id.time);
            // Concatenating with an empty string turns the value into text before it is set.
            time.setText("" + dataBean.createTime);

            TextView system_message_count = holder.getView(R.id.system_message_count);
            TextView system_message_title = holder.getView(R.id.system_message_title);

            // Every row shows the app logo, not an image from the message.
            Glide.with(mContext)
                    .load(R.drawable.logo)
                    .into(system_message_image);

            system_message_count.setText("" + dataBean.messageText);
            system_message_title.setText("" + dataBean.messageTitle);

            // The red point is hidden only when isRead is exactly 1 and shown for any other value.
            if (dataBean.isRead == 1) {
                red_point.setVisibility(View.GONE);

            } else {
                red_point.setVisibility(View.VISIBLE);
            }
            // A tap on the whole item is sent through the child-click listener registered in
            // initData.
            holder.addOnClickListener(R.id.item);

        }

    }
}
