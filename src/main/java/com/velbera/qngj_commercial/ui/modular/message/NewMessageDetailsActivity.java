/*
 * Shows one of three message lists in a single RecyclerView, chosen by the integer "message"
 * extra: 1 loads customer-service messages, 2 system messages, 3 order messages, and any other
 * value loads nothing. Each branch fetches its list with the stored operator and store ids, shows
 * or hides the empty view by list size, then builds a fresh adapter. That adapter's child-click
 * listener opens a detail screen and marks the row read locally, and its child-long-click listener
 * asks for confirmation, deletes the row on the server, then removes it from the same list the
 * adapter shows. The system list is kept in a field so the mark-all-read action can reload it
 * through sysMessageFun.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.BookkeepingSheetBean;
import com.velbera.qngj_commercial.bean.KeFuBean;
import com.velbera.qngj_commercial.bean.SystemMessageBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.ToastUserUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewMessageDetailsActivity extends MyActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView all_message_recycle;
    private LinearLayout empty_ll;
    private String operator_id;
    private String storeId;
    /**
     * Set from the "isRead" extra; it gates the right-title action and is cleared after a
     * successful mark-all-read, so a second tap sends no request.
     */
    private boolean isRead;
    private TitleBar title_bar;
    /**
     * Last loaded system list; the system listeners read this field when an event fires, so after
     * a reload they index into the newly fetched list.
     */
    private List<SystemMessageBean.DataBean> data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_details;
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.new_empty_ll);
        title_bar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        all_message_recycle = findViewById(R.id.newDetailsRecycler);
        all_message_recycle.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Both ids come from local storage and go with every list request; mark-all-read sends
        // only the operator id.
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
        // A missing extra gives 0, which matches no case below, so the title keeps its layout
        // value and nothing is fetched.
        int message = getIntent().getIntExtra("message", 0);
        isRead = getIntent().getBooleanExtra("isRead", false);
        // Only the extra decides whether the right title appears; it is set before the switch,
        // whichever list is chosen.
        if (isRead) {
            title_bar.setRightTitle("全部已读");
        }
        switch (message) {
            case 1:
                title_bar.setTitle("雀鸟客服");
                RetrofitClient.client().systemMessagekeFu(operator_id,storeId).enqueue(new BaseJavaRetrofitCallback<KeFuBean>() {
                    @Override
                    public void onSuccess(Call<KeFuBean> call, KeFuBean bean) {
                        // Both finish calls stop whichever refresh or load-more indicator the
                        // layout is showing; onFail repeats them so the indicator stops after
                        // either outcome.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // This local list is separate from the data field, so the customer-service
                        // rows and the system rows never share a list.
                        List<KeFuBean.DataBean> data = bean.data;
                        if (data.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                        } else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                        //初始化列表
                        PlatformMsgJavaFragment.PlatformMsgAdapter platformMsgAdapter = new PlatformMsgJavaFragment.PlatformMsgAdapter(R.layout.qn_item_layout, data);
                        // Each successful load replaces the adapter outright rather than updating
                        // an existing one.
                        all_message_recycle.setAdapter(platformMsgAdapter);
                        platformMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Position indexes the same list the adapter was built from, so
                                // the row and the bean always match.
                                KeFuBean.DataBean kefuBean = data.get(position);
                                Intent intent = new Intent(mContext, QnMessageDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                // The detail screen gets the whole bean serialized plus its id
                                // under "id".
                                bundle.putSerializable("QnDetails", kefuBean);
                                bundle.putInt("id", kefuBean.id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // The read flag changes only locally, after the detail screen is
                                // started; setNewData with the same list rebinds every row so the
                                // new state is drawn.
                                if (kefuBean.isRead == 0) {
                                    kefuBean.isRead = 1;
                                    platformMsgAdapter.setNewData(data);
                                }
                            }
                        });
                        platformMsgAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                            @Override
                            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                                // The bean is captured now so the later confirm callback deletes
                                // this row even if positions shift meanwhile.
                                KeFuBean.DataBean dataBean = data.get(position);
                                //删除客服消息
                                new XPopup.Builder(mContext)
                                        .asCustom(new DeleteUserPopu(mContext, "是否删除客服消息", new DeleteUserPopu.ItemOnClickInterface() {
                                            @Override
                                            public void dataContent() {
                                                // The wait dialog opens only after the user confirms
                                                // and is closed in both request callbacks.
                                                showDialog();
                                                RetrofitClient.client().deleteMessageKeFu(dataBean.id + "").enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                    @Override
                                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                        // Only code 0 counts as success; remove(Object) then
                                                        // drops the first element equal to the bean, and the
                                                        // adapter is rebound to the shortened list.
                                                        if (entry.getCode() == 0) {
                                                            ToastUserUtils.showToast(mContext, "删除成功");
                                                            data.remove(dataBean);
                                                            platformMsgAdapter.setNewData(data);
                                                        } else {
                                                            toast("删除失败");
                                                        }
                                                        hideDialog();
                                                    }

                                                    @Override
                                                    public void onFail(int errno, String message) {
                                                        toast("请求异常");
                                                        hideDialog();
                                                    }
                                                });
                                            }
                                        })).show();
                                // Returning true consumes the long press so it is not also
                                // delivered as a click.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        // A failed load only stops the indicators; the empty view and any earlier
                        // adapter stay as they were.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case 2:
                title_bar.setTitle("系统消息");
                // The system list is loaded through the shared method so mark-all-read can call
                // the same code to refresh it.
                sysMessageFun();
                break;
            case 3:
                // The dialog opens before the request and is closed at the end of both callbacks.
                showDialog();
                title_bar.setTitle("订单消息");
                // Unlike the other two lists, the order list takes its ids in a map.
                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", storeId);
                RetrofitClient.client().selectRememberA(map).enqueue(new BaseJavaRetrofitCallback<BookkeepingSheetBean>() {
                    @Override
                    public void onSuccess(Call<BookkeepingSheetBean> call, BookkeepingSheetBean bean) {
                        // A non-zero code or null data leaves the screen untouched; hideDialog
                        // below still runs in every success case.
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                List<BookkeepingSheetBean.DataBean.ListBean> list = bean.data.list;
                                // An empty list shows only the empty view; no adapter is set in
                                // that case.
                                if (list.size() > 0) {
                                    empty_ll.setVisibility(View.GONE);
                                    BookKeepingAdapter bookKeepingAdapter = new BookKeepingAdapter(R.layout.order_message_item_layout, list);
                                    all_message_recycle.setAdapter(bookKeepingAdapter);
                                    bookKeepingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            BookkeepingSheetBean.DataBean.ListBean listBean = list.get(position);
                                            Intent intent = new Intent(mContext, NewOrderMessageActivity.class);
                                            // The id is sent as a string under "ID", which
                                            // NewOrderMessageActivity reads back with
                                            // getStringExtra and sends as its own "id" parameter.
                                            intent.putExtra("ID", listBean.id + "");
                                            mContext.startActivity(intent);
                                            // A null read flag counts as unread here and in
                                            // BookKeepingAdapter, so both are set to 1 on the
                                            // first open.
                                            if (listBean.isRead == null || listBean.isRead == 0) {
                                                listBean.isRead = 1;
                                                bookKeepingAdapter.setNewData(list);
                                            }
                                        }
                                    });
                                    bookKeepingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                                        @Override
                                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                                            BookkeepingSheetBean.DataBean.ListBean listBean = list.get(position);
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new DeleteUserPopu(mContext, "是否删除订单消息", new DeleteUserPopu.ItemOnClickInterface() {
                                                        @Override
                                                        public void dataContent() {
                                                            showDialog();
                                                            // Order rows are deleted through deleteMessage with
                                                            // the id turned into a string.
                                                            RetrofitClient.client().deleteMessage(listBean.id + "").enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                                @Override
                                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                                    if (entry.getCode() == 0) {
                                                                        ToastUserUtils.showToast(mContext, "删除成功");
                                                                        // The row leaves the list only after the server
                                                                        // reports code 0; any other code keeps it and shows
                                                                        // a failure toast.
                                                                        list.remove(listBean);
                                                                        bookKeepingAdapter.setNewData(list);
                                                                    } else {
                                                                        toast("删除失败");
                                                                    }
                                                                    hideDialog();
                                                                }

                                                                @Override
                                                                public void onFail(int errno, String message) {
                                                                    toast("请求异常");
                                                                    hideDialog();
                                                                }
                                                            });
                                                        }
                                                    })).show();
                                            return true;
                                        }
                                    });
                                } else {
                                    empty_ll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Runs after every success branch, including non-zero codes and null data,
                        // so the dialog never stays open after a reply.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        hideDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        if (isRead) {
            // Marks all system messages read for this operator (only the system list offers this)
            // and, on success, reloads that list. The wait dialog opens only with the request.
            showDialog();
            RetrofitClient.client().SystemAllRead(operator_id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                @Override
                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                    if (entry.getCode() == 0) {
                        // Clearing the flag makes later right-title taps do nothing; a failed
                        // request or non-zero code leaves it set so the user can try again.
                        isRead = false;
                        // The reload replaces the data field and the adapter, so rows appear with
                        // their new read state from the server.
                        sysMessageFun();
                    }
                    hideDialog();
                }

                @Override
                public void onFail(int errno, String message) {
                    hideDialog();
                }
            });
        }
    }

    /**
     * 系统消息
     */
    public void sysMessageFun() {
        // The dialog opened here is closed first thing in onSuccess, or in onFail along with the
        // error toast.
        showDialog();
        RetrofitClient.client().systemMessage(operator_id,storeId).enqueue(new BaseJavaRetrofitCallback<SystemMessageBean>() {
            @Override
            public void onSuccess(Call<SystemMessageBean> call, SystemMessageBean systemMessageBean) {
                hideDialog();
                // Stored in the field rather than a local so onRightClick and the listeners below
                // work on the list just loaded.
                data = systemMessageBean.data;
                if (data.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                NewSystemMessageAdapter allMessageAdapter = new NewSystemMessageAdapter(R.layout.new_system_message_item_layout, data);
                all_message_recycle.setAdapter(allMessageAdapter);
                allMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SystemMessageBean.DataBean dataBean = data.get(position);
                        // Marks the bean read before building the intent, so the object serialized
                        // below already carries isRead 1.
                        if (dataBean.isRead == 0) {
                            dataBean.isRead = 1;
                            allMessageAdapter.setNewData(data);
                        }
                        Intent intent = new Intent(mContext, SystemMessageDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // data.get(position) is the same object as dataBean, so the detail screen
                        // receives the updated flag.
                        bundle.putSerializable("system", data.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                allMessageAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        SystemMessageBean.DataBean dataBean = data.get(position);
                        new XPopup.Builder(mContext)
                                .asCustom(new DeleteUserPopu(mContext, "是否删除系统消息", new DeleteUserPopu.ItemOnClickInterface() {
                                    @Override
                                    public void dataContent() {
                                        showDialog();
                                        // System rows are deleted through delRememberA with the id
                                        // turned into a string.
                                        RetrofitClient.client().delRememberA(dataBean.id + "").enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                if (entry.getCode() == 0) {
                                                    ToastUserUtils.showToast(mContext, "删除成功");
                                                    // Removes by object, so the bean captured at
                                                    // long-press time is removed even if its position
                                                    // has changed.
                                                    data.remove(dataBean);
                                                    allMessageAdapter.setNewData(data);
                                                } else {
                                                    toast("删除失败");
                                                }
                                                hideDialog();
                                            }

                                            @Override
                                            public void onFail(int errno, String message) {
                                                toast("请求异常");
                                                hideDialog();
                                            }
                                        });
                                    }
                                })).show();
                        return true;
                    }
                });
                // Indicators stop only after the adapter is in place; onFail stops them too so
                // both outcomes end the refresh.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(int errno, String message) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
                // Only the failure path shows a toast; a successful but empty reply just shows the
                // empty view.
                toast(getString(R.string.exit_error));
            }
        });
    }

    // 订单消息适配器
    public static class BookKeepingAdapter extends BaseQuickAdapter<BookkeepingSheetBean.DataBean.ListBean, BaseViewHolder> {
        public BookKeepingAdapter(int layoutResId, @Nullable List<BookkeepingSheetBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookkeepingSheetBean.DataBean.ListBean item) {
            // Appending an empty string turns each value into text whatever its type, so project
            // and day can be passed to setText directly.
            helper.setText(R.id.order_message_title_tv, item.project + "");//小标题
            helper.setText(R.id.order_message_time_tv, item.day + "");
            // Type picks the price text: 0 and 1 show the money after the yuan sign, so a money of
            // 25.5 shows ￥25.5, type 2 clears it, and any other value sets nothing here.
            switch (item.type) {
                case 0:
                case 1:
                    helper.setText(R.id.order_message_price_tv, "￥" + item.money + "");
                    break;
                case 2:
                    helper.setText(R.id.order_message_price_tv, "");
                    break;
            }
            // Red unread dot; INVISIBLE hides it but keeps its space in the row layout.
            View point_view = helper.getView(R.id.sys_message_point_view);
            // A null flag counts as unread, so only an explicit 1 hides the dot.
            if (item.isRead != null && item.isRead == 1) {
                point_view.setVisibility(View.INVISIBLE);
            } else {
                point_view.setVisibility(View.VISIBLE);
            }
            // Only the sys_details_btn child raises the child click and long-click events that
            // reach the listeners set in initData.
            helper.addOnClickListener(R.id.sys_details_btn);
            helper.addOnLongClickListener(R.id.sys_details_btn);
        }
    }

    // 系统消息适配器
    public static class NewSystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {
        public NewSystemMessageAdapter(int layoutResId, List<SystemMessageBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean item) {
            // Same unread dot id as the order rows, so both item layouts use it the same way.
            View point_view = helper.getView(R.id.sys_message_point_view);//  红点
            TextView sys_message_time_tv = helper.getView(R.id.sys_message_time_tv);
            sys_message_time_tv.setText(item.createTime + "");
            TextView title = helper.getView(R.id.sys_message_tv);
            TextView content = helper.getView(R.id.sys_wt_type_tv);
            content.setText(item.messageText + "");
            title.setText(item.messageTitle + "");
            // Any flag other than 1 shows the dot, so the local isRead = 1 set on click is enough
            // to hide it on rebind.
            if (item.isRead == 1) {
                point_view.setVisibility(View.INVISIBLE);
            } else {
                point_view.setVisibility(View.VISIBLE);
            }
            // As in the order adapter, only sys_details_btn feeds the child click and long-click
            // listeners.
            helper.addOnClickListener(R.id.sys_details_btn);
            helper.addOnLongClickListener(R.id.sys_details_btn);
        }
    }
}
