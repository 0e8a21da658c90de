/*
 * Shows a paged list of member users that can be refreshed, extended page by page, and switched
 * into a multi-select delete mode. initDataUser requests ten rows per page with the current store,
 * operator and search text, and appends each result to listData, which is the same list the
 * adapter renders. Store switches, search text and payment results arrive over EventBus and each
 * resets the list to page 1. Single and batch deletes call the server and then rebuild the list
 * from page 1.
 */
package com.velbera.qngj_commercial.ui.modular.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.UserBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.user.UserManageActivity;
import com.velbera.qngj_commercial.ui.modular.user.VipSettingListActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddVipUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.VipUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;
import com.velbera.qngj_commercial.ui.modular.user.popu.SendSMSPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 会员用户界面
 */
public class VipUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Page number of the most recent request; load-more increments it and every reset puts it back
     * to 1.
     */
    private int pagenum = 1;
    private LinearLayout empty_ll;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView user_vip_recyclerview;
    private VipUserAdapter vipUserAdapter;
    private TextView vipUserDeleteBtn;
    private LinearLayout user_all_close_liner;
    /**
     * Horizontal inset in pixels (30dp); each row's width is the screen width minus this value.
     */
    private int margin;
    private TextView vipUserAddBtn;
    private TextView vipUserSendBtn;
    /**
     * store_id starts from the stored value and is replaced when a store-change event arrives;
     * both ids go into every query.
     */
    private String store_id, operator_id;
    /**
     * Rows loaded so far across all pages; the adapter is handed this same list, so clearing it
     * also empties what is shown.
     */
    private List<UserBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * isState is true while the screen is in multi-select delete mode and decides what the add and
     * send buttons do.
     */
    private boolean isState = false, isSend = false;
    /**
     * Sent as the "condition" filter; an empty string is sent until a search event arrives.
     */
    private String searchName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.user_vip_fragment_layout;
    }

    /**
     * Only a status of exactly "vip" reloads; the "vipp" posted after deletes in this class does
     * not match, so a delete does not trigger a second reload here.
     */
    @Subscribe
    public void onEvent(ReturnPayResult returnPayResult) {
        if (returnPayResult.getStatus().equals("vip")) {
            pagenum = 1;
            listData.clear();
            initDataUser(pagenum);
        }
    }

    /**
     * Code 2001 carries a new store id, and the list is rebuilt from page 1 for that store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        if (event.getCode() == 2001) {
            store_id = event.getStore_id();
            pagenum = 1;
            listData.clear();
            initDataUser(pagenum);
        }
    }

    /**
     * Sticky, so a search posted before this fragment registers is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent messageEvent) {
        if (messageEvent.getId() == 1) {
            searchName = messageEvent.getSearch();
            listData.clear();
            pagenum = 1;
            initDataUser(1);
        }
        // Runs whether or not the id was 1, and clears sticky events of every type so none is
        // replayed at a later registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void initView() {
        // Computed once here, because convert uses it for every row.
        margin = DisPlayUtils.dip2px(30);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        TextView findVipDetailsBtn = (TextView) findViewById(R.id.findVipDetailsBtn);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        vipUserDeleteBtn = (TextView) findViewById(R.id.vipUserDeleteBtn);
        vipUserAddBtn = (TextView) findViewById(R.id.vipUserAddBtn);
        vipUserSendBtn = (TextView) findViewById(R.id.vipUserSendBtn);
        CheckBox vipCloseUserCheck = (CheckBox) findViewById(R.id.vipCloseUserCheck);
        user_all_close_liner = (LinearLayout) findViewById(R.id.user_all_close_liner);
        vipUserDeleteBtn.setOnClickListener(this);
        vipUserAddBtn.setOnClickListener(this);
        vipUserSendBtn.setOnClickListener(this);
        findVipDetailsBtn.setOnClickListener(this);
        vipCloseUserCheck.setOnCheckedChangeListener(this);

        user_vip_recyclerview = (RecyclerView) findViewById(R.id.user_vip_recycleview);
        user_vip_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        vipUserAdapter = new VipUserAdapter(R.layout.all_user_item_layout);
        // Fires for the child view registered in convert with addOnClickListener, and opens the
        // details screen with that row's user id under the "VIP" key.
        vipUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserBean.DataBean.ListBean listBean = listData.get(position);
            Intent intent = new Intent(mContext, VipUserDetailsActivity.class);
            Bundle vip = new Bundle();
            vip.putString("VIP", listBean.getUserId());
            intent.putExtras(vip);
            startActivity(intent);
        });
        user_vip_recyclerview.setAdapter(vipUserAdapter);

        // 加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Increments before the request; if the request fails, onFail moves pagenum back.
            pagenum++;
            initDataUser(pagenum);
        });

        // 刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The adapter shares listData, so it is notified right after the clear and the old
            // rows disappear before the new page arrives.
            listData.clear();
            vipUserAdapter.notifyDataSetChanged();
            pagenum = 1;
            initDataUser(pagenum);
        });
    }

    @Override
    protected void initData() {
        isState = false;
        // Store and operator ids are read before the first query because initDataUser puts both
        // into the request.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        listData.clear();
        initDataUser(1);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Enters delete mode: the delete button is hidden, the select-all row is shown, the add
        // and send buttons are relabelled as confirm and cancel, and the selection overlay appears
        // on every row.
        if (i == R.id.vipUserDeleteBtn) {
            vipUserDeleteBtn.setVisibility(View.GONE);
            user_all_close_liner.setVisibility(View.VISIBLE);
            vipUserAddBtn.setText("确认删除");
            vipUserSendBtn.setText("取消");
            vipUserAdapter.delete(1);
            isState = true;

        } else if (i == R.id.vipUserSendBtn) {
            // In delete mode this button acts as cancel: overlays are hidden and labels restored,
            // but the rows' selection flags are left as they are.
            if (isState || isSend) {
                vipUserAdapter.delete(-1);
                vipUserDeleteBtn.setVisibility(View.VISIBLE);
                user_all_close_liner.setVisibility(View.GONE);
                isState = false;
                isSend = false;
                vipUserAddBtn.setText("添加用户");
                vipUserSendBtn.setText("发送短信");

            } else {
                toast("敬请期待");
            }

        } else if (i == R.id.vipUserAddBtn) {
            if (isSend) {
                toast("发送短信");
                new XPopup.Builder(mContext).asCustom(new SendSMSPopu(mContext, "")).show();
            } else {
                // In delete mode the add button confirms deletion of every row whose selection
                // flag is set.
                if (isState) {
                    // Example: if rows 0 and 2 of three are selected, both of their user ids are
                    // collected and sent together as a JSON array.
                    List<String> userId = new ArrayList<>();
                    for (int position = 0; position < listData.size(); position++) {
                        synchronized (this) {
                            if (listData.get(position).isSelelct()) {
                                userId.add(listData.get(position).userId);
                            }
                        }
                    }
                    // 批量删除用户
                    if (userId.size() > 0) {
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext,
                                "是否删除选中用户", new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {
                                RequestBody requestBody = RequestBody.create(
                                        MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(userId));
                                RetrofitClient.client().deleteUserList(requestBody)
                                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                                if (response.getCode() == 0) {
                                                    toast("删除用户成功");
                                                    pagenum = 1;
                                                    listData.clear();
                                                    initDataUser(1);
                                                    // Tells other subscribers that the user list
                                                    // changed.
                                                    EventBus.getDefault().post(new ReturnPayResult("vipp"));
                                                } else {
                                                    toast("删除用户失败");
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
                        })).show();
                    } else {
                        toast("请选择删除用户");
                    }
                } else {
                    startTargetActivity(mContext, AddVipUserActivity.class);
                }
            }
        } else if (i == R.id.findVipDetailsBtn) {
            startActivity(VipSettingListActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The select-all checkbox sets or clears the flag on every loaded row, not only the rows
        // currently on screen.
        if (vipUserAdapter != null) {
            if (isChecked) {
                vipUserAdapter.setData(true);
            } else {
                vipUserAdapter.setData(false);
            }
        }
    }

    /**
     * Renders rows from listData. inFlag switches the selection overlay on (1) or off (any other
     * value) for all rows.
     */
    public class VipUserAdapter extends BaseQuickAdapter<UserBean.DataBean.ListBean, BaseViewHolder> {
        private int inFlag = -1;


        public VipUserAdapter(int item) {
            super(item);
        }

        public void delete(int i) {
            inFlag = i;
            notifyDataSetChanged();
        }

        /**
         * Toggles one row's selection flag; i is the adapter position, which indexes listData
         * directly because the adapter holds that same list.
         */
        public void multipleChoose(int i) {
            UserBean.DataBean.ListBean listBean = listData.get(i);
            if (listBean.isSelelct()) {
                listBean.setSelelct(false);
            } else {
                listBean.setSelelct(true);
            }
            notifyDataSetChanged();
        }

        /**
         * Sets every loaded row's selection flag to b, then redraws.
         */
        private void setData(boolean b) {
            for (UserBean.DataBean.ListBean listBean : listData) {
                if (b) {
                    listBean.setSelelct(true);
                } else {
                    listBean.setSelelct(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean.DataBean.ListBean item) {

            ImageView user_type_image = helper.getView(R.id.user_type_image);
            TextView user_name_tv = helper.getView(R.id.user_name_tv);
            TextView user_phone_tv = helper.getView(R.id.user_phone_tv);
            TextView user_card_tv = helper.getView(R.id.user_card_tv);
            ImageView user_delete_image = helper.getView(R.id.user_delete_image);
            RelativeLayout count_item_re = helper.getView(R.id.count_item_re);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) count_item_re.getLayoutParams();
            // Each row is as wide as the screen minus the 30dp margin.
            layoutParams.width = DisPlayUtils.getWidthPx() - margin;
            count_item_re.setLayoutParams(layoutParams);
            RelativeLayout device_view_rela = helper.getView(R.id.device_view_rela);

            user_name_tv.setText(item.getUserName());
            user_phone_tv.setText(item.getPhone());
            user_type_image.setImageResource(R.drawable.user_vip);
            String idCardStr = item.getIdentificationNumber();

            // Only a number that passes validation is masked; anything else is shown exactly as
            // received.
            if (EditIDCardCheckUtil.IDCardValidate(idCardStr)) {
                user_card_tv.setText(EditIDCardCheckUtil.idCardHide(idCardStr));
            } else {
                user_card_tv.setText(item.getIdentificationNumber());
            }

            user_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext,
                            "是否删除会员用户" + item.getUserName(), new DeleteUserPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            showDialog();
                            // Deletes only this row's user, looked up by user id.
                            RetrofitClient.client().deleteUser(item.getUserId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    if (response.getCode() == 0) {
                                        toast("删除用户成功");
                                        // A single delete shifts the server pages, so the list
                                        // is rebuilt from page 1.
                                        pagenum = 1;
                                        listData.clear();
                                        initDataUser(1);
                                        EventBus.getDefault().post(new ReturnPayResult("vipp"));
                                    } else {
                                        toast("删除用户失败");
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
                    })).show();
                }
            });

            // The overlay covers the row in delete mode, so a tap there toggles selection rather
            // than opening details.
            device_view_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });
            View user_view = helper.getView(R.id.user_view);

            if (inFlag == 1) { //如果是删除用户
                device_view_rela.setVisibility(View.VISIBLE);
            } else {
                device_view_rela.setVisibility(View.GONE);
            }
            // The selection is read from listData at the holder's position; this gives the same
            // result as item only while both refer to the same list.
            if (listData.get(helper.getAdapterPosition()).isSelelct()) {
                user_view.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                user_view.setBackgroundResource(R.drawable.wifi_no_selector);
            }
            // Registers the child view whose clicks reach the item-child listener set in initView.
            helper.addOnClickListener(R.id.ooo);
        }

        /**
         * Each position gets its own view type, so a row's holder is never reused for a different
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * Queries one page of member users (is_member 1, whitelist and blacklist flags 0) for the
     * current store and operator, filtered by searchName, ten rows per page. Results are appended
     * to listData rather than replacing it, so callers clear listData first when they start again
     * from page 1.
     */
    public void initDataUser(int pageNum) {
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("is_whitelist", 0);
        map.put("is_blacklist", 0);
        map.put("is_member", 1);
        map.put("pageNum", pageNum);
        map.put("store_id", store_id);
        map.put("pageSize", 10);
        map.put("condition", searchName);
        RetrofitClient.client().queryUser(map).enqueue(new BaseJavaRetrofitCallback<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean response) {
                // Both indicators are stopped because this call serves both pull-to-refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (response.code == 0) {
                    List<UserBean.DataBean.ListBean> userBean = response.data.list;
                    // A non-empty page is appended. An empty page shows a "no new data" toast when
                    // rows already exist, and the empty view when none do.
                    if (userBean.size() > 0) {
                        listData.addAll(userBean);
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        if (listData.size() > 0) {
                            ToastUtils.show("暂无最新数据");
                        } else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    }
                    // Re-attaches the shared list so the adapter redraws with the appended rows.
                    vipUserAdapter.setNewData(listData);
                } else {
                    toast("网络异常");
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Redraws with the rows loaded so far, so a failed page keeps the earlier ones on
                // screen.
                vipUserAdapter.setNewData(listData);
                // Puts the counter back so the next load-more asks for the same page again; for
                // example, a failed request for page 3 sets pagenum to 2.
                if (pageNum > 1) {
                    pagenum = pageNum - 1;
                }
                hideDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
