/*
 * Screen for creating a hotel-style house listing or editing one, chosen by whether the launching
 * intent carries a "hotel" details object. initView binds the form and sends clicks to onClick and
 * checkbox changes to onCheckedChanged, and initData then fills the form and the mode fields. The
 * checkbox listener keeps the flag strings and lock type in fields. The address dialog and the
 * house-type screen, through onActivityResult, fill the region and type fields. The submit button
 * reads the text boxes, checks them and sends everything as one parameter map to the create or the
 * update request.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.AddressDialog;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.CreateHouseSuccessPop;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CreateHotelTypeActivity extends MyActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {

    /**
     * Breakfast count box, editable only while the breakfast box is checked; on submit its text
     * becomes the second part of serve_breakfast.
     */
    private EditText numberZaoCanEdit;
    /**
     * Request code for the house-type picker; onActivityResult accepts only results tagged with
     * it.
     */
    private static final int CODE = 2;
    private TitleBar titleBar;
    private TextView hotelProvinceCityEt;   //省市区
    private EditText hotel_address_tc;   //道路
    private EditText hotelAddressInfoDetailsEt;//小区楼号详细
    private EditText hotelShopNameEt;  //酒店名称
    private EditText hotelPingMiTv;   //房源的平米数
    private TextView newChooseHouseTypeTv;     //选择户型
    private EditText hotelHouseSumTv;     //店的房间数
    private EditText hotelPriceOne;//起价
    private EditText hotelWeekPrice;//周末起价
    private CheckBox isAddBedCheckBox,isSmokingCheckBox,isBreakfastCheckBox,isWindowCheckBox;
    private CheckBox hotelLookSysBox,hotelMySelfLookBox;            //系统门锁、自有门锁
    private TextView createHouseBtn;   //创建房源
    /**
     * When its box is unchecked, this keeps the value of the last checked box, which is why submit
     * resets it when neither box is checked.
     */
    private String lookType = "";//门锁类型    0（系统门锁）; 1（自有门锁）

    private String net_house_city;  //市
    private String net_house_district;  //区
    private String net_house_province; //省
    /**
     * Shown region string. Submit refuses to send while it is empty, so a region must come from
     * the saved listing or from the address dialog.
     */
    private String s_s_q;  //省市区
    /**
     * Read from local storage in initData and sent with both create and update.
     */
    private String operator_id;  //经纪人id
    private String house_type;  //户型
    /**
     * Set only in create mode, from the STORE_ID extra or else from local storage. Update sends
     * net_house_id instead.
     */
    private String store_id;
    /**
     * onCheckedChanged is the only place that writes these flag strings. In edit mode they take
     * the saved values only through the listener calls fired by setChecked.
     */
    private String allow_extra_beds = "0"; //         是否能加床：0-不能加床；1-能加床；
    private String is_smkoking = "0";     //      是否吸烟
    /**
     * Holds "0", or "1" while checked, then "1,<count>" once submit appends the count; a count of
     * 2 gives "1,2".
     */
    private String serve_breakfast ="0";     // 是否有早餐 （1:是  0:否）
    private String is_window = "0";              //是否有窗户 0无窗户  1有窗户
    /**
     * Set once in initData and decides whether submit updates or creates.
     */
    private boolean isEdit;
    /**
     * Id of the listing being edited, sent as net_house_id; it is null in create mode.
     */
    private String netHouseId;
    /** 1 酒店 or 4 客栈: the edited house's, else the one chosen before this screen. */
    private int category = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_hotel_type;
    }

    /**
     * Registers this activity as listener for all six checkboxes and the three clickable views, so
     * the flag fields and lockType change only through onCheckedChanged.
     */
    @Override
    protected void initView() {
        titleBar = getTitleBar();
        numberZaoCanEdit = findViewById(R.id.numberZaoCanEdit);
        hotelProvinceCityEt = findViewById(R.id.hotelProvinceCityEt);     //省市区
        hotel_address_tc = findViewById(R.id.hotel_address_tc);//道路
        hotelAddressInfoDetailsEt = findViewById(R.id.hotelAddressInfoDetailsEt);   //详细地址楼栋
        hotelShopNameEt = findViewById(R.id.hotelShopNameEt);                  //酒店的名
        hotelPingMiTv = findViewById(R.id.hotelPingMiTv);                //房源的平米数
        hotelHouseSumTv = findViewById(R.id.hotelHouseSumTv);          //房间数
        hotelPriceOne = findViewById(R.id.hotelPriceOne);                       //起价
        hotelWeekPrice = findViewById(R.id.hotelWeekPrice);                       //周末起价
        isAddBedCheckBox = findViewById(R.id.isAddBedCheckBox);                       //是否能加床
        isSmokingCheckBox = findViewById(R.id.isSmokingCheckBox);                       //是否能吸烟
        isBreakfastCheckBox = findViewById(R.id.isBreakfastCheckBox);                       //是否能吃早餐
        isWindowCheckBox = findViewById(R.id.isWindowCheckBox);                       //是否能有窗户

        hotelLookSysBox = findViewById(R.id.hotelLookSysBox);               //系统上门门锁
        hotelMySelfLookBox = findViewById(R.id.hotelMySelfLookBox);         //自有门锁

        isAddBedCheckBox.setOnCheckedChangeListener(this);
        isSmokingCheckBox.setOnCheckedChangeListener(this);
        isBreakfastCheckBox.setOnCheckedChangeListener(this);
        isWindowCheckBox.setOnCheckedChangeListener(this);


        hotelLookSysBox.setOnCheckedChangeListener(this);
        hotelMySelfLookBox.setOnCheckedChangeListener(this);

        createHouseBtn = findViewById(R.id.createHouseBtn);           //创建房源

        newChooseHouseTypeTv = findViewById(R.id.newChooseHouseTypeTv);     //选择户型

        newChooseHouseTypeTv.setOnClickListener(this);
        hotelProvinceCityEt.setOnClickListener(this);
        createHouseBtn.setOnClickListener(this);
    }

    /**
     * Decides the mode: a serializable "hotel" extra means editing that listing, and anything else
     * means creating a new one.
     */
    @Override
    protected void initData() {

        operator_id = DBUtil.query("operator_id");

        Bundle extras = getIntent().getExtras();
        // getSerializable is reached only when extras exist; a missing key yields null and falls
        // through to create mode.
        NetHouseDetailsBean.DataBean hotel = extras != null ? (NetHouseDetailsBean.DataBean) extras.getSerializable("hotel") : null;
        if (extras != null && hotel != null) {
            isEdit = true;
            titleBar.setTitle("编辑房源");
            createHouseBtn.setText("完成编辑");
            netHouseId = hotel.netHouseId;
            // The edited listing's own category is kept and sent again on update, and any category
            // extra is ignored.
            category = hotel.houseCategory;
            // These locals shadow the region fields. The assignments below copy them over, so
            // submit sends the saved region even if the address dialog is never opened.
            String  net_house_province = hotel.netHouseProvince;
            String net_house_city = hotel.netHouseCity;
            String net_house_district = hotel.netHouseDistrict;
            this.net_house_province = net_house_province;
            this.net_house_city = net_house_city;
            this.net_house_district = net_house_district;
            // Unlike the address dialog, this always joins all three parts, even when province and
            // city are the same.
            s_s_q = net_house_province + net_house_city + net_house_district;
            String  net_house_addr_name = hotel.netHouseAddrName;
            String   net_house_addr = hotel.netHouseAddr;
            String  net_house_name = hotel.netHouseName;
            String   house_acreage = hotel.houseAcreage;
            Integer   house_numbers = hotel.house_numbers;
            String   weekend_selling_price = hotel.weekendSellingPrice;
            String   houseType = hotel.houseType;
            String   selling_price = hotel.sellingPrice;
            // These flag locals shadow the fields of the same name. The fields change only when
            // the setChecked calls below fire onCheckedChanged, and CompoundButton fires it only
            // on a real state change, so a box that stays unchecked leaves its field at the
            // default "0".
            String   allow_extra_beds = hotel.allowExtraBeds;
            String   is_smkoking = hotel.isSmkoking;
            String   serve_breakfast = hotel.serveBreakfast;
            String   is_window = hotel.isWindow;
            String  owned_lock_type= hotel.owned_lock_type;

            // Only "0" maps to the system lock, and any other non-empty value checks the own-lock
            // box. Checking fires onCheckedChanged, which sets lookType, and the next assignment
            // then stores the raw saved value.
            if (!TextUtils.isEmpty(owned_lock_type)) {
                if (owned_lock_type.equals("0")) {
                    hotelLookSysBox.setChecked(true);
                } else {
                    hotelMySelfLookBox.setChecked(true);
                }
                lookType = owned_lock_type;
            }

            // Shows the same joined region that s_s_q holds.
            hotelProvinceCityEt.setText(net_house_province + net_house_city + net_house_district);
            hotel_address_tc.setText(net_house_addr_name);
            hotelAddressInfoDetailsEt.setText(net_house_addr);
            hotelShopNameEt.setText(net_house_name);
            hotelPingMiTv.setText(house_acreage + "");
            newChooseHouseTypeTv.setText(houseType);
            this.house_type = houseType;
            //房源总数
            if (house_numbers != null) {
                hotelHouseSumTv.setText("" + house_numbers);
            }else{
                hotelHouseSumTv.setText("0");
            }


            hotelWeekPrice.setText(weekend_selling_price);
            hotelPriceOne.setText(selling_price);

            //是否加床----------------------------------
            if (allow_extra_beds != null && allow_extra_beds.equals("1")) {
                isAddBedCheckBox.setChecked(true);
            } else {
                isAddBedCheckBox.setChecked(false);
            }

            //是否吸烟----------------------------------
            if (is_smkoking != null && is_smkoking.equals("1")) {
                isSmokingCheckBox.setChecked(true);
            } else {
                isSmokingCheckBox.setChecked(false);
            }

            //是否有早餐----------------------------------
            if (serve_breakfast != null && !serve_breakfast.equals("0")) {

                String[] split = serve_breakfast.split(",");
                Log.i("log", "" + serve_breakfast);
                numberZaoCanEdit.setText(split.length > 1 ? split[1] : "");
                // The count text is set before checking. The listener's checked branch only makes
                // the box editable and sets serve_breakfast to "1", so the count survives, and
                // submit rebuilds "1,<count>" from it.
                isBreakfastCheckBox.setChecked(true);
            } else {
                isBreakfastCheckBox.setChecked(false);
            }

            //是否有窗户----------------------------------
            if (is_window != null && is_window.equals("1")) {
                isWindowCheckBox.setChecked(true);
            } else {
                isWindowCheckBox.setChecked(false);
            }
        } else {
            createHouseBtn.setText("完成创建");
            titleBar.setTitle("创建房源");
            isEdit = false;
            // Create mode takes the store id from the STORE_ID extra, and falls back to the stored
            // value when the extra is missing or empty.
            store_id = getIntent().getStringExtra("STORE_ID");
            // Falls back to the field's current value, 1, when no category extra is given.
            category = getIntent().getIntExtra("category", category);
            if (TextUtils.isEmpty(store_id)) {
                store_id = DBUtil.query("store_id");
            }
        }


    }

    /**
     * Handles three views: the house-type picker, the submit button and the region picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.newChooseHouseTypeTv:
                //选择户型
                Intent intent = new Intent(CreateHotelTypeActivity.this, HouseTypeIntentActivity.class);
                // The chosen type comes back in onActivityResult under request code CODE.
                startActivityForResult(intent, CODE);
                break;
            case R.id.createHouseBtn:
                //创建房源
                String net_house_addr_name   = hotel_address_tc.getText().toString();
                String net_house_addr   = hotelAddressInfoDetailsEt.getText().toString();
                String net_house_name   = hotelShopNameEt.getText().toString();
                String house_acreage   = hotelPingMiTv.getText().toString();
                String selling_price   = hotelPriceOne.getText().toString();
                String house_numbers  = hotelHouseSumTv.getText().toString();
                String  weekend_selling_price =hotelWeekPrice.getText().toString();

                // A lock type is required. Resetting lookType here stops a stale value from
                // surviving after both boxes have been unchecked.
                if (!hotelLookSysBox.isChecked() && !hotelMySelfLookBox.isChecked()){
                    lookType = "";
                    toast("请选择门锁类型");
                    return;
                }
                //是否有早餐----------------------------------
                if ( isBreakfastCheckBox.isChecked()){
                    String numberZaoCan = numberZaoCanEdit.getText().toString();
                    if (TextUtils.isEmpty(numberZaoCan)){
                        toast("选输入早餐数量");
                        return;
                    }
                    StringBuffer sb=new StringBuffer();
                    sb.append("1").append(",").append(numberZaoCan);
                    serve_breakfast =sb.toString();
                }


                // Required fields are the region, road, building detail, name, acreage, house
                // type, weekday price and weekend price.
                if (!TextUtils.isEmpty(s_s_q) && !TextUtils.isEmpty(net_house_addr_name) && !TextUtils.isEmpty(net_house_addr) &&
                        !TextUtils.isEmpty(net_house_name) && !TextUtils.isEmpty(house_acreage) && !TextUtils.isEmpty(house_type) &&
                        !TextUtils.isEmpty(selling_price) && !TextUtils.isEmpty(weekend_selling_price) ) {

                    // Create and update send the same keys, except that create carries store_id
                    // and update carries net_house_id.
                    if (!isEdit) {

                        // The progress dialog is hidden again in both onSuccess and onFail.
                        showDialog();
                        Map<String, Object> par = new HashMap<>();
                        par.put("operator_id", operator_id);
                        par.put("store_id", store_id);
                        par.put("net_house_province", net_house_province);
                        par.put("net_house_city", net_house_city);
                        par.put("net_house_district", net_house_district);
                        par.put("net_house_addr_name", net_house_addr_name);
                        par.put("net_house_addr", net_house_addr);
                        par.put("net_house_name", net_house_name);
                        par.put("house_acreage", house_acreage);
                        // Category is the value settled in initData: the create-mode extra, or the
                        // default 1.
                        par.put("house_category", category);
                        par.put("house_numbers", house_numbers);
                        par.put("owned_lock_type", lookType);
                        par.put("house_type", house_type);
                        par.put("selling_price", selling_price);
                        par.put("weekend_selling_price", weekend_selling_price);
                        par.put("allow_extra_beds", allow_extra_beds);
                        par.put("is_smkoking", is_smkoking);
                        par.put("serve_breakfast", serve_breakfast);
                        par.put("is_window", is_window);

                        //创建房源
                        RetrofitClient.client().createListingForm(par).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {

                                // Code 0 means the listing was created. Any other code shows the
                                // response data as the error text.
                                if (response.getCode() == 0) {
                                    // The success popup either opens the details screen with the
                                    // returned data under "houseDetails" or just closes. Both
                                    // paths finish this screen.
                                    new XPopup.Builder(mContext)
                                            .asCustom(new CreateHouseSuccessPop(mContext, new CreateHouseSuccessPop.ItemOnClickInterface() {
                                                @Override
                                                public void next() {

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("houseDetails", response.getData());
                                                    openActivity(HouseResourceDetailsActivity.class, bundle);
                                                    finish();
                                                }

                                                @Override
                                                public void cancel() {

                                                    finish();
                                                }
                                            })).show();

                                } else {
                                    toast("" + response.getData());
                                }

                                // Runs right after show(), so the progress dialog closes while the
                                // popup stays open.
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                hideDialog();
                            }
                        });
                    } else {
                        showDialog();
                        Map<String, Object> par = new HashMap<>();
                        par.put("operator_id", operator_id);
                        par.put("net_house_id", netHouseId);
                        par.put("net_house_province", net_house_province);
                        par.put("net_house_city", net_house_city);
                        par.put("net_house_district", net_house_district);
                        par.put("net_house_addr_name", net_house_addr_name);
                        par.put("net_house_addr", net_house_addr);
                        par.put("net_house_name", net_house_name);
                        par.put("house_acreage", house_acreage);
                        par.put("house_category", category);
                        par.put("house_numbers", house_numbers);
                        par.put("owned_lock_type", lookType);
                        par.put("house_type", house_type);
                        par.put("selling_price", selling_price);
                        par.put("weekend_selling_price", weekend_selling_price);
                        par.put("allow_extra_beds", allow_extra_beds);
                        par.put("is_smkoking", is_smkoking);
                        par.put("serve_breakfast", serve_breakfast);
                        par.put("is_window", is_window);

                        RetrofitClient.client().updateHouseV2(par).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                // A successful update shows a toast and closes the screen. A
                                // non-zero code shows the message and keeps the form open for
                                // another try.
                                if (entry.getCode() == 0) {
                                    toast("编辑成功");
                                    finish();

                                } else {
                                    toast("" + entry.getMsg());
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                hideDialog();
                            }
                        });
                    }
                } else {
                    toast("请填写房源信息");
                }
                break;

            //选择省市区
            case R.id.hotelProvinceCityEt:
                new AddressDialog.Builder(mContext)
                        // 标题可以不用填写
                        .setTitle(getString(R.string.address_title))
                        .setListener(new AddressDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String area) {
                                // When province and city are the same name, the city is left out
                                // of the shown string, so "A","A","B" gives "AB". All three parts
                                // are still stored and sent separately.
                                if (province.equals(city)) {
                                    s_s_q = province + area;
                                } else {
                                    s_s_q = province + city + area;
                                }
                                net_house_province = province;
                                net_house_city = city;
                                net_house_district = area;
                                hotelProvinceCityEt.setText(s_s_q);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for CODE. An empty "type" keeps the previous house
        // type.
        if (requestCode == CODE && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                house_type = type;
                newChooseHouseTypeTv.setText(house_type);
            }

        }
    }

    /**
     * Keeps the submit fields in step with the checkboxes. It also runs for the setChecked calls
     * made in initData.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The two lock boxes work as a radio pair: checking one unchecks the other, whose own
            // call then does nothing because isChecked is false. Unchecking a box by itself leaves
            // lookType unchanged.
            case R.id.hotelLookSysBox:
                if (isChecked) {
                    lookType = "0";
                    hotelMySelfLookBox.setChecked(false);
                }
                break;
            case R.id.hotelMySelfLookBox:
                if (isChecked) {
                    lookType = "1";
                    hotelLookSysBox.setChecked(false);
                }
                break;

            //是否能加床
            case R.id.isAddBedCheckBox:
                // Each yes/no box maps checked to "1" and unchecked to "0", the form sent on
                // submit.
                if (isChecked) {
                    allow_extra_beds = "1";
                }else {
                    allow_extra_beds = "0";
                }
                break;

            //是否吸烟
            case R.id.isSmokingCheckBox:
                if (isChecked) {
                    is_smkoking = "1";
                }else{
                    is_smkoking = "0";
                }
                break;

            //是否有早餐
            case R.id.isBreakfastCheckBox:
                // Checking makes the count box editable and sets "1"; submit later appends the
                // count.
                if (isChecked) {
                    numberZaoCanEdit.setFocusable(true);
                    numberZaoCanEdit.setFocusableInTouchMode(true);
                    numberZaoCanEdit.setBackgroundResource(R.drawable.edit_bg);
                    serve_breakfast = "1";
                }else{
                    // Unchecking locks and clears the count box, so a later submit sends only "0".
                    numberZaoCanEdit.setFocusable(false);
                    numberZaoCanEdit.setFocusableInTouchMode(false);
                    numberZaoCanEdit.setBackgroundResource(R.drawable.edit_bg_two);
                    numberZaoCanEdit.setText("");
                    serve_breakfast = "0";
                }
                break;

            //是否有窗户
            case R.id.isWindowCheckBox:
                if (isChecked) {
                    is_window = "1";
                }else{
                    is_window = "0";
                }
                break;
        }
    }
}
