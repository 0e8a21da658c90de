/*
 * Builds a new guest-house order or edits an existing one. The screen collects a house, arrival
 * and departure times, a channel source, a nightly price and a list of guest rows, then posts them
 * as JSON to either the add or the edit endpoint. initView wires the views and the price watcher,
 * and initData picks one of three modes from the cheatFlag extra: plain new order, new order for a
 * preset house, or edit. In every mode initData seeds a NewBuildOrderBean and the guest list. The
 * guest list is one object shared by the activity, the bean and AccountInfoChildAdapter, so typed
 * text, camera recognition results and deletions all land in what is sent. On a successful save
 * the screen closes and posts an OrderEvent on EventBus.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewBuildOrderBean;
import com.velbera.qngj_commercial.bean.OrderDetailsBean;
import com.velbera.qngj_commercial.bean.OrderEvent;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.lib.id_card_camera.camera.IDCardCamera;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.net.bean.IdCardCheckBean;
import com.velbera.qngj_commercial.mode.util.CashierInputFilter;
import com.velbera.qngj_commercial.mode.util.DateUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.mode.util.InterfaceToolNew;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.order_manage.dialog.HouseItemDialog;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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

import retrofit2.Call;

/**
 * 新建订单
 */
public class NewBuildOrderActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    /*到达时间*/
    private TimePickerView timePickerView;
    /*离店时间*/
    private TimePickerView timeEndPickerView;
    /**
     * Show the picked arrival and departure to the minute, while the bean keeps the longer strings
     * that are actually sent.
     */
    private TextView startTime, endTime;
    private RecyclerView account_info_child_recycle, new_builder_recycle;
    private AccountInfoChildAdapter accountInfoChildAdapter;
    /**
     * The guest rows. initData hands this same list object to the bean and to the adapter, so
     * adding to it or removing from it changes what gets submitted.
     */
    private List<NewBuildOrderBean.OrderUserListBean> orderUserList = new ArrayList<>();
    private TextView sureOrderBtn;
    private TextView sure_total_price_tv;
    private TextView orderAddHouseNameText;
    private EditText houseMoneyEdit;
    private RelativeLayout channelSourceLiner;
    private RelativeLayout creamPeopleInfo;
    private TextView channelSourceText;
    /**
     * Sent as net_house_id. It stays empty until a house comes from the intent, from the order
     * details or from the house picker.
     */
    private String houseId = "";
    //身份证类型 此类的tag :  身份证:2  港澳通行证:1  护照:13
    private static int cardTypeTag = 2;
    private NewBuildOrderBean newBuildOrderBean;
    private RelativeLayout add_account_relative;
    private String storeID;
    /**
     * True when the footer camera started the scan, so recognition appends a new guest. False when
     * a row's scan button did, so recognition fills that row instead.
     */
    private boolean isAddUser = false;
    private String operator_id;
    /**
     * Mode from the intent: "yes" presets the house, "no" edits an existing order, and empty lets
     * the user pick a house from the store's list.
     */
    private String cheatFlag;
    /**
     * Footer holding the add-guest and camera buttons. It is inflated in initView and attached to
     * the adapter in initData.
     */
    private View foot;
    /**
     * The row a row-level scan will fill, saved when that row's scan button is tapped and read
     * when recognition succeeds.
     */
    private NewBuildOrderBean.OrderUserListBean orderUserListBean;
    private String order_id;
    /**
     * Also the earliest arrival the start picker allows, and that picker's default selection.
     */
    private String addNewDate;//当前选择房源的添加时间
    /**
     * Static and written only by the adapter's type dialog, which copies it straight into the
     * tapped row's bean.
     */
    private static String reserve_id_type="1";
    /**
     * Result of the guest check on submit. It is assigned only inside that loop, so with no guest
     * rows it keeps its value from the previous tap, which is false at first.
     */
    private boolean isBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_build_order;
    }

    @Override
    protected void initView() {
        // The operator id from local storage goes with the house list request and with every
        // order.
        operator_id = DBUtil.query("operator_id");
        endTime = findViewById(R.id.endTime);
        startTime = findViewById(R.id.startTime);
        sureOrderBtn = findViewById(R.id.sureOrderBtn);
        sure_total_price_tv = findViewById(R.id.sure_total_price_tv);
        houseMoneyEdit = findViewById(R.id.houseMoneyEdit);
        // The price field gets a CashierInputFilter, and the watcher below parses the field's text
        // with Double.parseDouble.
        InputFilter[] filters = {new CashierInputFilter()};
        houseMoneyEdit.setFilters(filters);
        channelSourceLiner = findViewById(R.id.channelSourceLiner);
        channelSourceText = findViewById(R.id.channelSourceText);
        ImageView endTimeIcon = findViewById(R.id.orderAddEndTime);
        orderAddHouseNameText = findViewById(R.id.orderAddHouseNameText);
        ImageView startTimeIcon = findViewById(R.id.orderAddStartTime);
        RelativeLayout houseLiner = findViewById(R.id.orderAddHouseLiner);
        // Inflated with no parent. Its buttons are looked up here, but it becomes visible only
        // once initData adds it as the adapter footer.
        foot = LayoutInflater.from(this).inflate(R.layout.new_house_info_item_child_foot_layout, null);

        account_info_child_recycle = findViewById(R.id.account_info_child_recycle);
        add_account_relative = foot.findViewById(R.id.add_account_relative);
        creamPeopleInfo = foot.findViewById(R.id.creamPeopleInfo);
        sureOrderBtn.setOnClickListener(this);
        endTimeIcon.setOnClickListener(this);
        startTimeIcon.setOnClickListener(this);
        houseLiner.setOnClickListener(this);
        add_account_relative.setOnClickListener(this);
        channelSourceLiner.setOnClickListener(this);

        // Recomputes the displayed total whenever the price text changes, including when edit mode
        // fills the price from the order.
        houseMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bean only exists after initData, so earlier changes are ignored. With both
                // dates set, the total is price times dateDiff. For example, a price of 200 and a
                // dateDiff of 3 show "600.0", because a double turned into text keeps its decimal
                // part.
                if (newBuildOrderBean != null) {
                    if (!TextUtils.isEmpty(newBuildOrderBean.getCheckInDate()) && !TextUtils.isEmpty(newBuildOrderBean.getCheckOutDate())) {
                        long dateDiff = Number_Of_Days.dateDiff(DateUtils.timeDateFun(newBuildOrderBean.getCheckInDate()), DateUtils.timeDateFun(newBuildOrderBean.getCheckOutDate()), "yyyy-MM-dd");
                        if (!TextUtils.isEmpty(s.toString())) {
                            double total = (Double.parseDouble(s.toString()) * dateDiff);
                            sure_total_price_tv.setText(total + "");

                        } else {
                            sure_total_price_tv.setText("");
                        }
                    } else {
                        // Typing a price before both times are chosen only warns, and the shown
                        // total is left as it was.
                        toast("请填写到达-离开时间");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // These locals shadow the fields. The orderUserList read below is the bean's list, which
        // after initData is the same object as the field.
        String houseName;
        String checkInDate;
        String checkOutDate;
        String channelSource;
        List<NewBuildOrderBean.OrderUserListBean> orderUserList;
        String houseMoney;
        String total_price;

        switch (view.getId()) {
            case R.id.sureOrderBtn:
                houseName = orderAddHouseNameText.getText().toString();
                checkInDate = newBuildOrderBean.getCheckInDate();
                checkOutDate = newBuildOrderBean.getCheckOutDate();
                channelSource = newBuildOrderBean.getSources();
                orderUserList = newBuildOrderBean.getOrderUserList();
                houseMoney = houseMoneyEdit.getText().toString();
                total_price = sure_total_price_tv.getText().toString();
                // Every guest needs a name, an id number and a phone. The first incomplete row
                // shows a warning and stops the loop with isBuilder false, which blocks the whole
                // submit.
                for (int i = 0; i < orderUserList.size(); i++) {
                    if (!TextUtils.isEmpty(orderUserList.get(i).getReserveName()) &&
                            !TextUtils.isEmpty(orderUserList.get(i).getReserveIdNum())
                            && !TextUtils.isEmpty(orderUserList.get(i).getReservePhone())) {
                        isBuilder = true;
                    } else {
                        isBuilder = false;
                        toast("请填写用户信息");
                        break;
                    }
                }
                if (isBuilder){
                    // All order fields must be filled too. total_price is the displayed text, so
                    // it stays empty until a total has been computed from the dates and price or
                    // loaded from the order.
                    if (!TextUtils.isEmpty(houseName) && !TextUtils.isEmpty(checkInDate)
                            && !TextUtils.isEmpty(checkOutDate) && !TextUtils.isEmpty(channelSource)
                            && !TextUtils.isEmpty(houseMoney) && !TextUtils.isEmpty(total_price)) {
                        Map map = new HashMap();
                        // Edit mode also sends store_id and order_id. Here storeID is the order's
                        // own store, set in initData, not the one from local storage.
                        if (!TextUtils.isEmpty(cheatFlag) && cheatFlag.equals("no")) {//编辑
                            showDialog();
                            map.put("operator_id", operator_id);
                            map.put("net_house_id", houseId);
                            map.put("store_id", storeID);
                            map.put("order_id", order_id);
                            map.put("check_in_date", checkInDate);
                            map.put("check_out_date", checkOutDate);
                            // check_peoples is the number of guest rows, so blank rows would
                            // count, but the check above already refuses blank rows.
                            map.put("check_peoples", orderUserList.size());
                            map.put("order_brokerage", "0");
                            map.put("order_income", houseMoney);
                            map.put("total_prices", total_price);
                            map.put("sources", channelSource);
                            map.put("orderUserList", newBuildOrderBean.getOrderUserList());
                            // Gson turns the whole map, including the bean list under
                            // orderUserList, into the JSON body.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                            RetrofitClient.client().editOrder(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    // Code 0 closes the screen and posts OrderEvent(1) so
                                    // listeners can refresh. Any other code shows the server
                                    // message and leaves the form as it is for another try.
                                    if (entry.getCode() == 0) {
                                        toast("订单编辑成功");
                                        finish();
                                        EventBus.getDefault().post(new OrderEvent(1));
                                    } else {
                                        toast(entry.getMsg());
                                    }
                                    // The progress dialog from showDialog is hidden on both
                                    // success and error codes, and in onFail below.
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    toast("请求异常");
                                    hideDialog();
                                }
                            });
                        } else {//新增
                            showDialog();
                            map.put("operator_id", operator_id);
                            map.put("net_house_id", houseId);
                            map.put("check_in_date", checkInDate);
                            map.put("check_out_date", checkOutDate);
                            map.put("check_peoples", orderUserList.size());
                            map.put("order_brokerage", "0");
                            map.put("order_income", houseMoney);
                            map.put("total_prices", total_price);
                            map.put("sources", channelSource);
                            map.put("orderUserList", newBuildOrderBean.getOrderUserList());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                            RetrofitClient.client().addNewOrder(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    if (entry.getCode() == 0) {
                                        toast("订单添加成功");
                                        finish();
                                        EventBus.getDefault().post(new OrderEvent(1));
                                    } else if (entry.getCode() == -100) {
                                        toast(entry.getMsg());
                                    } else {
                                        toast("" + entry.getMsg());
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
                    } else {
                        toast("请填写相关订单信息");
                    }
                }
                break;
            case R.id.channelSourceLiner:
                // The chosen label itself is stored as the order's source and shown in the row.
                // The order of this list decides the index postion refers to.
                List<String> roomRateList = Arrays.asList("美团民宿", "小猪短租", "雀鸟民宿", "途家民宿", "爱彼迎", "蚂蚁短租", "其他");
                Util.alertBottomWheelOption(mContext, roomRateList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        channelSourceText.setText(roomRateList.get(postion));
                        newBuildOrderBean.setSources(roomRateList.get(postion));
                    }
                });
                break;

            case R.id.orderAddEndTime:
                // Departure needs an arrival first, because the arrival string becomes the
                // earliest departure the picker allows.
                if (!TextUtils.isEmpty(newBuildOrderBean.getCheckInDate())) {
                    initEndTimePicker(newBuildOrderBean.getCheckInDate());
                } else {
                    toast("请选择到达时间");
                }

                break;

            case R.id.orderAddHouseLiner:
                // The house can be changed only in plain new-order mode. In preset and edit modes
                // the house from the intent stays fixed and tapping does nothing.
                if (TextUtils.isEmpty(cheatFlag)){
                    loadRoomResource(orderAddHouseNameText);
                }
                break;
            case R.id.orderAddStartTime:
                initStartTimePicker();
                break;
            case R.id.add_account_relative:
                /*添加用户信息*/
                this.orderUserList.add(new NewBuildOrderBean.OrderUserListBean());
                accountInfoChildAdapter.setNewData(this.orderUserList);
                break;
        }
    }


    @Override
    protected void initData() {
        // Store id from local storage, used for the house list. Edit mode replaces it with the
        // order's store before submit uses it.
        storeID = DBUtil.query("store_id");
        newBuildOrderBean = new NewBuildOrderBean();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cheatFlag = extras.getString("cheatFlag");
            // Preset-house mode takes the house name, id and add time from the intent and starts
            // with one blank guest row.
            if (!TextUtils.isEmpty(cheatFlag) && cheatFlag.equals("yes")) {
                String nteHouseName = extras.getString("nteHouseName");
                addNewDate = extras.getString("addNewDate");
                houseId = extras.getString("nteHouseId");
                orderAddHouseNameText.setText(nteHouseName + "");
                orderUserList.add(new NewBuildOrderBean.OrderUserListBean());
            } else if (!TextUtils.isEmpty(cheatFlag) && cheatFlag.equals("no")) {
                sureOrderBtn.setText("保存");
                // Edit mode gets the order as a serialized OrderDetailsBean.DataBean, and its
                // fields seed the bean, the views and the guest list.
                OrderDetailsBean.DataBean orderDetails = (OrderDetailsBean.DataBean) extras.getSerializable("orderDetails");
                houseId = orderDetails.netHouseId;
                storeID = orderDetails.storeId;
                order_id = orderDetails.orderId;
                newBuildOrderBean.setSources(orderDetails.sources);

                // parse reads only as far as this minute-level pattern needs, so any seconds after
                // the minutes are dropped from the shown times. A ParseException leaves both time
                // views blank, while the bean still gets the raw strings below.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                try {
                    //把字符串转换为日期类型
                    Date date1 =simpleDateFormat.parse(orderDetails.checkInDate);
                    Date date2 =simpleDateFormat.parse(orderDetails.checkOutDate);

                    String format = simpleDateFormat.format(date1);
                    String format2 = simpleDateFormat.format(date2);
                    startTime.setText(format);
                    endTime.setText(format2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Dates are set before the price text on purpose. The price watcher fired by
                // setText can then compute a total, and the line after it replaces that total with
                // the order's stored total.
                newBuildOrderBean.setCheckInDate(orderDetails.checkInDate);
                newBuildOrderBean.setCheckOutDate(orderDetails.checkOutDate);
                orderAddHouseNameText.setText(orderDetails.netHouseName);
                channelSourceText.setText(orderDetails.sources);
                houseMoneyEdit.setText(orderDetails.orderIncome);
                sure_total_price_tv.setText(orderDetails.totalPrices);
                List<OrderDetailsBean.DataBean.OrderUserListBean> orderUserListDetails = orderDetails.orderUserList;
                // Each stored guest is copied into a new bean row with its type, name, id number
                // and phone, so the submit check passes only if all of them came back filled.
                for (int i = 0; i < orderUserListDetails.size(); i++) {
                    NewBuildOrderBean.OrderUserListBean userListBean = new NewBuildOrderBean.OrderUserListBean();
                    userListBean.setReserveIdType(orderUserListDetails.get(i).reserveIdType);
                    userListBean.setReserveName(orderUserListDetails.get(i).reserveName);
                    userListBean.setReserveIdNum(orderUserListDetails.get(i).reserveIdNum);
                    userListBean.setReservePhone(orderUserListDetails.get(i).reservePhone);
                    orderUserList.add(userListBean);
                }
                newBuildOrderBean.setOrderUserList(orderUserList);
            }

        } else {
            // With no extras the list starts with one blank row. With extras but a cheatFlag other
            // than "yes" or "no", neither branch adds a row and the list starts empty.
            orderUserList.add(new NewBuildOrderBean.OrderUserListBean());
        }
        // From here the bean, the adapter and the field all share one list object.
        newBuildOrderBean.setOrderUserList(orderUserList);
        account_info_child_recycle.setLayoutManager(new LinearLayoutManager(this));
        accountInfoChildAdapter = new AccountInfoChildAdapter(R.layout.new_house_info_item_child_layout, orderUserList);
        account_info_child_recycle.setAdapter(accountInfoChildAdapter);
        accountInfoChildAdapter.addFooterView(foot);
        // The footer camera always opens mode 1 and marks the result as a new guest, which
        // idCardCheck then reads as an ID card.
        creamPeopleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddUser = true;
                IDCardCamera.create(NewBuildOrderActivity.this).openCamera(1);
            }
        });
        // Deleting removes that bean from the shared list with List.remove, so it also leaves what
        // submit will send.
        accountInfoChildAdapter.setClickListenerRemove(new AccountInfoChildAdapter.DeleteInfoClickListerRemove() {
            @Override
            public void setDeleteClickListener(NewBuildOrderBean.OrderUserListBean orderUser) {
                orderUserList.remove(orderUser);
                accountInfoChildAdapter.setNewData(orderUserList);
            }
        });
        accountInfoChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's scan button fills that same row. The saved bean, not the position, is
                // what recognition writes to later.
                if (view.getId() == R.id.scanning) {/*调用身份证识别功能*/
                    isAddUser = false;
                    orderUserListBean = orderUserList.get(position);
                    // cardTypeTag is first taken from the tapped row's type, and the camera mode
                    // follows it: 2 opens mode 1, 1 opens mode 3 and 13 opens mode 4.
                    String rowIdType = orderUserListBean.getReserveIdType();
                    // Row type "2" gives 13 and "3" gives 1. Type "1", an empty type or any other
                    // value gives 2.
                    cardTypeTag = "2".equals(rowIdType) ? 13 : ("3".equals(rowIdType) ? 1 : 2);
                    if (cardTypeTag == 2) {
                        IDCardCamera.create(NewBuildOrderActivity.this).openCamera(1);
                    } else if (cardTypeTag == 1) {//港澳通行证
                        IDCardCamera.create(NewBuildOrderActivity.this).openCamera(3);
                    } else if (cardTypeTag == 13) {//护照
                        IDCardCamera.create(NewBuildOrderActivity.this).openCamera(4);
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 17 is sent to recognition, and any other result is ignored. The
        // shared cardTypeTag tells recognition which document type to read, except after the
        // footer scan, which always reads an ID card.
        if (resultCode == 17) {
            // For example, a row scan on a passport row sends 13, while a footer scan sends 2
            // whatever cardTypeTag holds.
            idCardCheck(IDCardCamera.getImagePath(data), isAddUser ? 2 : cardTypeTag);
        }
    }

    private void idCardCheck(String path, int cardTypeTag) {
        // The progress dialog stays up until recognition answers or fails.
        showDialog();
        InterfaceToolNew.imgCheck(path, cardTypeTag, new BaseJavaRetrofitCallback<IdCardCheckBean>() {
            @Override
            public void onSuccess(Call<IdCardCheckBean> call, IdCardCheckBean response) {
                if (response.getCode() == 0) {
                    toast("识别成功");
                    IdCardCheckBean.DataBean data = response.getData();
                    // Footer scans add a guest with type "1", the name and the id number. The
                    // phone is left empty, so the submit check still asks for it.
                    if (isAddUser) {
                        NewBuildOrderBean.OrderUserListBean orderUserListBean = new NewBuildOrderBean.OrderUserListBean();
                        orderUserListBean.setReserveName(data.getName());
                        orderUserListBean.setReserveIdNum(data.getCard());
                        orderUserListBean.setReserveIdType("1");
                        orderUserList.add(orderUserListBean);
                    } else {
                        // Row scans overwrite the name and id number of the row saved at the scan
                        // tap, and keep its type and phone.
                        orderUserListBean.setReserveIdNum(response.getData().getCard());
                        orderUserListBean.setReserveName(response.getData().getName());
                    }
                    // Resetting with the same list redraws the rows so the recognized text appears
                    // in their fields.
                    accountInfoChildAdapter.setNewData(orderUserList);

                } else {
                    toast("识别失败");
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                toast("识别失败");
                hideDialog();
            }
        });

    }


    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }


    /*开始入住时间*/
    public void initStartTimePicker() {
        // A fresh arrival picker is built on each tap. The range starts at addNewDate when given,
        // or otherwise at a fixed early date, and ends at a fixed far date. A ParseException is
        // printed and leaves that bound at the current time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(addNewDate)) {
                minDate.setTime(DateTimeHelper.parseStringToDate(addNewDate));
            } else {
                minDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            }

            maxDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The view shows minutes, while the bean keeps a string with seconds in the
                // pattern sent to the server.
                startTime.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                newBuildOrderBean.setCheckInDate(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));

                // A departure before the new arrival is cleared and has to be picked again. The
                // total is recomputed from the new dates, or cleared when it can't be computed.
                String checkOut = newBuildOrderBean.getCheckOutDate();
                // The strings are compared as text. That matches time order when both use the same
                // zero-padded pattern, as the strings this class's pickers write do.
                if (!TextUtils.isEmpty(checkOut) && checkOut.compareTo(newBuildOrderBean.getCheckInDate()) < 0) {
                    endTime.setText("");
                    newBuildOrderBean.setCheckOutDate("");
                }
                // The total is recomputed only when both a departure and a price exist. Otherwise
                // it is cleared, so submit refuses the order until both are given.
                if (!TextUtils.isEmpty(newBuildOrderBean.getCheckOutDate()) && !TextUtils.isEmpty(houseMoneyEdit.getText().toString())) {
                    long dateDiff = Number_Of_Days.dateDiff(DateUtils.timeDateFun(newBuildOrderBean.getCheckInDate()), DateUtils.timeDateFun(newBuildOrderBean.getCheckOutDate()), "yyyy-MM-dd");
                    double total = (Double.parseDouble(houseMoneyEdit.getText().toString()) * dateDiff);
                    sure_total_price_tv.setText(total + "");
                } else {
                    sure_total_price_tv.setText("");
                }
            }
        })
                .setDecorView(findViewById(R.id.fa))
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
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
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .setDate(!TextUtils.isEmpty(addNewDate) ? minDate : selectedDate)//默认选中
                .build();

        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
        timePickerView.show();
    }

    /*离开时间*/
    public void initEndTimePicker(String dateCreate) {
        // Departure picker: the earliest selectable time is the parsed arrival string, the latest
        // is a fixed far date, and the default selection is the current time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        try {
            minDate.setTime(DateTimeHelper.parseStringToDate(dateCreate));
            maxDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //时间选择器
        timeEndPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                newBuildOrderBean.setCheckOutDate(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));

                // The arrival is always set here, since onClick opens this picker only when it is,
                // so only the price decides whether a total is shown.
                if (!TextUtils.isEmpty(houseMoneyEdit.getText().toString())) {
                    long dateDiff = Number_Of_Days.dateDiff(DateUtils.timeDateFun(newBuildOrderBean.getCheckInDate()), DateUtils.timeDateFun(newBuildOrderBean.getCheckOutDate()), "yyyy-MM-dd");
                    double total = (Double.parseDouble(houseMoneyEdit.getText().toString()) * dateDiff);
                    sure_total_price_tv.setText(total + "");

                } else {
                    sure_total_price_tv.setText("");
                }

            }
        })
                .setDecorView(findViewById(R.id.fa))
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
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
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .setDate(selectedDate)
                .build();

        timeEndPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
        timeEndPickerView.show();
    }


    /*加载门店房源供选择*/
    public void loadRoomResource(TextView orderHouseNameText) {
        // Lists the houses for this operator and store. A non-zero code or a failed request shows
        // nothing, and the house stays unchosen.
        RetrofitClient.client().houseList(operator_id, storeID).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
            @Override
            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                if (response.code == 0) {
                    List<StoreHouseListBean.DataBean> data = response.data;
                    // With at least one house a picker dialog opens. The chosen index sets both
                    // the shown name and the houseId used on submit.
                    if (data.size() > 0) {
                        new HouseItemDialog(mContext).builder().setTitle("请选择操作").setCancelable(true)
                                .setCanceledOnTouchOutside(true).setData(data, new HouseItemDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                orderHouseNameText.setText(data.get(which).netHouseName);
                                houseId = data.get(which).netHouseId;
                            }
                        }).show();
                    } else {
                        toast("当前下单门店暂无房源");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /*adapter*/
    public static class AccountInfoChildAdapter extends BaseQuickAdapter<NewBuildOrderBean.OrderUserListBean, BaseViewHolder> {
        /**
         * Receives the row whose delete icon was tapped. initData sets it so the row is removed
         * from the shared list.
         */
        private DeleteInfoClickListerRemove deleteInfoClickListerRemove;
        private List<NewBuildOrderBean.OrderUserListBean> childList;

        public void setClickListenerRemove(DeleteInfoClickListerRemove deleteInfoClickListerRemove) {
            this.deleteInfoClickListerRemove = deleteInfoClickListerRemove;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public AccountInfoChildAdapter(int layoutResId, List<NewBuildOrderBean.OrderUserListBean> data) {
            super(layoutResId, data);
            childList = data;
        }

        /**
         * Implemented in initData so the activity, which owns the list, does the removal.
         */
        interface DeleteInfoClickListerRemove {
            void setDeleteClickListener(NewBuildOrderBean.OrderUserListBean orderUser);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBuildOrderBean.OrderUserListBean orderUserListBean) {
            // Binds one guest row: the type label and picker, three text fields tied to this row's
            // bean, and the delete icon.
            EditText nickEditText = helper.getView(R.id.roomNickName);
            EditText cordEditText = helper.getView(R.id.roomCordEdit);
            EditText phoneEditText = helper.getView(R.id.roomPhoneEdit);
            helper.addOnClickListener(R.id.scanning);
            TextView cardTypeTv = helper.getView(R.id.cardTypeTv);
            LinearLayout card_type_edit = helper.getView(R.id.n1);
            // An empty type is written back as "1", so each bound row gets a type before submit. A
            // value other than "1", "2" or "3" leaves the label untouched.
            if (!TextUtils.isEmpty(orderUserListBean.getReserveIdType())) {
                if (orderUserListBean.getReserveIdType().equals("1")) {
                    cardTypeTv.setText("身份证");
                } else if (orderUserListBean.getReserveIdType().equals("2")) {
                    cardTypeTv.setText("护照");
                } else if (orderUserListBean.getReserveIdType().equals("3")) {
                    cardTypeTv.setText("港澳通行证");
                }
            } else {
                orderUserListBean.setReserveIdType("1");
            }

            // Each choice updates the label and the row's bean at once. The static cardTypeTag and
            // reserve_id_type are written too, though the scan tap recomputes cardTypeTag from the
            // row before it is used.
            card_type_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //身份证:2  港澳通行证:1  护照:13
                    HouseManageDialog dialog = new HouseManageDialog(mContext);
                    dialog.builder();
                    dialog.setTitle("请选择操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.addSheetItem(1, "身份证", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("身份证");
                                    cardTypeTag = 2;
                                    reserve_id_type = "1";
                                    orderUserListBean.setReserveIdType(reserve_id_type);

                                }
                            });
                    dialog.addSheetItem(1, "护照", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("护照");
                                    cardTypeTag = 13;
                                    reserve_id_type = "2";
                                    orderUserListBean.setReserveIdType(reserve_id_type);
                                }
                            });
                    dialog.addSheetItem(1, "港澳通行证", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("港澳通行证");
                                    cardTypeTag = 1;
                                    reserve_id_type = "3";
                                    orderUserListBean.setReserveIdType(reserve_id_type);
                                }
                            });
                    dialog.show();

                }
            });
            // 首先去除EditText已有的TextWatcher，再添加当前条目的TextWatcher
            if (nickEditText.getTag() instanceof TextWatcher)
                nickEditText.removeTextChangedListener((TextWatcher) nickEditText.getTag());
            if (cordEditText.getTag() instanceof TextWatcher)
                cordEditText.removeTextChangedListener((TextWatcher) cordEditText.getTag());
            if (phoneEditText.getTag() instanceof TextWatcher)
                phoneEditText.removeTextChangedListener((TextWatcher) phoneEditText.getTag());

            // The old watchers are already gone before these setText calls. Filling a recycled
            // view therefore doesn't write this row's text into the bean that view showed before.
            nickEditText.setText(!TextUtils.isEmpty(orderUserListBean.getReserveName()) ? orderUserListBean.getReserveName() : "");
            cordEditText.setText(!TextUtils.isEmpty(orderUserListBean.getReserveIdNum()) ? orderUserListBean.getReserveIdNum() : "");
            phoneEditText.setText(!TextUtils.isEmpty(orderUserListBean.getReservePhone()) ? orderUserListBean.getReservePhone() : "");

            // Each watcher captures this row's bean and stores the trimmed text. Typed values
            // reach the shared list without any save step, and submit reads them from there.
            TextWatcher nickTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    orderUserListBean.setReserveName(s.toString().trim());
                }
            };
            TextWatcher cordTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    orderUserListBean.setReserveIdNum(s.toString().trim());
                }
            };
            TextWatcher phoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    orderUserListBean.setReservePhone(s.toString().trim());
                }
            };
            // Each watcher is also kept as its view's tag, so the next bind of this view can find
            // and remove it.
            nickEditText.addTextChangedListener(nickTextWatcher);
            nickEditText.setTag(nickTextWatcher);
            cordEditText.addTextChangedListener(cordTextWatcher);
            cordEditText.setTag(cordTextWatcher);
            phoneEditText.addTextChangedListener(phoneTextWatcher);
            phoneEditText.setTag(phoneTextWatcher);

            //删除
            ImageView accoutInfoDeleteImage = helper.getView(R.id.accout_info_delete_image);
            // The first row never shows a delete icon, so the first guest row can't be deleted.
            if (helper.getLayoutPosition() == 0) {
                accoutInfoDeleteImage.setVisibility(View.GONE);
            } else {
                accoutInfoDeleteImage.setVisibility(View.VISIBLE);
            }
            // The tap passes this row's bean, not its position, so removal by the activity doesn't
            // depend on positions after earlier deletions.
            accoutInfoDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set through setClickListenerRemove before any row's
                    // delete icon is tapped.
                    deleteInfoClickListerRemove.setDeleteClickListener(orderUserListBean);
                }
            });
        }
    }
}
