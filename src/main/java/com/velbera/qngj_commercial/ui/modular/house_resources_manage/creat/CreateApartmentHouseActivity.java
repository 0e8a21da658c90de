/*
 * Collects the details of an apartment or homestay listing on one form and sends them to the
 * server, either creating a new listing or updating an existing one. When the start intent carries
 * a serialized house under "hotel", initData fills every field from it and switches to edit mode.
 * Otherwise it shows a blank form with one empty bed-type row. Pickers for dates, region, lease
 * type and bed types write into activity fields (startTime, endTime, net_house_*, leaseTypeInt,
 * bedList), which onClick later reads, checks and copies into a request map. The two lock-type
 * checkboxes act as a pair of which at most one stays checked, and the chosen code is tracked in
 * lookType.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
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
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.BedTypeChildBean;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.BedTypeNewBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GetJsonDataUtil;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.AddressDialog;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.CreateHouseSuccessPop;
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

import retrofit2.Call;

/**
 * desc   : 创建 公寓 房屋
 */
public class CreateApartmentHouseActivity extends MyActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TitleBar titleBar;
    private TextView endDateTv, startDateTv, addBedTypeBtn, rentOutTypeTv, provinceCityEt;
    private EditText houseTypeEt1, houseTypeEt2, houseTypeEt3, houseTypeEt4, houseTypeEt5, houseTypeEt6;

    private EditText address_tc, addressInfoEt, apartNameEt, sameApartmentSumEdit, apartmentPingMiSum, apartmentPriceEdit, apartmentWeekPriceEdit;

    private RecyclerView bedTypeTvRecyclerView;

    private CheckBox apartLookSysBox, apartMySelfLookBox;

    private TextView createApartmentNextTv;


    /**
     * One time picker serves both date fields. isStartTag and isEndTag are set just before it is
     * shown and decide whether its selection goes into startTime or endTime.
     */
    private TimePickerView mStartDatePickerView;
    /**
     * Dates are the picker's "yyyy-MM-dd HH:mm:ss" text, or in edit mode the server's strings as
     * received. Both must be non-empty before submit.
     */
    private String startTime, endTime;
    private boolean isStartTag, isEndTag;

    /**
     * Rebuilt on every tap on a bed-type row, so its selection callback always writes to the row
     * that opened it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Three index-aligned levels filled by addBedTypeFun. options2Items.get(i) holds the
     * second-level values under optionOneList.get(i), and options3Items.get(i).get(j) holds the
     * third-level values under that pair.
     */
    private ArrayList<String> optionOneList;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private BedTypeItemAdapter bedTypeItemAdapter;
    /**
     * Backing list of the bed-type rows. Adapter rows edit these objects in place, and submit
     * joins their types with "/". Validation requires at least one entry and a type on the first
     * one.
     */
    private List<BedTypeChildBean> bedList = new ArrayList<>();

    /**
     * "0" when apartLookSysBox is checked and "1" for apartMySelfLookBox. It is set by
     * onCheckedChanged or copied raw from the edited house.
     */
    private String lookType;

    /**
     * store_id is sent only when creating. operator_id is read from the DBUtil store and sent on
     * both create and update.
     */
    private String store_id, operator_id;

    // -- 创建房屋类型必传入参

    private String s_s_q, net_house_province, net_house_city, net_house_district;

    /**
     * Set from the wheel position or the edited house: 1 for 整租, 2 for 分租. If never chosen it
     * stays at the int default 0 and is sent as 0.
     */
    private int leaseTypeInt;//租赁类型，9:代表其他

    /**
     * True once initData finds a house in the intent. It switches submit from createListingForm to
     * updateHouseV2 and changes which keys the request carries.
     */
    private boolean isEdit;
    /**
     * Identifies the edited house in the update request. It is never sent when creating.
     */
    private String netHouseId;
    /** 2 民宿 or 3 公寓: the edited house's, else the one chosen before this screen. */
    private int category = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_apartment_house;
    }

    @Override
    protected void initView() {
        // Built before any view is looked up. The picker uses the view R.id.fa as its decor view.
        initStartTimePicker();
        titleBar = getTitleBar();

        endDateTv = findViewById(R.id.endDateTv);
        startDateTv = findViewById(R.id.startDateTv);

        addBedTypeBtn = findViewById(R.id.addBedTypeBtn);

        rentOutTypeTv = findViewById(R.id.rentOutTypeTv);

        provinceCityEt = findViewById(R.id.provinceCityEt);
        houseTypeEt1 = findViewById(R.id.houseTypeEt1);
        houseTypeEt2 = findViewById(R.id.houseTypeEt2);
        houseTypeEt3 = findViewById(R.id.houseTypeEt3);
        houseTypeEt4 = findViewById(R.id.houseTypeEt4);
        houseTypeEt5 = findViewById(R.id.houseTypeEt5);
        houseTypeEt6 = findViewById(R.id.houseTypeEt6);

        address_tc = findViewById(R.id.address_tc);
        addressInfoEt = findViewById(R.id.addressInfoEt);
        apartNameEt = findViewById(R.id.apartNameEt);

        sameApartmentSumEdit = findViewById(R.id.sameApartmentSumEdit);
        apartmentPingMiSum = findViewById(R.id.apartmentPingMiSum);
        apartmentPriceEdit = findViewById(R.id.apartmentPriceEdit);
        apartmentWeekPriceEdit = findViewById(R.id.apartmentWeekPriceEdit);

        apartLookSysBox = findViewById(R.id.apartLookSysBox);
        apartMySelfLookBox = findViewById(R.id.apartMySelfLookBox);

        createApartmentNextTv = findViewById(R.id.CreateApartmentNextTv);

        bedTypeTvRecyclerView = findViewById(R.id.bedTypeTvRecyclerView);
        bedTypeTvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Listeners are registered here, before initData runs. In edit mode its setChecked calls
        // therefore also pass through onCheckedChanged.
        apartLookSysBox.setOnCheckedChangeListener(this);
        apartMySelfLookBox.setOnCheckedChangeListener(this);

        createApartmentNextTv.setOnClickListener(this);
        addBedTypeBtn.setOnClickListener(this);
        rentOutTypeTv.setOnClickListener(this);
        provinceCityEt.setOnClickListener(this);

        endDateTv.setOnClickListener(this);
        startDateTv.setOnClickListener(this);
        // Loads the bed-type option tree once, so the three level lists are ready before any row's
        // picker opens.
        addBedTypeFun();

    }

    @Override
    protected void initData() {
        // Depends on initView having run first, since it uses bedTypeTvRecyclerView, titleBar and
        // the input fields found there.
        store_id = getIntent().getStringExtra("STORE_ID");
        operator_id = DBUtil.query("operator_id");

        bedTypeItemAdapter = new BedTypeItemAdapter(R.layout.bed_type_item_layout);
        bedTypeTvRecyclerView.setAdapter(bedTypeItemAdapter);

        Bundle bundle = getIntent().getExtras();
        // A DataBean stored under "hotel" marks edit mode. A missing bundle or a missing extra
        // leaves the form blank for a new house.
        NetHouseDetailsBean.DataBean hotelData = bundle != null
                ? (NetHouseDetailsBean.DataBean) bundle.getSerializable("hotel") : null;

        if (bundle != null && hotelData != null) {
            isEdit = true;

            // Edit mode retitles the screen and the submit button; create mode keeps the texts
            // from the layout.
            titleBar.setTitle("基础信息");
            createApartmentNextTv.setText( "完成编辑");

            netHouseId = hotelData.netHouseId;
            if (hotelData.houseCategory != null) {
                category = hotelData.houseCategory;
            }
            net_house_province = hotelData.netHouseProvince;
            net_house_city = hotelData.netHouseCity;
            net_house_district = hotelData.netHouseDistrict;
            // Filled as a plain concatenation so the emptiness check on submit passes without
            // reopening the region dialog. For example, province A, city B and district C give
            // "ABC".
            s_s_q = net_house_province + net_house_city + net_house_district;

            String net_house_addr_name = hotelData.netHouseAddrName;
            String net_house_addr = hotelData.netHouseAddr;
            String net_house_name = hotelData.netHouseName;
            String house_acreage = hotelData.houseAcreage;

            Integer house_numbers = hotelData.similarHousesNumber;
            String weekend_selling_price = hotelData.weekendSellingPrice;
            String selling_price = hotelData.sellingPrice;

            houseTypeEt1.setText(hotelData.bedchamberNumber + "");
            houseTypeEt2.setText(hotelData.drawingNumber + "");
            houseTypeEt3.setText(hotelData.toiletNumber + "");
            houseTypeEt4.setText(hotelData.kitchenNumber + "");
            houseTypeEt5.setText(hotelData.studyNumber + "");
            houseTypeEt6.setText(hotelData.balconyNumber + "");


            String start_date = hotelData.startDate;
            String end_date = hotelData.endDate;

            startDateTv.setText(start_date);
            endDateTv.setText(end_date);

            startTime = start_date;
            endTime = end_date;

            // "0" checks the system-lock box, and any other non-empty value checks the own-lock
            // box. An empty value leaves both unchecked, so submit will ask for a lock type.
            String owned_lock_type = hotelData.owned_lock_type;
            if (!TextUtils.isEmpty(owned_lock_type)) {
                if (owned_lock_type.equals("0")) {
                    apartLookSysBox.setChecked(true);
                } else {
                    apartMySelfLookBox.setChecked(true);

                }
                lookType = owned_lock_type;
            }

            provinceCityEt.setText(net_house_province + net_house_city + net_house_district);
            address_tc.setText(net_house_addr_name);
            addressInfoEt.setText(net_house_addr);
            apartNameEt.setText(net_house_name);
            apartmentPingMiSum.setText(house_acreage + "");
            // A missing similar-house count is shown as "0" rather than left empty.
            if (null != house_numbers) {
                sameApartmentSumEdit.setText(house_numbers + "");
            } else {
                sameApartmentSumEdit.setText("0");
            }
            apartmentPriceEdit.setText(selling_price);
            apartmentWeekPriceEdit.setText(weekend_selling_price);

            Integer houseRentoutType = hotelData.houseRentoutType;//1=整租 2= 分租
            if (null != houseRentoutType) {
                // Codes 1, 2 and 9 match the wheel mapping in onClick. Any other code is still
                // kept in leaseTypeInt but leaves the label unchanged.
                leaseTypeInt = houseRentoutType;
                if (houseRentoutType == 1) {
                    rentOutTypeTv.setText("整租");
                } else if (houseRentoutType == 2) {
                    rentOutTypeTv.setText("分租");
                } else if (houseRentoutType == 9) {
                    rentOutTypeTv.setText("其他");
                }
            }
            String bedType = hotelData.bedType;
            if (!TextUtils.isEmpty(bedType)) {
                // Reverses the "/" join done on submit. "X/Y" becomes two rows with types X and Y,
                // each keeping the full "a;b;c" text chosen in the picker.
                String[] split = bedType.split("/");
                for (int i = 0; i < split.length; i++) {
                    BedTypeChildBean bedTypeChildBean = new BedTypeChildBean();
                    bedTypeChildBean.setType(split[i]);
                    bedList.add(bedTypeChildBean);
                }
            } else {
                // A house with no bed type still gets one empty row, so the list shown is never
                // empty.
                bedList.add(new BedTypeChildBean());
            }
        } else {
            // Keeps the field's initial 2 when the caller passed no "category" extra.
            category = getIntent().getIntExtra("category", category);
            if (TextUtils.isEmpty(store_id)) {
                // Falls back to the store id kept in the local DBUtil store when the intent
                // carries none.
                store_id = DBUtil.query("store_id");
            }
            bedList.add(new BedTypeChildBean());
        }
        bedTypeItemAdapter.setNewData(bedList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.CreateApartmentNextTv:
                // 创建新建公寓房间

                if (!apartLookSysBox.isChecked() && !apartMySelfLookBox.isChecked()) {
                    // With both boxes unchecked there is no lock type, so lookType is cleared
                    // before the user is asked to pick one.
                    lookType = "";
                    toast("请选择门锁类型");
                    return;
                }

                String address_tcstring = address_tc.getText().toString();//门牌号名称
                String addressInfostring = addressInfoEt.getText().toString();//详细地址
                String apartNamestring = apartNameEt.getText().toString();//房屋名称

                String sameApartmentSumEditString = sameApartmentSumEdit.getText().toString();//同户型房屋数量
                String apartmentPingMiSumString = apartmentPingMiSum.getText().toString();//面积
                String apartmentPriceEditString = apartmentPriceEdit.getText().toString();//平日售价
                String actmentCostEditString = apartmentWeekPriceEdit.getText().toString();//周末售价

                // Every text field, the region, both dates and all six room counts must be
                // non-empty, and the first bed row must have a type. Rows after the first are not
                // checked here.
                if (TextUtils.isEmpty(addressInfostring)
                        || TextUtils.isEmpty(address_tcstring)
                        || TextUtils.isEmpty(s_s_q)
                        || TextUtils.isEmpty(apartNamestring)
                        || TextUtils.isEmpty(apartmentPingMiSumString)
                        || TextUtils.isEmpty(apartmentPriceEditString)
                        || TextUtils.isEmpty(actmentCostEditString)
                        || TextUtils.isEmpty(startTime)
                        || TextUtils.isEmpty(endTime)
                        || TextUtils.isEmpty(houseTypeEt1.getText().toString())
                        || TextUtils.isEmpty(houseTypeEt2.getText().toString())
                        || TextUtils.isEmpty(houseTypeEt3.getText().toString())
                        || TextUtils.isEmpty(houseTypeEt4.getText().toString())
                        || TextUtils.isEmpty(houseTypeEt5.getText().toString())
                        || TextUtils.isEmpty(houseTypeEt6.getText().toString())
                        || bedList.size() <= 0
                        || TextUtils.isEmpty(bedList.get(0).getType())
                ) {
                    toast("请填写房屋详情相关信息");
                    return;
                }

                int house_category = category;
                // Room counts are parsed before the map is built, so each box must hold a plain
                // integer such as "2". Emptiness was already ruled out above, but other
                // non-numeric text makes parseInt throw NumberFormatException.
                int houseTypeEt1Int = Integer.parseInt(houseTypeEt1.getText().toString());
                int houseTypeEt2Int = Integer.parseInt(houseTypeEt2.getText().toString());
                int houseTypeEt3Int = Integer.parseInt(houseTypeEt3.getText().toString());
                int houseTypeEt4Int = Integer.parseInt(houseTypeEt4.getText().toString());
                int houseTypeEt5Int = Integer.parseInt(houseTypeEt5.getText().toString());
                int houseTypeEt6Int = Integer.parseInt(houseTypeEt6.getText().toString());

                // The create and update maps carry the same house fields. Create adds store_id,
                // and update sends net_house_id in its place.
                Map<String, Object> params = new HashMap<>();

                if (!isEdit) {
                    // The progress dialog opened here is closed again in every branch of both
                    // callbacks.
                    showDialog();
                    params.put("operator_id", operator_id);
                    params.put("store_id", store_id);
                    params.put("net_house_province", net_house_province);
                    params.put("net_house_city", net_house_city);
                    params.put("net_house_district", net_house_district);
                    params.put("net_house_addr_name", address_tcstring);
                    params.put("net_house_addr", addressInfostring);
                    params.put("net_house_name", apartNamestring);
                    params.put("house_acreage", apartmentPingMiSumString);
                    params.put("house_category", house_category);
                    params.put("house_numbers", sameApartmentSumEditString);
                    params.put("owned_lock_type", lookType);

                    params.put("selling_price", apartmentPriceEditString);
                    params.put("weekend_selling_price", actmentCostEditString);

                    params.put("bedchamber_number", houseTypeEt1Int);
                    params.put("drawing_number", houseTypeEt2Int);
                    params.put("toilet_number", houseTypeEt3Int);
                    params.put("kitchen_number", houseTypeEt4Int);
                    params.put("study_number", houseTypeEt5Int);
                    params.put("balcony_number", houseTypeEt6Int);


                    params.put("start_date", startTime);
                    params.put("end_date", endTime);

                    params.put("house_rentout_type", leaseTypeInt);

                    // Appends each row's type followed by "/", then drops the final slash. Types
                    // "a;b;c" and "d;e;f" give "a;b;c/d;e;f". The size check above ensures there
                    // is always a character to delete.
                    StringBuilder bedStringBuilder = new StringBuilder();
                    for (int i = 0; i < bedList.size(); i++) {
                        bedStringBuilder.append(bedList.get(i).getType()).append("/");
                    }
                    bedStringBuilder.deleteCharAt(bedStringBuilder.length() - 1);
                    params.put("bed_type", bedStringBuilder.toString());

                    RetrofitClient.client().createListingForm(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                            // Only code 0 shows the success popup. Any other code just closes the
                            // progress dialog, and no message is shown here.
                            if (response.getCode() == 0) {
                                toast("房屋添加成功");
                                new XPopup.Builder(mContext).asCustom(new CreateHouseSuccessPop(mContext, new CreateHouseSuccessPop.ItemOnClickInterface() {
                                    @Override
                                    public void next() {
                                        Bundle bundle = new Bundle();
                                        // response.getData() is passed on unchanged as the
                                        // "houseDetails" extra. Either popup button finishes this
                                        // screen.
                                        bundle.putString("houseDetails", response.getData());
                                        openActivity(HouseResourceDetailsActivity.class, bundle);
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {
                                        finish();
                                    }
                                })).show();
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int failCode, String failMsg) {
                            // A failed call only closes the progress dialog; nothing else is shown
                            // or reset here.
                            hideDialog();
                        }
                    });
                } else {
                    showDialog();

                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("operator_id", operator_id);
                    params2.put("net_house_id", netHouseId);
                    params2.put("net_house_province", net_house_province);
                    params2.put("net_house_city", net_house_city);
                    params2.put("net_house_district", net_house_district);
                    params2.put("net_house_addr_name", address_tcstring);
                    params2.put("net_house_addr", addressInfostring);
                    params2.put("net_house_name", apartNamestring);
                    params2.put("house_acreage", apartmentPingMiSumString);
                    params2.put("house_category", house_category);
                    params2.put("house_numbers", sameApartmentSumEditString);
                    params2.put("owned_lock_type", lookType);
                    params2.put("selling_price", apartmentPriceEditString);
                    params2.put("weekend_selling_price", actmentCostEditString);

                    params2.put("bedchamber_number", houseTypeEt1Int);
                    params2.put("drawing_number", houseTypeEt2Int);
                    params2.put("toilet_number", houseTypeEt3Int);
                    params2.put("kitchen_number", houseTypeEt4Int);
                    params2.put("study_number", houseTypeEt5Int);
                    params2.put("balcony_number", houseTypeEt6Int);

                    params2.put("start_date", startTime);
                    params2.put("end_date", endTime);

                    params2.put("house_rentout_type", leaseTypeInt);

                    StringBuilder bedStringBuilder = new StringBuilder();
                    for (int i = 0; i < bedList.size(); i++) {
                        bedStringBuilder.append(bedList.get(i).getType()).append("/");
                    }
                    bedStringBuilder.deleteCharAt(bedStringBuilder.length() - 1);
                    // Same join as on create, so both requests send bed_type in one format that
                    // initData can split again.
                    params2.put("bed_type", bedStringBuilder.toString());


                    RetrofitClient.client().updateHouseV2(params2).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            // Code 0 closes the screen. Otherwise the server's message is shown
                            // and the form stays open for another try.
                            if (entry.getCode() == 0) {
                                toast("编辑成功");
                                finish();
                            } else {
                                toast("" + entry.getMsg());
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int failCode, String failMsg) {
                            hideDialog();
                        }
                    });
                }
                break;
            case R.id.addBedTypeBtn:
                // Adds an empty row at the end and rebinds the same list. Only the first row's
                // type is checked on submit, so a new empty row does not block it.
                bedList.add(new BedTypeChildBean());
                bedTypeItemAdapter.setNewData(bedList);
                break;
            case R.id.startDateTv:
                // Routes the shared picker's result to the start date only.
                isStartTag = true;
                isEndTag = false;

                mStartDatePickerView.show();
                break;
            case R.id.endDateTv:
                // The end date can be picked only once a start date is shown; the two dates are
                // not compared anywhere.
                if (TextUtils.isEmpty(startDateTv.getText().toString())) {
                    toast("请选择开始时间");
                    return;
                }
                isStartTag = false;
                isEndTag = true;
                mStartDatePickerView.show();
                break;
            case R.id.provinceCityEt:
                new AddressDialog.Builder(mContext)
                        .setTitle(getString(R.string.address_title))
                        .setListener(new AddressDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String area) {
                                // When province and city have the same name, the label drops the
                                // repeat, so X, X and Y give "XY". The three separate fields still
                                // keep the city as given.
                                if (province.equals(city)) {
                                    s_s_q = province + area;
                                } else
                                    s_s_q = province + city + area;
                                // -- 省市区 赋值
                                net_house_province = province;
                                net_house_city = city;
                                net_house_district = area;

                                provinceCityEt.setText(s_s_q);
                            }
                        }).show();

                break;

            case R.id.rentOutTypeTv:
                List<String> stringList = Arrays.asList("整租", "分租", "其他");
                Util.alertBottomWheelOption(mContext, stringList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        rentOutTypeTv.setText(stringList.get(postion));

                        if (stringList.get(postion).equals("其他")) {
                            leaseTypeInt = 9;
                        } else {
                            // Positions 0 and 1 map to codes 1 and 2, while 其他 at position 2 is
                            // coded 9 rather than 3.
                            leaseTypeInt = postion + 1;
                        }
                    }
                });
                break;

        }
    }

    /**
     * Binds bedList rows. Each row edits its BedTypeChildBean in place, so submit sees the new
     * type without any copy back.
     */
    class BedTypeItemAdapter extends BaseQuickAdapter<BedTypeChildBean, BaseViewHolder> {

        public BedTypeItemAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BedTypeChildBean item) {

            TextView bedTypeTvVV = helper.getView(R.id.bedTypeTvVV);
            ImageView delete = helper.getView(R.id.bedDelete);

            // An empty or missing type shows as blank text, which also clears text left on a
            // recycled row.
            if (!TextUtils.isEmpty(item.getType())) {
                bedTypeTvVV.setText(item.getType() + "");
            } else {
                bedTypeTvVV.setText("");
            }

            bedTypeTvVV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new picker is built on each tap, bound to this row's item and TextView.
                    // The choice is stored as the three level texts joined by ";", so A, B and C
                    // give "A;B;C".
                    pvOptions = new OptionsPickerBuilder(CreateApartmentHouseActivity.this.getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String bedType = optionOneList.get(options1) + ";" + options2Items.get(options1).get(options2) + ";" + options3Items.get(options1).get(options2).get(options3);
                            bedTypeTvVV.setText(bedType);
                            item.setType(bedType);
                        }
                    }).setTitleText("床型选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(17).build();
                    // The three lists come from addBedTypeFun and must stay index-aligned for the
                    // picker's cascading wheels.
                    pvOptions.setPicker(optionOneList, options2Items, options3Items);//三级选择器
                    pvOptions.show();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the row's current layout position, then rebinds the
                    // same list so row positions stay in step with bedList.
                    bedList.remove(helper.getLayoutPosition());
                    bedTypeItemAdapter.setNewData(bedList);
                }
            });
        }
    }

    /**
     * Reads bedNew.json through GetJsonDataUtil and flattens its nested label/children tree into
     * the three parallel lists the options picker needs.
     */
    public void addBedTypeFun() {
        //选项1
        optionOneList = new ArrayList<>();
        //选项2
        options2Items = new ArrayList<>();
        //选项3
        options3Items = new ArrayList<>();


        String bedTypeString = GetJsonDataUtil.getJson(getContext(), "bedNew.json");
        List<BedTypeNewBean> bedTypeNews = GsonUtils.fromJsonList(bedTypeString, BedTypeNewBean.class);

        for (int i = 0; i < bedTypeNews.size(); i++) {
            optionOneList.add(bedTypeNews.get(i).label);

            ArrayList<String> docName = new ArrayList<>();
            ArrayList<ArrayList<String>> typeName = new ArrayList<>();

            // For each second-level child j, its value goes to the second level and its own
            // children are copied into a fresh list for the third level, so index j matches in
            // both.
            for (int j = 0; j < bedTypeNews.get(i).children.size(); j++) {
                docName.add(bedTypeNews.get(i).children.get(j).value);

                ArrayList<String> typeNames = new ArrayList<>();
                typeNames.addAll(bedTypeNews.get(i).children.get(j).children);

                typeName.add(typeNames);
            }
            options2Items.add(docName);
            options3Items.add(typeName);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a check (b true) acts: it records the lock code and unchecks the other box. That
        // box's own callback then arrives with b false and is ignored, which keeps the pair
        // exclusive without looping.
        switch (compoundButton.getId()) {
            case R.id.apartLookSysBox:
                if (b) {
                    lookType = "0";
                    apartMySelfLookBox.setChecked(false);
                }
                break;
            case R.id.apartMySelfLookBox:
                if (b) {
                    lookType = "1";
                    apartLookSysBox.setChecked(false);
                }
                break;
        }
    }


    //控件选择日期
    private void initStartTimePicker() {
        //当前时间
        Calendar selectedDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();

        try {
            // These bounds set the picker's range. If parsing fails, the exception is printed and
            // that bound stays at the current time.
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The two flags are never true together, so each selection updates only one of
        // startTime/endTime and its TextView, both with the same text. All six wheels from year to
        // second are shown, which matches the seconds in the format string.
        mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStartTag) {
                    startTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                    startDateTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                }

                if (isEndTag) {
                    endTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                    endDateTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }).setDecorView((ViewGroup) findViewById(R.id.fa)).setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).setTitleText("").setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消").setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setContentTextSize(18).setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f).setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate).setDate(selectedDate).build();
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }


}
