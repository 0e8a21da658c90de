/*
 * Shows a store's enterprise users as a paged list fetched ten at a time from the server, with
 * pull-to-refresh, load-more, per-row delete and a delete mode with multi-select and bulk delete.
 * `listData` accumulates every loaded page and is the list handed to the adapter, so row positions
 * index straight into it. `pageNum` tracks the last page requested and `initDataUser` is the
 * single path that fetches and appends a page. `initView` registers for EventBus and wires views;
 * search, store-change and result events then reset to page 1 and reload. `initData` reads the
 * store and operator ids before the first load. The `initDataUser` callback uses `refreshLayout`,
 * `empty_ll` and `vipUserAdapter`, which `initView` assigns.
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
import com.velbera.qngj_commercial.bean.EnterPriseUserBean;
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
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
import com.velbera.qngj_commercial.ui.modular.user.add.AddEnterPriseUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.EnterPriseUserDetailsActivity;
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

public class EnterPriseUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerView user_qty_recyclerview;
    /**
     * One-based number of the last page requested; load-more raises it before the request, and a
     * failed later page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Row data is appended here page by page and cleared before every reload from page 1, so its
     * order matches the adapter's positions.
     */
    private EnterPriseUserAdapter vipUserAdapter;
    private List<EnterPriseUserBean.DataBean.ListBean> listData = new ArrayList<>();

    /**
     * True while delete mode is on; it turns the middle button into "confirm delete" and the right
     * one into "cancel".
     */
    private boolean isState = false;
    private boolean isSend = false;
    /**
     * Sent as the "condition" query filter; stays an empty string until a search event sets it.
     */
    private String searchName = "";

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; only the "enterPrice"
     * status triggers a reload from page 1.
     */
    @Subscribe
    public void onEvent(ReturnPayResult registerBean) {

        if (registerBean.getStatus().equals("enterPrice")) {
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }

    }

    /**
     * Sticky, so a search posted before `initView` registers is still delivered when registration
     * happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent event) {
        // Only search events with id 4 apply to this list; other ids are ignored, but still
        // removed below.
        if (event.getId() == 4) {
            searchName = event.getSearch();
            listData.clear();
            pageNum = 1;
            initDataUser(pageNum);
        }
        // Clears every sticky event of every type, not just this one, so the same search is not
        // redelivered on a later registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent msgEvent) {
        // Code 2001 switches the list to another store and reloads it from page 1 for that store.
        if (msgEvent.getCode() == 2001) {
            store_id = msgEvent.getStore_id();
            pageNum = 1;
            listData.clear();
            initDataUser(pageNum);
        }
    }

    private SmartRefreshLayout refreshLayout;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded `register` in `initView` so the subscriber is released only if it
        // was added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private TextView enterPriseDeleteUser, enterPriseAddUser, enterPriseSendUser;
    private LinearLayout empty_ll;
    private String store_id;
    private String operator_id;
    /**
     * Horizontal space in pixels (30dp) subtracted from the screen width when sizing each row's
     * card.
     */
    private int margin;

    @Override
    protected void initView() {
        // Subscribe to EventBus events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        empty_ll = findViewById(R.id.empty_ll);
        margin = DisPlayUtils.dip2px(30);
        refreshLayout = findViewById(R.id.refreshLayout);

        enterPriseDeleteUser = (TextView) findViewById(R.id.enterPriseDeleteUser);
        enterPriseAddUser = (TextView) findViewById(R.id.enterPriseAddUser);
        enterPriseSendUser = (TextView) findViewById(R.id.enterPriseSendUser);
        user_all_close_liner = findViewById(R.id.user_all_close_liner);
        // Select-all box: checking it marks every loaded row as selected, unchecking clears them
        // all.
        CheckBox user_close_check = findViewById(R.id.user_close_check);
        user_close_check.setOnCheckedChangeListener(this);
        enterPriseDeleteUser.setOnClickListener(this);
        enterPriseAddUser.setOnClickListener(this);
        enterPriseSendUser.setOnClickListener(this);
        user_qty_recyclerview = findViewById(R.id.user_qiye_recycleview);
        user_qty_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        vipUserAdapter = new EnterPriseUserAdapter(R.layout.all_user_item_layout);
        // Only fires for child views registered with `addOnClickListener` in `convert`, which is
        // the view with id `ooo`.
        vipUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped row, passing its enterprise id under
                // "enterPrise".
                EnterPriseUserBean.DataBean.ListBean listBean = listData.get(position);
                Intent intent = new Intent(mContext, EnterPriseUserDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("enterPrise", listBean.getEnterpriseId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        user_qty_recyclerview.setAdapter(vipUserAdapter);


        // The page is incremented before the request; on failure `initDataUser`'s `onFail` steps
        // it back so the same page is retried.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                initDataUser(pageNum);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared and redrawn before the request so stale entries are not shown
                // while page 1 loads.
                listData.clear();
                vipUserAdapter.notifyDataSetChanged();
                pageNum = 1;
                initDataUser(pageNum);
            }
        });

    }

    @Override
    protected void initData() {
        // Every initial load starts outside delete mode with a fresh page 1 for the stored store
        // and operator ids.
        isState = false;
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        pageNum = 1;
        listData.clear();
        initDataUser(pageNum);

    }

    @Override
    public void onClick(View v) {
        // The middle and right buttons change role with the mode flags, so each case checks those
        // flags first.
        switch (v.getId()) {

            case R.id.enterPriseDeleteUser:

                // Enters delete mode by hiding the delete button, showing the select-all bar,
                // relabelling the other two buttons and switching rows to show their selection
                // overlay.
                enterPriseDeleteUser.setVisibility(View.GONE);
                user_all_close_liner.setVisibility(View.VISIBLE);
                enterPriseAddUser.setText("确认删除");
                enterPriseSendUser.setText("取消");
                vipUserAdapter.delete(1);
                isState = true;
                break;
            case R.id.enterPriseAddUser:
                // Middle button: send-SMS popup in send mode, bulk delete confirmation in delete
                // mode, otherwise opens the add-enterprise screen.
                if (isSend) {
                    toast("发送短信");
                    new XPopup.Builder(mContext)
                            .asCustom(new SendSMSPopu(mContext, "")).show();

                } else if (isState) {
                    new XPopup.Builder(mContext)
                            .asCustom(new DeleteUserPopu(mContext, "是否删除选中用户", new DeleteUserPopu.ItemOnClickInterface() {
                                @Override
                                public void dataContent() {
                                    // Collects the enterprise ids of selected rows in list order;
                                    // with nothing selected the list stays empty.
                                    List list = new ArrayList();
                                    for (int i = 0; i < listData.size(); i++) {
                                        synchronized (this) {
                                            if (listData.get(i).isSelelct()) {
                                                list.add(listData.get(i).getEnterpriseId());
                                            }
                                        }
                                    }
                                    Map<String, List> map = new HashMap<>();
                                    map.put("enterprise_ids", list);

                                    // The body is the JSON array of collected ids, for example two
                                    // selected rows give a two-element string array.
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                            GsonUtils.toJson(list));

                                    RetrofitClient.client().deleteEnterPriseList(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                            // Only code 0 counts as success; delete mode and its
                                            // button labels are left as they are and only the list
                                            // reloads from page 1.
                                            if (successEntry.getCode() == 0) {
                                                toast("删除企业用户成功");
                                                pageNum = 1;
                                                listData.clear();
                                                initDataUser(pageNum);
                                            } else {
                                                toast("删除用户失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int code, String error) {
                                            toast(getString(R.string.exit_error));
                                            hideDialog();
                                        }
                                    });

                                }
                            }))
                            .show();

                } else {
                    startTargetActivity(mContext, AddEnterPriseUserActivity.class);
                }
                break;
            case R.id.enterPriseSendUser:
                // In delete or send mode the right button acts as "cancel": overlays are hidden,
                // flags reset and the default labels restored; otherwise it only shows a
                // placeholder toast.
                if (isState || isSend) {
                    vipUserAdapter.delete(-1);
                    enterPriseDeleteUser.setVisibility(View.VISIBLE);
                    user_all_close_liner.setVisibility(View.GONE);
                    isState = false;
                    isSend = false;

                    enterPriseAddUser.setText("添加用户");
                    enterPriseSendUser.setText("发送短信");
                } else {
                    toast("敬请期待");
                }
                break;
            default:
                break;
        }

    }

    private LinearLayout user_all_close_liner;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The check box listener is set in `initView` before the adapter is created, so a change
        // then would find it null.
        if (vipUserAdapter != null) {
            if (isChecked) {
                vipUserAdapter.setData(true);

            } else {
                vipUserAdapter.setData(false);
            }
        }
    }


    /**
     * Inner, non-static class: it reads and changes the fragment's `listData` and uses its
     * `margin` and `mContext` directly.
     */
    public class EnterPriseUserAdapter extends BaseQuickAdapter<EnterPriseUserBean.DataBean.ListBean, BaseViewHolder> {
        public EnterPriseUserAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * 1 shows each row's selection overlay; any other value, including the default -1, hides
         * it.
         */
        private int inFlag = -1;

        /**
         * Deletes nothing; it only records the mode flag and redraws all rows so `convert` applies
         * the new overlay visibility.
         */
        public void delete(int flag) {
            inFlag = flag;
            notifyDataSetChanged();
        }

        /**
         * Flips the selection flag of the row at that position in `listData` and redraws every
         * row.
         */
        public void multipleChoose(int postions) {
            EnterPriseUserBean.DataBean.ListBean listBean = listData.get(postions);
            if (listBean.isSelelct()) {
                listBean.setSelelct(false);
            } else {
                listBean.setSelelct(true);
            }
            notifyDataSetChanged();

        }

        /**
         * Sets every loaded row's selection flag to the given value; rows from pages not yet
         * loaded are not affected.
         */
        private void setData(boolean issAll) {
            for (EnterPriseUserBean.DataBean.ListBean status : listData) {

                if (issAll) {
                    status.setSelelct(true);

                } else {
                    status.setSelelct(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, EnterPriseUserBean.DataBean.ListBean item) {
            // Registers the `ooo` child view so taps on it reach the fragment's item-child
            // listener, which opens the details screen.
            helper.addOnClickListener(R.id.ooo);
            ImageView user_type_image = helper.getView(R.id.user_type_image);
            TextView user_name_tv = helper.getView(R.id.user_name_tv);
            TextView user_phone_tv = helper.getView(R.id.user_phone_tv);
            TextView user_card_tv = helper.getView(R.id.user_card_tv);

            ImageView user_delete_image = helper.getView(R.id.user_delete_image);

            RelativeLayout count_item_re = helper.getView(R.id.count_item_re);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) count_item_re.getLayoutParams();
            // Card width is screen width minus `margin`: a 1080 px screen with a 90 px margin
            // gives a 990 px card.
            lp.width = DisPlayUtils.getWidthPx() - margin;
            count_item_re.setLayoutParams(lp);
            RelativeLayout device_view_rela = helper.getView(R.id.device_view_rela);

            user_name_tv.setText(item.getName());
            // A null card number shows an empty string; a non-null one is replaced below, masked
            // by `idCardHide` when it passes validation and shown as-is otherwise.
            user_card_tv.setText(item.cardNumber == null ? "" : item.cardNumber + " ");
            if (item.cardNumber != null) {
                if (EditIDCardCheckUtil.IDCardValidate(item.cardNumber)) {

                    user_card_tv.setText(EditIDCardCheckUtil.idCardHide(item.cardNumber));
                } else {
                    user_card_tv.setText(item.cardNumber);

                }
            }

            user_phone_tv.setText(item.getPhone());
            user_type_image.setImageResource(R.drawable.user_qy);
            // Each bind installs a new listener that captures this row's item, so the popup names
            // and deletes the enterprise currently shown in the row.
            user_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext)
                            .asCustom(new DeleteUserPopu(mContext, "是否删除企业" + item.getName(), new DeleteUserPopu.ItemOnClickInterface() {
                                @Override
                                public void dataContent() {
                                    showDialog();
                                    String enterPriseId = item.getEnterpriseId();
                                    RetrofitClient.client().deleteEnterPrise(enterPriseId).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry responseBody) {
                                            if (responseBody.getCode() == 0) {
                                                toast("删除用户成功");
                                                // The list is rebuilt from page 1 only after the
                                                // server confirms with code 0, because a delete
                                                // shifts the server pages.
                                                pageNum = 1;
                                                listData.clear();
                                                initDataUser(pageNum);

                                            } else {
                                                toast("删除用户失败");

                                            }

                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int code, String error) {
                                            toast("请求异常");
                                            hideDialog();
                                        }
                                    });
                                }
                            }))
                            .show();
                }
            });
            device_view_rela.setOnClickListener(new View.OnClickListener() {
                //多选时使用
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects where the row currently
                    // sits in `listData`.
                    multipleChoose(helper.getAdapterPosition());

                }
            });

            View user_view = helper.getView(R.id.user_view);
            // The overlay that takes selection taps is visible only in delete mode.
            if (inFlag == 1) {
                device_view_rela.setVisibility(View.VISIBLE);

            } else {
                device_view_rela.setVisibility(View.GONE);

            }

            // Selection state is looked up in `listData` by adapter position, which matches `item`
            // because the adapter is given `listData`.
            if (listData.get(helper.getAdapterPosition()).isSelelct()) {
                user_view.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                user_view.setBackgroundResource(R.drawable.wifi_no_selector);
            }


        }

        /**
         * Every position gets its own view type, so RecyclerView reuses a view holder only for the
         * same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * Shows the loading dialog and requests one page of ten rows filtered by operator, store and
     * search text; results are appended, never replaced, so callers clear `listData` first when
     * reloading from page 1.
     */
    public void initDataUser(int pagerNum) {
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("pageNum", pagerNum);
        map.put("condition", searchName);
        map.put("pageSize", 10);
        map.put("store_id", store_id);
        RetrofitClient.client().enterpriseUser(map).enqueue(new BaseJavaRetrofitCallback<EnterPriseUserBean>() {
            @Override
            public void onSuccess(Call<EnterPriseUserBean> call, EnterPriseUserBean responseBody) {
                // Both indicators are finished because the same method serves pull-to-refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                List<EnterPriseUserBean.DataBean.ListBean> listBeanList = responseBody.data.list;
                // A non-empty page is appended; an empty page shows a "no newer data" toast if
                // rows already exist, otherwise the empty view. With 25 rows, pages 1 and 2 give
                // 10 each, page 3 gives 5 and page 4 gives none, so page 4 ends with the toast.
                if (listBeanList.size() > 0) {
                    listData.addAll(listBeanList);
                    empty_ll.setVisibility(View.GONE);
                } else {
                    if (listData.size() > 0) {
                        ToastUtils.show("暂无最新数据");
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }

                }
                vipUserAdapter.setNewData(listData);
                hideDialog();
            }

            @Override
            public void onFail(int code, String error) {
                // Rolls back only a failed later page whose number is still current; a failed
                // load-more of page 3 sets `pageNum` back to 2, while a refresh that already reset
                // it to 1 is left alone.
                if (pagerNum > 1 && pageNum == pagerNum) {
                    pageNum = pagerNum - 1;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_qiye_fragment_layout;
    }
}
