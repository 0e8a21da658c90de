/*
 * Shows a paged list of the current store's whitelisted users, fetched ten per page through
 * queryUser with is_whitelist set to 1. It supports two kinds of deletion: a multi-select mode
 * confirmed as a batch, and a per-row delete. listData is the shared backing list. Each reload
 * sets pageNum to 1, clears listData and calls initDataUser, whose success callback appends the
 * returned page and hands the same list to the adapter. EventBus events for a payment result, a
 * store switch and a sticky search all trigger such reloads. Registration happens in initView and
 * unregistration in onDestroy. Selection lives in each row bean's own flag: the inner adapter
 * toggles it and the batch-delete confirmation reads it.
 */
package com.velbera.qngj_commercial.ui.modular.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddWhiteUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.WhiteUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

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

//白名单
public class WhiteListUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_ll;
    private TextView whiteSendSmsBtn;
    private TextView addWhiteUserBtn;
    private CheckBox user_close_check;//全选按钮
    private RecyclerView user_white_recyclerview;//列表数据
    private WhiteUserAdapter vipUserAdapter;
    private TextView whiteDeleteTv;
    /**
     * 1-based page index sent to the server. Load more increments it before the request, and a
     * failed request rolls it back.
     */
    private int pageNum = 1;
    /**
     * Accumulates every loaded page. It is the same list object that initDataUser passes to the
     * adapter, so adapter positions index into it directly.
     */
    private List<UserBean.DataBean.ListBean> listData=new ArrayList<>();
    /**
     * store_id and operator_id are read from DBUtil in initData; store_id is later replaced when a
     * store-switch event arrives.
     */
    private String store_id;
    private String operator_id;
    /**
     * 30dp converted to pixels and subtracted from the screen width to size each row's content.
     */
    private int margin;
    private LinearLayout user_all_close_liner;
    /**
     * While true, the list is in delete mode: rows show a selection overlay and addWhiteUserBtn
     * acts as "confirm delete" instead of "add user".
     */
    private boolean isState=false;//删除状态
    private boolean isSend=false;//发送短信状态
    /**
     * Sent as the query's condition field; starting empty makes the first load unfiltered.
     */
    private String searchName = "";

    /**
     * Without a threadMode, EventBus delivers on the posting thread. Only a status of "white"
     * reloads this list from page 1.
     */
    @Subscribe
    public void onEvent(ReturnPayResult payResult) {
        if (payResult.getStatus().equals("white")) {
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }
    //切换门店
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        // Code 2001 marks a store switch: the new store_id replaces the stored one and the list
        // restarts at page 1.
        if (event.getCode() == 2001) {
            store_id = event.getStore_id();
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }

    //搜索用户
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent messageEvent) {
        // Only search events with id 2 apply here. If store_id is still null, only searchName is
        // kept, so the next load carries the filter.
        if (messageEvent.getId() == 2) {
            searchName = messageEvent.getSearch();
            if (store_id != null) {
                listData.clear();
                pageNum = 1;
                initDataUser(pageNum);
            }
        }
        // Clears every sticky event on the bus, of any type, so a sticky search is handled once
        // rather than replayed on the next registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.user_white_fragment_layout;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initView runs again on an already registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_ll= (LinearLayout) findViewById(R.id.empty_ll);
        margin = DisPlayUtils.dip2px(30);
        refreshLayout = findViewById(R.id.refreshLayout);
        whiteSendSmsBtn = findViewById(R.id.whiteSendSmsBtn);
        addWhiteUserBtn= findViewById(R.id.addWhiteUserBtn);
        user_close_check= findViewById(R.id.user_close_check);
        user_white_recyclerview=findViewById(R.id.user_white_recycleview);
        whiteDeleteTv=findViewById(R.id.whiteDeleteTv);
        user_all_close_liner=findViewById(R.id.user_all_close_liner);
        whiteDeleteTv.setOnClickListener(this);
        whiteDeleteTv.setOnClickListener(this);
        whiteSendSmsBtn.setOnClickListener(this);
        addWhiteUserBtn.setOnClickListener(this);
        user_close_check.setOnCheckedChangeListener(this);
        // Requests the next page; the new rows are appended to listData in initDataUser's success
        // callback.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum=pageNum+1;
                initDataUser(pageNum);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Empties the list and rebinds before the request so stale rows disappear while
                // page 1 reloads.
                listData.clear();
                vipUserAdapter.notifyDataSetChanged();
                pageNum = 1;
                initDataUser(pageNum);
            }
        });


        user_white_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        vipUserAdapter = new WhiteUserAdapter(R.layout.all_user_item_layout);
        user_white_recyclerview.setAdapter(vipUserAdapter);
        // Only R.id.ooo is registered as a child-click target in convert, so tapping it opens the
        // details screen with the row's user id under the key "white".
        vipUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean.DataBean.ListBean dataBean = listData.get(position);
                Intent intent=new Intent(mContext, WhiteUserDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("white",dataBean.getUserId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {
        // Leaves delete mode, loads the operator and store ids from DBUtil, then fetches page 1.
        isState=false;
        store_id = DBUtil.query("store_id");
        operator_id= DBUtil.query("operator_id");
        pageNum = 1;
        listData.clear();
        initDataUser(pageNum);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Has three outcomes: nothing while isSend is set; a confirmation popup for the batch
            // delete while in delete mode; otherwise the add-user screen opens.
            case R.id.addWhiteUserBtn://添加用户 / 确认删除
                if (isSend) {

                }else {
                    if (isState){
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除选中用户", new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {
                                // Gathers the userId of every loaded row whose selection flag is
                                // set, e.g. rows 0 and 2 selected out of five give a two-element
                                // list.
                                List<String> listData1=new ArrayList<>();
                                for (int i = 0; i <listData.size() ; i++) {
                                    synchronized (this){
                                        boolean selelct = listData.get(i).isSelelct();
                                        if (selelct) {
                                            listData1.add(listData.get(i).userId);
                                        }
                                    }
                                }
                                Log.i("xxxaaa",listData1+"   :"+"listData :"+listData1.size());
                                Map<String,List<String>> userQuery=new HashMap<>();
                                userQuery.put("userIds", listData1);
                                // The request body is the bare JSON array of the selected user
                                // ids, for example ["12","15"], not an object keyed by userIds.
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(listData1));
                                RetrofitClient.client().deleteUserList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        // Response code 0 means success. After success the list
                                        // restarts from page 1 so removed users disappear.
                                        if (response.getCode()==0){
                                            toast("删除用户成功");
                                            pageNum = 1;
                                            listData.clear();
                                            initDataUser(pageNum);

                                        }else {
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
                    }else {
                        startActivity(AddWhiteUserActivity.class);
                    }

                }

                break;
            case R.id.whiteSendSmsBtn://发送短信
                // In delete or send mode this button reads "取消" and cancels. delete(-1) hides the
                // selection overlays and both labels and the delete entry are restored.
                if (isState||isSend){
                    vipUserAdapter.delete(-1);
                    whiteDeleteTv.setVisibility(View.VISIBLE);
                    user_all_close_liner.setVisibility(View.GONE);
                    isState=false;
                    isSend=false;
                    addWhiteUserBtn.setText("添加用户");
                    whiteSendSmsBtn.setText("发送短信");
                }else {
                    // Outside those modes the SMS feature only shows a toast.
                    toast("敬请期待");
                }

                break;
            case R.id.whiteDeleteTv://删除按钮
                // Enters delete mode by hiding the delete entry, showing the select-all bar,
                // relabelling both buttons and showing row overlays through delete(1).
                whiteDeleteTv.setVisibility(View.GONE);
                user_all_close_liner.setVisibility(View.VISIBLE);
                addWhiteUserBtn.setText("确认删除");
                whiteSendSmsBtn.setText("取消");
                vipUserAdapter.delete(1);
                isState=true;
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The select-all checkbox sets every loaded row's flag to its own state. The null check
        // covers a change that fires before the adapter exists.
        if (vipUserAdapter!=null){
            if (isChecked){
                vipUserAdapter.setData(true);
            }else {
                vipUserAdapter.setData(false);
            }
        }
    }
    /**
     * The pageNum parameter shadows the field. The query fixes is_whitelist 1, is_blacklist 0,
     * is_member 0 and pageSize 10, and adds the operator, store and search condition.
     */
    public void initDataUser(int pageNum) {
        showDialog();
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("operator_id",operator_id);
        stringStringMap.put("is_whitelist",1);
        stringStringMap.put("is_blacklist",0);
        stringStringMap.put("is_member",0);
        stringStringMap.put("pageNum",pageNum);
        stringStringMap.put("store_id",store_id);
        stringStringMap.put("pageSize",10);
        stringStringMap.put("condition",searchName);
        RetrofitClient.client().queryUser(stringStringMap).enqueue(new BaseJavaRetrofitCallback<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean response) {
                // Both finish calls are made because this one method serves pull-to-refresh and
                // load-more alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                List<UserBean.DataBean.ListBean> list = response.data.list;
                // For example, with 20 rows loaded and a third page returning none, the toast
                // appears and the list is left unchanged. With nothing loaded and an empty page,
                // the empty view is shown instead.
                if (list.size()>0){
                    listData.addAll(list);
                    empty_ll.setVisibility(View.GONE);
                } else if (listData.size()>0){
                    ToastUtils.show("暂无最新数据");
                }else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                // Passes the same listData object, so the adapter's data and the fragment's list
                // remain one list.
                vipUserAdapter.setNewData(listData);
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                // Undoes the load-more increment. A failed request for page 3 sets the field back
                // to 2, so the next load-more asks for page 3 again; a failed page 1 leaves it at
                // 1.
                if (pageNum > 1) {
                    WhiteListUserFragment.this.pageNum = pageNum - 1;
                }
                hideDialog();
            }
        });

    }
    /**
     * Its data is the fragment's listData, and it reads and mutates that list directly for
     * selection. inFlag 1 shows each row's selection overlay; any other value hides it.
     */
    public class WhiteUserAdapter extends BaseQuickAdapter<UserBean.DataBean.ListBean, BaseViewHolder> {
        private int inFlag = -1;

        public WhiteUserAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Sets the overlay mode for all rows at once and rebinds every visible row.
         */
        public void delete(int flag) {
            inFlag = flag;
            notifyDataSetChanged();//同步数据
        }
        /**
         * Flips one row's selection flag, then rebinds so its background changes.
         */
        public void multipleChoose(int position) {
            UserBean.DataBean.ListBean listBean = listData.get(position);
            if (listBean.isSelelct()){
                listBean.setSelelct(false);
            }else {
                listBean.setSelelct(true);
            }
            notifyDataSetChanged();//同步数据
        }
        /**
         * Applies one selection value to every loaded row. Rows from pages loaded later start with
         * whatever flag the server data gives them.
         */
        private void setData(boolean isChecked) {
            for (UserBean.DataBean.ListBean listBean : listData){
                if (isChecked){
                    listBean.setSelelct(true);
                }else {
                    listBean.setSelelct(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean.DataBean.ListBean item) {
            // Makes R.id.ooo a child-click target so taps reach the fragment's item-child
            // listener.
            helper.addOnClickListener(R.id.ooo);
            ImageView device_ima = helper.getView(R.id.user_type_image);//用户类型
            TextView nameText = helper.getView(R.id.user_name_tv);//用户名称
            TextView phoneText = helper.getView(R.id.user_phone_tv);//手机号码
            TextView card_number = helper.getView(R.id.user_card_tv);//证件号
            ImageView deleteImage = helper.getView(R.id.user_delete_image);//删除按钮
            RelativeLayout count_item_re = helper.getView(R.id.count_item_re);//条目内容
            // Content width is the screen width minus 30dp, e.g. 1080 px minus 90 px on a
            // 3x-density screen gives 990 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) count_item_re.getLayoutParams();
            layoutParams.width=DisPlayUtils.getWidthPx()-margin;
            count_item_re.setLayoutParams(layoutParams);
            RelativeLayout deviceViewRela = helper.getView(R.id.device_view_rela);
            nameText.setText(item.getUserName());

            String idCard = item.getIdentificationNumber();
            // The number is masked through idCardHide only when it validates as an ID card;
            // otherwise it is shown as stored.
            if (EditIDCardCheckUtil.IDCardValidate(idCard)){
                idCard = EditIDCardCheckUtil.idCardHide(idCard);
                card_number.setText(idCard);
            }else{
                card_number.setText(item.getIdentificationNumber());
            }
            phoneText.setText(item.getPhone());

            device_ima.setImageResource(R.drawable.user_bmd);
            // Confirms in a popup naming the user, then deletes just that user by id. On success
            // the list reloads from page 1.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除白名单用户" +item.getUserName(), new DeleteUserPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            showDialog();
                            RetrofitClient.client().deleteUser(item.getUserId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    if (response.getCode()==0){
                                        toast("删除用户成功");
                                        // A delete shifts server-side paging, so the list is
                                        // reloaded from page 1.
                                        listData.remove(item);
                                        setNewData(listData);
                                        pageNum = 1;
                                        listData.clear();
                                        initDataUser(pageNum);
                                    }else {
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
            // Tapping the overlay toggles the row found by the holder's current adapter position.
            deviceViewRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });


            View userView = helper.getView(R.id.user_view);
            // Overlay visibility follows the adapter-wide inFlag, so all rows switch mode
            // together.
            if (inFlag == 1) {//删除状态
                deviceViewRela.setVisibility(View.VISIBLE);
            } else {
                deviceViewRela.setVisibility(View.GONE);
            }


            // The background shows the row's selection flag, read from listData at the holder's
            // adapter position.
            boolean selelct = listData.get(helper.getAdapterPosition()).isSelelct();
            if (selelct){
                userView.setBackgroundResource(R.drawable.wifi_selector);
            }else {
                userView.setBackgroundResource(R.drawable.wifi_no_selector);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
