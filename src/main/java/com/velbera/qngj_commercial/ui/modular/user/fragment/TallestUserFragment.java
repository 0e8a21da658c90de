/*
 * Shows a paged list of team users for the current store and lets the user open one, delete one,
 * or batch-delete several. initData reads the store and operator ids from DBUtil and calls
 * initDataUser, which appends each fetched page of 10 to listData. TeamUserAdapter renders from
 * that shared list and reads each row's selection flag from it. isState marks batch-delete mode,
 * which the delete button enters and the send button leaves, while the adapter's inFlag shows or
 * hides the per-row selection overlay. EventBus events for payment results, searches and store
 * changes each clear listData and reload from page 1.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.TeamUserBean;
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddableUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.TallestUserDetailsActivity;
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
 * @describe: 团队用户
 */
public class TallestUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout empty_ll;
    private RecyclerView user_team_recyclerview;
    private TeamUserAdapter vipUserAdapter;
    /**
     * Last page requested. Load-more increments it before the call, and a failed load rolls it
     * back by one, so a retry asks for the same page.
     */
    private int pageNum = 1;
    //团队用户
    private List<TeamUserBean.DataBean.ListBean> listData = new ArrayList<>();
    private TextView tallestDeleteUserBtn, tallestAddUserBtn, tallestSendUserBtn;
    private SmartRefreshLayout refreshLayout;
    private String store_id;
    private String operator_id;
    private CheckBox user_close_check;
    private LinearLayout user_all_close_liner;
    /**
     * True while batch-delete mode is on. In that mode the add button confirms a delete and the
     * send button cancels the mode.
     */
    private boolean isState = false ;
    /**
     * When true, the add button opens the SMS popup instead of adding or deleting. It is cleared
     * together with isState.
     */
    private boolean isSend = false ;
    /**
     * Horizontal space, 30dp converted to pixels, that each row's width leaves free of the screen
     * width.
     */
    private int margin ;
    /**
     * Sent as the "condition" query field. A search event can replace it, and every later page and
     * reload keeps using it.
     */
    private String searchName = "";
    @Subscribe
    public void onEvent(ReturnPayResult event){
        if (event.getStatus().equals("able")){
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }

    /**
     * Because this subscriber is sticky, a search posted before the fragment registers is still
     * delivered on register. Id 3 selects this list, and the new term is stored before reloading
     * from page 1.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        if (event.getId() == 3){
            searchName = event.getSearch();
            listData.clear();
            pageNum = 1;
            initDataUser(1);
        }
        // Every sticky event is removed whether or not the id matched, so a search is handled once
        // and is not redelivered on a later register.
        EventBus.getDefault().removeAllStickyEvents();
    }
    /**
     * Code 2001 switches the store whose team users are listed. The new store_id is used by this
     * request and every later page request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        if (event.getCode() == 2001){
            store_id = event.getStore_id();
            pageNum=1;
            listData.clear();
            initDataUser(pageNum);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_team_fragment_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if  (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if  (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        empty_ll = findViewById(R.id.empty_ll);
        // Computed once here so convert can size each row without converting again.
        margin = DisPlayUtils.dip2px(30);
        refreshLayout = findViewById(R.id.refreshLayout);
        user_close_check = findViewById(R.id.user_close_check);
        tallestDeleteUserBtn = findViewById(R.id.tallestDeleteUserBtn);
        tallestAddUserBtn = findViewById(R.id.tallestAddUserBtn);
        tallestSendUserBtn = findViewById(R.id.tallestSendUserBtn);
        user_all_close_liner = findViewById(R.id.user_all_close_liner);
        tallestDeleteUserBtn.setOnClickListener(this);
        tallestAddUserBtn.setOnClickListener(this);
        tallestSendUserBtn.setOnClickListener(this);
        user_close_check.setOnCheckedChangeListener(this);
        //团队用户
        user_team_recyclerview = findViewById(R.id.user_team_recycleview);
        user_team_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        vipUserAdapter = new TeamUserAdapter(R.layout.all_user_item_layout);
        // Child clicks arrive only for views registered with addOnClickListener in convert, which
        // registers R.id.ooo.
        vipUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from listData by the clicked position and its team id is passed
                // to the details screen.
                TeamUserBean.DataBean.ListBean listBean = listData.get(position) ;
                Intent intent = new Intent(mContext, TallestUserDetailsActivity.class) ;
                Bundle bundle = new Bundle() ;
                // The details screen receives the team id under the key "tallest".
                bundle.putString("tallest",listBean.getTeamId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        user_team_recyclerview.setAdapter(vipUserAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is bumped before the request. If the request fails, onFail steps it
                // back.
                pageNum++;
                initDataUser(pageNum);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter is notified right after clearing because it renders from listData,
                // so the old rows vanish before the first page arrives.
                listData.clear();
                vipUserAdapter.notifyDataSetChanged();
                pageNum = 1;
                initDataUser(pageNum);
            }
        });
    }

    @Override
    protected void initData() {
        isState = false ;
        // Both ids come from local storage and are sent with every list request. A store-change
        // event may later replace store_id.
        store_id = DBUtil.query("store_id") ;
        operator_id = DBUtil.query("operator_id") ;
        pageNum = 1 ;
        listData.clear();
        initDataUser(pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tallestDeleteUserBtn:
                // Enters batch-delete mode. The delete button hides, the select-all row appears,
                // and the other two buttons are relabelled "confirm delete" and "cancel".
                tallestDeleteUserBtn.setVisibility(View.GONE);
                user_all_close_liner.setVisibility(View.VISIBLE) ;
                tallestAddUserBtn.setText("确认删除");
                tallestSendUserBtn.setText("取消");
                // Flag 1 makes convert show the selection overlay on every row.
                vipUserAdapter.delete(1);
                isState = true;
                break;
            case R.id.tallestAddUserBtn:
                // The add button has three roles, checked in this order: the SMS popup when
                // isSend, the delete confirmation when isState, and otherwise the add-user screen.
                if (isSend){
                    new XPopup.Builder(mContext).asCustom(new SendSMSPopu(mContext,"")).show();
                }else {
                    if (isState){
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除选中用户", new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {
                                // Collects the team ids of all rows whose selection flag is set.
                                // With none selected, an empty JSON array is still sent.
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < listData.size(); i++) {
                                    synchronized (this) {
                                        if (listData.get(i).isSelelct()) {
                                            list.add(String.valueOf(listData.get(i).getTeamId()));
                                        }
                                    }
                                }
                                // The ids go as a JSON array body, for example ["12","15"] for two
                                // selected teams.
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(list));
                                RetrofitClient.client().deleteTallestUserList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                        // After a successful batch delete the list reloads from
                                        // page 1, but batch-delete mode and the overlay stay on.
                                        if (data.getCode() == 0) {
                                            toast("删除团队用户成功");
                                            pageNum = 1 ;
                                            listData.clear();
                                            initDataUser(pageNum);
                                        } else {
                                            toast("删除团队用户失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMessage) {
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            }
                        })).show();
                    }else {
                        startActivity(AddableUserActivity.class);
                    }
                }
                break;
            case R.id.tallestSendUserBtn:
                // In either mode this button acts as cancel and restores the normal labels and
                // layout. Outside those modes it only shows a "stay tuned" toast.
                if (isState||isSend){
                    // Flag -1 hides the selection overlay on all rows. The selection flags
                    // themselves stay set in listData.
                    vipUserAdapter.delete(-1);
                    tallestDeleteUserBtn.setVisibility(View.VISIBLE);
                    user_all_close_liner.setVisibility(View.GONE) ;
                    isState = false ;
                    isSend = false ;
                    tallestAddUserBtn.setText("添加用户");
                    tallestSendUserBtn.setText("发送短信");
                }else {
                    toast("敬请期待");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Guards against a checkbox callback arriving before the adapter exists. Checked selects
        // every row already loaded into listData, and unchecked clears them all.
        if (vipUserAdapter != null) {
            if (isChecked){
                vipUserAdapter.setData(true);
            }else {
                vipUserAdapter.setData(false);
            }
        }
    }

    /**
     * Reads rows through listData by adapter position as well as through its own data, so the two
     * must be the same list. initDataUser keeps them so by passing listData to setNewData.
     */
    public class TeamUserAdapter extends BaseQuickAdapter<TeamUserBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * -1 hides the per-row selection overlay and 1 shows it. delete is the only method that
         * sets it.
         */
        private int inFlag = -1 ;
        public TeamUserAdapter(int layoutResId) {
            super(layoutResId);
        }
        public void delete(int flag){
            this.inFlag = flag ;
            notifyDataSetChanged();
        }

        /**
         * Toggles the selection flag of the row at that position and redraws all rows so its
         * background changes.
         */
        public void multipleChoose(int position) {
            TeamUserBean.DataBean.ListBean currentData = listData.get(position);
            if (currentData.isSelelct()) {
                currentData.setSelelct(false);
            } else {
                currentData.setSelelct(true);
            }
            notifyDataSetChanged();
        }
        /**
         * Sets every loaded row's selection flag to the given value. The select-all checkbox uses
         * it.
         */
        private void setData(boolean isChecked){
            for (TeamUserBean.DataBean.ListBean bean : listData){
                if (isChecked){
                    bean.setSelelct(true);
                }else {
                    bean.setSelelct(false);
                }

            }
            notifyDataSetChanged();
        }

        /**
         * Returning the position gives every row its own view type, so a row's views are only
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamUserBean.DataBean.ListBean item) {
            // Registers the row's R.id.ooo view so that taps on it reach the fragment's
            // child-click listener, which opens the details.
            helper.addOnClickListener(R.id.ooo);
            ImageView user_type_image = (ImageView) helper.getView(R.id.user_type_image);
            TextView user_name_tv = (TextView) helper.getView(R.id.user_name_tv);
            TextView user_phone_tv = (TextView) helper.getView(R.id.user_phone_tv);
            TextView user_card_tv = (TextView) helper.getView(R.id.user_card_tv);
            ImageView user_delete_image = (ImageView) helper.getView(R.id.user_delete_image);
            RelativeLayout count_item_re = (RelativeLayout) helper.getView(R.id.count_item_re);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) count_item_re.getLayoutParams() ;
            // Each row is made the screen width minus the margin. For example, a 1080 px screen
            // with a 90 px margin gives a 990 px row.
            layoutParams.width = DisPlayUtils.getWidthPx() - margin;
            count_item_re.setLayoutParams(layoutParams);
            RelativeLayout device_view_rela = (RelativeLayout) helper.getView(R.id.device_view_rela);
            user_name_tv.setText(item.getLeaderName());
            String idCard = item.getIdCard();
            // A number that passes IDCardValidate is shown masked by idCardHide. Any other value
            // is shown as stored.
            if (EditIDCardCheckUtil.IDCardValidate(idCard)){
                user_card_tv.setText(EditIDCardCheckUtil.idCardHide(idCard));
            }else {
                user_card_tv.setText(idCard);
            }
            user_phone_tv.setText(item.getPhone());
            user_type_image.setImageResource(R.drawable.user_td);

            user_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除团队" + item.getLeaderName(), new DeleteUserPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            showDialog();
                            // The request carries only this row's team id. A non-zero code counts
                            // as failure and leaves the list unchanged.
                            RetrofitClient.client().deleteTallestUser(item.getTeamId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                    if (data.getCode() == 0) {
                                        toast("删除成功");
                                        // A single delete shifts the server pages, so the list
                                        // is rebuilt from page 1.
                                        pageNum = 1 ;
                                        listData.clear();
                                        initDataUser(pageNum);
                                    } else {
                                        toast("删除失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int errCode, String errMessage) {
                                    toast("系统异常");
                                    hideDialog();
                                }
                            });
                        }
                    })).show();
                }
            });
            // Tapping the overlay toggles selection using the holder's current adapter position,
            // not the position at bind time.
            device_view_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });
            View user_view = helper.getView(R.id.user_view) ;
            // The overlay is shown only while inFlag is 1, that is, in batch-delete mode.
            if (inFlag == 1){
                device_view_rela.setVisibility(View.VISIBLE);
            }else {
                device_view_rela.setVisibility(View.GONE);
            }
            // The background reflects the selection flag in listData at this row's position, so
            // rows redraw correctly after select-all or a toggle.
            if (listData.get(helper.getAdapterPosition()).isSelelct()) {
                user_view.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                user_view.setBackgroundResource(R.drawable.wifi_no_selector);
            }
        }
    }

    /**
     * Requests one page of up to 10 team users, filtered by operator, store and search term, and
     * appends it to listData. Callers that want a fresh list clear listData and pass 1 first.
     */
    public void   initDataUser(int pageNum){
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("pageNum", pageNum);
        map.put("condition", searchName);
        map.put("pageSize", 10);
        map.put("store_id", store_id);
        RetrofitClient.client().teamUser(map).enqueue(new BaseJavaRetrofitCallback<TeamUserBean>() {
            @Override
            public void onSuccess(Call<TeamUserBean> call, TeamUserBean data) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // An empty page keeps the rows already loaded. If earlier rows exist, a "no new
                // data" toast is shown; if none exist, the empty view appears.
                List<TeamUserBean.DataBean.ListBean> list = data.data.list;
                if (list.size() > 0) {
                    listData.addAll(list);
                    empty_ll.setVisibility(View.GONE);
                } else {
                    if (listData.size() > 0) {
                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                }
                // listData itself is handed to the adapter, which keeps the adapter and the
                // fragment on one list.
                vipUserAdapter.setNewData(listData);
                hideDialog();
            }
            @Override
            public void onFail(int errCode, String errMessage) {
                // Both finish calls are made with false whichever gesture started the request, so
                // the refresh header or load-more footer shows a failed state.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                // The parameter shadows the field, so the field is set from the page that failed.
                // Failing page 3 sets it back to 2, and a failed page 1 leaves it at 1.
                if (pageNum > 1) {
                    TallestUserFragment.this.pageNum = pageNum - 1;
                }
                hideDialog();
            }
        });
    }

}
