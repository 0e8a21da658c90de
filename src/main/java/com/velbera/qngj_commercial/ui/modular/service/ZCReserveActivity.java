/*
 * Runs the car-rental booking screen: the user picks a store and one of its houses from two
 * spinners filled from the server, a car from AssignVehicleActivity, pick-up and return times from
 * two time pickers, and a payment method from a wheel. The pickers are built first in initView and
 * reused on every click. initData loads the stores. Filling the store spinner lets its selection
 * request that store's houses, and a house selection then sets houseId and houseName. On submit,
 * every field and the chosen car must be present before one map of values is posted through
 * insertCar. A success code closes the screen.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.content.Intent;
import android.os.Bundle;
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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddCarInfoBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.service.popu.AddCarPopu;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

// 租车预定
public class ZCReserveActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Spinner zcStoreNameSpinner,zcHouseNameSpinner;
    private EditText zcUserNameEdit,zcUserPhoneEdit,zcUserAddressEdit,zcUserCityEdit,zcUserSumEdit,zcUserPriceEdit;
    private TextView zcCarTypeTv,zcPayTypeTv,carTimeTv,carTimeEndTv;
    /**
     * storeId/storeName and houseId/houseName are written only in onItemSelected, always in pairs,
     * so a non-empty name at submit means its id came from the same row.
     */
    private String houseName,storeName,houseId,storeId,operator_id;
    /**
     * Indexed by the store spinner position, which works because storeListName is filled from this
     * list in the same order.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Parallel to houseListName; replaced only by a response for the store that is still selected,
     * and indexed by the house spinner position.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<String> storeListName = new ArrayList<>();
    /**
     * The house adapter holds this same list object, so clearing it and setting an adapter shows
     * an empty spinner while the next store's houses load.
     */
    private List<String> houseListName = new ArrayList<>();
    /**
     * The first picker writes carTimeTv (pick-up) and the second writes carTimeEndTv (return);
     * both are built once and shown again on each tap.
     */
    private TimePickerView mStartDatePickerView,mStartDatePickerView2;

    private AddCarInfoBean carInfoBean;

    private AddCarPopu addCarPopu;
    /**
     * Null until AssignVehicleActivity returns a car; onClick uses it to choose between the popup
     * and the assign screen, and submit refuses while it is null.
     */
    private AddCarInfoBean addCarInfoBean;
    /**
     * Matched in onActivityResult so only results from the assign screen set the car.
     */
    private int assignRequestCode = 22;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_z_c_reserve;
    }

    @Override
    protected void initView() {
        // The pickers are built before the listeners below are attached, so a tap on either time
        // field always finds its picker ready.
        initStartTimePicker();
        initStartTimePicker2();
        carTimeEndTv = (TextView) findViewById(R.id.carTimeEndTv);
        zcCarTypeTv = (TextView) findViewById(R.id.zcCarTypeTv);
        zcPayTypeTv = (TextView) findViewById(R.id.zcPayTypeTv);
        carTimeTv = (TextView) findViewById(R.id.carTimeTv);
        // Kept as a local because only the watcher below writes it.
        TextView zcPriceTv = (TextView) findViewById(R.id.zcPriceTv);
        RelativeLayout sureZcBtu = (RelativeLayout) findViewById(R.id.sureZcBtu);
        zcStoreNameSpinner = (Spinner) findViewById(R.id.zcStoreNameSpinner);
        zcHouseNameSpinner = (Spinner) findViewById(R.id.zcHouseNameSpinner);
        zcUserNameEdit = (EditText) findViewById(R.id.zcUserNameEdit);
        zcUserPhoneEdit = (EditText) findViewById(R.id.zcUserPhoneEdit);
        zcUserAddressEdit = (EditText) findViewById(R.id.zcUserAddressEdit);
        zcUserCityEdit = (EditText) findViewById(R.id.zcUserCityEdit);
        zcUserSumEdit = (EditText) findViewById(R.id.zcUserSumEdit);
        zcUserPriceEdit = (EditText) findViewById(R.id.zcUserPriceEdit);

        // Both spinners share one listener; onItemSelected tells them apart by the parent view id.
        zcStoreNameSpinner.setOnItemSelectedListener(this);
        zcHouseNameSpinner.setOnItemSelectedListener(this);

        zcCarTypeTv.setOnClickListener(this);
        carTimeEndTv.setOnClickListener(this);
        sureZcBtu.setOnClickListener(this);
        carTimeTv.setOnClickListener(this);
        zcPayTypeTv.setOnClickListener(this);


        // 价格输入同步显示
        zcUserPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is mirrored as typed, so clearing the input also clears the
                // shown price.
                zcPriceTv.setText(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // This operator id is sent with the store and house requests and again in the booking map.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                storeList = response.data.list;
                // With no stores, no adapter is set, so storeName stays empty and submit is
                // refused.
                if (storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        // Names are appended in list order, keeping storeListName positions equal
                        // to storeList positions.
                        storeListName.add(storeList.get(i).storeName);
                    }
                    setSpinnerDate(zcStoreNameSpinner,storeListName);
                }else {
                    ToastUtils.show("暂无门店");
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // The failure message is fixed and ignores errno and message.
                ToastUtils.show("系统异常");
            }
        });
    }

    @Override
    public void onRightClick(View titleBar) {

    }

    @Override
    public void onLeftClick(View titleBar) {
        finish();
        super.onLeftClick(titleBar);
    }

    @Override
    // 点击按钮带入输入框中
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zcCarTypeTv: {
                // A car already picked opens in AddCarPopu to be corrected; otherwise one is assigned.
                if (addCarInfoBean != null) {
                    addCarPopu = new AddCarPopu(mContext, addCarInfoBean, car -> zcCarTypeTv.setText(car.getLicense_plate()));
                    new XPopup.Builder(mContext).asCustom(addCarPopu).show();
                    break;
                }
                Intent intent = new Intent(this, AssignVehicleActivity.class);
                // The chosen car comes back through onActivityResult with this request code.
                startActivityForResult(intent,assignRequestCode);
            }
            break;
          case R.id.zcPayTypeTv: //支付方式
              // The wheel position indexes StaticJsonData.payType; the chosen entry is shown here
              // and later sent unchanged as pay_method.
              Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                  @Override
                  public void onClick(View view, int postion) {
                      zcPayTypeTv.setText(StaticJsonData.payType.get(postion));
                  }
              });
              break;
            case R.id.carTimeTv:
                // Each picker writes only its own field, so the two times can be set in any order.
                mStartDatePickerView.show();
                break;
            case R.id.carTimeEndTv:
                mStartDatePickerView2.show();
                break;

            case R.id.sureZcBtu:
                String name = EditTextUtils.getEditAcount(zcUserNameEdit);
                String phone = EditTextUtils.getEditAcount(zcUserPhoneEdit);
                String address = EditTextUtils.getEditAcount(zcUserAddressEdit);
                String city = EditTextUtils.getEditAcount(zcUserCityEdit);
                String sum = EditTextUtils.getEditAcount(zcUserSumEdit);
                String price = EditTextUtils.getEditAcount(zcUserPriceEdit);
                // Only emptiness is checked: any blank input, blank text field, missing car or
                // unselected store or house gives the same single toast and nothing is sent.
                if (TextUtils.isEmpty(name)||null==addCarInfoBean|| TextUtils.isEmpty(phone)
                        ||TextUtils.isEmpty(address) || TextUtils.isEmpty(city)
                        ||TextUtils.isEmpty(sum)||TextUtils.isEmpty(price)
                        ||TextUtils.isEmpty(carTimeTv.getText().toString())
                        ||TextUtils.isEmpty(carTimeEndTv.getText().toString())
                        ||TextUtils.isEmpty(zcPayTypeTv.getText().toString())
                        ||TextUtils.isEmpty(zcCarTypeTv.getText().toString()) ||TextUtils.isEmpty(storeName)
                        ||TextUtils.isEmpty(houseName)) {
                    toast("请填写租车服务信息");
                    return;
                }
                Map<String, Object> carMap = new HashMap<>();
                // operator_id is the value read from DBUtil in initData.
                carMap.put("operator_id", operator_id);
                carMap.put("store_id", storeId);
                carMap.put("net_house_id", houseId);
                carMap.put("address", address);
                carMap.put("store_name", storeName);

                // 提车时间,还车时间
                carMap.put("pick_time", carTimeTv.getText() + "," + carTimeEndTv.getText());

                // 支付方式
                carMap.put("pay_method", zcPayTypeTv.getText().toString());

                // Owner, model and plate come from the returned car object, not from the
                // zcCarTypeTv text.
                carMap.put("owner_name", addCarInfoBean.getOwner_name());
                carMap.put("model", addCarInfoBean.getModel());
                carMap.put("license_plate", addCarInfoBean.getLicense_plate());
                carMap.put("drive_city", city);
                // Count and price go in as the typed strings, without numeric parsing.
                carMap.put("number", sum);
                carMap.put("price", price);
                carMap.put("name", name);
                carMap.put("phone", phone);
                // 房源名称
                carMap.put("room_number", houseName);

                // 插入数据
                Call<SuccessEntry> rentCarCall = RetrofitClient.client().insertCar(carMap);
                // The dialog is shown before the request and hidden in both callbacks, so it
                // closes whether the call fails or succeeds.
                showDialog();
                rentCarCall.enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        // Only code 0 counts as success. Any other code keeps the screen and its
                        // inputs, so the user can submit again.
                        if (response.getCode()==0) {
                            toast("预订成功");
                            finish();
                        }else {
                            toast("预订失败");
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        toast("系统异常");
                        hideDialog();
                    }
                });
                break;
        }
    }

    // 设置下拉框数据
    public void setSpinnerDate(Spinner spinner, List<String> listName) {
        // The adapter keeps the passed list, so the spinner shows whatever that list holds when
        // the adapter is set.
        ArrayAdapter adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, listName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.zcStoreNameSpinner:
                // The row view is the simple_list_item_1 TextView from setSpinnerDate; shrinking
                // it changes only the shown selection.
                TextView tv = (TextView) view;
                tv.setTextSize(13.0f);
                // position indexes storeList because storeListName was built from it in order.
                StoreListBean.DataBean.ListBean bean = storeList.get(position);
                storeId = bean.storeId;
                storeName = bean.storeName;
                // Each store choice reloads the houses. The previous store's house is dropped; the
                // new adapter's first row sets the new one.
                houseId = null;
                houseName = null;
                houseListName.clear();
                setSpinnerDate(zcHouseNameSpinner,houseListName);
                // The id at request time is kept so the response can be checked against the store
                // selected when it arrives.
                final String requestedStoreId = storeId;
                RetrofitClient.client().houseList(operator_id,storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                        // Houses of a store that is no longer selected are not shown.
                        if (!TextUtils.equals(requestedStoreId, storeId)) {
                            return;
                        }
                        // A non-zero code leaves the house spinner empty and shows no message.
                        if (response.code==0) {
                            // houseDataList and houseListName are rebuilt together from the same
                            // response, keeping their positions aligned.
                            houseDataList = response.data;
                            houseListName.clear();
                            if (houseDataList.size() > 0) {
                                for (int i = 0; i < houseDataList.size(); i++) {
                                    houseListName.add(houseDataList.get(i).netHouseName);
                                }
                                setSpinnerDate(zcHouseNameSpinner,houseListName);
                            }else {
                                // An empty house list leaves the cleared adapter in place, so
                                // houseName stays null and submit is refused.
                                ToastUtils.show("暂无房源");
                            }
                        }
                    }


                    @Override
                    public void onFail(int errno, String message) {
                        // The message comes from a string resource, unlike the literal text used
                        // in the other failure callbacks.
                        toast(getResources().getString(R.string.exit_error));
                    }
                });
                break;
            case R.id.zcHouseNameSpinner:
                TextView tv2 = (TextView) view;
                tv2.setTextSize(13.0f);
                // position indexes houseDataList, which was filled in the same order as the
                // adapter's names.
                StoreHouseListBean.DataBean bean3 = houseDataList.get(position);
                houseId = bean3.netHouseId;
                // These two values become net_house_id and room_number in the booking map.
                houseName = bean3.netHouseName;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed assign screen leaves any previously chosen car in place.
        if (requestCode== assignRequestCode){
            if (resultCode== RESULT_OK){
                Bundle bundle = data.getExtras();
                // The car arrives as a Serializable extra under the key "AddCarInfoBean", and its
                // plate is shown as the car type.
                addCarInfoBean  = (AddCarInfoBean) bundle.getSerializable("AddCarInfoBean");
                zcCarTypeTv.setText(addCarInfoBean.getLicense_plate());
            }
        }
    }

    // 提车时间选择器
    private void initStartTimePicker() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();

        // The range runs from 1970-01-01 to 2900-01-01. If parsing throws, the exception is only
        // printed and the calendars keep the current time.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker is added to the layout view R.id.fa with all six wheels, and it opens at the
        // time it was built.
        mStartDatePickerView = new TimePickerBuilder( this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This format matches the six wheels enabled below and is the exact string sent
                // first in pick_time, for example "2024-05-01 09:30:00".
                carTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setDecorView((RelativeLayout) this.findViewById(R.id.fa))//非Dialog 模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字,false则每项item全部都带有label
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


        // The dismiss listener does nothing, so closing the picker without confirming leaves
        // carTimeTv unchanged.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }

    // 结束时间选择器
    private void initStartTimePicker2() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();

        // Same range and fallback as the pick-up picker; the two pickers share no state.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Configured the same as the pick-up picker but writes only carTimeEndTv.
        mStartDatePickerView2 = new TimePickerBuilder( this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same format as the pick-up time, so both halves of pick_time have the
                // same shape.
                carTimeEndTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setDecorView((RelativeLayout) this.findViewById(R.id.fa))//非Dialog 模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字,false则每项item全部都带有label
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


        // As with the first picker, dismissing without confirming keeps the previous return time.
        mStartDatePickerView2.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }


}
