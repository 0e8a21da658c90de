/*
 * Collects a rented house's details for a new record, or loads an existing record from the server
 * for editing, then submits everything as one map. A sticky HouseMessageNewEvent with code 1
 * switches the screen into edit mode and fills every field from the houseDetails call. It is
 * delivered when initData registers with EventBus. Without that event, one blank bed row is shown.
 * Pickers set both a visible label and a numeric code kept in leaseTypeInt, house_property_type or
 * guanJing, while bed rows live in bedList, which the nested adapter shows and edits. Pressing
 * nextTv checks the required fields and sends addHouseDetails; on success, edit mode closes the
 * screen and create mode posts MessageCreatEvent(2).
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.BedTypeChildBean;
import com.velbera.qngj_commercial.bean.HosueTypeBean;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.HouseTypeNameBean;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.BedTypeNewBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GetJsonDataUtil;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The fragment is its own click listener: initView registers it on every tappable view, and
 * onClick branches on the view id.
 */
public class HouseDetailsFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener {
    private EditText unitNameTv;
    private EditText unitSizeEt;
    private EditText houseTypeEt1, houseTypeEt2, houseTypeEt3, houseTypeEt4, houseTypeEt5, houseTypeEt6;
    private TextView nextTv, houseLandscapeTv,  rentOutTypeTv, startDateTv, endDateTv, housePossessorName, housePossessorContactEt, housePossessorIdEt, housePossessorTypeTv, addtv, houseTypeTv;
    private EditText psbCodeEt, psbNameEt, policeStationCodeEt, policeStationNameEt, houseCountEt;//分局、分局名、所属派出所编码、派出所名
    private RecyclerView bedTypeTvRecyclerView;
    /**
     * Set only by a code-1 HouseMessageNewEvent. It changes the button text to save, makes
     * submission reuse netHouseId instead of the stored uuid, makes success close the screen, and
     * stops initData from adding its blank bed row.
     */
    private boolean isEdit;

    /**
     * Sticky, so an event posted before this fragment exists is still delivered when initData
     * registers; MAIN keeps the view updates below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HouseMessageNewEvent event) {
        // Only code 1 opens edit mode; any other code leaves the create form as is, but the event
        // is still removed at the end.
        if (event.getCode() == 1) {
            isEdit = true;
            nextTv.setText("保存");
            // Kept so that nextTv sends this id as net_house_id, making the save update this
            // record.
            netHouseId = event.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            // On failure nothing is filled in, a message is shown and the screen is closed.
            RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                @Override
                public void onFail(int code, String msg) {
                    toast("房屋详情加载失败");
                    finish();
                }

                @Override
                public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean bean) {
                    // Server codes are turned back into labels and also copied into the code
                    // fields, so saving without touching a picker resends the loaded values.
                    NetHouseDetailsBean.DataBean data = bean.data;
                    houseTypeTv.setText(data.houseType);
                    unitNameTv.setText(data.companyName);
                    psbCodeEt.setText(data.netHouseDataPsbId + "");
                    psbNameEt.setText(data.netHouseDataPsbName + "");
                    policeStationCodeEt.setText(data.netHouseDataLocalPoliceId + "");
                    policeStationNameEt.setText(data.netHouseDataLocalPoliceName + "");
                    Integer houseRentoutType = data.houseRentoutType;
                    // A null code leaves the label empty and leaseTypeInt at its previous value; a
                    // code other than 1, 2 or 9 is stored but also leaves the label empty, so the
                    // submit check forces a new choice.
                    if (houseRentoutType != null) {
                        leaseTypeInt = houseRentoutType;
                        if (houseRentoutType == 1) {
                            rentOutTypeTv.setText("整租");
                        } else if (houseRentoutType == 2) {
                            rentOutTypeTv.setText("分租");
                        } else if (houseRentoutType == 9) {
                            rentOutTypeTv.setText("其他");
                        }
                    }
                    startDateTv.setText(data.startDate);
                    endDateTv.setText(data.endDate);
                    unitSizeEt.setText(data.houseAcreage);
                    Integer housePropertyType = data.housePropertyType;
                    // Codes 1 and 2 match the picker in onClick, where position plus one gives the
                    // same values; a null code leaves house_property_type unchanged.
                    if (housePropertyType != null) {
                        house_property_type = housePropertyType;
                        if (housePropertyType == 1) {
                            housePossessorTypeTv.setText("自然人");
                        } else if (housePropertyType == 2) {
                            housePossessorTypeTv.setText("企业");
                        }
                    }
                    Integer similarHousesNumber = data.similarHousesNumber;

                    housePossessorName.setText(data.housePropertyName);
                    housePossessorContactEt.setText(data.housePropertyPhone);
                    housePossessorIdEt.setText(data.housePropertyIdNum);
                    houseCountEt.setText(similarHousesNumber + "");
                    houseTypeEt1.setText(data.bedchamberNumber + "");
                    houseTypeEt2.setText(data.drawingNumber + "");
                    houseTypeEt3.setText(data.toiletNumber + "");
                    houseTypeEt4.setText(data.kitchenNumber + "");
                    houseTypeEt5.setText(data.studyNumber + "");
                    houseTypeEt6.setText(data.balconyNumber + "");

                    // Codes 0, 1 and 2 have their own labels; any other code, such as the default
                    // 3, is shown as the catch-all label.
                    Integer housingLandscape = data.housingLandscape;
                    if (housingLandscape != null) {
                        guanJing = housingLandscape;
                        if (housingLandscape == 0) {
                            houseLandscapeTv.setText("山景");
                        } else if (housingLandscape == 1) {
                            houseLandscapeTv.setText("湖景");
                        } else if (housingLandscape == 2) {
                            houseLandscapeTv.setText("海景");
                        } else {
                            houseLandscapeTv.setText("其他");
                        }
                    }
                    // bedType uses the format nextTv builds: rows joined with "/", each row
                    // "level1;level2;level3". For example, "A;B;C/D;E;F" becomes two rows. An
                    // empty value still yields one blank row, so the list never starts empty in
                    // edit mode.
                    if (!TextUtils.isEmpty(data.bedType)) {
                        String[] split = data.bedType.split("/");
                        for (int i = 0; i < split.length; i++) {
                            BedTypeChildBean c = new BedTypeChildBean();
                            c.setType(split[i]);
                            bedList.add(c);
                        }
                    } else {
                        bedList.add(new BedTypeChildBean());
                    }

                    // In edit mode this is the only place rows are added, because initData skips
                    // its blank row when isEdit is already true.
                    bedTypeItemAdapter.setNewData(bedList);

                }
            });
        }

        // Removing the sticky event stops it from being redelivered on a later registration, where
        // another instance would otherwise open in edit mode for the same house.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private List<HouseTypeNameBean.DataBean> dataTypeList;
    private List<HosueTypeBean.DataBean> houseTypeList;
    /**
     * Owner type code sent as house_property_type: 1 for a natural person, 2 for an enterprise,
     * and 0 until a choice is made or a record is loaded.
     */
    private int house_property_type;
    /**
     * Rent-out code sent as house_rentout_type: 1 whole, 2 shared, 9 other.
     */
    private int leaseTypeInt;
    /**
     * Landscape code sent as housing_landscape; 3 is what the fourth picker entry yields, so it is
     * sent when nothing is picked.
     */
    private int guanJing = 3;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public static HouseDetailsFragment newInstance() {
        return new HouseDetailsFragment();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_two;
    }

    private BedTypeItemAdapter bedTypeItemAdapter;
    private String operator_id;
    private OptionsPickerView pvOptions;//三级联动控件
    private ArrayList<String> optionOneList;//三级联动
    private ArrayList<ArrayList<String>> options2Items;//三级联动
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;//三级联动

    @Override
    protected void initView() {
        //三级联动数据
        optionOneList = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Builds the three-level bed picker data from bedNew.json. Each top-level entry gives a
        // label, each of its children gives a second-level value, and each child's own list gives
        // the third level. The lists stay index-aligned: options2Items.get(i) belongs to
        // optionOneList.get(i), and options3Items.get(i).get(j) belongs to child j of entry i.
        String JsonData = GetJsonDataUtil.getJson(getContext(), "bedNew.json");
        List<BedTypeNewBean> list = GsonUtils.fromJsonList(JsonData, BedTypeNewBean.class);
        for (int i = 0; i < list.size(); i++) {
            optionOneList.add(list.get(i).label);
            ArrayList<String> optionalCurrency = new ArrayList<>();
            ArrayList<ArrayList<String>> currencyTypes = new ArrayList<>();
            for (int j = 0; j < list.get(i).children.size(); j++) {
                optionalCurrency.add(list.get(i).children.get(j).value);
                ArrayList<String> beds = new ArrayList<>();

                beds.addAll(list.get(i).children.get(j).children);
                currencyTypes.add(beds);
            }
            options2Items.add(optionalCurrency);
            options3Items.add(currencyTypes);
        }

        // One date picker is built here and shared by both date fields; the isStartTag and
        // isEndTag flags decide which field receives the result.
        initStartTimePicker();
        unitNameTv = findViewById(R.id.unitNameTv);//单位名
        housePossessorName = findViewById(R.id.housePossessorName);//房屋所属人名字
        housePossessorContactEt = findViewById(R.id.housePossessorContactEt);//房屋所属人联系方式
        housePossessorIdEt = findViewById(R.id.housePossessorIdEt);//房屋所属人证件号
        houseCountEt = findViewById(R.id.houseCountEt);
        housePossessorTypeTv = findViewById(R.id.housePossessorTypeTv);
        houseTypeTv = findViewById(R.id.houseTypeTv);
        houseLandscapeTv = findViewById(R.id.houseLandscapeTv);
        rentOutTypeTv = findViewById(R.id.rentOutTypeTv);
        unitSizeEt = findViewById(R.id.unitSizeEt);//单位面积
        houseTypeEt1 = findViewById(R.id.houseTypeEt1);//房屋户型
        houseTypeEt2 = findViewById(R.id.houseTypeEt2);
        houseTypeEt3 = findViewById(R.id.houseTypeEt3);
        houseTypeEt4 = findViewById(R.id.houseTypeEt4);
        houseTypeEt5 = findViewById(R.id.houseTypeEt5);
        houseTypeEt6 = findViewById(R.id.houseTypeEt6);
        bedTypeTvRecyclerView = findViewById(R.id.bedTypeTvRecyclerView);
        nextTv = findViewById(R.id.nextTv);//下一步
        addtv = findViewById(R.id.addTv);//添加床型
        startDateTv = findViewById(R.id.startDateTv);//开始日期
        endDateTv = findViewById(R.id.endDateTv);//结束日期
        psbCodeEt = findViewById(R.id.psbCodeEt);
        psbNameEt = findViewById(R.id.psbNameEt);
        policeStationCodeEt = findViewById(R.id.policeStationCodeEt);
        policeStationNameEt = findViewById(R.id.policeStationNameEt);


        // Only these views react to taps; the bed rows get their own listeners in the adapter.
        addtv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        endDateTv.setOnClickListener(this);
        houseTypeTv.setOnClickListener(this);
        housePossessorTypeTv.setOnClickListener(this);
        startDateTv.setOnClickListener(this);
        rentOutTypeTv.setOnClickListener(this);
        houseLandscapeTv.setOnClickListener(this);


        //床型列表
        bedTypeTvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; rows come from initData in create mode or from the
        // houseDetails response in edit mode.
        bedTypeItemAdapter = new BedTypeItemAdapter(R.layout.bed_type_item_layout);
        bedTypeTvRecyclerView.setAdapter(bedTypeItemAdapter);
    }

    private TimePickerView mStartDatePickerView;

    /**
     * Limits selection to the range from 1970-01-01 to 2900-01-01 and opens on the current time.
     * If parsing throws, both bounds keep the current time from Calendar.getInstance.
     */
    private void initStartTimePicker() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The flags were set in onClick just before show(), so exactly one branch runs for
                // each confirmed pick.
                if (isStartTag) {
                    // kaishi and jieshu hold the same text as the fields, but submission reads
                    // startDateTv and endDateTv directly.
                    kaishi = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                    startDateTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                }
                if (isEndTag) {
                    jieshu = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                    endDateTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                }
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字,false则每项item全部都带有label
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中文本的颜色值
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();

        // Dismissing without confirming changes no field and leaves both flags as they were.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    private String netHouseId;
    /**
     * One BedTypeChildBean per bed row, shared with the adapter. A row's type is null until a bed
     * is picked, then holds "level1;level2;level3".
     */
    private List<BedTypeChildBean> bedList = new ArrayList();
    /**
     * Chosen on each submit: netHouseId in edit mode, otherwise the uuid stored locally.
     */
    private String uuid;

    @Override
    protected void initData() {
        // EventBus delivers a pending sticky event during register, so onEvent sets isEdit before
        // the check below runs.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Read once here and sent as operator_id on every submit.
        operator_id = DBUtil.query("operator_id");
        if (!isEdit) {
            // Create mode starts with one empty row, so there is always a row for the user to
            // fill.
            bedList.add(new BedTypeChildBean());
            bedTypeItemAdapter.setNewData(bedList);
        }
    }

    private String kaishi;
    private String jieshu;
    /**
     * Exactly one of these two flags is true after a date field is tapped.
     */
    private boolean isStartTag;
    private boolean isEndTag;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateTv:
                isStartTag = true;
                isEndTag = false;
                mStartDatePickerView.show();
                break;
            case R.id.endDateTv:
                // The end date can only be picked once the start field has text.
                if (TextUtils.isEmpty(startDateTv.getText().toString())) {
                    toast("请选择开始时间");
                } else {
                    isStartTag = false;
                    isEndTag = true;
                    mStartDatePickerView.show();
                }
                break;
            case R.id.addTv:
                // Appends a blank row and resets the adapter data so the new row appears.
                bedList.add(new BedTypeChildBean());
                bedTypeItemAdapter.setNewData(bedList);
                break;
            case R.id.houseTypeTv:
                // The house type is sent as this label text itself; no numeric code is kept for
                // it.
                List<String> houseTypeList = Arrays.asList("民宅", "普通公寓", "酒店式公寓", "精品客栈", "乡村民宿", "四合院", "老洋房", "别墅", "轰趴房", "房车", "海景房", "木屋", "寒舍", "蒙古包");
                Util.alertBottomWheelOption(mContext, houseTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        houseTypeTv.setText(houseTypeList.get(postion));
                    }
                });
                break;
            case R.id.housePossessorTypeTv:
                List<String> possessorTypeList = Arrays.asList("自然人", "企业");
                Util.alertBottomWheelOption(mContext, possessorTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        housePossessorTypeTv.setText(possessorTypeList.get(postion));
                        // Position plus one gives the owner code: index 0 gives 1 and index 1
                        // gives 2, matching onEvent.
                        house_property_type = postion + 1;
                    }
                });
                break;
            case R.id.houseLandscapeTv:
                List<String> landscapeTypeList = Arrays.asList("山景", "湖景", "海景", "其它");
                Util.alertBottomWheelOption(mContext, landscapeTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        houseLandscapeTv.setText(landscapeTypeList.get(postion));
                        // Positions 0 to 2 become codes 0 to 2, the same codes onEvent shows as
                        // mountain, lake and sea; the fourth entry yields 3 on either branch.
                        if (landscapeTypeList.get(postion).equals("其他")) {
                            guanJing = 3;
                        } else {
                            guanJing = postion;
                        }
                    }
                });
                break;
            case R.id.rentOutTypeTv:
                List<String> leaseTypeList = Arrays.asList("整租", "分租", "其他");
                Util.alertBottomWheelOption(mContext, leaseTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        rentOutTypeTv.setText(leaseTypeList.get(postion));
                        // The third entry maps to 9, not 3; the first two give 1 and 2 through
                        // position plus one.
                        if (leaseTypeList.get(postion).equals("其他")) {
                            leaseTypeInt = 9;
                        } else {
                            leaseTypeInt = postion + 1;
                        }
                    }
                });
                break;
            case R.id.nextTv:

                // Company name read before validation and sent as company_name.
                String s = unitNameTv.getText().toString();
                // Every required field, whether a picker label or typed text, fails with the same
                // toast and stops the submit. The owner, house count and police fields are not
                // checked and are sent as typed.
                if (TextUtils.isEmpty(houseTypeTv.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(rentOutTypeTv.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(startDateTv.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(unitNameTv.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(endDateTv.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(unitSizeEt.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(houseTypeEt1.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(houseTypeEt2.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(houseTypeEt3.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(houseTypeEt4.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }
                if (TextUtils.isEmpty(houseTypeEt5.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }

                if (TextUtils.isEmpty(houseTypeEt6.getText().toString())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }

                // At least one row must exist and the first must have a type. This also ensures
                // the bed_type builder below has a character to remove.
                if (bedList.size() <= 0 || TextUtils.isEmpty(bedList.get(0).getType())) {
                    toast("请填写房屋详情相关信息");
                    return;
                }


                // The six room counts are sent as ints, while house_acreage and
                // similar_houses_number go as the raw field text.
                int i = Integer.parseInt(houseTypeEt1.getText().toString());
                int i1 = Integer.parseInt(houseTypeEt2.getText().toString());
                int i2 = Integer.parseInt(houseTypeEt3.getText().toString());
                int i3 = Integer.parseInt(houseTypeEt4.getText().toString());
                int i4 = Integer.parseInt(houseTypeEt5.getText().toString());
                int i5 = Integer.parseInt(houseTypeEt6.getText().toString());

                // Edit mode updates the loaded record; create mode uses the uuid kept in local
                // storage.
                if (isEdit) {
                    uuid = netHouseId;
                } else {
                    uuid = DBUtil.query("uuid");
                }

                Map<String, Object> map = new HashMap<>();
                map.put("net_house_id", uuid);
                map.put("operator_id", operator_id);
                map.put("house_type", houseTypeTv.getText().toString());
                map.put("house_rentout_type", leaseTypeInt);
                map.put("company_name", s);
                map.put("start_date", startDateTv.getText().toString());
                map.put("end_date", endDateTv.getText().toString());
                map.put("house_acreage", unitSizeEt.getText().toString());
                map.put("bedchamber_number", i);
                map.put("drawing_number", i1);
                map.put("house_property_type", house_property_type);
                map.put("similar_houses_number", houseCountEt.getText().toString());
                map.put("house_property_name", housePossessorName.getText().toString());
                map.put("house_property_phone", housePossessorContactEt.getText().toString());
                map.put("house_property_id_num", housePossessorIdEt.getText().toString());
                map.put("net_house_data_psb_id", psbCodeEt.getText().toString());
                map.put("net_house_data_psb_name", psbNameEt.getText().toString());
                map.put("net_house_data_local_police_id", policeStationCodeEt.getText().toString());
                map.put("net_house_data_local_police_name", policeStationNameEt.getText().toString());
                map.put("toilet_number", i2);
                map.put("kitchen_number", i3);
                map.put("study_number", i4);
                map.put("balcony_number", i5);
                map.put("housing_landscape", guanJing);
                // Joins every row's type with "/". For example, rows "A;B;C" and "D;E;F" build
                // "A;B;C/D;E;F/", and the trailing slash is then dropped, matching the split in
                // onEvent.
                StringBuilder buildName = new StringBuilder();
                for (int j = 0; j < bedList.size(); j++) {
                    buildName.append(bedList.get(j).getType()).append("/");
                }
                buildName.deleteCharAt(buildName.length() - 1);
                map.put("bed_type", buildName.toString());
                RetrofitClient.client().addHouseDetails(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onFail(int code, String msg) {
                        toast("房屋详情添加失败");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry que) {
                        // Only code 0 counts as success; any other code shows the failure toast
                        // and keeps the form open for another try.
                        if (que.getCode() == 0) {
                            if (isEdit) {
                                toast("编辑成功");
                                finish();
                            } else {
                                toast("房屋详情添加成功");
                                // Create mode keeps the screen open, stores the house_xq flag as
                                // true, and posts MessageCreatEvent(2) for its subscribers.
                                SPUtils.getInstance().put("house_xq", true);
                                EventBus.getDefault().post(new MessageCreatEvent(2));
                            }
                        } else {
                            toast("房屋详情添加失败");
                        }
                        // Runs after both the success and failure branches, so any progress dialog
                        // is hidden in every response case.
                        hideDialog();
                    }
                });
                break;

        }
    }

    /**
     * Shows one row per bed in bedList. Each row has a label that opens the three-level picker and
     * a delete icon. Picks are written straight into the row's bean, which nextTv later reads.
     */
    class BedTypeItemAdapter extends BaseQuickAdapter<BedTypeChildBean, BaseViewHolder> {

        public BedTypeItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BedTypeChildBean item) {
            TextView bedTypeTvVV = helper.getView(R.id.bedTypeTvVV);
            ImageView bedDelete = helper.getView(R.id.bedDelete);
            if (!TextUtils.isEmpty(item.getType())) {
                bedTypeTvVV.setText("" + item.getType());
            } else {
                bedTypeTvVV.setText("");
            }

            //床型选择
            bedTypeTvVV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //具体床型
                    pvOptions = new OptionsPickerBuilder(HouseDetailsFragment.this.getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String tx = optionOneList.get(options1) + ";" +
                                    options2Items.get(options1).get(options2) + ";" +
                                    options3Items.get(options1).get(options2).get(options3);
                            bedTypeTvVV.setText(tx);
                            // Writing into the bean is what makes the pick reach bed_type; the
                            // label update alone would not.
                            item.setType(tx);
                        }
                    })
                            .setTitleText("床型选择")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(17)
                            .build();

                    //三级联动效果
                    pvOptions.setPicker(optionOneList, options2Items, options3Items);
                    pvOptions.show();
                }
            });

            bedDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's current layout position and resets the data to redraw.
                    // Deleting every row empties bedList, which blocks submit until a row is
                    // added.
                    bedList.remove(helper.getLayoutPosition());
                    bedTypeItemAdapter.setNewData(bedList);
                }
            });
        }
    }
}
