/*
 * Collects a drop-off booking and posts it to the server as JSON. initData reads the operator id
 * and loads that operator's stores into the store spinner. Each store selection clears the house
 * fields and requests that store's houses, and the house spinner's selection then fills houseId
 * and houseName. The time picker, the pay-type wheel and the car assignment (an
 * AssignVehicleActivity result, or AddCarPopu once a car exists) fill their text views. Submit
 * checks the required fields, builds a MeetPlane plus a one-entry car list, sends them with
 * insertMeetPlane, and finishes the host activity when the reply code is 0.
 */
package com.velbera.qngj_commercial.ui.modular.service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddCarInfoBean;
import com.velbera.qngj_commercial.bean.MeetPlane;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.service.AssignVehicleActivity;
import com.velbera.qngj_commercial.ui.modular.service.JSJReserveActivity;
import com.velbera.qngj_commercial.ui.modular.service.popu.AddCarPopu;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 预定Fragment
 */
public class ReserveSjFragment extends MyFragment<JSJReserveActivity> implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Spinner sjStoreSpinner, sjHouseSpinner;
    private EditText sjUserNameEdit, sjUserPhoneEdit, sjAirportAddressEdit, sjFlightNumberEdit, sjStartAddressEdit, sjPeopleSumEdit, sjPriceEdit;
    private TextView sjMakeTimeTv, sjPayTypeTv, sjPriceTv, sjCarTv;
    /**
     * Last store reply. Store spinner positions index straight into it, because storeListName is
     * filled in the same order.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Last house reply for the selected store. House spinner positions index into it the same way.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    /**
     * Adapter data for the store spinner, appended from storeList in initData.
     */
    private List<String> storeListName = new ArrayList<>();
    /**
     * Adapter data for the house spinner. It is cleared on every store change and refilled only
     * when the matching house reply arrives.
     */
    private List<String> houseListName = new ArrayList<>();
    private TimePickerView mStartDatePickerView;
    /**
     * operator_id is read once in initData and sent with both list requests and the booking. The
     * store and house ids and names are set by the spinner callbacks and read at submit.
     */
    private String operator_id, storeId, storeName, houseId, houseName;
    /**
     * Stays null until AssignVehicleActivity returns a car. Submit refuses to send while it is
     * null.
     */
    private AddCarInfoBean addCarInfoBean;
    /**
     * Request code matched in onActivityResult to recognise the car assignment result.
     */
    private int assignCarRequestCode = 0x21;
    private AddCarPopu addCarPopu;

    @Override
    protected int getLayoutId() {
        return R.layout.reserver_sj_fragment_layout;
    }

    @Override
    protected void initView() {
        // Built before the views are looked up. Its listener touches sjMakeTimeTv only when a time
        // is picked, and by then the field is assigned.
        initStartTimePicker();
        sjStoreSpinner = (Spinner) findViewById(R.id.sjStoreSpinner);
        sjHouseSpinner = (Spinner) findViewById(R.id.sjHouseSpinner);
        sjUserNameEdit = (EditText) findViewById(R.id.sjUserNameEdit);
        sjUserPhoneEdit = (EditText) findViewById(R.id.sjUserPhoneEdit);
        sjAirportAddressEdit = (EditText) findViewById(R.id.sjAirportAddressEdit);
        sjFlightNumberEdit = (EditText) findViewById(R.id.sjFlightNumberEdit);
        sjStartAddressEdit = (EditText) findViewById(R.id.sjStartAddressEdit);
        sjPeopleSumEdit = (EditText) findViewById(R.id.sjPeopleSumEdit);
        sjPriceEdit = (EditText) findViewById(R.id.sjPriceEdit);
        sjMakeTimeTv = (TextView) findViewById(R.id.sjMakeTimeTv);
        sjPayTypeTv = (TextView) findViewById(R.id.sjPayTypeTv);
        sjCarTv = (TextView) findViewById(R.id.sjCarTv);
        sjPriceTv = (TextView) findViewById(R.id.sjPriceTv);
        RelativeLayout sureJbBtu = (RelativeLayout) findViewById(R.id.sureJbBtu);
        sjMakeTimeTv.setOnClickListener(this);
        sjPayTypeTv.setOnClickListener(this);
        sjCarTv.setOnClickListener(this);
        sureJbBtu.setOnClickListener(this);
        sjStoreSpinner.setOnItemSelectedListener(this);
        sjHouseSpinner.setOnItemSelectedListener(this);
        // Mirrors the price being typed into sjPriceTv, trimmed, on every change.
        sjPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sjPriceTv.setText(s.toString().trim());
            }
        });
    }

    /**
     * Dispatches on view id. Only the four views registered in initView reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sjMakeTimeTv://预约时间
                mStartDatePickerView.show();
                break;
            case R.id.sjPayTypeTv://支付方式
                // Shows StaticJsonData.payType in a bottom wheel. The chosen entry's text is what
                // submit later sends as pay_method.
                Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        sjPayTypeTv.setText(StaticJsonData.payType.get(postion));
                    }
                 });
                break;
            case R.id.sjCarTv://派车
                // A car already picked opens in AddCarPopu to be corrected; otherwise one is assigned.
                if (addCarInfoBean != null) {
                    addCarPopu = new AddCarPopu(mContext, addCarInfoBean, car -> sjCarTv.setText(car.getLicense_plate() + ""));
                    new XPopup.Builder(mContext).asCustom(addCarPopu).show();
                    break;
                }
                // The chosen car comes back through onActivityResult under assignCarRequestCode.
                startActivityForResult(new Intent(getContext(), AssignVehicleActivity.class), assignCarRequestCode);
                break;
            case R.id.sureJbBtu://提交
                String name = EditTextUtils.getEditAcount(sjUserNameEdit);
                String phone = EditTextUtils.getEditAcount(sjUserPhoneEdit);
                String yjAddress = EditTextUtils.getEditAcount(sjAirportAddressEdit);
                String flightCode = EditTextUtils.getEditAcount(sjFlightNumberEdit);
                String address = EditTextUtils.getEditAcount(sjStartAddressEdit);
                String peopleNumber = EditTextUtils.getEditAcount(sjPeopleSumEdit);
                String price = EditTextUtils.getEditAcount(sjPriceEdit);
                // Every field except price must be non-empty, and a car must be assigned. With
                // only the price blank, the request still goes out with an empty price. Any other
                // gap shows the fill-in toast instead.
                if (!TextUtils.isEmpty(houseName) && !TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(yjAddress) && !TextUtils.isEmpty(flightCode) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(peopleNumber)
                        && !TextUtils.isEmpty(sjMakeTimeTv.getText().toString()) && !TextUtils.isEmpty(sjPayTypeTv.getText().toString()) && addCarInfoBean != null) {
                    // The request carries cars as a list; this screen always sends exactly one.
                    List<AddCarInfoBean> car = new ArrayList<>();
                    car.add(addCarInfoBean);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The progress dialog is shown before the call, and both callbacks hide it.
                    showDialog();
                    MeetPlane meetPlane = new MeetPlane();
                    meetPlane.setOperator_id(operator_id);
                    meetPlane.setNet_house_id(houseId);
                    meetPlane.setStore_id(storeId);
                    meetPlane.setStore_name(storeName);
                    meetPlane.setAirport_address(yjAddress);
                    meetPlane.setFlight_number(flightCode);
                    // hour receives the picker's full "yyyy-MM-dd HH:mm:ss" text, not just an
                    // hour.
                    meetPlane.setHour(sjMakeTimeTv.getText().toString());
                    meetPlane.setMeet_type("0");
                    meetPlane.setName(name);
                    meetPlane.setPhone(phone);
                    meetPlane.setNumber(peopleNumber);
                    meetPlane.setPay_method(sjPayTypeTv.getText().toString());
                    // room_number carries the house name, while the house id goes in net_house_id.
                    meetPlane.setRoom_number(houseName);
                    meetPlane.setRoom_address(address);
                    meetPlane.setPrice(price);
                    map.put("car", car);
                    map.put("meetPlane", meetPlane);
                    // The body is one JSON object with a "car" array and a "meetPlane" object,
                    // serialised by GsonUtils.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                    RetrofitClient.client().insertMeetPlane(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                            // Code 0 closes the host activity. Any other code leaves the form
                            // filled so the user can submit again.
                            if (response.getCode() == 0) {
                                toast(("送机预定成功"));
                                finish();
                            } else {
                                toast("预定失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast(getResources().getString(R.string.exit_error));
                            hideDialog();
                        }
                    });
                } else {
                    toast("请填写预定送机信息");
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that other result handlers still see the result.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a foreign request code leaves any previously assigned car
        // unchanged.
        if (requestCode == assignCarRequestCode && resultCode == Activity.RESULT_OK) {
            // Reads the Serializable extra "AddCarInfoBean". With RESULT_OK, data is expected to
            // carry it.
            addCarInfoBean = (AddCarInfoBean) data.getExtras().getSerializable("AddCarInfoBean");
            sjCarTv.setText(addCarInfoBean.getLicense_plate() + "");
        }
    }

    @Override
    protected void initData() {
        // Read from the local store. It must be present before the store list, house list and
        // booking requests are sent.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                storeList = response.data.list;
                if (storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        // Names are added in storeList order, so spinner position n maps to
                        // storeList.get(n).
                        storeListName.add(storeList.get(i).storeName);
                    }
                    // Setting an adapter makes the Spinner select its first item, so
                    // onItemSelected fires and the first store's houses load without user action.
                    setSpinnerDate(sjStoreSpinner, storeListName);
                } else {
                    // With no stores the spinner stays empty and storeName stays null, so submit
                    // is refused.
                    ToastUtils.show("暂无门店");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show("系统异常");
            }
        });
    }

    /**
     * 出发时间选择
     */
    private void initStartTimePicker() {
        // The picker opens on the current moment.
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            // Range runs from 1970-01-01 to 2900-01-01. If parsing fails, both bounds stay at the
            // current time.
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // All six columns (year through second) are shown. A picked date is written to
        // sjMakeTimeTv as "yyyy-MM-dd HH:mm:ss", which submit sends unchanged.
        mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                sjMakeTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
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
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
    }

    /**
     * Builds a new adapter over the given names each time it is called, and is used for both
     * spinners.
     */
    public void setSpinnerDate(Spinner spinner, List<String> list) {
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, list);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到spinner中
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the parent's id picks the branch.
        switch (parent.getId()) {
            case R.id.sjStoreSpinner:
                // simple_list_item_1 rows are TextViews, and the selected one is shrunk to 13sp.
                TextView textView = (TextView) view;
                textView.setTextSize(13.0f);
                storeId = storeList.get(position).storeId;
                storeName = storeList.get(position).storeName;
                // Every store selection starts a new house request. The previous store's house is
                // dropped; the house spinner sets the new one.
                houseId = null;
                houseName = null;
                houseListName.clear();
                // Giving the house spinner an empty adapter means the old store's houses can't be
                // picked while the new request is pending.
                setSpinnerDate(sjHouseSpinner, houseListName);
                // Captured so the reply can be compared with the store that is selected when it
                // arrives.
                final String requestStoreId = storeId;
                RetrofitClient.client().houseList(operator_id, storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                        // A reply for a store that is no longer selected is ignored.
                        if (!TextUtils.equals(requestStoreId, storeId)) {
                            return;
                        }
                        // When the code is non-zero, the house spinner stays empty.
                        if (response.code == 0) {
                            houseDataList = response.data;
                            // Cleared again before refilling, so the names list matches the new
                            // houseDataList.
                            houseListName.clear();
                            if (houseDataList.size() > 0) {
                                for (int i = 0; i < houseDataList.size(); i++) {
                                    houseListName.add(houseDataList.get(i).netHouseName);
                                }
                                setSpinnerDate(sjHouseSpinner, houseListName);
                            } else {
                                // With no houses, houseId and houseName stay null and submit is
                                // refused.
                                ToastUtils.show("暂无房源");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(getResources().getString(R.string.exit_error));
                    }
                });
                break;
            case R.id.sjHouseSpinner:
                TextView textView1 = (TextView) view;
                textView1.setTextSize(13.0f);
                // Position maps to houseDataList because the names were added in the same order.
                houseId = houseDataList.get(position).netHouseId;
                houseName = houseDataList.get(position).netHouseName;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
