/*
 * Shows the rooms of one day in a four-column grid with their status, lets the operator filter
 * that grid, and runs room and order actions from it. newInitData is the single reload path: it
 * sends operator_id, query_time and the filter fields (store_id and query_house_type only when
 * set) and swaps the reply into the house list that the grid adapter reads. The date picker, the
 * filter popup, the batch-status bubble, the per-room dialogs and an EventBus OrderEvent with code
 * 1 each change those fields or server data, then call newInitData. Tapping a room whose
 * resultHouseStatus is 1 toggles it in a multi-selection. That selection lives on the beans'
 * isSelect flags, and the reserve and batch-status actions read it there.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.xujiaji.happybubble.BubbleDialog;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewBuildOrderBean;
import com.velbera.qngj_commercial.bean.OrderEvent;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.ToDayStateBean;
import com.velbera.qngj_commercial.bean.TypeBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.lib.id_card_camera.camera.IDCardCamera;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.SearchUserInfoDialog;
import com.velbera.qngj_commercial.ui.popu.OneDayStatePopu;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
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
 * Acts as the click listener for every view wired in initView; onClick dispatches on view id, and
 * the CompoundButton callback is left empty.
 */
public class ToDayHoseStateActivity extends MyActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Placeholder that newInitData shows only when a successful day query returns no rooms.
     */
    private LinearLayout empty_ll;

    private ImageView goBack;
    /**
     * top is the anchor under which the filter popup drops down; able is the bar shown while at
     * least one room is multi-selected, recomputed by multipleChoose and hidden at the start of
     * every reload.
     */
    private RelativeLayout top, able;
    private ImageView resetBtn;
    private RelativeLayout exitHouse;


    /**
     * Built once by initStartTimePicker and shown again on each tap of state_time_liner.
     */
    private TimePickerView mStartDatePickerView;
    private TextView state_time_tv;
    private ImageView state_time_image;
    private LinearLayout state_time_liner;


    /**
     * Filter popup; while null, the next tap on message_order_code_liner builds it through
     * showPopupWindow.
     */
    private PopupWindow popupWindow;
    private ImageView order_code_image;
    private LinearLayout message_order_code_liner;

    /**
     * Filter groups for the popup: the groups parsed from StaticJsonData.dayStateJson with a
     * "门店选择" group of store names inserted at index 0; stays null until the store list request
     * succeeds.
     */
    private List<TypeBean.TypeChildBean> childTypeList;
    /**
     * Stores from page 1 (size 100) of the store list; the store group's chips are built from this
     * list in the same order, so a chip index addresses the same entry here.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Store names used as the chips of the "门店选择" group; entries are only ever appended.
     */
    private List<String> storeString = new ArrayList<>();
    // 列表
    private RecyclerView hose_state_recyclerview;
    private DayStateAdapter dayStateAdapter;
    /**
     * Rooms from the last successful day query. The grid adapter, the click handlers,
     * multipleChoose and the batch actions all index into this one list, so a saved position is
     * only meaningful until the next reload replaces it.
     */
    private List<ToDayStateBean.DataBean.HouseBean> house;
    /**
     * operator_id, store_id and store_name start from DBUtil in initData; store_id is later
     * overwritten by the store chips and set to null by the popup's reset.
     */
    private String operator_id;
    /**
     * The viewed day as yyyy-MM-dd text; it is also sent as house_status_time on every status
     * edit, so edits apply to the day on screen.
     */
    private String query_time;
    private String store_name;
    private String store_id;
    /**
     * query_in_type, query_label and query_house_status hold the index of the chip picked in their
     * group, 0 by default and after reset, and are sent on every query.
     */
    private int query_in_type;
    private int query_label;
    private int query_house_status;
    /**
     * Chip index of the "房型" group; newInitData only sends values above 0, so both the reset value
     * -1 and the first chip's 0 leave query_house_type out of the request.
     */
    private int query_house_type = -1;

    private TextView toDatCountTv, toDayStateStoreName;
    private Button dayStateMoreBtn;
    private RelativeLayout dayStateReserveBtn, dayStateSureBtn;
    private ImageView day_search_image;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_day_hosue_state;
    }


    /**
     * Reloads the grid when an OrderEvent with code 1 arrives; other codes are ignored. Delivery
     * on the main thread is needed because newInitData touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        if (event.getCode() == 1) {

            newInitData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so the screen stops receiving OrderEvent
        // reloads once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void initView() {
        // Registered here for the screen's whole life; the isRegistered check matters because
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        empty_ll = findViewById(R.id.empty_ll);

        goBack = findViewById(R.id.goBack);

        top = findViewById(R.id.top);
        able = findViewById(R.id.able);
        resetBtn = findViewById(R.id.resetBtn);
        exitHouse = findViewById(R.id.exitHouse);

        // These three buttons and rl_bz_btn are only handed to onClick, so local variables are
        // enough.
        Button exitNewBtn = findViewById(R.id.exitNewBtn);
        Button sureNewBtn = findViewById(R.id.sureNewBtn);
        Button yuDingNewBtn = findViewById(R.id.yuDingNewBtn);
        ImageView rl_bz_btn = findViewById(R.id.rl_bz_btn);

        toDatCountTv = findViewById(R.id.toDatCountTv);
        day_search_image = findViewById(R.id.day_search_image);
        toDayStateStoreName = findViewById(R.id.toDayStateStoreName);
        dayStateMoreBtn = findViewById(R.id.dayStateMoreBtn);
        dayStateReserveBtn = findViewById(R.id.dayStateReserveBtn);
        dayStateSureBtn = findViewById(R.id.dayStateSureBtn);


        state_time_tv = findViewById(R.id.state_time_tv);
        order_code_image = findViewById(R.id.order_code_image);
        state_time_liner = findViewById(R.id.state_time_liner);

        // Arrow icon beside the date label; onClick switches it to the open icon and the picker's
        // dismiss listener switches it back.
        state_time_image = findViewById(R.id.state_time_iamge);

        message_order_code_liner = findViewById(R.id.message_order_code_liner);
        hose_state_recyclerview = findViewById(R.id.hosue_state_recycleview);

        // All click handling funnels into onClick below, keyed on view id.
        day_search_image.setOnClickListener(this);

        goBack.setOnClickListener(this);
        rl_bz_btn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        exitHouse.setOnClickListener(this);
        exitNewBtn.setOnClickListener(this);
        sureNewBtn.setOnClickListener(this);
        yuDingNewBtn.setOnClickListener(this);

        dayStateMoreBtn.setOnClickListener(this);
        dayStateSureBtn.setOnClickListener(this);

        state_time_liner.setOnClickListener(this);
        state_time_liner.setOnClickListener(this);
        dayStateReserveBtn.setOnClickListener(this);
        message_order_code_liner.setOnClickListener(this);
    }

    /**
     * Queries the status of every room for query_time under the current filters, then refreshes
     * the grid, the empty view and the occupancy line. It is the reload called by initData, the
     * event handler, the picker, the filter popup, resetBtn and every successful edit.
     */
    public void newInitData() {
        // The selection bar is hidden first because the reply replaces the beans whose isSelect
        // flags kept it visible.
        able.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("query_time", query_time);
        map.put("query_in_type", query_in_type);
        map.put("query_label", query_label);
        map.put("query_house_status", query_house_status);

        // store_id goes out only when non-empty, so both null after a reset and "" after a store
        // chip without a match query with no store.
        if (!TextUtils.isEmpty(store_id)) {
            map.put("store_id", store_id);
        }
        // Example: picking the third "房型" chip sets 2, which is sent; the first chip sets 0 and,
        // like -1, is not sent.
        if (query_house_type > 0){
            map.put("query_house_type", query_house_type);
        }
        // The loading dialog opened here is closed in both callbacks below.
        showDialog();

        RetrofitClient.client().houseDayStatus(
                map
        ).enqueue(new BaseJavaRetrofitCallback<ToDayStateBean>() {
            @Override
            public void onSuccess(Call<ToDayStateBean> call, ToDayStateBean bean) {
                // Only code 0 counts as success; any other code toasts the failure text and leaves
                // the previous list and counts on screen.
                if (bean.code == 0) {
                    ToDayStateBean.DataBean data = bean.data;
                    house = data.house;
                    // On an empty result the empty view is shown and the adapter is given the
                    // empty list.
                    dayStateAdapter.setNewData(house);
                    if (house.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }

                    // Example: houseOccupancy "85%" and houseCount 20 render as "入住率：85%,共20间".
                    Integer houseCount = data.houseCount;
                    String houseOccupancy = data.houseOccupancy;

                    toDatCountTv.setText("入住率：" + houseOccupancy + "," + "共" + houseCount + "间");
                } else {
                    toast(getString(R.string.fail));

                }


                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                toast(getString(R.string.exit_error));

                hideDialog();
            }
        });

    }

    @Override
    protected void initData() {

        // The picker is built first so it exists before any tap on state_time_liner can call show
        // on it.
        initStartTimePicker();


        // The screen opens on the current day as returned by Number_Of_Days; later picks replace
        // it with yyyy-MM-dd text.
        query_time = Number_Of_Days.getNowDateDay();

        state_time_tv.setText(query_time);

        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        store_name = DBUtil.query("store_name");

        toDayStateStoreName.setText(store_name);


        // Four rooms per grid row.
        hose_state_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));


        // The adapter starts empty and gets its data only through setNewData in newInitData.
        dayStateAdapter = new DayStateAdapter(R.layout.day_state_item_layout);
        hose_state_recyclerview.setAdapter(dayStateAdapter);
        dayStateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View childView, int position) {

                // Taps arrive for the dayStateRelative child that convert registers. The room is
                // read from house, so position must match the list the adapter was last given.
                ToDayStateBean.DataBean.HouseBean houseBeanIndex = house.get(position);
                Integer houseStatus = houseBeanIndex.houseStatus;
                // A room with houseStatus set and not 3 only offers "取消记录", which writes
                // house_status 3 for this room and day. houseStatus 3 or null falls through to the
                // order handling keyed on resultHouseStatus. Example: houseStatus 2 opens this
                // dialog, houseStatus 3 goes to the else branch.
                if (houseStatus != null && houseStatus != 3) {
                    HouseManageDialog dialog = new HouseManageDialog(mContext);
                    dialog.builder();
                    dialog.setTitle("请选择操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);


                    dialog.addSheetItem(1, "取消记录", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Same single-room payload the batch bubble sends as an array:
                                    // type 1, operator, the room's netHouseId and the day on
                                    // screen.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 1);
                                    map.put("operator_id", operator_id);
                                    map.put("net_house_id", houseBeanIndex.netHouseId);
                                    map.put("house_status_time", query_time);
                                    map.put("house_status", 3);

                                    RetrofitClient.client().editHouseCleanOrRoomsStatus(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                            // Only a code 0 reply triggers a reload; there is no
                                            // loading dialog on this path.
                                            if (entry.getCode() == 0) {
                                                toast("修改成功");
                                                newInitData();
                                            } else {
                                                toast("修改失败");
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String message) {
                                            toast(getString(R.string.exit_error));
                                        }
                                    });
                                }
                            });
                    dialog.show();
                } else {

                    // The tapped index is stored before any dialog opens, because the check-in and
                    // check-out confirmations later fetch the room back through
                    // dayStateAdapter.getPosition().
                    dayStateAdapter.setDefSelect(position);

                    Integer resultHouseStatus = house.get(position).resultHouseStatus;

                    // resultHouseStatus 1 toggles the room in the multi-selection and swaps the
                    // sure button and exitHouse for the reserve button.
                    if (resultHouseStatus == 1) {
                        dayStateAdapter.multipleChoose(position);
                        dayStateReserveBtn.setVisibility(View.VISIBLE);
                        dayStateSureBtn.setVisibility(View.GONE);
                        exitHouse.setVisibility(View.GONE);
                    } else if (resultHouseStatus == 2) {


                        // resultHouseStatus 2 offers "查看在住", which opens the room's order, and
                        // "办理退房", which confirms and then updates the order.
                        HouseManageDialog dialog = new HouseManageDialog(mContext);
                        dialog.builder();
                        dialog.setTitle("请选择操作");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.addSheetItem(1, "查看在住", HouseManageDialog.SheetItemColor.Blue,
                                new HouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // OrderDetailsActivity receives the room's orderId under
                                        // the extra key "order_id".
                                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("order_id", house.get(position).orderId);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                });

                        dialog.addSheetItem(1, "办理退房", HouseManageDialog.SheetItemColor.Blue,
                                new HouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The confirmation is a DeleteStaffPopu shown through
                                        // XPopup; only addSureFun does work, and cancelling leaves
                                        // everything as it was.
                                        DeleteStaffPopu orderStatePopu = new DeleteStaffPopu(getContext(), "是否退订当前房间", new DeleteStaffPopu.OnInterfaceSureLinter() {
                                            @Override
                                            public void addSureFun() {
                                                // getPosition returns the same index as position
                                                // here, because setDefSelect ran for this tap before
                                                // the dialog was shown.
                                                ToDayStateBean.DataBean.HouseBean bean = house.get(dayStateAdapter.getPosition());

                                                Map<String, Object> map = new ArrayMap<>();
                                                map.put("operator_id", operator_id);
                                                map.put("order_id", bean.orderId);
                                                // "办理退房" sends order_states 2 and "办理入住" below sends
                                                // 1; the grid reloads only when the reply code is 0,
                                                // and the loading dialog closes on both outcomes.
                                                map.put("order_states", 2);
                                                showDialog();
                                                RetrofitClient.client().updateOrderStates(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                    @Override
                                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                        if (entry.getCode() == 0) {
                                                            toast("退房成功");
                                                            newInitData();
                                                        } else {
                                                            toast("退房失败");
                                                        }
                                                        hideDialog();
                                                    }

                                                    @Override
                                                    public void onFail(int code, String message) {
                                                        hideDialog();
                                                        toast(getString(R.string.exit_error));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void cancelFun() {

                                            }
                                        });
                                        new XPopup.Builder(mContext)
                                                .asCustom(orderStatePopu)
                                                .show();

                                    }
                                });
                        dialog.show();
                    } else if (resultHouseStatus == 3) {
                        // resultHouseStatus 3 offers "查看预定", which opens the order, and "办理入住",
                        // which confirms and then sets order_states 1.
                        HouseManageDialog dialog = new HouseManageDialog(mContext);
                        dialog.builder();
                        dialog.setTitle("请选择操作");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.addSheetItem(1, "查看预定", HouseManageDialog.SheetItemColor.Blue,
                                new HouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("order_id", house.get(position).orderId);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                });

                        dialog.addSheetItem(1, "办理入住", HouseManageDialog.SheetItemColor.Blue,
                                new HouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        DeleteStaffPopu orderStatePopu = new DeleteStaffPopu(getContext(), "是否安排入住当前房间", new DeleteStaffPopu.OnInterfaceSureLinter() {
                                            @Override
                                            public void addSureFun() {
                                                // As in the check-out path, this reads the room
                                                // saved by setDefSelect for this tap.
                                                ToDayStateBean.DataBean.HouseBean bean = house.get(dayStateAdapter.getPosition());

                                                Map<String, Object> map = new ArrayMap<>();
                                                map.put("operator_id", operator_id);
                                                map.put("order_id", bean.orderId);
                                                map.put("order_states", 1);
                                                showDialog();
                                                RetrofitClient.client().updateOrderStates(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                    @Override
                                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                        if (entry.getCode() == 0) {
                                                            toast("入住成功");
                                                            newInitData();
                                                        } else {
                                                            toast("入住失败");
                                                        }
                                                        hideDialog();
                                                    }

                                                    @Override
                                                    public void onFail(int code, String message) {
                                                        hideDialog();

                                                        toast(getString(R.string.exit_error));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void cancelFun() {

                                            }
                                        });
                                        new XPopup.Builder(mContext)
                                                .asCustom(orderStatePopu)
                                                .show();


                                    }
                                });

                        dialog.show();
                    } else if (resultHouseStatus == 4) {
                        // resultHouseStatus 4 opens the order directly with no dialog; any other
                        // value does nothing.
                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", house.get(position).orderId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });


        // Fetches up to 100 stores on page 1 to build the store filter group. It runs alongside
        // the first newInitData at the end of initData, and the filter popup has no store group
        // until it returns.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            // Holds the "门店选择" group built in onSuccess.
            private TypeBean.TypeChildBean typeChildBean;

            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean bean) {
                hideDialog();
                StoreListBean.DataBean data = bean.data;
                storeList = data.list;

                // Names are appended in storeList order, which the store chip handler relies on to
                // map a chip index back to a store.
                for (StoreListBean.DataBean.ListBean storeString1 : storeList) {
                    storeString.add(storeString1.storeName);
                }
                Gson gson = new Gson();
                // The static filter groups are parsed fresh here, and the store group is inserted
                // at index 0 so it is listed first in the popup.
                TypeBean typeBean = gson.fromJson(StaticJsonData.dayStateJson, TypeBean.class);

                childTypeList = typeBean.type;
                typeChildBean = new TypeBean.TypeChildBean();
                typeChildBean.name = "门店选择";
                typeChildBean.ddd = storeString;
                childTypeList.add(0, typeChildBean);
                // A popup built earlier is still bound to the old group list; dropping it makes
                // the next tap on message_order_code_liner build one over the new childTypeList.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }

            @Override
            public void onFail(int code, String message) {

                hideDialog();
                toast(getResources().getString(R.string.exit_error));
            }
        });


        // First load: today, the stored store and the default filter values.
        newInitData();


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a bubble anchored to dayStateMoreBtn with three status changes; picking one
            // sends it for every multi-selected room in one request.
            case R.id.dayStateMoreBtn:
                View inflateView = LayoutInflater.from(this).inflate(R.layout
                        .remeber_pop_layout, null);
                RecyclerView houseSelfStateRecyclerView = inflateView.findViewById(R.id.houseSelfStateRecyclerView);

                houseSelfStateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                BubbleDialog bubbleDialog = new BubbleDialog(this);
                bubbleDialog.addContentView(inflateView);
                bubbleDialog.setClickedView(dayStateMoreBtn);
                bubbleDialog.calBar(true);
                bubbleDialog.show();

                // The label index maps to house_status: 0 "转保留房" to 1, 1 "转维修房" to 2, 2 "转停用房" to
                // 0, the same codes convert shows as "保留", "维修" and "停用".
                List<String> closeStateNames = Arrays.asList("转保留房", "转维修房", "转停用房");
                HouseStateCloseAdapter houseCloseAdapter = new HouseStateCloseAdapter(R.layout.close_state_item_layout, closeStateNames);
                houseSelfStateRecyclerView.setAdapter(houseCloseAdapter);

                ToDayStateBean.DataBean.HouseBean houseBean = house.get(dayStateAdapter.getPosition());

                houseCloseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseAdapter, View childView, int position) {


                        // One map per room whose isSelect is true. Example: rooms at positions 0
                        // and 5 selected and "转维修房" picked gives two maps, each with house_status
                        // 2 and that room's netHouseId. With no selection the body is an empty
                        // JSON array.
                        List<Map<String, Object>> maps = new ArrayList<>();


                        for (int i = 0; i < house.size(); i++) {

                            if (house.get(i).isSelect) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 1);
                                map.put("operator_id", operator_id);
                                map.put("net_house_id", house.get(i).netHouseId);
                                map.put("house_status_time", query_time);
                                if (position == 0) {
                                    map.put("house_status", 1);
                                } else if (position == 1) {
                                    map.put("house_status", 2);
                                } else if (position == 2) {
                                    map.put("house_status", 0);

                                }
                                maps.add(map);
                            }


                        }

                        // The batch endpoint takes the list as a raw JSON body rather than form
                        // fields, so the maps are serialized with GsonUtils.
                        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
                        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(maps));

                        RetrofitClient.client().editHouseCleanOrRoomsStatusList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                if (entry.getCode() == 0) {
                                    toast("修改成功");
                                    newInitData();
                                } else {
                                    toast("修改失败");
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                toast(getString(R.string.exit_error));
                            }
                        });

                        // The bubble closes as soon as the request is queued; the reply only
                        // triggers a toast and, on code 0, a reload.
                        bubbleDialog.dismiss();

                    }
                });


                break;


            case R.id.day_search_image:

                // Opens NewSearchOrderActivity through the base class helper.
                openActivity(NewSearchOrderActivity.class);
                break;

            case R.id.goBack:
                finish();
                break;

            case R.id.message_order_code_liner:
                // The popup is built on first use, again once the filter groups arrive, and reused
                // afterwards. Its adapter and any chip highlights survive between openings.
                if (popupWindow == null) {
                    showPopupWindow(top);
                } else {
                    popupWindow.showAsDropDown(top);
                }
                // The arrow switches to the open icon; the popup's dismiss listener restores it.
                order_code_image.setImageResource(R.drawable.selelt_triangle_yes);
                break;
            // Reloads with the filter fields as they stand; the fields are not cleared here.
            case R.id.resetBtn:
                newInitData();
                break;
            case R.id.rl_bz_btn:

                // Shows OneDayStatePopu as a custom XPopup.
                new XPopup.Builder(mContext)
                        .asCustom(new OneDayStatePopu(mContext))
                        .show();
                break;
            case R.id.state_time_liner:
                // The picker's dismiss listener restores this arrow whether a date is picked or
                // not.
                state_time_image.setImageResource(R.drawable.selelt_triangle_yes);
                mStartDatePickerView.show();
                break;


            // Turns each multi-selected room into a NewBuildOrderBean and passes the list to a
            // SearchUserInfoDialog titled "预订". With no selection the dialog still opens with an
            // empty list.
            case R.id.yuDingNewBtn:


                List<NewBuildOrderBean> list = new ArrayList<>();

                for (int i = 0; i < house.size(); i++) {

                    if (house.get(i).isSelect) {


                        // Each order starts with exactly one empty user entry.
                        List<NewBuildOrderBean.OrderUserListBean> orderUserList = new ArrayList<>();
                        NewBuildOrderBean.OrderUserListBean userBean = new NewBuildOrderBean.OrderUserListBean();
                        orderUserList.add(userBean);


                        NewBuildOrderBean newBuildOrderBean = new NewBuildOrderBean();
                        newBuildOrderBean.orderUserList = orderUserList;
                        newBuildOrderBean.setNetHouseId(house.get(i).netHouseId);
                        // Check-in and check-out are both set to the room's own queryTime.
                        newBuildOrderBean.setCheckInDate(house.get(i).queryTime);
                        newBuildOrderBean.setCheckOutDate(house.get(i).queryTime);
                        newBuildOrderBean.setNetHouseName(house.get(i).netHouseName);


                        // The operator id comes from the value read out of DBUtil in initData.
                        newBuildOrderBean.setOperatorId(operator_id);

                        list.add(newBuildOrderBean);
                    }
                }

                SearchUserInfoDialog.Builder searchDialog = new SearchUserInfoDialog.Builder(this);

                searchDialog
                        .setTitle("预订")
                        .setData(list)
                        .show();


                break;

        }
    }


    /**
     * Builds the filter popup full width below anchorView and binds childTypeList to it. Chip taps
     * write the query fields at once; confirm reloads with them, reset restores the defaults and
     * reloads, and the close area only dismisses.
     */
    private void showPopupWindow(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_item, null);

        RecyclerView type_recycle_view = contentView.findViewById(R.id.type_recycle_view);

        RelativeLayout disconnect = contentView.findViewById(R.id.disconnect);

        TextView type_reset_tv = contentView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = contentView.findViewById(R.id.type_sure_tv);

        // 宽度占满，高度根据内容自适应
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, width, height);

        contentView.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        );
        int[] location = new int[2];

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        
        // 获取anchorView在屏幕上的位置  
        anchorView.getLocationOnScreen(location);

        // The window alpha is set to 1, so the screen behind the popup stays undimmed.
        setBackgroundAlpha(1f);

        // 关闭时恢复箭头图标和背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Puts back the closed-arrow icon swapped in by onClick.
                order_code_image.setImageResource(R.drawable.select_triangle);
                popupWindow.dismiss();

                setBackgroundAlpha(1f);


            }
        });

        // Closing this way does not reload, but chip picks already made stay in the query fields
        // and apply on the next reload from any source.
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                setBackgroundAlpha(1f);

            }
        });

        type_recycle_view.setLayoutManager(new LinearLayoutManager(this));


        // Each group row builds its own chip adapter in ChildTypeAdapter.convert.
        ChildTypeAdapter childTypeAdapter = new ChildTypeAdapter(R.layout.shuaixuan_item, childTypeList);
        type_recycle_view.setAdapter(childTypeAdapter);


        popupWindow.showAsDropDown(anchorView);

        // Confirm sends the fields the chips set, then closes the popup.
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newInitData();
                popupWindow.dismiss();

            }
        });
        // Reset restores every filter field to the value that newInitData omits or sends as its
        // default, reloads, and closes the popup.
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebinding the groups gives each a new ChildViewItemAdapter with defItem -1,
                // which drops the chip highlights.
                childTypeAdapter.notifyDataSetChanged();

                query_house_status = 0;
                query_in_type = 0;
                query_label = 0;
                query_house_type = -1;
                // With store_id null, newInitData leaves store_id out of the request, even though
                // initData first loaded it from DBUtil.
                store_id = null;
                newInitData();
                popupWindow.dismiss();

            }
        });


    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its LayoutParams; this screen
        // only ever passes 1f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Builds the year-month-day picker that drives query_time.
     */
    private void initStartTimePicker() {

        // The picker opens on the current moment; only the bounds are parsed.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            // The allowed range is 1970-01-01 to 2900-01-01; if parsing throws, the bounds that
            // are not yet set keep the current time.
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A pick writes the same yyyy-MM-dd text to the label and to query_time, then reloads, so
        // the label and the query never disagree.
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                state_time_tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                query_time = (DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                newInitData();
            }

        })
                .setDecorView((RelativeLayout) (findViewById(R.id.fa)))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();


        // 设置dismiss 监听
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

                // Restores the closed-arrow icon after the picker closes, whether a date was
                // chosen or not.
                state_time_image.setImageResource(R.drawable.select_triangle);

            }
        });


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Rows of the batch-status bubble; each row shows one label from the list given in onClick.
     */
    static class HouseStateCloseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HouseStateCloseAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {


            // Registering the row as a child click target is what makes the onItemChildClick
            // listener in onClick fire.
            helper.addOnClickListener(R.id.houseStateRelative);

            helper.setText(R.id.ToDirtyHouseTv, s);


        }


    }


    /**
     * Chips of one filter group. While defItem is -1, convert leaves each chip's background and
     * colour as the layout has them. Once a chip is chosen it is drawn highlighted and every other
     * chip in the group grey.
     */
    public static class ChildViewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int defItem = -1;

        public ChildViewItemAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * A full redraw is needed so the chip chosen before loses its highlight.
         */
        public void setDefSelect(int select) {
            this.defItem = select;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {

            TextView textView = helper.getView(R.id.tv_info);

            textView.setText(s);
            Log.i("size", s + "     ");
            if (defItem != -1) {
                if (defItem == helper.getLayoutPosition()) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));
                    textView.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    textView.setTextColor(Color.parseColor("#8E8E8E"));
                }
            }


            // Makes tv_info a child click target, so the group's listener in ChildTypeAdapter
            // receives the chip index.
            helper.addOnClickListener(R.id.tv_info);


        }
    }


    /**
     * One row per filter group: its name and a four-column grid of chips. Each bind creates a
     * fresh ChildViewItemAdapter, so a rebind loses the highlight while the chosen value stays in
     * the query field.
     */
    public class ChildTypeAdapter extends BaseQuickAdapter<TypeBean.TypeChildBean, BaseViewHolder> {

        public ChildTypeAdapter(int layoutResId, List<TypeBean.TypeChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeBean.TypeChildBean typeChildBean) {

            TextView type_name_tv = helper.getView(R.id.type_name_tv);


            RecyclerView child_type_recycleview = helper.getView(R.id.child_type_recycleview);
            child_type_recycleview.setLayoutManager(new GridLayoutManager(mContext, 4));


            ChildViewItemAdapter childViewItemAdapter = new ChildViewItemAdapter(R.layout.child_type_itm_layout, typeChildBean.ddd);
            child_type_recycleview.setAdapter(childViewItemAdapter);
            type_name_tv.setText(typeChildBean.name);
            // The group is recognised by its name. For every group except the store group, the
            // chip index itself becomes the query value.
            childViewItemAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {


                childViewItemAdapter.setDefSelect(position);

                if (typeChildBean.name.equals("门店选择")) {

                    // Looks for the store whose name matches the chip. Because ddd was filled from
                    // storeList in order, position and i point at the same store when names are
                    // distinct. With no match, store_id ends as "", which newInitData leaves out.
                    for (int i = 0; i < storeList.size(); i++) {
                        if (storeList.get(i).storeName.equals(typeChildBean.ddd.get(position))) {
                            store_id = storeList.get(position).storeId;
                            break;
                        } else {
                            store_id = "";
                        }

                    }
                } else if (typeChildBean.name.equals("房间状态")) {
                    // Example: the third chip in "房间状态" sets query_house_status to 2, sent on the
                    // next reload.
                    query_house_status = position;
                } else if (typeChildBean.name.equals("入住类型")) {

                    query_in_type = position;
                } else if (typeChildBean.name.equals("标签")) {
                    query_label = position;
                } else if (typeChildBean.name.equals("房型")) {
                    query_house_type = position;
                }


            });


        }
    }

    /**
     * Grid adapter over house, given data through setNewData. defItem holds the last tapped cell,
     * which the dialogs and the bubble read back through getPosition.
     */
    public class DayStateAdapter extends BaseQuickAdapter<ToDayStateBean.DataBean.HouseBean, BaseViewHolder> {
        private int defItem = -1;

        public DayStateAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * No redraw here, unlike ChildViewItemAdapter: the index only feeds getPosition.
         */
        public void setDefSelect(int index) {
            this.defItem = index;

        }

        /**
         * Flips the tapped room's isSelect flag, then recomputes the selection bar and redraws the
         * grid.
         */
        public void multipleChoose(int position) {

            ToDayStateBean.DataBean.HouseBean houseBean = house.get(position);
            if (houseBean.isSelect()) {
                houseBean.setSelect(false);

            } else {
                houseBean.setSelect(true);
            }
            // The loop leaves able visible exactly when some bean is selected: each unselected
            // bean hides it, and the first selected one shows it and stops. Example: flags false,
            // true, false give GONE, then VISIBLE, then break.
            for (int i = 0; i < house.size(); i++) {
                if (house.get(i).isSelect) {
                    able.setVisibility(View.VISIBLE);
                    break;
                } else {
                    able.setVisibility(View.GONE);
                }


            }
            // Rebinds every cell so each selection overlay in convert follows the flags.
            notifyDataSetChanged();


        }

        /**
         * Returns -1 until a cell whose houseStatus is null or 3 has been tapped.
         */
        private int getPosition() {
            return defItem;
        }

        @Override
        protected void convert(BaseViewHolder helper, ToDayStateBean.DataBean.HouseBean item) {

            // Only dayStateRelative reports taps, to the listener set in initData.
            helper.addOnClickListener(R.id.dayStateRelative);
            LinearLayout itemBg = helper.getView(R.id.item_bg);
            RelativeLayout dayCloseRelative = helper.getView(R.id.dayCloseRelative);

            TextView reserveTvNameTv = helper.getView(R.id.reserve_name);

            TextView toDayIndexTv = helper.getView(R.id.toDayIndexTv);

            // Shows the cell's 1-based place in the grid.
            toDayIndexTv.setText(helper.getLayoutPosition() + 1 + "");
            TextView toDayHouseNameTv = helper.getView(R.id.toDayHouseNameTv);
            if (item.netHouseName != null) {
                toDayHouseNameTv.setText(item.netHouseName + "");
            } else {
                toDayHouseNameTv.setText("暂无");
            }
            if (item.reserveName != null) {
                reserveTvNameTv.setText(item.reserveName + "");
            } else {
                reserveTvNameTv.setText("暂无");
            }
            // Background by resultHouseStatus: 1 is #B4E3FF, 2 is #FFB286, 3 is #B4B9FF, 4 is
            // #D8FF86. Under 1, a non-null houseStatus turns the cell grey with a badge and label
            // for 0, 1 and 2, while houseStatus 3 goes back to the first colour with no badge or
            // label.
            Integer resultHouseStatus = item.resultHouseStatus;


            // Example: resultHouseStatus 1 with houseStatus 2 is grey, shows the wxf badge and the
            // label "维修".
            if (resultHouseStatus == 1) {
                itemBg.setBackgroundColor(Color.parseColor("#B4E3FF"));
                Integer houseStatus = item.houseStatus;
                if (houseStatus != null) {
                    itemBg.setBackgroundColor(Color.parseColor("#AEAEAE"));
                    if (houseStatus == 0) {
                        helper.setVisible(R.id.isCleanTv, true);

                        helper.setImageResource(R.id.isCleanTv, R.drawable.tyf);
                        helper.setText(R.id.houseSelfState, "停用");

                    } else if (houseStatus == 1) {
                        helper.setVisible(R.id.isCleanTv, true);
                        helper.setImageResource(R.id.isCleanTv, R.drawable.blf);
                        helper.setText(R.id.houseSelfState, "保留");

                    } else if (houseStatus == 2) {
                        helper.setVisible(R.id.isCleanTv, true);
                        helper.setImageResource(R.id.isCleanTv, R.drawable.wxf);
                        helper.setText(R.id.houseSelfState, "维修");

                    } else if (houseStatus == 3) {
                        helper.setVisible(R.id.isCleanTv, false);
                        itemBg.setBackgroundColor(Color.parseColor("#B4E3FF"));
                        helper.setText(R.id.houseSelfState, "");
                    }
                } else {
                    helper.setVisible(R.id.isCleanTv, false);

                }

            } else if (resultHouseStatus == 2) {
                helper.setVisible(R.id.isCleanTv, false);
                itemBg.setBackgroundColor(Color.parseColor("#FFB286"));
            } else if (resultHouseStatus == 3) {
                helper.setVisible(R.id.isCleanTv, false);
                itemBg.setBackgroundColor(Color.parseColor("#B4B9FF"));
            } else if (resultHouseStatus == 4) {
                helper.setVisible(R.id.isCleanTv, false);
                itemBg.setBackgroundColor(Color.parseColor("#D8FF86"));
            }


            Log.i("orderStates : ", item.orderStates + "");

            helper.getLayoutPosition();

            // The selection overlay follows the bean's isSelect flag for this position.
            if (house.get(helper.getAdapterPosition()).isSelect()) {

                dayCloseRelative.setVisibility(View.VISIBLE);
            } else {
                dayCloseRelative.setVisibility(View.GONE);
            }


        }

        /**
         * Each position gets its own view type, so RecyclerView only reuses a holder for the same
         * position and view state left by another row never carries over.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 is handled: the image path is read with IDCardCamera and posted as a
        // sticky event, so a subscriber that registers later still receives it.
        if (resultCode == 17) {
            String imagePath = IDCardCamera.getImagePath(data);
            EventBus.getDefault().postSticky(MessageWrap.getInstance(imagePath));
        }
    }


}
