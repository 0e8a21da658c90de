/*
 * Shows each room of a store with its cleaning status in a list. Staff can change a room's status
 * or book a cleaner for a dirty room. initData reads the store and operator ids from local
 * storage, registers with EventBus, loads the status options into stateNewListDate, then calls
 * initNewDate to load the rooms into the adapter. A store-change event with code 2001 replaces
 * store_id and reloads through initNewDate. Row actions in CleanRoomAdapter send their own
 * requests, then either patch the bound row or reload the whole list.
 */
package com.velbera.qngj_commercial.ui.modular.housing.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ArrangeCleanBean;
import com.velbera.qngj_commercial.bean.CleanHouseBean;
import com.velbera.qngj_commercial.bean.CleanHouseStateBean;
import com.velbera.qngj_commercial.bean.CleaningAssignmentBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing.popu.ArrangeCleanPopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.CloseCleanHouseStateDialog;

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
 * The views and the adapter are created in initView. They must exist before any initNewDate
 * callback touches them, because that callback sets visibility and hands data to cleanRoomAdapter.
 */
public class CleaningRoomFragment extends MyFragment<HousingManageActivity> {
    private LinearLayout clean_room_have;
    private RecyclerView clean_room_recyclerview;
    private CleanRoomAdapter cleanRoomAdapter;
    /**
     * Rows from the last successful room request. The whole list is replaced on each reload, and
     * the same reference is handed to the adapter through setNewData.
     */
    private List<CleanHouseBean.DataBean.ListBean> list;
    /**
     * store_id starts from local storage and is replaced by code-2001 events, while operator_id is
     * set once in initData. Both go into every room request and every cleaner assignment.
     */
    private String store_id, operator_id;
    /**
     * Options offered by the change-status dialog, and the dialog's selected index is read back
     * from this list. It is only assigned when the status request returns code 0 with at least one
     * entry, so an empty or failed reply leaves the previous value in place.
     */
    private List<CleanHouseStateBean.DataBean.ListBean> stateNewListDate;
    /**
     * Placeholder shown instead of clean_room_have when the room request returns no rows.
     */
    private LinearLayout empty_ll;

    /**
     * Runs on the main thread because initNewDate shows a dialog and its results change views.
     * Events with any code other than 2001 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        if (event.getCode() == 2001) {
            store_id = event.getStore_id();
            initNewDate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guard in initData, so unregistering only happens when this fragment is
        // actually subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        clean_room_have = (LinearLayout) findViewById(R.id.clean_room_have);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        clean_room_recyclerview = (RecyclerView) findViewById(R.id.clean_room_recycleview);
        // A vertical LinearLayoutManager lays rows out as a single scrolling column.
        clean_room_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        cleanRoomAdapter = new CleanRoomAdapter(R.layout.clean_room_item_layout);
        clean_room_recyclerview.setAdapter(cleanRoomAdapter);
    }

    /**
     * Sends the operator and store ids and shows the progress dialog until a reply arrives. With
     * code 0, the returned list replaces the rows and decides which container is visible: for
     * example, zero rows hides clean_room_have, shows empty_ll and clears the adapter. A non-zero
     * code only toasts a failure and keeps the old rows. Both the success and fail callbacks hide
     * the dialog.
     */
    public void initNewDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        showDialog();
        RetrofitClient.client().cleaningHouse(map).enqueue(new BaseJavaRetrofitCallback<CleanHouseBean>() {
            @Override
            public void onSuccess(Call<CleanHouseBean> call, CleanHouseBean data) {
                if (data.code == 0) {
                    list = data.data.list;
                    if (list.size() > 0) {
                        clean_room_have.setVisibility(View.VISIBLE);
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        clean_room_have.setVisibility(View.GONE);
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    cleanRoomAdapter.setNewData(list);
                } else {
                    toast(getString(R.string.fail));
                }
                hideDialog();
            }

            @Override
            public void onFail(int i, String msg) {
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The guard stops a second registration if initData runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both ids come from local key-value storage and may be whatever was last saved under
        // these keys.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        Map<String, Object> map = new HashMap<>();
        // Only the first page of at most 10 status options is requested, so the dialog never lists
        // more than 10 choices.
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        // This request and the room request started below run concurrently with no ordering
        // between them. Rooms can therefore be shown before stateNewListDate has been filled.
        RetrofitClient.client().cleaningHouseState(map).enqueue(new BaseJavaRetrofitCallback<CleanHouseStateBean>() {
            @Override
            public void onSuccess(Call<CleanHouseStateBean> call, CleanHouseStateBean data) {
                if (data.code == 0) {
                    List<CleanHouseStateBean.DataBean.ListBean> list = data.data.list;
                    if (list.size() > 0) {
                        stateNewListDate = list;
                    }
                }
            }

            @Override
            public void onFail(int i, String msg) {
                toast(getString(R.string.exit_error));
            }
        });
        // Called right after the status request is enqueued, not from its callback, so the room
        // list does not wait for the options.
        initNewDate();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_room_layout;
    }


    /**
     * Binds one room row: name, assigned person, status label, and two actions that change status
     * or book a cleaner.
     */
    public class CleanRoomAdapter extends BaseQuickAdapter<CleanHouseBean.DataBean.ListBean, BaseViewHolder> {

        public CleanRoomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanHouseBean.DataBean.ListBean item) {
            helper.setText(R.id.cleanHouseNameTv, item.netHouseName);
            helper.setText(R.id.cleanPeopleTv, item.name);
            TextView planClean = (TextView) helper.getView(R.id.planCleanTv);
            TextView cleanState = (TextView) helper.getView(R.id.cleanStateTV);
            // The listener is set again on every bind because row views are recycled. The closure
            // must capture this row's item, not a previous one.
            helper.getView(R.id.closeStateCleanRoom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers the entries of stateNewListDate as choices. The returned index which
                    // selects the status to send.
                    new CloseCleanHouseStateDialog(mContext).builder()
                            .setTitle("请选择操作")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setData(stateNewListDate, new CloseCleanHouseStateDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showDialog();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("net_house_id", item.netHouseId);
                                    // is_clean carries the status value of the chosen option, and
                                    // net_house_id identifies the room being changed.
                                    map.put("is_clean", stateNewListDate.get(which).status);
                                    RetrofitClient.client().editCleaningHouseState(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                            if (data.getCode().intValue() == 0) {
                                                toast("修改成功");
                                                // On success only the bound item is updated locally.
                                                // notifyDataSetChanged then rebinds every row, so
                                                // this row's label, colours and planClean behaviour
                                                // follow the new status without a server reload.
                                                item.isClean = stateNewListDate.get(which).status;
                                                notifyDataSetChanged();
                                            } else {
                                                toast("修改失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int i, String msg) {
                                            hideDialog();
                                            toast(getResources().getString(R.string.exit_error));
                                        }
                                    });
                                }
                            }).show();
                }
            });
            // Snapshot of the status taken at bind time for the planClean listener. A status
            // change rebinds the row, so the snapshot is replaced together with the label.
            Integer isClean = item.isClean;
            //安排保洁
            planClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 1, a dirty room, opens the booking popup. Tapping the button on
                    // a row with any other status does nothing.
                    switch (isClean) {
                        //脏房
                        case 1:
                            ArrangeCleanPopu arrangeCleanPopu = new ArrangeCleanPopu(mContext, "安排保洁", new ArrangeCleanPopu.OnInterfaceSureLifter() {
                                @Override
                                public void addSureFun(ArrangeCleanBean arrangeCleanBean) {
                                    showDialog();
                                    // The assignment combines the fragment's operator and store
                                    // ids, this row's room id, and the cleaner, time, type, price
                                    // and remark chosen in the popup. The cleaner id and clean
                                    // type are turned into strings before being set.
                                    CleaningAssignmentBean cleaningAssignment = new CleaningAssignmentBean();
                                    cleaningAssignment.setOperatorId(operator_id);
                                    cleaningAssignment.setStoreId(store_id);
                                    cleaningAssignment.setNetHouseId(item.netHouseId);
                                    cleaningAssignment.setCleanerId(String.valueOf(arrangeCleanBean.getCleanId()));
                                    cleaningAssignment.setCleanTime(arrangeCleanBean.getCleanTime());
                                    cleaningAssignment.setCleanType(String.valueOf(arrangeCleanBean.getCleanType()));
                                    cleaningAssignment.setPrice(arrangeCleanBean.getPrice());
                                    cleaningAssignment.setRemark(arrangeCleanBean.getRemark());
                                    // arrangeCleaner receives a JSON array. Wrapping the single
                                    // assignment in a one-element array makes GsonUtils emit an
                                    // array holding one object, which is sent as the raw body with
                                    // a JSON media type.
                                    CleaningAssignmentBean[] cleaningAssignments = new CleaningAssignmentBean[1];
                                    cleaningAssignments[0] = cleaningAssignment;
                                    //安排保洁
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(cleaningAssignments));
                                    RetrofitClient.client().arrangeCleaner(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                            if (data.getCode().intValue() == 0) {
                                                toast("安排保洁成功");
                                                // This refresh repeats the initNewDate request and
                                                // switches the empty and list views the same way. An
                                                // empty result clears the rows and also shows a toast.
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("operator_id", operator_id);
                                                map.put("store_id", store_id);
                                                showDialog();
                                                RetrofitClient.client().cleaningHouse(map).enqueue(new BaseJavaRetrofitCallback<CleanHouseBean>() {
                                                    @Override
                                                    public void onSuccess(Call<CleanHouseBean> call, CleanHouseBean data) {
                                                        if (data.code == 0) {
                                                            list = data.data.list;
                                                            cleanRoomAdapter.setNewData(list);
                                                            if (list.size() > 0) {
                                                                clean_room_have.setVisibility(View.VISIBLE);
                                                                empty_ll.setVisibility(View.GONE);
                                                            } else {
                                                                clean_room_have.setVisibility(View.GONE);
                                                                empty_ll.setVisibility(View.VISIBLE);
                                                                toast("暂无数据");
                                                            }
                                                        } else {
                                                            toast("暂无数据");
                                                        }
                                                        hideDialog();
                                                    }

                                                    @Override
                                                    public void onFail(int i, String msg) {
                                                        toast("请求异常");
                                                        hideDialog();
                                                    }
                                                });
                                            } else {
                                                toast("安排保洁失败");
                                            }
                                            // Runs right after the success branch has enqueued its
                                            // refresh, which shows its own dialog and hides it in
                                            // its own callbacks.
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int i, String msg) {
                                            toast(getString(R.string.exit_error));
                                            hideDialog();
                                        }
                                    });
                                }

                                @Override
                                public void cancelFun() {

                                }
                            });
                            // XPopup hosts the custom ArrangeCleanPopu, whose confirm callback
                            // above sends the assignment.
                            new XPopup.Builder(mContext).asCustom(arrangeCleanPopu).show();
                            break;
                    }
                }
            });
            // Maps the status to a label: 0 clean room, 1 dirty room, 2 not cleaned, 3 cleaned.
            // Only status 1 gets a red label and a blue planClean button. Statuses 0, 2 and 3
            // share one label colour and grey out planClean, matching the switch above where only
            // status 1 accepts a booking.
            switch (isClean) {
                case 0:
                    cleanState.setText("净房");
                    cleanState.setTextColor(Color.parseColor("#9FB2D4"));
                    planClean.setTextColor(Color.parseColor("#8E8E8E"));
                    break;
                case 1:
                    cleanState.setText("脏房");
                    cleanState.setTextColor(Color.parseColor("#FF0000"));
                    planClean.setTextColor(Color.parseColor("#0080FF"));
                    break;
                case 2:
                    cleanState.setText("未打扫");
                    cleanState.setTextColor(Color.parseColor("#9FB2D4"));
                    planClean.setTextColor(Color.parseColor("#8E8E8E"));
                    break;
                case 3:
                    cleanState.setText("已打扫");
                    cleanState.setTextColor(Color.parseColor("#9FB2D4"));
                    planClean.setTextColor(Color.parseColor("#8E8E8E"));
                    break;
            }


        }
    }

}
