/*
 * Lists customer-service messages for the operator and store saved in DBUtil and opens one in
 * detail when its button is tapped. initData reads both ids, calls systemMessagekeFu, and on
 * success builds a fresh adapter over the returned list and shows or hides the empty view. A pull
 * on the refresh layout runs initData again. Tapping a row's details button starts
 * QnMessageDetailsActivity with that item and its id, and clears the row's unread dot in the list
 * shown.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.KeFuBean;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import java.util.List;

import retrofit2.Call;

public class PlatformMsgJavaFragment extends MyFragment<MainActivity> implements View.OnClickListener {


    private LinearLayout empty_ll;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView platform_msg_recycle;

    private String operator_id;
    private String store_id;

    public static PlatformMsgJavaFragment newInstance() {
        PlatformMsgJavaFragment fragment = new PlatformMsgJavaFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_msg_layout;
    }

    @Override
    protected void initView() {
        empty_ll=findViewById(R.id.empty_ll);
        refreshLayout=findViewById(R.id.refreshLayout);
        platform_msg_recycle=findViewById(R.id.platform_msg_recycle);
        // A pull does no incremental load: it repeats the whole request through initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Both ids are read again on every call, so a refresh uses whatever the DBUtil store holds
        // at that moment.
        operator_id = DBUtil.query("operator_id");
        store_id=DBUtil.query("store_id");
        RetrofitClient.client().systemMessagekeFu(operator_id,store_id)
                .enqueue(new BaseJavaRetrofitCallback<KeFuBean>() {
                    @Override
                    public void onSuccess(Call<KeFuBean> call, KeFuBean messageBean) {
                        // The refresh and load-more animations are stopped first, so they end on
                        // success and on failure alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        List<KeFuBean.DataBean> data = messageBean.data;
                        // The empty view shows only when the list has zero entries; the list is
                        // still attached either way.
                        if (data.size()>0){
                            empty_ll.setVisibility(View.GONE);
                        }else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                        // Each success installs a new layout manager and adapter, so a refresh
                        // replaces the rows rather than appending to them.
                        platform_msg_recycle.setLayoutManager(new LinearLayoutManager(mContext));
                        PlatformMsgAdapter platformMsgAdapter = new PlatformMsgAdapter(R.layout.qn_item_layout, data);
                        platform_msg_recycle.setAdapter(platformMsgAdapter);
                        // Child clicks arrive only for views registered with addOnClickListener in
                        // convert, here qn_details_btn. The position indexes the same data list
                        // the adapter was built with.
                        platformMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                KeFuBean.DataBean qnDetailsBean = data.get(position);
                                Intent intent = new Intent(mContext, QnMessageDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                // The details activity reads both keys; it sends the "id" value to
                                // the server and ignores the rest of the bean.
                                bundle.putSerializable("QnDetails", qnDetailsBean);
                                bundle.putInt("id",qnDetailsBean.id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Mark the message as read locally once it is opened
                                if (qnDetailsBean.isRead==0){
                                    qnDetailsBean.isRead=1;
                                    // Handing the adapter the same list, now with isRead set to 1,
                                    // redraws the rows so this row's dot hides.
                                    platformMsgAdapter.setNewData(data);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Binds one message per row, with an unread dot and a details button whose taps reach the
     * fragment's child-click listener.
     */
    public static class PlatformMsgAdapter extends BaseQuickAdapter<KeFuBean.DataBean, BaseViewHolder> {
        public PlatformMsgAdapter(int layoutResId, List<KeFuBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeFuBean.DataBean item) {
            helper.setText(R.id.qn_message_tv, "所属房源："+item.netHouseName);
            helper.setText(R.id.qn_wt_type_tv, "问题类型："+item.messageType);
            helper.setText(R.id.qn_deicr_type_tv, "问题描述："+item.messageText);
            helper.setText(R.id.qn_messsage_time_tv, ""+item.createTime);

            // isRead 0 shows the dot and 1 hides it while keeping its space. Any other value
            // leaves the dot as the recycled row last had it.
            View view = helper.getView(R.id.qn_message_point_view);
            Integer isRead = item.isRead;
            if (isRead == 0) {
                view.setVisibility(View.VISIBLE);
            } else if (isRead == 1) {
                view.setVisibility(View.INVISIBLE);
            }
            // Without this registration, taps on the button would not reach onItemChildClick.
            helper.addOnClickListener(R.id.qn_details_btn);
            helper.addOnLongClickListener(R.id.qn_details_btn);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    public void onClick(View view) {

    }


}
