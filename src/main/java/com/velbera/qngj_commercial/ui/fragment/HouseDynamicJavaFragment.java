/*
 * Shows a month-long room-status grid for the current store and turns taps on its day cells into
 * bookings or room-status changes. initNewDate fetches the month from the houseStatus endpoint and
 * feeds one response into three lists: a horizontal day header with remaining-room counts, a
 * column of house names, and a column of rows that each hold a horizontal list of that house's
 * days. Tapping a free day toggles the isSelect flag on the shared bean, then the row callback
 * records the house in the static newListBean. The 新增/补录 and room-operation buttons read
 * newListBean to build their requests. A successful edit, a store or order event, a resume, a
 * month pick or a filter change each call initNewDate, which clears that selection and reloads;
 * several fields are static so the static nested adapters can reach them.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CalendarDataNewBean;
import com.velbera.qngj_commercial.bean.MonthDayEntry;
import com.velbera.qngj_commercial.bean.NewBuildOrderBean;
import com.velbera.qngj_commercial.bean.OrderEvent;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.TypeBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.house_state.NewSearchOrderActivity;
import com.velbera.qngj_commercial.ui.modular.housing.view.MyScollview;
import com.velbera.qngj_commercial.ui.modular.housing.view.ScoldRecyclerview;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.SearchUserInfoDialog;
import com.velbera.qngj_commercial.ui.popu.ExplainPopu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Hosted by MainActivity through MyFragment; every header control registered in initView reports
 * to the single onClick switch of this class.
 */
public class HouseDynamicJavaFragment extends MyFragment<MainActivity> implements View.OnClickListener {

    private static String TAG = "HouseDynamicJavaFragment";
    private String store_id;
    private String store_name;
    private TextView calendarStoreNameTv;
    private LinearLayout calendarStoreLinear;
    /**
     * Static so DayCalendarStateChildAdapter, a static nested class, can show or hide the three
     * action buttons from a cell tap; initNewDate hides all three on every reload.
     */
    private static RelativeLayout calendarEditOrder;   //编辑
    private static TextView calendarBuLuOrder;         //补录
    private static ImageView calendarAddOrder;         //新增
    private ImageView tuBi;
    private TimePickerView mStartDatePickerView;
    /**
     * Holds a year, not a month: initData fills it from Number_Of_Days.getYear() and the month
     * picker uses January 1 of that year as its earliest selectable date.
     */
    private int newMonth;
    /**
     * Sent as query_time; starts as Number_Of_Days.getNowMonth() and is replaced with a yyyy-MM
     * string by the picker. MonthDayAdapter compares it with getNowMonth() to decide whether to
     * scroll back to the first column.
     */
    private String month;
    /**
     * Built on the first filter tap and reused afterwards, so option highlights and house_type
     * persist between openings until reset.
     */
    private PopupWindow popupWindow;
    private LinearLayout top;
    private List<MonthDayEntry> weekList;
    /**
     * Filter groups parsed in initData from StaticJsonData.calendarStateJson and rendered by
     * ChildTypeAdapter.
     */
    private List<TypeBean.TypeChildBean> childTypeList;
    /**
     * Read from DBUtil in initData; static because the cancel-record request inside the static
     * DayCalendarStateChildAdapter sends it as well.
     */
    private static String operator_id;              //登录后的操作者ID

    private ScoldRecyclerview month_day_recyclerview;        //时间
    private TextView house_state_title_day;         //时间月份
    private HouseStateListAdapter houseStateListAdapter;
    private LinearLayout state_time_liner;            //时间头部
    private HouseStateAccountAdapter houseStateAccountAdapter;
    /**
     * Houses that currently have at least one selected day, with no two entries sharing a
     * netHouseName. closeStateFun fills it, initNewDate clears it, and the booking builder, the
     * button visibility logic and both update methods read it; the update methods read index 0
     * alone.
     */
    private static List<CalendarDataNewBean.DataBean.HouseListBean> newListBean = new ArrayList<>();
    private MyScollview sv_above;
    /**
     * Scratch flag for closeStateFun: true after a scan finds no selected day, put back to false
     * before the house is removed.
     */
    private static boolean indexListTag;
    private ScoldRecyclerview rl_hose_state_title_recyclerview;   //左边门店数据
    private ScoldRecyclerview rl_hose_state_account_recyclerview;
    /**
     * Per-day remaining-room counts from the latest response, bound to the day header.
     */
    private List<CalendarDataNewBean.DataBean.HouseCalendarHouseNumbersBean> houseCalendarHouseNumbersNew;
    /**
     * Rows of the latest response; closeStateFun indexes it with the father position stamped on
     * each day bean, so it must be the same list the account adapter displays.
     */
    private List<CalendarDataNewBean.DataBean.HouseListBean> houseList;
    private List<StoreListBean.DataBean.ListBean> storeList;
    private MonthDayAdapter monthDayAdapter;
    private List<String> storeString = new ArrayList<>();
    /**
     * Points at the child adapter of whichever account row was bound last; each bind replaces it.
     */
    private static DayCalendarStateChildAdapter dayCalendarStateChildAdapter;
    private RelativeLayout showAccountRelative;
    /**
     * Last day tapped through the selectable path; the room-operation dialog reads its house, day
     * and isClean. initNewDate does not clear it, so it outlives a reload.
     */
    private static CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean newBean;
    private LinearLayout empty_ll;
    /**
     * Empty means no room-type filter; ChildTypeAdapter sets it to the tapped 房型 option and
     * initNewDate sends it only when it is non-empty.
     */
    private String house_type = "";

    /**
     * A MessageSotreEvent with code 2001 reloads the grid, which re-reads store_id and store_name
     * from DBUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent messageSotreEvent) {
        if (messageSotreEvent.getCode() == 2001) {
            initNewDate();
        }
    }

    /**
     * An OrderEvent with code 1 reloads the grid so order colors follow the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent orderEvent) {
        if (orderEvent.getCode() == 1) {
            initNewDate();
        }
    }

    /**
     * Reloads on each resume, so coming back from SwitchStoreActivity, order details or search
     * shows data for whatever store_id DBUtil now holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        initNewDate();
    }

    /**
     * Checks registration first so unregister is not called for a subscriber that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_dynamic_fragment;
    }

    /**
     * Registers for EventBus before anything else, binds every view that initData and initNewDate
     * later touch, and wires the three adapters plus the row callback that tracks selected houses.
     */
    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //房态
        empty_ll = findViewById(R.id.empty_ll);
        tuBi = findViewById(R.id.tuBi);
        top = findViewById(R.id.top);
        ImageView day_search_image = findViewById(R.id.day_search_image);
        LinearLayout houseStateTime = findViewById(R.id.houseStateTime);
        showAccountRelative = findViewById(R.id.showAccountRelative);
        calendarStoreNameTv = findViewById(R.id.calendarStoreNameTv);
        calendarStoreLinear = findViewById(R.id.calendarStoreLinear);
        calendarEditOrder = findViewById(R.id.calendarEditOrder);
        calendarBuLuOrder = findViewById(R.id.calendarBuLuOrder);
        calendarAddOrder = findViewById(R.id.calendarAddOrder);
        ImageView reset = findViewById(R.id.reset);
        state_time_liner = findViewById(R.id.state_time_liner);
        ImageView rl_bz_btn = findViewById(R.id.rl_bz_btn);
        MyScollview sv_bottom = findViewById(R.id.sv_bottom);
        month_day_recyclerview = findViewById(R.id.month_day_recycleview);
        house_state_title_day = findViewById(R.id.house_state_title_day);
        rl_hose_state_title_recyclerview = findViewById(R.id.rl_hosue_state_title_recycleview);
        rl_hose_state_account_recyclerview = findViewById(R.id.rl_hosue_state_acount_recycleview);
        LinearLayout message_order_code_liner = findViewById(R.id.message_order_code_liner);
        // The assignment inside the call binds sv_above, then each scroll view is handed the
        // other.
        sv_bottom.setScrollView(sv_above = findViewById(R.id.sv_above));
        sv_above.setScrollView(sv_bottom);

        reset.setOnClickListener(this);
        day_search_image.setOnClickListener(this);
        rl_bz_btn.setOnClickListener(this);
        houseStateTime.setOnClickListener(this);
        calendarEditOrder.setOnClickListener(this);
        calendarBuLuOrder.setOnClickListener(this);
        calendarAddOrder.setOnClickListener(this);
        calendarStoreLinear.setOnClickListener(this);
        message_order_code_liner.setOnClickListener(this);

        month_day_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        month_day_recyclerview.setAdapter(monthDayAdapter = new MonthDayAdapter(R.layout.rl_month_day_layout));
        rl_hose_state_title_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        rl_hose_state_title_recyclerview.setAdapter(houseStateListAdapter = new HouseStateListAdapter(R.layout.rl_house_state_title_layout));
        rl_hose_state_account_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        rl_hose_state_account_recyclerview.setFocusableInTouchMode(false);
        // After the adapter is set, the default item animator is told not to animate changes, so
        // notifyItemChanged redraws a row in place instead of cross-fading it.
        rl_hose_state_account_recyclerview.setAdapter(houseStateAccountAdapter = new HouseStateAccountAdapter(R.layout.qt_type_item_layout));
        ((DefaultItemAnimator) Objects.requireNonNull(rl_hose_state_account_recyclerview.getItemAnimator())).setSupportsChangeAnimations(false);
        // Runs after a day cell in row position has already toggled its isSelect flag. Adds that
        // row's house to newListBean unless a house with the same netHouseName is already there,
        // then takes it out again if none of its days is still selected.
        houseStateAccountAdapter.setCloseStateOnclick(new HouseStateAccountAdapter.CloseStateOnclick() {
            //底部状态切换的回调
            @Override
            public void closeStateFun(int position) {
                CalendarDataNewBean.DataBean.HouseListBean houseListBean = houseList.get(position);
                // Duplicates are detected by netHouseName, not by object identity, so tapping a
                // second day of the same house keeps one entry.
                if (newListBean.size() != 0) {
                    boolean isTagHouse = false;
                    for (int h = 0; h < newListBean.size(); h++) {
                        CalendarDataNewBean.DataBean.HouseListBean houseListBean1 = newListBean.get(h);
                        if (houseListBean1.netHouseName.equals(houseListBean.netHouseName)) {
                            isTagHouse = true;
                            break;
                        }
                    }
                    if (!isTagHouse) {
                        newListBean.add(houseListBean);
                    }
                } else {
                    newListBean.add(houseListBean);
                }
                // The first selected day sets indexListTag false and stops the scan; reaching the
                // end without one leaves it true. For example flags [false, true, false] stop at
                // index 1 with false, while [false, false] end with true. An empty day list leaves
                // the flag at its previous value, which is false because every removal resets it.
                List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
                for (int i = 0; i < houseCalendars.size(); i++) {
                    if (houseCalendars.get(i).isSelect) {
                        indexListTag = false;
                        break;
                    } else {
                        indexListTag = true;
                    }
                }
                // Reset before removing so the static flag starts false for the next callback.
                if (indexListTag) {
                    indexListTag = false;
                    newListBean.remove(houseListBean);
                }
            }
        });
    }


    /**
     * Clears the selection list and hides the three action buttons, because the reload replaces
     * the beans that carried isSelect, then requests the month for the stored store. On code 0
     * with data, a non-empty houseList goes into all three adapters and the grid shows; an empty
     * one shows empty_ll instead. Every branch hides the loading dialog.
     */
    public void initNewDate() {
        newListBean.clear();
        store_id = DBUtil.query("store_id");
        store_name = DBUtil.query("store_name");
        // Falls back to the label 门店 when no store name is stored.
        calendarStoreNameTv.setText(TextUtils.isEmpty(store_name) ? "门店" : store_name);
        calendarAddOrder.setVisibility(View.GONE);
        calendarEditOrder.setVisibility(View.GONE);
        calendarBuLuOrder.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        if (!TextUtils.isEmpty(house_type)) {
            map.put("house_type", house_type);
        }
        // query_time is whatever month holds at this moment: getNowMonth() at start or the
        // picker's yyyy-MM value.
        map.put("query_time", month);
        showDialog();
        RetrofitClient.client().houseStatus(map).enqueue(new BaseJavaRetrofitCallback<CalendarDataNewBean>() {
            @Override
            public void onSuccess(Call<CalendarDataNewBean> call, CalendarDataNewBean response) {
                // A null data block toasts 请求异常, a non-zero code toasts the fail string, and a
                // transport failure toasts exit_error; none of these change the lists already
                // shown.
                if (response.code == 0) {
                    CalendarDataNewBean.DataBean data = response.data;
                    if (data != null) {
                        houseList = data.houseList;
                        houseCalendarHouseNumbersNew = data.houseCalendarHouseNumbers;

                        // The day header gets houseCalendarHouseNumbers while both house columns
                        // get the same houseList, so row i in the name column and in the account
                        // column is the same house.
                        if (houseList.size() > 0) {
                            showAccountRelative.setVisibility(View.VISIBLE);
                            empty_ll.setVisibility(View.GONE);
                            monthDayAdapter.setNewData(houseCalendarHouseNumbersNew);               //房间数量
                            houseStateListAdapter.setNewData(houseList);
                            houseStateAccountAdapter.setNewData(houseList);
                            hideDialog();
                        } else {
                            hideDialog();
                            showAccountRelative.setVisibility(View.GONE);
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hideDialog();
                        toast("请求异常");
                    }
                } else {
                    toast(getString(R.string.fail));
                    hideDialog();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });
    }

    /**
     * Needs the views bound in initView. Sets the title to year年month月, starts month at the
     * current month, stores the year in newMonth for the picker, reads operator_id and loads the
     * filter groups before the first request.
     */
    @Override
    protected void initData() {
        house_state_title_day.setText(Number_Of_Days.getYear() + "年" + Number_Of_Days.getMonth() + "月");
        weekList = Number_Of_Days.getWeekList();
        month = Number_Of_Days.getNowMonth();
        newMonth = Number_Of_Days.getYear();
        operator_id = DBUtil.query("operator_id");
        Gson gson = new Gson();
        // The filter groups come from a static JSON string held in StaticJsonData, not from the
        // server.
        TypeBean orderstate = gson.fromJson(StaticJsonData.calendarStateJson, TypeBean.class);
        childTypeList = orderstate.type;
        initNewDate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bz_btn:
                new XPopup.Builder(mContext).asCustom(new ExplainPopu(mContext)).show();
                break;
            // 新增 and 补录 share one path; which of the two is visible is decided by the cell tap
            // from the date of the tapped day.
            case R.id.calendarAddOrder:      //新增
            case R.id.calendarBuLuOrder:     //补录
                // Splits each selected house's selected days into runs of adjacent entries and
                // makes one NewBuildOrderBean per run. For example selected entries 03, 04, 05 and
                // 07 give [[03, 04, 05], [07]] and two beans: check-in 03 with check-out 05, and
                // check-in 07 with check-out 07. Adjacency means neighbouring positions in
                // houseCalendars, not a date comparison.
                List<NewBuildOrderBean> newBuildOrderBeanList = new ArrayList<>();
                for (int i = 0; i < newListBean.size(); i++) {
                    CalendarDataNewBean.DataBean.HouseListBean houseListBean = newListBean.get(i);
                    List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
                    List<List<String>> lists = new ArrayList<>();
                    for (int j = 0; j < houseCalendars.size(); j++) {
                        CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendarsBean = houseCalendars.get(j);
                        if (houseCalendarsBean.isSelect) {
                            CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean lastHouseCalendarsBean = null;
                            if (j > 0) {    //非第一个元素
                                lastHouseCalendarsBean = houseCalendars.get(j - 1);
                            }
                            // A new run starts at the first selected entry, where lists is still
                            // empty and lastHouseCalendarsBean is null only for j equal to 0, or
                            // whenever the previous entry was not selected.
                            if (lists.size() == 0 || (lastHouseCalendarsBean != null && !lastHouseCalendarsBean.isSelect)) {   //非连续
                                lists.add(new ArrayList<>());
                            }
                            lists.get(lists.size() - 1).add(houseCalendarsBean.day);
                        }
                    }
                    for (int j = 0; j < lists.size(); j++) {    //同一个房子有几个连续日期list就添加几个数据
                        List<String> dateList = lists.get(j);
                        List<NewBuildOrderBean.OrderUserListBean> orderUserListBeanList = new ArrayList<>();
                        // Each order starts with one empty guest entry for the dialog to fill.
                        orderUserListBeanList.add(new NewBuildOrderBean.OrderUserListBean());
                        NewBuildOrderBean newBuildOrderBean = new NewBuildOrderBean(); //新建订单使用
                        newBuildOrderBean.orderUserList = orderUserListBeanList;
                        newBuildOrderBean.setNetHouseId(houseListBean.netHouseId);       //房子ID
                        newBuildOrderBean.setNetHouseName(houseListBean.netHouseName);   //房子name
                        newBuildOrderBean.setOperatorId(operator_id);                    //ID
                        newBuildOrderBean.setCheckInDate(dateList.get(0));                //开始日期
                        // Check-out is the last selected day of the run itself, so a one-day run
                        // has equal check-in and check-out.
                        newBuildOrderBean.setCheckOutDate(dateList.get(dateList.size() - 1));  //结束日期
                        newBuildOrderBeanList.add(newBuildOrderBean);
                    }
                    Log.i("ooo", lists.toString() + "  :   " + lists.size());
                }
                // Opens even when newListBean is empty, in which case it receives an empty list.
                new SearchUserInfoDialog.Builder(getContext())
                        .setTitle("预订")
                        .setData(newBuildOrderBeanList)
                        .show();
                break;
            // Acts on newBean; the cell tap shows this button only while exactly one house is in
            // newListBean.
            case R.id.calendarEditOrder:    //房间操作
                if (newBean != null) {
                    final String net_house_id = newBean.netHouseId;
                    final String day = newBean.day;
                    // isCleanTag is 1 only when the day's isClean is exactly 1; null or any other
                    // value gives 0.
                    int isCleanTag = 0;
                    if (newBean.isClean != null) {
                        if (newBean.isClean == 1)
                            isCleanTag = 1;
                    }
                    final int finalIsCleanTag = isCleanTag;
                    HouseManageDialog dialog = new HouseManageDialog(mContext);
                    dialog.builder();
                    dialog.setTitle("请选择操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // updateHouseState translates the tag: 1 sends house_status 2, drawn as 维修; 2
                    // sends 0, drawn as 停用; 0 sends 1, drawn as 保留.
                    dialog.addSheetItem(1, "转维修房", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            updateHouseState(net_house_id, 1, day);
                        }
                    });
                    dialog.addSheetItem(1, "转停用房", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            updateHouseState(net_house_id, 2, day);
                        }
                    });
                    dialog.addSheetItem(1, "转保留房", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            updateHouseState(net_house_id, 0, day);
                        }
                    });
                    // A day with isClean 1 offers 转为净房 and, through updateHouseCleanState, sends
                    // is_clean 0; otherwise 转为脏房 sends is_clean 1.
                    dialog.addSheetItem(1, isCleanTag == 1 ? "转为净房" : "转为脏房", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            updateHouseCleanState(net_house_id, finalIsCleanTag, day);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.calendarStoreLinear:
                startActivity(new Intent(getContext(), SwitchStoreActivity.class));
                break;
            case R.id.houseStateTime:
                // Year-and-month picker whose range runs from January 1 of newMonth, the year read
                // in initData, to 2900-01-01 and which opens on the start date. If parsing throws,
                // the calendars keep the current time.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();  //起始时间
                Calendar endDate = Calendar.getInstance();  //结束时间
                try {
                    startDate.setTime(DateTimeHelper.parseStringToDate(newMonth + "-01-01"));
                    endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mStartDatePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // month and the title both take the yyyy-MM string, so the title leaves
                        // the initial 年/月 wording, then the month reloads.
                        month = DateTimeHelper.formatToString(date, "yyyy-MM");
                        house_state_title_day.setText(DateTimeHelper.formatToString(date, "yyyy-MM"));
                        initNewDate();
                    }
                }).setDecorView(findViewById(R.id.fa)).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setTitleText("").setTitleSize(20).setTitleColor(getResources().getColor(R.color.pickerview_title_text_color)).setCancelText("取消").setCancelColor(getResources().getColor(R.color.pickerview_title_text_color)).setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color)).setContentTextSize(18).setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color)).setLineSpacingMultiplier(1.8f).setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                        .setRangDate(startDate, endDate).setDate(startDate).build();
                mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                mStartDatePickerView.show();
                break;
            case R.id.message_order_code_liner:
                // The first tap builds and shows the window; later taps reuse it. Either way the
                // arrow switches to its open icon, and the window's dismiss listener switches it
                // back.
                if (popupWindow == null) showPopupWindow(top);
                else popupWindow.showAsDropDown(top);
                tuBi.setImageResource(R.drawable.selelt_triangle_yes);
                break;
            case R.id.day_search_image:
                startActivity(NewSearchOrderActivity.class);
                break;
            case R.id.reset:
                // Reloads with the current month and house_type; the filter is not cleared here.
                initNewDate();
                break;
        }
    }

    /**
     * Returns the opposite of the base class setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Takes no arguments; store and operator come from DBUtil when the fragment loads.
     */
    public static HouseDynamicJavaFragment newInstance() {
        return new HouseDynamicJavaFragment();
    }

    /**
     * Left column of house names; the clean marker shows when any day of the house has isClean 1.
     */
    class HouseStateListAdapter extends BaseQuickAdapter<CalendarDataNewBean.DataBean.HouseListBean, BaseViewHolder> {
        public HouseStateListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CalendarDataNewBean.DataBean.HouseListBean houseListBean) {
            helper.setText(R.id.calendarStoreName, houseListBean.netHouseName);
            List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
            // Stops at the first day with isClean 1 so later days cannot hide the marker again; a
            // house with no days leaves the marker as the layout set it.
            for (int i = 0; i < houseCalendars.size(); i++) {
                CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendarsBean = houseCalendars.get(i);
                Integer isClean = houseCalendarsBean.isClean;
                if (isClean != null) {
                    if (isClean == 1) {
                        helper.setVisible(R.id.isCleanImage, true);
                        break;
                    } else {
                        helper.setVisible(R.id.isCleanImage, false);
                    }
                } else {
                    helper.setVisible(R.id.isCleanImage, false);
                }
            }
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView does not hand
         * a holder built for one position to a different position; the account, day and header
         * adapters override it the same way.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Right column: one row per house, each holding its own horizontal
     * DayCalendarStateChildAdapter over that house's houseCalendars list.
     */
    static class HouseStateAccountAdapter extends BaseQuickAdapter<CalendarDataNewBean.DataBean.HouseListBean, BaseViewHolder> {

        private CloseStateOnclick closeStateOnclick;

        public HouseStateAccountAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setCloseStateOnclick(CloseStateOnclick closeStateOnclick) {
            this.closeStateOnclick = closeStateOnclick;
        }

        @Override
        protected void convert(BaseViewHolder helper, CalendarDataNewBean.DataBean.HouseListBean houseListBean) {
            RecyclerView calendarStoreAcount = helper.getView(R.id.acount);
            List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
            // Stamps each day with this row's layout position so a tap can be routed back to
            // houseList.get(father) in closeStateFun.
            for (int i = 0; i < houseCalendars.size(); i++) {
                CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendarsBean = houseCalendars.get(i);
                houseCalendarsBean.setFather(helper.getLayoutPosition());
            }
            calendarStoreAcount.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A new child adapter is built on every bind over the house's own list, so toggling
            // isSelect inside it mutates the beans held in houseList and newListBean.
            dayCalendarStateChildAdapter = new DayCalendarStateChildAdapter(R.layout.rl_house_acount_child_item_layout, houseCalendars);
            calendarStoreAcount.setAdapter(dayCalendarStateChildAdapter);
            calendarStoreAcount.setFocusableInTouchMode(false);
            ((DefaultItemAnimator) Objects.requireNonNull(calendarStoreAcount.getItemAnimator())).setSupportsChangeAnimations(false);
            // Records the tapped day as newBean, then forwards its father position to the
            // fragment's callback.
            dayCalendarStateChildAdapter.setItemOnClickInterface(new DayCalendarStateChildAdapter.ItemOnClickInterface() {    //房子天数
                @Override
                public void childDateFun(CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendarsBean) {
                    int father = houseCalendarsBean.father;
                    newBean = houseCalendarsBean;
                    if (closeStateOnclick != null) {
                        closeStateOnclick.closeStateFun(father);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public interface CloseStateOnclick {
            void closeStateFun(int position);
        }
    }

    /**
     * One house's days. Each cell draws order state, room status or nothing, plus a selection
     * overlay; a tap opens the order, offers to cancel a status record, or toggles selection,
     * depending on which fields are set.
     */
    static class DayCalendarStateChildAdapter extends BaseQuickAdapter<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean, BaseViewHolder> {

        private ItemOnClickInterface itemOnClickInterface;
        private int defItem = -1;
        private int isTagIndex = -1;
        /**
         * The same list object handed to the superclass, so multipleChoose edits the beans this
         * adapter displays.
         */
        private List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendarsBeans;

        public DayCalendarStateChildAdapter(int layoutResId, List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> data) {
            super(layoutResId, data);
            this.houseCalendarsBeans = data;
        }

        public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
            this.itemOnClickInterface = itemOnClickInterface;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
        }

        /**
         * Flips isSelect on the day at position and rebinds only that cell, which shows or hides
         * its overlay.
         */
        public void multipleChoose(int position) {
            CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendars = houseCalendarsBeans.get(position);
            if (houseCalendars.isSelect()) {
                houseCalendars.setSelect(false);
            } else {
                houseCalendars.setSelect(true);
            }
            notifyItemChanged(position);
        }


        @Override
        protected void convert(BaseViewHolder helper, CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendars) {
            RelativeLayout calendarStateRelative = helper.getView(R.id.calendarStateRelative);
            RelativeLayout calendarHouseStateView = helper.getView(R.id.calendarHouseStateView);
            ImageView calendarImageBg = helper.getView(R.id.calendarImageBg);
            TextView calendarSource = helper.getView(R.id.calendarSource);
            ImageView isCleanStateImage = helper.getView(R.id.isCleanStateImage);
            // Order state wins: when orderStates is set, houseStatus is not drawn.
            Integer orderStates = houseCalendars.orderStates;
            Integer houseStatus = houseCalendars.houseStatus;
            Integer isClean = houseCalendars.isClean;
            if (orderStates != null) {
                calendarImageBg.setVisibility(View.GONE);
                if (orderStates == 0) {
                    //待入住蓝色
                    calendarStateRelative.setBackgroundColor(Color.parseColor("#86D7FF"));
                } else if (orderStates == 1) {
                    //已入住 橘色
                    calendarStateRelative.setBackgroundColor(Color.parseColor("#FFBC86"));
                } else if (orderStates == 2) {
                    //已离店
                    calendarStateRelative.setBackgroundColor(Color.parseColor("#DBFF86"));
                }
                // A null or empty source shows 暂无.
                String sources = houseCalendars.sources;                           //来源
                if (!TextUtils.isEmpty(sources)) {
                    calendarSource.setText(sources + "");
                } else {
                    calendarSource.setText("暂无");
                }
                String reserveName = houseCalendars.reserveName;        //姓名
                helper.setText(R.id.reserveNameTv, reserveName);
            } else if (houseStatus != null) {
                calendarImageBg.setVisibility(View.VISIBLE);
                if (houseStatus == 0) {
                    //停用房
                    calendarImageBg.setImageResource(R.drawable.tyf);
                } else if (houseStatus == 1) {
                    //保留房
                    calendarImageBg.setImageResource(R.drawable.blf);
                } else if (houseStatus == 2) {
                    //维修房
                    calendarImageBg.setImageResource(R.drawable.wxf);
                } else {
                    // Any other houseStatus, including 3 as written by 取消记录, shows no status
                    // image.
                    calendarImageBg.setVisibility(View.GONE);
                }
            } else {
                calendarImageBg.setVisibility(View.GONE);
            }
            // The overlay follows isSelect on every bind, so the fresh beans from a reload come in
            // without overlays.
            if (houseCalendars.isSelect()) {
                calendarHouseStateView.setVisibility(View.VISIBLE);
            } else {
                calendarHouseStateView.setVisibility(View.GONE);
            }
            // orderStates and houseStatus here are the values read at bind time; a cell must be
            // rebound for its listener to see new values, which is why the cancel path calls
            // notifyItemChanged.
            calendarStateRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderStates != null) {
                        // An order day without an orderId does nothing when tapped.
                        if (!TextUtils.isEmpty(houseCalendars.orderId)) {
                            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", houseCalendars.orderId);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    } else if (houseStatus != null && houseStatus != 3) {
                        HouseManageDialog dialog = new HouseManageDialog(mContext);
                        dialog.builder();
                        dialog.setTitle("请选择操作");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.addSheetItem(1, "取消记录", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //取消房态记录
                                Map<String, Object> map = new HashMap<>();
                                // Posts house_status 3 for this single day with type 1, the same
                                // type the batch status update uses.
                                map.put("type", 1);
                                map.put("operator_id", operator_id);
                                map.put("net_house_id", houseCalendars.netHouseId);
                                map.put("house_status_time", houseCalendars.day);
                                map.put("house_status", 3);
                                RetrofitClient.client().editHouseCleanOrRoomsStatus(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        if (response.getCode() == 0) {
                                            ToastUtils.show("修改成功");
                                            // Updates the bean locally and rebinds the cell
                                            // instead of reloading the month, so the image
                                            // disappears and the next tap takes the selection
                                            // path.
                                            houseCalendars.houseStatus = 3;
                                            notifyItemChanged(helper.getLayoutPosition());
                                        } else {
                                            ToastUtils.show("修改失败");
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.show("网络异常");
                                    }
                                });
                            }
                        });
                        dialog.show();
                    } else {
                        //点击日历
                        multipleChoose(helper.getLayoutPosition());
                        if (itemOnClickInterface != null) {
                            itemOnClickInterface.childDateFun(houseCalendars);
                        }
                        // Shows 新增 when Number_Of_Days.isDateOneBigger(day, today) holds and 补录
                        // otherwise, judged by the day just tapped even if the tap deselected it.
                        String nowDate = Number_Of_Days.getNowDate();
                        if (Number_Of_Days.isDateOneBigger(houseCalendars.day, nowDate)) {
                            calendarAddOrder.setVisibility(View.VISIBLE);
                            calendarBuLuOrder.setVisibility(View.GONE);
                        } else {
                            calendarAddOrder.setVisibility(View.GONE);
                            calendarBuLuOrder.setVisibility(View.VISIBLE);
                        }
                        // Room operation shows only with exactly one house in newListBean,
                        // matching the update methods that read newListBean.get(0); with no house
                        // selected all three buttons hide.
                        if (newListBean.size() > 1) {
                            calendarEditOrder.setVisibility(View.GONE);
                        } else if (newListBean.size() == 0) {
                            calendarEditOrder.setVisibility(View.GONE);
                            calendarAddOrder.setVisibility(View.GONE);
                            calendarBuLuOrder.setVisibility(View.GONE);
                        } else {
                            calendarEditOrder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public interface ItemOnClickInterface {
            void childDateFun(CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean houseCalendarsBean);
        }
    }

    /**
     * Day header: for each day the weekday, the date or 今天, and the remaining rooms; it also
     * scrolls sv_above so that today's column starts at the left edge.
     */
    class MonthDayAdapter extends BaseQuickAdapter<CalendarDataNewBean.DataBean.HouseCalendarHouseNumbersBean, BaseViewHolder> {

        private int widths;

        public MonthDayAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CalendarDataNewBean.DataBean.HouseCalendarHouseNumbersBean houseCalendarHouseNumbersBean) {
            RelativeLayout width = helper.getView(R.id.width);
            // Measured with unspecified specs so a width is available during binding, before
            // layout, for the scroll offset below.
            width.measure(0, 0);
            int day = Number_Of_Days.getDay();
            TextView rl_day_tv = helper.getView(R.id.rl_day_tv);
            TextView rl_week_tv = helper.getView(R.id.rl_week_tv);
            TextView houseSumTv = helper.getView(R.id.houseSumTv);
            Integer houseNumber = houseCalendarHouseNumbersBean.houseNumber;
            // Zero remaining rooms renders 满 and turns all three texts red; any other count
            // renders 剩余 plus the number in the normal colors.
            if (houseNumber == 0) {
                houseSumTv.setText("满");
                rl_day_tv.setTextColor(Color.parseColor("#FF2C03"));
                rl_week_tv.setTextColor(Color.parseColor("#FF2C03"));
                houseSumTv.setTextColor(Color.parseColor("#FF2C03"));
            } else {
                houseSumTv.setText("剩余" + houseNumber);
                rl_day_tv.setTextColor(Color.parseColor("#4A5568"));
                rl_week_tv.setTextColor(Color.parseColor("#4A5568"));
                houseSumTv.setTextColor(Color.parseColor("#AEAEAE"));
            }
            rl_week_tv.setText(houseCalendarHouseNumbersBean.week);
            // Today's cell shows 今天 and recolors the day and weekday yellow, overriding the colors
            // just set.
            if (Number_Of_Days.isToday(houseCalendarHouseNumbersBean.day)) {
                rl_day_tv.setText("今天");
                rl_day_tv.setTextColor(Color.parseColor("#FFB903"));
                rl_week_tv.setTextColor(Color.parseColor("#FFB903"));
            } else {
                // Server days are parsed as yyyy-MM-dd and shown as MM-dd; a parse failure leaves
                // the previous text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//注意月份是MM
                Date date = null;
                try {
                    date = sdf.parse(houseCalendarHouseNumbersBean.day);
                    rl_day_tv.setText(new SimpleDateFormat("MM-dd").format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (Number_Of_Days.isToday(houseCalendarHouseNumbersBean.day)) {
                // Offset is cell width times (getDay() − 1): with 120 px cells and getDay() 15,
                // 120 × 14 = 1680 px, which scrolls past the first 14 columns. Posted so the
                // scroll runs after the pending layout pass.
                widths = width.getMeasuredWidth() * (day - 1);
                sv_above.post(() -> sv_above.scrollTo(widths, 0));
            } else if (!Number_Of_Days.getNowMonth().equals(month)) {
                sv_above.post(() -> sv_above.scrollTo(0, 0));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Builds the filter drop-down: a list of option groups, a close area, and reset and confirm
     * buttons, anchored below view and stored in popupWindow for reuse.
     */
    private void showPopupWindow(View view) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_calendar_item, null);
        RecyclerView type_recycle_view = contentView.findViewById(R.id.type_recycle_view);
        RelativeLayout disconnect = contentView.findViewById(R.id.disconnect);
        TextView type_reset_tv = contentView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = contentView.findViewById(R.id.type_sure_tv);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.measure(0, 0);
        int[] location = new int[2];
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or Back close the window, which runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        view.getLocationOnScreen(location);
        // Restores the arrow icon and full window opacity whenever the window closes, whichever
        // control closed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 在PopupWindow关闭时，将透明度恢复正常
                tuBi.setImageResource(R.drawable.select_triangle);
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });

        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        type_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildTypeAdapter childTypeAdapter = new ChildTypeAdapter(R.layout.shuaixuan_item, childTypeList);
        type_recycle_view.setAdapter(childTypeAdapter);
        popupWindow.showAsDropDown(view);
        // Confirm reloads with whatever house_type the last 房型 tap set.
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNewDate();
                popupWindow.dismiss();
            }
        });
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears house_type and rebinds the groups; each rebind builds new option
                // adapters whose defItem is -1, so no option stays highlighted.
                house_type = "";
                childTypeAdapter.notifyDataSetChanged();
                initNewDate();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of the host activity's window; the popup paths pass 1f.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * One filter group per row: its name and a four-column grid of its ddd options.
     */
    public class ChildTypeAdapter extends BaseQuickAdapter<TypeBean.TypeChildBean, BaseViewHolder> {
        public ChildTypeAdapter(int layoutResId, List<TypeBean.TypeChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeBean.TypeChildBean item) {
            TextView type_name_tv = helper.getView(R.id.type_name_tv);
            RecyclerView child_type_recycleview = helper.getView(R.id.child_type_recycleview);
            child_type_recycleview.setLayoutManager(
                    new GridLayoutManager(mContext, 4)
            );
            ChildViewItemAdapter adapter = new ChildViewItemAdapter(R.layout.child_type_itm_layout, item.ddd);
            child_type_recycleview.setAdapter(adapter);
            type_name_tv.setText(item.name);
            // Taps highlight an option in any group, but only the group named 房型 writes
            // house_type; the value takes effect at the next initNewDate, such as on confirm.
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                adapter.setDefSelect(position);
                if (item.name.equals("房型")) {
                    house_type = item.ddd.get(position);
                }
            });
        }
    }

    /**
     * Sends one batch request for every selected day of the first house in newListBean, each entry
     * with type 1 and a house_status from stateTag: 0 gives 1, 1 gives 2, 2 gives 0, and any other
     * tag adds no status. Does nothing when newListBean is empty. On code 0 it reloads the month,
     * which also clears the selection; on failure the selection stays.
     */
    public void updateHouseState(String netHouseId, int stateTag, String day) {
        if (newListBean != null) {
            if (newListBean.size() > 0) {
                CalendarDataNewBean.DataBean.HouseListBean houseListBean = newListBean.get(0);
                List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
                List<Map<String, Object>> mapList = new ArrayList<>();
                for (int i = 0; i < houseCalendars.size(); i++) {
                    CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean bean = houseCalendars.get(i);
                    if (bean.isSelect) {                //true就是选中的房子和日期
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("operator_id", operator_id);
                        map.put("net_house_id", bean.netHouseId);
                        map.put("house_status_time", bean.day);
                        if (stateTag == 0) {
                            map.put("house_status", 1);
                        } else if (stateTag == 1) {
                            map.put("house_status", 2);
                        } else if (stateTag == 2) {
                            map.put("house_status", 0);
                        }
                        mapList.add(map);
                    }
                }
                // The list of maps is serialized by GsonUtils into a JSON array and sent as the
                // raw request body.
                MediaType json = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(json, GsonUtils.toJson(mapList));
                RetrofitClient.client().editHouseCleanOrRoomsStatusList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        if (response.getCode() == 0) {
                            toast("修改成功");
                            initNewDate();
                        } else {
                            toast("修改失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(getString(R.string.exit_error));
                    }
                });
            }
        }
    }

    /**
     * Same batch path as updateHouseState, but each entry carries type 0, clean_time instead of
     * house_status_time, and is_clean 1 for stateTag 0 or 0 for stateTag 1.
     */
    public void updateHouseCleanState(String netHouseId, int stateTag, String day) {
        if (newListBean != null) {
            if (newListBean.size() > 0) {
                CalendarDataNewBean.DataBean.HouseListBean houseListBean = newListBean.get(0);
                List<CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean> houseCalendars = houseListBean.houseCalendars;
                List<Map<String, Object>> mapList = new ArrayList<>();
                for (int i = 0; i < houseCalendars.size(); i++) {
                    CalendarDataNewBean.DataBean.HouseListBean.HouseCalendarsBean bean = houseCalendars.get(i);
                    if (bean.isSelect) {                //true就是选中的房子和日期
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 0);
                        map.put("operator_id", operator_id);
                        map.put("net_house_id", bean.netHouseId);
                        map.put("clean_time", bean.day);
                        if (stateTag == 0) {
                            map.put("is_clean", 1);
                        } else if (stateTag == 1) {
                            map.put("is_clean", 0);
                        }
                        mapList.add(map);
                    }
                }
                MediaType json = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(json, GsonUtils.toJson(mapList));
                RetrofitClient.client().editHouseCleanOrRoomsStatusList(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        if (response.getCode() == 0) {
                            toast("修改成功");
                            initNewDate();
                        } else {
                            toast("修改失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(getString(R.string.exit_error));
                    }
                });
            }
        }
    }

    /**
     * Option chips of one filter group, with at most one highlighted.
     */
    public static class ChildViewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int defItem = -1;

        public ChildViewItemAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Stores the chosen position and rebinds every chip so the previous choice loses its
         * highlight.
         */
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_info = helper.getView(R.id.tv_info);
            tv_info.setText(item);
            // Until something is chosen, chips keep the layout's own style; after that every chip
            // is explicitly styled as chosen or not chosen.
            if (defItem != -1) {//有选中
                if (defItem == helper.getLayoutPosition()) {
                    // 选中UI
                    tv_info.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));
                    tv_info.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    //没选中UI
                    tv_info.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    tv_info.setTextColor(Color.parseColor("#8E8E8E"));
                }
            }
            // Registers tv_info for child clicks, which is what fires the listener set in
            // ChildTypeAdapter.
            helper.addOnClickListener(R.id.tv_info);
        }
    }

}
