/*
 * Runs a booking form inside JSJReserveActivity and posts it to the server through
 * insertMeetPlane. initData loads the operator's stores into the store spinner. Picking a store
 * clears the house choice and loads that store's houses into the second spinner. The car comes
 * back from AssignVehicleActivity and can then be changed in AddCarPopu, while the time and pay
 * type come from pickers. The submit click checks every field is filled in, then sends one JSON
 * object holding a one-car list and a MeetPlane, and calls finish() only when the reply code is 0.
 */
package com.velbera.qngj_commercial.ui.modular.service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * The fragment is its own click listener and item-selected listener, so onClick and onItemSelected
 * each branch on the id of the view that fired.
 */
public class ReserveJjFragment extends MyFragment<JSJReserveActivity> implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Built once by initStartTimePicker and reused on every tap of jjMakeTimeTv.
     */
    private TimePickerView mStartDatePickerView;
    private TextView jjMakeTimeTv;
    private TextView jjPayTypeTv;
    private TextView jjCarTv;
    private TextView jjPriceTv;

    private EditText jjUserNameEdit;
    private EditText jjUserPhoneEdit;
    private EditText jjAirportAddressEdit;
    private EditText jjFlightNumberEdit;
    private EditText jjEndAddressEdit;
    private Spinner jsjStoreSpinner;
    private Spinner jjHouseSpinner;
    private EditText jjPeopleSumEdit;
    /**
     * Stays null until AssignVehicleActivity returns RESULT_OK, and the submit check rejects the
     * form while it is null. This same object is passed to AddCarPopu and sent as the only entry
     * of the "car" list.
     */
    private AddCarInfoBean addCarInfoBean;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell the vehicle
     * screen's result apart from any other.
     */
    private int addCarRequestCode = 33;
    private AddCarPopu addCarPopu;
    /**
     * Names are appended in list order, so spinner position i in storeListName names
     * storeList.get(i).
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<String> storeListName = new ArrayList<>();
    private List<String> houseListName = new ArrayList<>();
    /**
     * Filled in the same order as houseListName, so a house spinner position indexes this list
     * directly.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    /**
     * The four selection fields below are written only by onItemSelected. houseId and houseName go
     * back to null whenever the store changes.
     */
    private String storeId;
    private String storeName;
    private String houseName;
    private String houseId;
    /**
     * Read once in initData, then used for the house request and sent in the MeetPlane on submit.
     */
    private String operator_id;

    @Override
    protected int getLayoutId() {
        return R.layout.reserver_jj_fragment_layout;
    }

    @Override
    protected void initView() {
        // Built before any view lookup. Its select callback writes jjMakeTimeTv, which is not
        // touched until the user picks a time.
        initStartTimePicker();
        RelativeLayout sureJbBtu = findViewById(R.id.sureJbBtu);
        jjCarTv = findViewById(R.id.jjCarTv);
        jjPriceTv = findViewById(R.id.jjPriceTv);

        jjUserNameEdit = findViewById(R.id.jjUserNameEdit);
        jjUserPhoneEdit = findViewById(R.id.jjUserPhoneEdit);
        jjAirportAddressEdit = findViewById(R.id.jjAirportAddressEdit);
        jjFlightNumberEdit = findViewById(R.id.jjFlightNumberEdit);
        jjEndAddressEdit = findViewById(R.id.jjEndAddressEdit);
        jjPeopleSumEdit = findViewById(R.id.jjPeopleSumEdit);
        jsjStoreSpinner = findViewById(R.id.jsjStoreSpinner);
        jjHouseSpinner = findViewById(R.id.jjHouseSpinner);

        jjMakeTimeTv = findViewById(R.id.jjMakeTimeTv);
        jjPayTypeTv = findViewById(R.id.jjPayTypetv);

        sureJbBtu.setOnClickListener(this);
        jjCarTv.setOnClickListener(this);
        jjPayTypeTv.setOnClickListener(this);
        jjMakeTimeTv.setOnClickListener(this);
        // Once an adapter with items is set, a Spinner reports its first item to onItemSelected.
        // So loading stores also selects the first store and starts its house request.
        jsjStoreSpinner.setOnItemSelectedListener(this);
        jjHouseSpinner.setOnItemSelectedListener(this);

    }

    @Override
    protected void initData() {
        // DBUtil.query returns the saved operator id.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean> () {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean body) {
                storeList = body.data.list;
                // With no stores the spinner gets no adapter, so storeName stays null and every
                // submit fails the check below.
                if (storeList.size() > 0){
                    for (int i = 0; i < storeList.size(); i++) {
                        storeListName.add(storeList.get(i).storeName);
                    }
                    setSpinnerDate(jsjStoreSpinner, storeListName);
                }else {
                    ToastUtils.show("暂无门店");
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show("系统异常");
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sureJbBtu:

                // Text is read at submit time rather than tracked while typing, so it reflects the
                // last edits.
                String userName = EditTextUtils.getEditAcount(jjUserNameEdit);
                String userPhone = EditTextUtils.getEditAcount(jjUserPhoneEdit);
                String airportAddress = EditTextUtils.getEditAcount(jjAirportAddressEdit);
                String flightNumber = EditTextUtils.getEditAcount(jjFlightNumberEdit);
                String endAddress = EditTextUtils.getEditAcount(jjEndAddressEdit);
                String jjPeopleSum = EditTextUtils.getEditAcount(jjPeopleSumEdit);

                // Every field must be non-empty, including the chosen car, store, house, time text
                // and pay type text. A single generic toast covers every missing field, and
                // nothing is sent.
                if (TextUtils.isEmpty(houseName) || addCarInfoBean == null || TextUtils.isEmpty(storeName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPhone)
                        || TextUtils.isEmpty(airportAddress) || TextUtils.isEmpty(flightNumber) || TextUtils.isEmpty(endAddress) || TextUtils.isEmpty(jjPeopleSum)
                        || TextUtils.isEmpty(jjMakeTimeTv.getText().toString()) || TextUtils.isEmpty(jjPayTypeTv.getText().toString())) {
                    toast("请填写预定接机信息");
                    return;
                }

                // The server body carries the car as a list, even though the form only ever holds
                // one car.
                List<AddCarInfoBean> addCarInfoBeans = new ArrayList<>();
                addCarInfoBeans.add(addCarInfoBean);

                Map<String, Object> mapJson = new HashMap<>();
                MeetPlane meetPlane = new MeetPlane();
                meetPlane.setOperator_id(operator_id);
                meetPlane.setNet_house_id(houseId);
                meetPlane.setStore_id(storeId);
                meetPlane.setStore_name(storeName);
                meetPlane.setAirport_address(airportAddress);
                meetPlane.setFlight_number(flightNumber);
                // The hour field gets the whole "yyyy-MM-dd HH:mm:ss" text that the time picker
                // wrote, for example "2030-05-01 14:30:00".
                meetPlane.setHour(jjMakeTimeTv.getText().toString());
                meetPlane.setMeet_type("1");
                meetPlane.setName(userName);
                meetPlane.setPhone(userPhone);
                meetPlane.setNumber(jjPeopleSum);
                // The pay method sent is the label shown, taken from StaticJsonData.payType.
                meetPlane.setPay_method(jjPayTypeTv.getText().toString());
                meetPlane.setRoom_number(houseName);
                meetPlane.setRoom_address(endAddress);
                // The price is the picked car's, as the form shows it.
                meetPlane.setPrice(jjPriceTv.getText().toString());

                mapJson.put("car", addCarInfoBeans);
                mapJson.put("meetPlane", meetPlane);

                // The progress dialog opened here is closed in both callbacks, so each outcome
                // hides it.
                showDialog();
                // The map is serialised as one JSON object, in the form
                // {"car":[{...}],"meetPlane":{...}}.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(mapJson));
                RetrofitClient.client().insertMeetPlane(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry body) {
                        // Only code 0 counts as success and leads to finish(). Any other code
                        // keeps the form open with its values.
                        if (body.getCode() == 0) {
                            toast("接机预定成功");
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
                break;
            case R.id.jjCarTv:
                // A car already picked opens in AddCarPopu to be corrected; otherwise one is assigned.
                if (addCarInfoBean != null) {
                    // The popup's callback only rewrites the plate and price texts. The price sent
                    // on submit is read from jjPriceTv, so a price changed here reaches the
                    // request.
                    addCarPopu = new AddCarPopu(mContext, addCarInfoBean, car -> {
                        jjCarTv.setText("" + car.getLicense_plate());
                        jjPriceTv.setText("" + car.getPrice());
                    });
                    new XPopup.Builder(mContext).asCustom(addCarPopu).show();
                    break;
                }
                // Opens the vehicle screen under request code 33. Its result arrives in
                // onActivityResult.
                Intent intent = new Intent(getContext(), AssignVehicleActivity.class);
                startActivityForResult(intent, addCarRequestCode);
                break;
            case R.id.jjMakeTimeTv:
                // The picker was configured in initStartTimePicker, and its selection fills
                // jjMakeTimeTv.
                mStartDatePickerView.show();
                break;
            case R.id.jjPayTypetv:
                // The wheel reports a position into the same StaticJsonData.payType list that
                // supplied its options, so the index maps straight back to a label.
                Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        jjPayTypeTv.setText(StaticJsonData.payType.get(postion));
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled vehicle screen leaves any earlier car choice in place; this is the only place
        // addCarInfoBean is set.
        if (requestCode == addCarRequestCode && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result is read here, and data is assumed to carry a Serializable
            // extra under the key "AddCarInfoBean".
            Bundle bundle = data.getExtras();
            addCarInfoBean = (AddCarInfoBean) bundle.getSerializable("AddCarInfoBean");

            // Concatenating with "" turns the plate and price values into text for the TextViews.
            jjCarTv.setText("" + addCarInfoBean.getLicense_plate());
            jjPriceTv.setText("" + addCarInfoBean.getPrice());
        }
    }

    private void initStartTimePicker() {
        // All three Calendars start at the current time. selectedStartDate stays there and is the
        // wheel's initial position.
        Calendar selectedStartDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endSDate = Calendar.getInstance();
        // If either parse throws, the trace is printed and that bound keeps the current time. When
        // both fail, the range shrinks to the present moment.
        try {
            //选时开始时间
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            //选时结束时间
            endSDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker shows six wheels, from year down to second, within the 1970-01-01 to
        // 2900-01-01 range. A confirmed choice is formatted into jjMakeTimeTv as "yyyy-MM-dd
        // HH:mm:ss".
        mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                jjMakeTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setDecorView(findViewById(R.id.fa)).setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//中心项文字颜色
                .setLineSpacingMultiplier(1.8f)//行间距
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//分割线颜色
                .setRangDate(startDate, endSDate)
                .setDate(selectedStartDate)
                .build();
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });

    }

    /**
     * Each call builds a new adapter over the given list and replaces the spinner's adapter.
     * simple_list_item_1 is used for the closed view and simple_spinner_dropdown_item for the
     * drop-down rows.
     */
    public void setSpinnerDate(Spinner spinner, List<String> data) {
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, data);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(typeAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.jsjStoreSpinner:
                // The cast holds because simple_list_item_1, set in setSpinnerDate, is a single
                // TextView. The size of the selected text is set to 13.
                TextView jsjTv = (TextView) view;
                jsjTv.setTextSize(13);
                // Positions line up with storeList because storeListName was filled in the same
                // order.
                storeId = storeList.get(position).storeId;
                storeName = storeList.get(position).storeName;
                // The previous store's house is dropped; the house spinner sets the new one.
                houseId = null;
                houseName = null;
                houseListName.clear();
                // Installing the emptied list removes the previous store's houses while the new
                // request is pending.
                setSpinnerDate(jjHouseSpinner, houseListName);
                // The store id is captured for this request. If store A is picked and then store B
                // before A's reply arrives, A's reply sees "A" != "B" and is dropped.
                final String requestStoreId = storeId;
                RetrofitClient.client().houseList(operator_id, storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean listBeanBaseEntity) {
                        // A reply for a store that is no longer selected is ignored.
                        if (!TextUtils.equals(requestStoreId, storeId)) {
                            return;
                        }
                        // Only a reply with code 0 fills the spinner. If that reply has no houses,
                        // a toast is shown, and houseName stays null, so submit is rejected.
                        if (listBeanBaseEntity.code == 0) {
                            houseDataList = listBeanBaseEntity.data;
                            // Cleared again on a code 0 reply, so switching stores replaces the
                            // house names instead of appending. Other codes leave the house
                            // spinner empty.
                            houseListName.clear();
                            if (houseDataList.size() > 0) {
                                for (int i = 0; i < houseDataList.size(); i++) {
                                    houseListName.add(houseDataList.get(i).netHouseName);
                                }
                                setSpinnerDate(jjHouseSpinner, houseListName);
                            } else {
                                ToastUtils.show("暂无房源");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On a failed request the house spinner stays empty and the house fields
                        // stay null.
                        toast(getResources().getString(R.string.exit_error));
                    }

                });
                break;
            case R.id.jjHouseSpinner:
                TextView housetv = (TextView) view;
                housetv.setTextSize(13);
                // houseDataList comes from the accepted reply for the current store, and its order
                // matches the house spinner's names.
                houseId = houseDataList.get(position).netHouseId;
                houseName = houseDataList.get(position).netHouseName;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
