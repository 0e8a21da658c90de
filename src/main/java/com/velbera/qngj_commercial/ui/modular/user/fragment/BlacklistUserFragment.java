/*
 * Shows a paged list of blacklisted users, refreshed on pull and extended on load-more, where each
 * row opens a details screen and has its own delete button. The fragment and its inner adapter
 * share `listData`, which is also the adapter's backing list after `setNewData`; every reload
 * clears it, resets `pageNum` to 1 and calls `initDataUser`. `initData` reads the store and
 * operator ids before registering with EventBus, because the subscribers reload with those ids.
 * The bottom buttons switch between a normal mode and a multi-select delete mode, tracked by
 * `isState`, which sends the selected ids to the server in one request.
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddBlackUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.BlackUserDetailsActivity;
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

public class BlacklistUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RecyclerView user_back_recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; load-more increments it before the request and
     * `initDataUser` rolls it back by one if that request fails.
     */
    private int pageNum = 1;
    /**
     * Accumulates every page loaded so far and is handed to the adapter, so clearing it without a
     * reload also empties the visible list.
     */
    private List<UserBean.DataBean.ListBean> listData = new ArrayList<>();
    private BlacklistUserAdapter vipUserAdapter;
    /**
     * 30dp in pixels, subtracted from the screen width to size each row card in `convert`.
     */
    private int margin;
    private LinearLayout user_all_choose_liner;
    private TextView addWhiteBtn;
    private TextView deleteWhiteUser;
    private TextView sendWhiteUser;
    /**
     * True while multi-select delete mode is on; `addWhiteBtn` then confirms a bulk delete instead
     * of opening the add screen.
     */
    private boolean isState = false;
    /**
     * When true, `addWhiteBtn` opens the SMS popup instead of the add or delete actions; the
     * cancel button resets it together with `isState`.
     */
    private boolean isSend = false;
    private String store_id;
    private String operator_id;
    /**
     * Search text sent as `condition` with every page request; it starts empty and only an id 5
     * `HouseMessageEvent` changes it.
     */
    private String searchName = "";

    /**
     * A `ReturnPayResult` whose status is "black" reloads the list from page 1; with the default
     * thread mode it runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(ReturnPayResult returnPayResult) {
        if (returnPayResult.getStatus().equals("black")) {
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }

    private LinearLayout empty_ll;
    /**
     * Code 2001 switches to the store id carried by the event and reloads from page 1, so later
     * pages are fetched for the new store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent messageEvent) {
        if (messageEvent.getCode() == 2001) {
            store_id = messageEvent.getStore_id();
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }
    /**
     * Sticky and main-thread, so a search posted before this fragment registers is still delivered
     * when it does, and `initData` relies on this to skip its own first load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent houseMessageEvent) {
        if (houseMessageEvent.getId()==5){
            searchName = houseMessageEvent.getSearch();
            listData.clear();
            pageNum = 1;
            initDataUser(1);
        }
        // All sticky events are removed, whatever their id, so none is delivered again on a later
        // registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        margin = DisPlayUtils.dip2px(30);
        CheckBox user_close_check = findViewById(R.id.user_close_check);
        user_close_check.setOnCheckedChangeListener(this);
        addWhiteBtn = findViewById(R.id.addWhiteBtn);
        deleteWhiteUser = findViewById(R.id.deleteWhiteUser);
        user_all_choose_liner = findViewById(R.id.user_all_cloose_liner);
        sendWhiteUser = findViewById(R.id.sendWhiteUser);
        refreshLayout = findViewById(R.id.refreshLayout);
        user_back_recyclerview = findViewById(R.id.user_balck_recycleview);
        // One adapter instance serves the whole lifetime of the view; reloads only change its
        // data.
        user_back_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        vipUserAdapter = new BlacklistUserAdapter(R.layout.black_user_item_layout);
        user_back_recyclerview.setAdapter(vipUserAdapter);
        vipUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //打开黑名单用户详情
                UserBean.DataBean.ListBean bean = listData.get(position);
                Intent intent = new Intent(mContext, BlackUserDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The row's user id is passed to the details screen under the key "blackUser".
                bundle.putString("blackUser",bean.getUserId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        addWhiteBtn.setOnClickListener(this);
        deleteWhiteUser.setOnClickListener(this);
        sendWhiteUser.setOnClickListener(this);
        // Load-more asks for the next page and appends it; the page counter moves forward before
        // the response arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                initDataUser(pageNum);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // On pull-to-refresh the list is emptied and the adapter notified at once, so
                // stale rows vanish before page 1 returns.
                listData.clear();
                vipUserAdapter.notifyDataSetChanged();
                pageNum = 1;
                initDataUser(pageNum);
            }
        });
    }

    @Override
    protected void initData() {
        isState = false;
        // Both ids come from local storage and are sent with every `queryUser` request, so they
        // must be read before the first load or any event-driven reload.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        // Registering twice makes EventBus throw, so registration is skipped when this fragment is
        // already subscribed. A pending id 5 search loads the list itself once the ids are known.
        if (!EventBus.getDefault().isRegistered(BlacklistUserFragment.this)) {
            HouseMessageEvent pending = EventBus.getDefault().getStickyEvent(HouseMessageEvent.class);
            EventBus.getDefault().register(BlacklistUserFragment.this);
            if (pending != null && pending.getId() == 5) {
                return;
            }
        }
        pageNum = 1;
        listData.clear();
        initDataUser(pageNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_black_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        // `addWhiteBtn` has three meanings picked by the mode flags: SMS popup when `isSend` is
        // set, bulk delete when `isState` is set, otherwise opening the add-blacklist-user screen.
        switch (v.getId()) {
            case R.id.addWhiteBtn:
                if (isSend) {
                    toast("发送短信");
                    new XPopup.Builder(mContext).asCustom(new SendSMSPopu(mContext, "")).show();
                } else {
                    //确认删除选中用户
                    if (isState) {
                        // Collects the ids of all rows marked selected, for example rows 0 and 3
                        // of five give a list of two ids.
                        List<String> userIds = new ArrayList<>();
                        for (int i = 0; i < listData.size(); i++) {
                            synchronized (this) {
                                if (listData.get(i).isSelelct()) {
                                    userIds.add(listData.get(i).userId);
                                }
                            }
                        }
                        // With nothing selected no popup is shown and the user is asked to pick
                        // users first.
                        if (userIds.size() > 0) {
                            new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除选中用户", new DeleteUserPopu.ItemOnClickInterface() {
                                @Override
                                public void dataContent() {
                                    // The selected ids are sent as a JSON array body; after a
                                    // success code 0 the list is rebuilt from page 1 because the
                                    // server pages have shifted.
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(userIds));
                                    RetrofitClient.client().deleteUserList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                            if (data.getCode() == 0) {
                                                toast("删除用户成功");
                                                pageNum = 1;
                                                listData.clear();
                                                initDataUser(pageNum);
                                            }else{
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
                        //添加用户
                        startTargetActivity(mContext, AddBlackUserActivity.class);
                    }
                }
                break;
            // Enters multi-select mode: the delete button hides, the select-all bar appears and
            // the other two buttons are relabelled as confirm and cancel.
            case R.id.deleteWhiteUser:
                //删除用户 开启
                deleteWhiteUser.setVisibility(View.GONE);
                user_all_choose_liner.setVisibility(View.VISIBLE);
                addWhiteBtn.setText("确认删除");
                sendWhiteUser.setText("取消");
                // Flag 1 makes `convert` show each row's selection area; the adapter call redraws
                // all rows.
                vipUserAdapter.delete(1);
                isState = true;
                break;
            case R.id.sendWhiteUser:
                //取消 删除用户
                if (isState || isSend) {
                    vipUserAdapter.delete(-1);
                    deleteWhiteUser.setVisibility(View.VISIBLE);
                    user_all_choose_liner.setVisibility(View.GONE);
                    isState = false;
                    isSend = false;
                    addWhiteBtn.setText("添加用户");
                    sendWhiteUser.setText("发送短信");
                } else {
                    toast("敬请期待");
                }
                break;
        }
    }

    /**
     * 全选或取消全选
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The select-all checkbox marks or unmarks every loaded row; rows loaded later keep
        // whatever selection their beans carry.
        if (vipUserAdapter != null) {
            if (isChecked) {
                vipUserAdapter.setData(true);
            } else {
                vipUserAdapter.setData(false);
            }
        }
    }


    /**
     * Binds `UserBean.DataBean.ListBean` rows and reads and writes selection state on the
     * fragment's `listData` beans, not on its own copy.
     */
    public class BlacklistUserAdapter extends BaseQuickAdapter<UserBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * 1 shows the per-row selection area, any other value hides it; it starts at -1 so rows
         * first appear without it.
         */
        private int inFlag = -1;

        public BlacklistUserAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Despite the name, this only stores the display flag for selection areas and redraws; it
         * removes no data.
         */
        public void delete(int position) {
            this.inFlag = position;
            notifyDataSetChanged();
        }

        /**
         * Flips the selected flag of the bean at the tapped position and redraws so the row
         * background reflects it.
         */
        public void multipleChoose(int layoutPosition) {
            UserBean.DataBean.ListBean userBean = listData.get(layoutPosition);
            if (userBean.isSelelct()) {
                userBean.setSelelct(false);
            } else {
                userBean.setSelelct(true);
            }
            notifyDataSetChanged();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Sets the same selected value on every bean currently in `listData`, then redraws all
         * rows.
         */
        private void setData(boolean isSelected) {
            for (UserBean.DataBean.ListBean bean : listData) {
                if (isSelected) {
                    bean.setSelelct(true);
                } else {
                    bean.setSelelct(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean.DataBean.ListBean item) {
            // Clicks on view `ooo` are routed to the item-child listener set in `initView`, which
            // opens the details screen.
            helper.addOnClickListener(R.id.ooo);

            TextView user_name_tv = helper.getView(R.id.user_name_tv);
            TextView user_phone_tv = helper.getView(R.id.user_phone_tv);
            TextView user_card_tv = helper.getView(R.id.user_card_tv);
            ImageView user_delete_image = helper.getView(R.id.user_delete_image);
            RelativeLayout count_item_re = helper.getView(R.id.count_item_re);
            LinearLayout.LayoutParams cardVIewParam = (LinearLayout.LayoutParams) count_item_re.getLayoutParams();
            // Each card is as wide as the screen minus the 30dp margin; for a 1080px screen at
            // density 3 that is 1080 − 90 = 990px.
            cardVIewParam.width = DisPlayUtils.getWidthPx() - margin;
            count_item_re.setLayoutParams(cardVIewParam);
            RelativeLayout deviceView = helper.getView(R.id.device_view_rela);
            user_name_tv.setText(item.getUserName());
            String identifiCationNumber = item.getIdentificationNumber();
            // A number that passes the ID card check is shown in its hidden form; anything else,
            // including invalid numbers, is shown as stored.
            if (EditIDCardCheckUtil.IDCardValidate(identifiCationNumber)) {
                user_card_tv.setText(EditIDCardCheckUtil.idCardHide(identifiCationNumber));
            }else{
                user_card_tv.setText(item.getIdentificationNumber());
            }
            user_phone_tv.setText(item.getPhone());

            // The per-row delete asks for confirmation with the user's name, then deletes that
            // single user by id.
            user_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除黑名单用户" + item.getUserName(), new DeleteUserPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            showDialog();
                            RetrofitClient.client().deleteUser(item.getUserId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                    if (data.getCode() == 0) {
                                        toast("删除用户成功");
                                        // A single delete shifts the server pages, so the list
                                        // is rebuilt from page 1.
                                        pageNum = 1;
                                        listData.clear();
                                        initDataUser(pageNum);
                                    }else{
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
            // Tapping the selection area toggles this row using the holder's current adapter
            // position rather than a position captured at bind time.
            deviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });

            View user_view = helper.getView(R.id.user_view);
            // Visibility follows the adapter-wide flag, so every row shows or hides its selection
            // area together.
            if (inFlag == 1) {
                deviceView.setVisibility(View.VISIBLE);
            } else {
                deviceView.setVisibility(View.GONE);
            }
            // Selection is read from `listData` at the holder's adapter position, which matches
            // `item` because the adapter holds the same list.
            UserBean.DataBean.ListBean userBean = listData.get(helper.getAdapterPosition());
            if (userBean.isSelelct()) {
                user_view.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                user_view.setBackgroundResource(R.drawable.wifi_no_selector);
            }
        }
    }

    //    分页查询黑名单用户
    public void initDataUser(int pageNum) {
        // Fetches one page of 10 blacklisted users for the current operator, store and search text
        // and appends it to `listData`; the parameter `pageNum` shadows the field.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("operator_id", operator_id);
        // The flags ask for blacklist members only: whitelist 0, blacklist 1, member 0.
        params.put("is_whitelist", 0);
        params.put("is_blacklist", 1);
        params.put("is_member", 0);
        params.put("pageNum", pageNum);
        params.put("store_id", store_id);
        params.put("pageSize", 10);
        params.put("condition", searchName);
        RetrofitClient.client().queryUser(params).enqueue(new BaseJavaRetrofitCallback<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean data) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                //显示列表
                List<UserBean.DataBean.ListBean> list = data.data.list;
                // A non-empty page is appended and hides the empty view; an empty page shows the
                // empty view only when nothing was loaded before, otherwise a "no new data" toast.
                if (list.size() > 0) {
                    listData.addAll(list);
                    empty_ll.setVisibility(View.GONE);
                }else{
                    if (listData.size() > 0) {
                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                }
                // Re-binds the whole accumulated list, so after page 3 the adapter shows up to 30
                // rows.
                vipUserAdapter.setNewData(listData);
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed load-more undoes the increment: requesting page 3 and failing sets the
                // field back to 2, so the next load-more asks for 3 again; a failed page 1 leaves
                // it at 1.
                if (pageNum > 1) {
                    BlacklistUserFragment.this.pageNum = pageNum - 1;
                }
                hideDialog();
            }
        });
    }

}
