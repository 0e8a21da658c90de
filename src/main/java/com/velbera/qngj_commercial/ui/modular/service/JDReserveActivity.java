/*
 * Collects an attraction ticket booking and posts it to the server. initData fetches the
 * operator's stores into the store spinner. Choosing a store clears the chosen house, requests
 * that store's houses and fills the house spinner; choosing a house then sets houseId and
 * houseName. The pay type comes from a bottom wheel and the time from a date-time picker built in
 * initView. The confirm button sends the form only when all nine values, including the store and
 * house ids, are non-empty, and it closes the screen when the server answers with code 0.
 */
package com.velbera.qngj_commercial.ui.modular.service;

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
import com.velbera.qngj_commercial.R;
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
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class JDReserveActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private RelativeLayout sureJbBtu;
    private TextView jdPriceTv;
    private TextView payTypeTv;

    private EditText jdNameEdit;
    private EditText jdUserNameEdit;
    private EditText jdUsePhone;
    private EditText jdPeopleSum;
    private EditText jdPriceEditText;
    private TextView makeTimeTv;


    private Spinner jdStoreNameSpinner;

    private Spinner jdHouseNameSpinner;

    /**
     * Set from the store reply. Its names are copied into storeListName in the same order, so a
     * spinner position is also an index into this list.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Replaced by each accepted house reply, in step with houseListName, so one house spinner
     * position indexes both lists.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<String> storeListName = new ArrayList<>();
    /**
     * The same list object is handed to the house spinner's adapter, so it is cleared and refilled
     * in place on every store change.
     */
    private List<String> houseListName = new ArrayList<>();

    private String operator_id;
    /**
     * Null until a store is picked in the spinner; the submit check treats null as empty and
     * blocks the request.
     */
    private String storeId;
    private String storeName;
    /**
     * Reset to null on each store change, so a house must be picked again for the new store before
     * a submit can go through.
     */
    private String houseId;
    private String houseName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_j_d_reserve;
    }

    @Override
    protected void initView() {
        //初始化 开始时间选择弹框
        initStartTimePicker();

        jdPriceTv = findViewById(R.id.jdPriceTv);
        sureJbBtu = findViewById(R.id.sureJbBtu);
        payTypeTv = findViewById(R.id.payTypeTv);
        makeTimeTv = findViewById(R.id.makeTimeTv);
        jdNameEdit = findViewById(R.id.jdNameEdit);
        jdUserNameEdit = findViewById(R.id.jdUserNameEdit);
        jdUsePhone = findViewById(R.id.jdUsePhoneEdit);
        jdPeopleSum = findViewById(R.id.jdPeopleSum);
        jdPriceEditText = findViewById(R.id.jdPriceEditText);

        jdStoreNameSpinner = findViewById(R.id.jdStoreNameSpinner);
        jdHouseNameSpinner = findViewById(R.id.jdHouseNameSpinner);

        sureJbBtu.setOnClickListener(this);
        payTypeTv.setOnClickListener(this);
        makeTimeTv.setOnClickListener(this);

        jdStoreNameSpinner.setOnItemSelectedListener(this);
        jdHouseNameSpinner.setOnItemSelectedListener(this);


        jdPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the typed price into the display label after trimming, so entering " 88
                // " shows "88".
                jdPriceTv.setText(editable.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // The operator id read here is reused by the house request and sent with the booking.
        operator_id = DBUtil.query("operator_id");
        // Requests stores with the arguments 1 and 100; the reply fills storeListName and the
        // store spinner.
        RetrofitClient.client()
                .storeList(operator_id, 1, 100)
                .enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
                    @Override
                    public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                        storeList = response.data.list;
                        // Names are added in storeList order, so position i in the spinner maps to
                        // storeList.get(i) in onItemSelected. Android's Spinner usually reports
                        // its first item as selected once an adapter is set, which in turn starts
                        // the house request for the first store.
                        if (storeList.size() > 0) {
                            for (int i = 0; i < storeList.size(); i++) {
                                storeListName.add(storeList.get(i).storeName);
                            }

                            //设置门店下拉列表
                            setSpinnerDate(jdStoreNameSpinner, storeListName);

                        } else {
                            // With no stores the spinner never gets an adapter and storeId stays
                            // null, so every submit ends in the fill-in toast.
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
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payTypeTv:
                // Shows StaticJsonData.payType in a bottom wheel. The chosen entry becomes
                // payTypeTv's text, which is later sent verbatim as pay_method.
                Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        payTypeTv.setText(StaticJsonData.payType.get(postion));
                    }
                });
                break;
            case R.id.makeTimeTv:
                // The picker is built in initStartTimePicker before this listener is registered,
                // so it is set by the time a click arrives.
                mStartDatePickerView.show();//弹出时间选择器
                break;
            case R.id.sureJbBtu:

                // Values are read at tap time; the pay type and time are taken from their labels
                // rather than from stored fields.
                String jdNameStr = EditTextUtils.getEditAcount(jdNameEdit);
                String jdUserNameStr = EditTextUtils.getEditAcount(jdUserNameEdit);
                String jdUsePhoneStr = EditTextUtils.getEditAcount(jdUsePhone);
                String jdPeopleSumStr = EditTextUtils.getEditAcount(jdPeopleSum);
                String jdPriceEditTextStr = EditTextUtils.getEditAcount(jdPriceEditText);
                String payTypeStr = payTypeTv.getText().toString();
                String makeTimeStr = makeTimeTv.getText().toString();

                // All seven inputs and both spinner ids must be non-empty. A single blank value
                // shows the same generic toast, without saying which field is missing.
                if (TextUtils.isEmpty(jdNameStr) || TextUtils.isEmpty(jdUserNameStr) || TextUtils.isEmpty(jdUsePhoneStr)
                        || TextUtils.isEmpty(jdPeopleSumStr) || TextUtils.isEmpty(jdPriceEditTextStr)
                        || TextUtils.isEmpty(payTypeStr) || TextUtils.isEmpty(makeTimeStr)
                        || TextUtils.isEmpty(storeId) || TextUtils.isEmpty(houseId)) {
                    toast("请填写景点门票信息");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("store_id", storeId);
                    // net_house_id carries the house id, while room_number carries its display
                    // name taken from houseListName.
                    map.put("net_house_id", houseId);
                    map.put("room_number", houseName);
                    map.put("name", jdUserNameStr);
                    map.put("phone", jdUsePhoneStr);
                    // Price and people count are sent as the strings typed, with no numeric
                    // parsing.
                    map.put("price", jdPriceEditTextStr);
                    map.put("pay_method", payTypeStr);
                    map.put("time", makeTimeStr);
                    map.put("number", jdPeopleSumStr);
                    map.put("jd_mp", jdNameStr);
                    map.put("store_name", storeName);
                    // The dialog is shown before the request and hidden in both callbacks, so each
                    // outcome clears it.
                    showDialog();
                    RetrofitClient.client()
                            .insertJDmp(map)
                            .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    // Only code 0 counts as booked and closes the screen. Any
                                    // other code keeps the form filled so it can be sent again.
                                    if (response.getCode() == 0) {
                                        toast("预定成功");
                                        finish();
                                    } else {
                                        toast("预定失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    hideDialog();
                                    // A transport failure shows a shared error string and leaves
                                    // the form unchanged.
                                    toast(getResources().getString(R.string.exit_error));
                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    //***********************  开始时间  *********************
    //时间选择器
    private TimePickerView mStartDatePickerView;

    //初始化 开始时间选择弹框
    private void initStartTimePicker() {
        //获得实例
        Calendar startDate = Calendar.getInstance();

        //起始时间
        Calendar rightNow1 = Calendar.getInstance();
        try {
            // If parsing fails, the stack trace is printed and the calendar keeps the current
            // time, which would then become the lower bound of the range.
            rightNow1.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));//设置起始年份
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //结束时间
        Calendar rightNow2 = Calendar.getInstance();
        try {
            // If parsing fails here, the current time stays and becomes the upper bound of the
            // range.
            rightNow2.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));//设置结束年份
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The picker is attached to this root layout rather than the window's decor view, so
        // R.id.fa must exist in the layout.
        RelativeLayout fa = findViewById(R.id.fa);//获取根布局

        //创建时间选择器
        mStartDatePickerView = (TimePickerView) new TimePickerBuilder(this, new OnTimeSelectListener() {
            // The chosen date is formatted down to seconds, matching the six wheels enabled below.
            // The label text is what submit sends as time.
            @Override
            public void onTimeSelect(Date date, View v) {
                //显示已选的时间
                makeTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setDecorView(fa)

                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")//设置空字符串以隐藏单位提示
                .isCenterLabel(false)

                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setContentTextSize(18)
                //滚轮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                //线间距
                .setLineSpacingMultiplier(1.8f)
                //分割线颜色
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))

                //设置可选时间范围
                .setRangDate(rightNow1, rightNow2)
                //设置默认时间
                .setDate(startDate)
                .build()
                //时间选择弹框消失监听
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });

    }


    /*
     * Spinner显示具体数据
     * Spinner对象
     * data 显示的数据集合
     * */
    public void setSpinnerDate(Spinner spinner, List<String> data) {
        // 新建Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Replacing the adapter resets the spinner's selection. For the house spinner, this is how
        // an emptied or refilled list becomes visible.
        spinner.setAdapter(adapter);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.jdStoreNameSpinner:
                // The selected view is a row from android.R.layout.simple_list_item_1, whose root
                // is a TextView, so the cast holds for adapters set by setSpinnerDate.
                TextView tvStore = (TextView) view;
                tvStore.setTextSize(13);
                // position indexes storeList because storeListName was built in the same order.
                storeId = storeList.get(position).storeId;
                storeName = storeList.get(position).storeName;

                // The previous store's house is dropped; the house spinner sets the new one.
                houseId = null;
                houseName = null;
                houseListName.clear();
                // Setting the emptied list clears the old store's houses from view while the
                // request is in flight.
                setSpinnerDate(jdHouseNameSpinner, houseListName);
                // Captures the store this request is for, so the reply can be compared against the
                // storeId current when it arrives.
                final String requestStoreId = storeId;
                RetrofitClient.client()
                        .houseList(operator_id, storeId)
                        .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                                // A reply for a store that is no longer selected is ignored.
                                if (!TextUtils.equals(requestStoreId, storeId)) {
                                    return;
                                }
                                // A non-zero code is ignored silently: the house spinner stays
                                // empty.
                                if (response.code == 0) {
                                    // houseDataList and houseListName are rebuilt together so
                                    // their positions keep matching.
                                    houseDataList = response.data;
                                    houseListName.clear();
                                    if (houseDataList.size() > 0) {
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                        //设置房源下拉列表
                                        setSpinnerDate(jdHouseNameSpinner, houseListName);
                                    } else {
                                        // With no houses, the spinner keeps the empty adapter set
                                        // on the store change and houseId stays null, so submit is
                                        // blocked.
                                        ToastUtils.show("暂无房源");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // On failure the house spinner stays empty and houseId remains
                                // null.
                                toast(getResources().getString(R.string.exit_error));
                            }
                        });
                break;
            case R.id.jdHouseNameSpinner:
                TextView tvHouse = (TextView) view;
                tvHouse.setTextSize(13);
                // position indexes houseDataList because houseListName was filled from it in
                // order.
                houseId = houseDataList.get(position).netHouseId;
                houseName = houseListName.get(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
