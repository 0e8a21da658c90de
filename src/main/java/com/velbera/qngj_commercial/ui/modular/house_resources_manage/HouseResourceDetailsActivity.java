/*
 * Shows one rental listing's details from the server and lets the operator open the screens that
 * edit each part of it. initView binds the views and click listeners once. Each onResume calls
 * initData, which reads the listing id from the intent and sends three requests: per-section
 * completion flags, an overall completion tag and the full details. onResume then sends a fourth
 * request that fills the horizontal platform icon list. The detail response fills the page and
 * saves ids that onClick forwards to other screens, and the completion flags are read later by
 * initPopWindow when the edit bubble is opened.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.xujiaji.happybubble.BubbleDialog;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.IsHouseFinishBean;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessTagEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details.NewDepositSettingActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details.NewEditHouseDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details.NewSettingDiscountActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details.OtherEditInfoActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateApartmentHouseActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateHotelTypeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 房间详情页
 */
public class HouseResourceDetailsActivity extends MyActivity
        implements View.OnClickListener, OnTitleBarListener {

    private TextView wifiText;
    private TextView jtwzText;
    private TextView isReportTv;
    //轮播图
    private XBanner house_xbanner;
    private TitleBar title_bar;
    private TextView mianji_tv;
    private TextView huxing_tv;
    private TextView money_day_tv;
    private TextView chuzu_type_tv;
    private TextView sheshifuwu_id;
    private TextView yaoqiu_tv;
    private TextView youHuiDetailsTv;
    private TextView houseDetailsNameTv;
    private LinearLayout youhui_relate;
    private TextView hosue_address_net_tv;
    private TextView chuang_type_tv;
    private TextView mendain_tv;
    private TextView hosue_code_tv;
    private TextView isFinis;
    /**
     * Listing id read from the "houseDetails" intent extra in initData and sent as net_house_id
     * with every request this screen makes.
     */
    private String houseId;
    private String storeId;
    /**
     * Set from the detail response and forwarded by onClick. It stays null until that response
     * succeeds, so a tap made earlier forwards null.
     */
    private String operatorId;
    private String storeName;
    private String netHouseId;
    private String netHouseName;
    private ImageView detailsFinish;
    /**
     * Full detail record from the last successful detail request. It is null before then, which is
     * why the editHouseLocation branch checks it.
     */
    private NetHouseDetailsBean.DataBean data;
    /**
     * Operator id read from local storage in initView and sent with the completion and platform
     * requests.
     */
    private String operator_id;
    /**
     * 适配平台的
     * **/
    private RecyclerView platformRecyclerView;
    private TextView settingPassBtn;
    private RelativeLayout lookPassLiner;
    private LinearLayout jdStateLiner;
    private LinearLayout msStateLiner;
    private TextView zaoCanSumTv;
    private TextView isChuangHuTv;
    private ImageView houseJiShuQiImage;
    private ImageView houseMenSuoImage;
    private ImageView houseNameEdit;
    private TextView huTypeTv;
    private TextView fangJianPingMiTv;
    private TextView fangJianTypeTv;
    private TextView end;
    private RelativeLayout housePicNullRelative;
    /**
     * Replaced by the server's list on each successful platform request. Only entries with
     * isEnable == 1 reach the icon list.
     */
    private List<UpPlatFormBean.DataBean> platformBean=new ArrayList<>();
    /**
     * Last platform response, passed whole to ChoosePlatformActivity under the key "NU". It is
     * null until the platform request succeeds.
     */
    private UpPlatFormBean upPlatFormBean;
    /**
     * Icon URLs for enabled platforms. onResume clears the list before each request, so repeated
     * resumes do not pile up duplicates.
     */
    private List<String>listImageUrl=new ArrayList<>();
    //每项编辑情况标识
    private Boolean basicInformation;
    private Boolean houseDetails;
    private Boolean houseServices;
    private Boolean housePrice;
    private Boolean houseRules;
    private Boolean houseElse;
    private Boolean houseImg;
    private List<String>imagesUrl;
    private String FacilitiesServices;
    /**
     * Created anew on each tap of houseNameEdit. The bubble-row cases in onClick dismiss it after
     * starting their screen.
     */
    private BubbleDialog bubbleDialog;

    /**
     * Layout inflated by MyActivity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_resoure_details;
    }

    /**
     * Runs once to bind views. Clicks on the page's own views all go to onClick, which switches on
     * the view id.
     */
    @Override
    protected void initView() {
        TextView addPingTai = findViewById(R.id.addPingTai);
        end = findViewById(R.id.end);
        isFinis = findViewById(R.id.isFinis);
        // Read here, before any request is sent, because initData and onResume put it into every
        // parameter map.
        operator_id = DBUtil.query("operator_id");
        settingPassBtn = findViewById(R.id.settingPassBtn);
        lookPassLiner = findViewById(R.id.lookPassLiner);
        jdStateLiner = findViewById(R.id.jdStateLiner);
        msStateLiner = findViewById(R.id.msStateLiner);
        huTypeTv = findViewById(R.id.huTypeTv);
        detailsFinish = findViewById(R.id.detailsFinish);
        housePicNullRelative = findViewById(R.id.housePicNullRelative);
        fangJianPingMiTv = findViewById(R.id.fangJianPingMiTv);
        fangJianTypeTv = findViewById(R.id.fangJianTypeTv);
        zaoCanSumTv = findViewById(R.id.zaoCanSumTv);
        isChuangHuTv = findViewById(R.id.isChuangHuTv);
        houseJiShuQiImage = findViewById(R.id.houseJiShuQiImage);
        houseMenSuoImage = findViewById(R.id.houseMenSuoImage);
        houseNameEdit = findViewById(R.id.houseNameEdit);

        wifiText = findViewById(R.id.wifiText);
        jtwzText = findViewById(R.id.jtwzText);
        isReportTv = findViewById(R.id.isReportTv);

        title_bar = (TitleBar) findViewById(R.id.title_bar);
        money_day_tv = (TextView) findViewById(R.id.money_day_tv);
        mianji_tv = (TextView) findViewById(R.id.mianji_tv);
        huxing_tv = (TextView) findViewById(R.id.huxing_tv);
        chuzu_type_tv = (TextView) findViewById(R.id.chuzu_type_tv);
        sheshifuwu_id = (TextView) findViewById(R.id.sheshifuwu_id);
        yaoqiu_tv = (TextView) findViewById(R.id.yaoqiu_tv);
        youHuiDetailsTv = (TextView)findViewById(R.id.youHuiDetailsTv);
        youhui_relate = (LinearLayout) findViewById(R.id.youhui_relate);
        houseDetailsNameTv=(TextView)findViewById(R.id.hosueDetailsNameTv);
        hosue_address_net_tv=(TextView)findViewById(R.id.hosue_address_net_tv);
        chuang_type_tv=(TextView)findViewById(R.id.chuang_type_tv);
        mendain_tv=(TextView)findViewById(R.id.mendain_tv);
        hosue_code_tv=(TextView)findViewById(R.id.hosue_code_tv);
        house_xbanner=(XBanner)findViewById(R.id.house_xbanner);
        TextView wifi_find_tv = (TextView) findViewById(R.id.wifi_find_tv);
        TextView equipment = (TextView) findViewById(R.id.equipment);
        platformRecyclerView = findViewById(R.id.platformRecyclerView);
        detailsFinish.setOnClickListener(this);
        wifi_find_tv.setOnClickListener(this);
        equipment.setOnClickListener(this);
        isReportTv.setOnClickListener(this);
        houseNameEdit.setOnClickListener(this);//修改信息的
        settingPassBtn.setOnClickListener(this);
        addPingTai.setOnClickListener(this);
        // The banner uses the default page transform and takes 1000 ms to change pages.
        house_xbanner.setPageTransformer(Transformer.Default);
        house_xbanner.setPageChangeDuration(1000);
    }


    /**
     * Refetches everything on each resume, so returning from an edit screen shows the updated
     * listing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // initData also sets the horizontal layout manager that the adapter created below depends
        // on.
        initData();
        // Cleared before the request rather than in the callback; a failed request therefore
        // leaves the list empty.
        listImageUrl.clear();
        Map<String,Object>params=new HashMap<>();
        params.put("operator_id",operator_id);
        params.put("net_house_id",houseId);
        // Requests the per-platform settings for this listing.
        RetrofitClient.client().selectHouseSourceSetting(params).enqueue(new BaseJavaRetrofitCallback<UpPlatFormBean>() {
            @Override
            public void onSuccess(Call<UpPlatFormBean> call, UpPlatFormBean upPlatFormBean) {
               // Only code 0 is handled. Any other code leaves the list and the adapter as they
               // were.
               if (upPlatFormBean.code==0){
                  HouseResourceDetailsActivity.this.upPlatFormBean=upPlatFormBean;
                  platformBean=upPlatFormBean.data;
                   // Keeps only enabled platforms. For example, three entries with isEnable 1, 0,
                   // 1 give two icons, taken in server order.
                   for (int i = 0; i <platformBean.size() ; i++) {
                       UpPlatFormBean.DataBean dataBean=platformBean.get(i);
                       if (dataBean.isEnable==1){
                           listImageUrl.add( dataBean.imgUrl);
                       }
                   }
                   // A new adapter is built on each success, so the icon row is rebuilt from
                   // scratch.
                   PlatFormImageAdapter platFormFormAdapter=new PlatFormImageAdapter(R.layout.up_platform_item_layout,listImageUrl);
                   platformRecyclerView.setAdapter(platFormFormAdapter);


               }
            }

            // Failures are ignored and no message is shown.
            @Override
            public void onFail(int code, String msg) {

            }


        });
    }

    /**
     * Binds each icon URL string to the imageUrl view of an item through Glide.
     */
    static class PlatFormImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public PlatFormImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder vh, String s) {
            ImageView imageView=vh.getView(R.id.imageUrl);
             // mContext is the context held by BaseQuickAdapter, not the activity field of the
             // same name.
             Glide.with(mContext).load(s).into(imageView);
        }
    }

    /**
     * Sends three requests that do not depend on each other. Only the detail request shows the
     * progress dialog, so the other two may finish before or after it.
     */
    @Override
    protected void initData() {
        // getExtras() is assumed non-null, so this screen must be started with a bundle that
        // carries "houseDetails".
        houseId=getIntent().getExtras().getString("houseDetails");
        //各项信息的完善情况
        Map<String,Object> integrityInformation=new HashMap<>();
        integrityInformation.put("operator_id",operator_id);
        integrityInformation.put("net_house_id",houseId);
        // Fills the seven Boolean section flags that initPopWindow reads. The flags keep their old
        // values if the request fails or returns a non-zero code.
        RetrofitClient.client().perfectTypeInformation(integrityInformation).enqueue(new BaseJavaRetrofitCallback<IsHouseFinishBean>() {
            @Override
            public void onSuccess(Call<IsHouseFinishBean> call, IsHouseFinishBean isHouseFinishBean) {
              if (isHouseFinishBean.code==0){
                  IsHouseFinishBean.DataBean finishBean=isHouseFinishBean.data;
                  basicInformation=finishBean.basicInformation;
                  houseDetails=finishBean.houseDetails;
                  houseServices=finishBean.houseServices;
                  housePrice=finishBean.housePrice;
                  houseRules=finishBean.houseRules;
                  houseElse=finishBean.houseElse;
                  houseImg=finishBean.houseImg;
              }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // Set on every call to initData, before onResume's platform callback attaches an adapter.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(HouseResourceDetailsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        platformRecyclerView.setLayoutManager(linearLayoutManager);

        Map<String,Object> perCompleteMap=new HashMap<>();
        perCompleteMap.put("operator_id",operator_id);
        perCompleteMap.put("net_house_id",houseId);
        // The overall completion tag: dataTag false shows the isFinis marker, and true hides it.
        RetrofitClient.client().perfectInformation(perCompleteMap).enqueue(new BaseJavaRetrofitCallback<SuccessTagEntry>() {
            @Override
            public void onSuccess(Call<SuccessTagEntry> call, SuccessTagEntry entry) {
                if (entry.getCode()==0){
                    if (!entry.isDataTag()){
                        isFinis.setVisibility(View.VISIBLE);
                    }else {
                        isFinis.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // Paired with hideDialog in both the success path (after either branch) and onFail, so the
        // dialog always closes once the request ends.
        showDialog();
        RetrofitClient.client().houseDetails(houseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
            @Override
            public void onSuccess(Call<NetHouseDetailsBean> call,
                                  NetHouseDetailsBean netHouseDetailsBean) {
                // Code 0 means the record is usable. Any other code shows the generic failure
                // toast and leaves the page unchanged.
                if (netHouseDetailsBean.code==0) {
                    data = netHouseDetailsBean.data;
                    Integer category = data.houseCategory;
                    // Category 1 or 4 shows the jdStateLiner section and hides the password row
                    // and msStateLiner. A null or any other category shows the other two and fills
                    // the room-layout fields instead.
                    if (category != null && (category == 1 || category == 4)) {
                        lookPassLiner.setVisibility(View.GONE);
                        jdStateLiner.setVisibility(View.VISIBLE);
                        msStateLiner.setVisibility(View.GONE);
                        fangJianPingMiTv.setText(data.houseAcreage + "平方米");
                        fangJianTypeTv.setText(data.houseType);
                        String breakfast = data.serveBreakfast;
                        // "0" means no breakfast, and any other non-empty value means breakfast is
                        // included. An empty value leaves the text as it was.
                        if (!TextUtils.isEmpty(breakfast)) {
                            if (breakfast.equals("0")) {
                                //无早餐
                                zaoCanSumTv.setText("无早餐");
                            } else {
                                zaoCanSumTv.setText("有早餐");
                            }
                        }
                        String isWindow = data.isWindow;
                        // Only "1" shows a window. Any other non-empty value shows none, and an
                        // empty value leaves the text as it was.
                        if (!TextUtils.isEmpty(isWindow)) {
                            if (isWindow.equals("1")) {
                                isChuangHuTv.setText("有窗");
                            } else {
                                isChuangHuTv.setText("无窗");
                            }

                        }
                    } else {
                        lookPassLiner.setVisibility(View.VISIBLE);
                        jdStateLiner.setVisibility(View.GONE);
                        msStateLiner.setVisibility(View.VISIBLE);
                        // Builds the room layout from three counts. For example, 2, 1 and 1 give
                        // "2室1厅1卫".
                        huTypeTv.setText(
                                data.bedchamberNumber + "室" + data.drawingNumber + "厅" + data.toiletNumber + "卫");
                        mianji_tv.setText(data.houseAcreage + "平方米");
                        // Codes 1, 2 and 9 map to labels. A null or any other code leaves the
                        // previous text.
                        if (data.houseRentoutType != null) {
                            if (data.houseRentoutType == 1) {
                                chuzu_type_tv.setText("整租");
                            } else if (data.houseRentoutType == 2) {
                                chuzu_type_tv.setText("分租");
                            } else if (data.houseRentoutType == 9) {
                                chuzu_type_tv.setText("其他");
                            }
                        }
                        if (!TextUtils.isEmpty(data.bedType)) {
                            // bedType holds ';'-separated entries, and only the first is shown.
                            // For example, "a;b" shows "a".
                            List<String> list = new ArrayList<>(Arrays.asList(data.bedType.split(";")));
                            String userLabel = list.get(0);
                            chuang_type_tv.setText(userLabel);
                        }
                    }
                    // Any non-null isCounter shows the icon, whatever its value.
                    if (data.isCounter != null) {
                        houseJiShuQiImage.setVisibility(View.VISIBLE);
                    } else {
                        houseJiShuQiImage.setVisibility(View.GONE);
                    }
                    // isLock is compared without a null check, unlike isCounter.
                    if (data.isLock == 1) {
                        houseMenSuoImage.setVisibility(View.VISIBLE);
                    } else {
                        houseMenSuoImage.setVisibility(View.GONE);
                    }
                    //床图片
                    StringBuffer fixTypeName=new StringBuffer();
                    //bedchamberImgsName
                    if (!TextUtils.isEmpty(data.bedchamberImgsName)) {
                        fixTypeName.append(data.bedchamberImgsName);
                    }
                    //阳台balconyImgsName
                    if (!TextUtils.isEmpty(data.balconyImgsName)) {
                        fixTypeName.append(data.balconyImgsName);
                    }
                    //厨房kitchenImgsName
                    if (!TextUtils.isEmpty(data.kitchenImgsName)) {
                        fixTypeName.append(data.kitchenImgsName);
                    }
                    //其他miscellaneousImgsName
                    if (!TextUtils.isEmpty(data.miscellaneousImgsName)) {
                        fixTypeName.append(data.miscellaneousImgsName);
                    }
                    //其他户外outdoorSceneImgsName
                    if (!TextUtils.isEmpty(data.outdoorSceneImgsName)) {
                        fixTypeName.append(data.outdoorSceneImgsName);
                    }
                    //卫生间toiletImgsName
                    if (!TextUtils.isEmpty(data.toiletImgsName)) {
                        fixTypeName.append(data.toiletImgsName);
                    }
                    String netHousePicture=fixTypeName.toString();
                    // If every image group is empty, the placeholder is shown and the banner keeps
                    // whatever data it had before.
                    if (!TextUtils.isEmpty(netHousePicture)){
                        housePicNullRelative.setVisibility(View.GONE);
                        // Made final so the banner adapter can index it by page position.
                        final List<String> split=Arrays.asList(netHousePicture.split(";"));
                        house_xbanner.setData(split,null);
                        house_xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                // Each stored picture name is turned into a full URL by appending
                                // it to the file_url base address.
                                Glide.with(HouseResourceDetailsActivity.this).load(RetrofitClient.fileUrl() + "house/"+split.get(position)).into((ImageView) view);
                            }
                        });
                    }else {
                        housePicNullRelative.setVisibility(View.VISIBLE);
                    }

                    //房间的基本信息 保存用全局变量
                    operatorId = data.operatorId;
                    netHouseId = data.netHouseId;
                    storeId = data.storeId;
                    storeName = data.storeName;
                    netHouseName = data.netHouseName;
                    //是否上报
                    String reported = data.isReported;
                    //设施服务stringBuffer
                    StringBuffer fixSSBuffer=new StringBuffer();
                    //卫生间bathroom
                    if (!TextUtils.isEmpty(data.bathroom)){
                        fixSSBuffer.append(data.bathroom);
                        fixSSBuffer.append(";");
                    }
                    //客厅livingHome
                    if (!TextUtils.isEmpty(data.livingHome)){
                        fixSSBuffer.append(data.livingHome);
                        fixSSBuffer.append(";");
                    }
                    //厨具kitchenware
                    if (!TextUtils.isEmpty(data.kitchenware)){
                        fixSSBuffer.append(data.kitchenware);
                        fixSSBuffer.append(";");
                    }
                    //娱乐recreation
                    if (!TextUtils.isEmpty(data.recreation)){
                        fixSSBuffer.append(data.recreation);
                        fixSSBuffer.append(";");
                    }
                    //安全设施safety
                    if (!TextUtils.isEmpty(data.safety)){
                        fixSSBuffer.append(data.safety);
                        fixSSBuffer.append(";");
                    }
                    //架构architecture
                    if (!TextUtils.isEmpty(data.architecture)){
                        fixSSBuffer.append(data.architecture);
                        fixSSBuffer.append(";");
                    }
                    //周围periphery
                    if (!TextUtils.isEmpty(data.periphery)){
                        fixSSBuffer.append(data.periphery);
                        fixSSBuffer.append(";");
                    }
                    //其它  miscellaneous
                    if (!TextUtils.isEmpty(data.miscellaneous)){
                        fixSSBuffer.append(data.miscellaneous);
                    }
                    sheshifuwu_id.setText(fixSSBuffer.toString());

                    if (!TextUtils.isEmpty(data.netHouseName)) {
                        houseDetailsNameTv.setText(data.netHouseName);
                    }else {
                        houseDetailsNameTv.setText("");
                    }
                    // Shows the nightly price. For example, a sellingPrice of 200 shows "￥200/天".
                    money_day_tv.setText("￥"+data.sellingPrice+"/"+"天");
                    String netHomeAddr = data.netHouseProvince + data.netHouseCity + data.netHouseDistrict + data.netHouseAddr;
                    hosue_address_net_tv.setText(netHomeAddr);
                    if (!TextUtils.isEmpty(data.trafficLocation)){
                        jtwzText.setText(data.trafficLocation);
                    }else {
                        jtwzText.setText("");
                    }
                    mendain_tv.setText(data.storeName);
                    // Only the first WiFi entry's name is shown. An empty list leaves the text
                    // unchanged.
                    if (data.houseWifiList.size()>0){
                        wifiText.setText(data.houseWifiList.get(0).wifiName);
                    }
                    // 1 shows the listing as on sale and 0 as off sale. Any other value leaves the
                    // previous text.
                    if (data.standUpDown == 1) {
                        hosue_code_tv.setText("已上架");
                    } else if (data.standUpDown == 0) {
                        hosue_code_tv.setText("已下架");
                    }
                    //checkInTime
                    String checkInTime = data.checkInTime;
                    //checkOutTime
                    String checkOutTime = data.checkOutTime;
                    //requirementsTenants
                    String requirementsOfTenants = data.requirementsTenants;
                    // All three values must be non-empty, or the text is cleared. For example,
                    // check-in "14:00" and check-out "12:00" give "14:00前办理入住,12:00前办理退房", then a
                    // newline and the requirements.
                    if (!TextUtils.isEmpty(checkInTime) && !TextUtils.isEmpty(
                            checkOutTime) && !TextUtils.isEmpty(requirementsOfTenants)) {
                        yaoqiu_tv.setText(checkInTime
                                + "前办理入住,"
                                + checkOutTime
                                + "前办理退房"
                                + "\n"
                                + requirementsOfTenants);
                    }else {
                        yaoqiu_tv.setText("");
                    }
                    //是否优惠
                    if (data.isDiscount!=null){
                        if (data.isDiscount==1) {
                            //打折
                            youHuiDetailsTv.setText("为前三位房客提供"+data.discount+"折扣优惠");
                            youhui_relate.setVisibility(View.VISIBLE);
                        } else {
                            youhui_relate.setVisibility(View.GONE);
                        }
                    }else {
                        youhui_relate.setVisibility(View.GONE);
                    }

                    //押金的信息 设置
                    if (!TextUtils.isEmpty(data.houseDepositDay) &&
                            !TextUtils.isEmpty(data.houseDepositMoney)) {
                        end.setText("入住前 " + data.houseDepositDay + "天12点前取消订单，房屋可全额退款，在此之后取消订单，将收取房费的"
                                + data.houseDepositMoney
                                + "作为违约金支付给房东（包含未入住和提前离店）");
                    }else {
                        end.setText("");
                    }
                } else {
                    // A non-zero code shows the generic failure toast.
                    toast(getString(R.string.fail));
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // Network or parse failure shows the error toast and closes the progress dialog.
                toast(getString(R.string.exit_error));
                hideDialog();

            }
        });
    }

    /**
     * The title bar's back button closes the screen.
     */
    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    /**
     * Handles both the page's own views and the rows of the edit bubble, routing by view id. The
     * bubble rows only get this listener once initPopWindow has run.
     */
    @Override
    public void onClick(View v) {
        // Shared bundle used by the WiFi and device cases. The three BuildHouseReasureActivity
        // cases replace it with a fresh one.
        Bundle bundle = new Bundle();
        Intent intent;
        switch (v.getId()) {
            case R.id.detailsFinish:
                finish();
                break;
            // The values come from the detail response, so they are null if the details have not
            // loaded yet.
            case R.id.wifi_find_tv:
                //跳转到WiFi的信息中
                bundle.putString("net_house_name", netHouseName);
                bundle.putString("net_house_id", netHouseId);
                bundle.putString("operator_id", operatorId);
                openActivity(WifiDetailsActivity.class, bundle);
                break;
            case R.id.equipment:
                //跳转并且传递给下一个页面参数

                bundle.putString("net_house_id", netHouseId);
                bundle.putString("net_house_name", netHouseName);
                bundle.putString("net_store_id", storeId);
                bundle.putString("net_store_name", storeName);
                openActivity(DeviceNewDetailsActivity.class, bundle);

                break;
            // Passes the id under the camelCase key "netHouseId", while most other cases use
            // "net_house_id".
            case R.id.isReportTv:
                bundle.putString("netHouseId",netHouseId);
                openActivity(NewSettingDiscountActivity.class,bundle);
                break;
            // Passes the last platform response, which is null if the platform request has not
            // succeeded.
            case R.id.addPingTai:
                Bundle addPingTaibundle = new Bundle();
                addPingTaibundle.putString("net_house_id",netHouseId);
                addPingTaibundle.putSerializable("NU",upPlatFormBean);
                openActivity(ChoosePlatformActivity.class,addPingTaibundle);
                break;
            // Opens the edit bubble below the name-edit icon.
            case R.id.houseNameEdit:
                initPopWindow();
                break;
            // Uses the same category test as the detail rendering: 1 or 4 opens the hotel-type
            // create screen, and anything else opens the apartment one. The whole record is passed
            // under "hotel". When data is null, nothing opens but the bubble is still dismissed.
            case R.id.editHouseLocation:
                if (data!=null) {
                    Integer category = data.houseCategory;
                    if (category != null && (category == 1 || category == 4)) {
                        intent = new Intent(mContext, CreateHotelTypeActivity.class);
                    } else {
                        intent = new Intent(mContext, CreateApartmentHouseActivity.class);
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("hotel", data);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                }
                bubbleDialog.dismiss();
                break;
            // Each bubble row opens its own editor with the listing id and then dismisses the
            // bubble. bubbleDialog is non-null here because these rows exist only inside it.
            case R.id.editHouseDetails:
                Bundle ht=new Bundle();
                ht.putString("netHouseId",netHouseId);
                openActivity(NewEditHouseDetailsActivity.class,ht);
                bubbleDialog.dismiss();
                break;
            case R.id.editHousePrice:
                Bundle houseIdOther=new Bundle();
                houseIdOther.putString("netHouseId",netHouseId);
                openActivity(OtherEditInfoActivity.class,houseIdOther);

                bubbleDialog.dismiss();
                break;
            // BuildHouseReasureActivity is shared by three rows, and the TAG value (5, 4 or 3)
            // tells it which of them opened it.
            case R.id.editHousePicture:
                bundle = new Bundle();
                bundle.putInt("TAG",5);
                bundle.putString("net_house_id",netHouseId);
                openActivity(BuildHouseReasureActivity.class,bundle);
                bubbleDialog.dismiss();
                break;
            case R.id.editHouseRule:
                //打开入住规则
                bundle = new Bundle();
                bundle.putInt("TAG",4);
                bundle.putString("net_house_id",netHouseId);
                openActivity(BuildHouseReasureActivity.class,bundle);
                bubbleDialog.dismiss();
                break;
            case R.id.editHouseService:
                //设施服务
                bundle = new Bundle();
                bundle.putInt("TAG",3);
                bundle.putString("net_house_id",netHouseId);
                openActivity(BuildHouseReasureActivity.class,bundle);
                bubbleDialog.dismiss();
                break;
            case R.id.yj_seting_btn:
                Bundle serBundle=new Bundle();
                serBundle.putString("netHouseId",netHouseId);
                openActivity(NewDepositSettingActivity.class,serBundle);
                bubbleDialog.dismiss();
                break;
            // Opens the password screen, whose button only shows for categories other than 1 and
            // 4.
            case R.id.settingPassBtn:
                Bundle setBundle=new Bundle();
                setBundle.putString("net_house_id",netHouseId);
                openActivity(HouseLookPassWordActivity.class,setBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh bubble anchored below houseNameEdit, shifted up by 10, and shows it before
     * wiring its rows.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_house_info_layout, null);
        bubbleDialog = new BubbleDialog(mContext);
        bubbleDialog.addContentView(view);
        bubbleDialog.setClickedView(houseNameEdit);
        bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM);
        bubbleDialog.setOffsetY(-10);
        bubbleDialog.calBar(true);
        bubbleDialog.show();
        // The local variable names do not match the view ids they hold. onClick routes by id, so
        // each row's action follows its id, not the variable name.
        RelativeLayout editHouseLocation = view.findViewById(R.id.editHouseLocation);
        RelativeLayout editHouseDetails = view.findViewById(R.id.editHouseDetails);
        RelativeLayout editHousePrice = view.findViewById(R.id.yj_seting_btn);
        RelativeLayout editHouseRule = view.findViewById(R.id.editHouseService);
        RelativeLayout editHousePicture = view.findViewById(R.id.editHouseRule);
        RelativeLayout editHouseDescription = view.findViewById(R.id.editHousePicture);
        RelativeLayout editHouseService = view.findViewById(R.id.editHousePrice);
        View oneView=view.findViewById(R.id.oneView);
        View twoView=view.findViewById(R.id.twoView);
        View threeView=view.findViewById(R.id.threeView);
        View fourView=view.findViewById(R.id.fourView);
        View fiveView=view.findViewById(R.id.fiveView);
        View sixView=view.findViewById(R.id.sixView);
        View sevenView=view.findViewById(R.id.sevenView);
        // Each of the seven markers shows while its section flag is false or not yet loaded, and
        // hides once the server reports that section as complete.
        if (basicInformation==null||!basicInformation){
            oneView.setVisibility(View.VISIBLE);
        }else {
            oneView.setVisibility(View.GONE);
        }
        if (houseDetails==null||!houseDetails){
            twoView.setVisibility(View.VISIBLE);
        }else {
            twoView.setVisibility(View.GONE);
        }
        if (houseServices==null||!houseServices){
            threeView.setVisibility(View.VISIBLE);
        }else {
            threeView.setVisibility(View.GONE);
        }
        if (housePrice==null||!housePrice){
            fourView.setVisibility(View.VISIBLE);
        }else {
            fourView.setVisibility(View.GONE);
        }
        if (houseRules==null||!houseRules){
            fiveView.setVisibility(View.VISIBLE);
        }else {
            fiveView.setVisibility(View.GONE);
        }
        if (houseImg==null||!houseImg){
            sixView.setVisibility(View.VISIBLE);
        }else {
            sixView.setVisibility(View.GONE);
        }
        if (houseElse==null||!houseElse){
            sevenView.setVisibility(View.VISIBLE);
        }else {
            sevenView.setVisibility(View.GONE);
        }
        // Every row shares this activity's onClick, which dismisses the bubble after handling a
        // row.
        editHouseLocation.setOnClickListener(this);
        editHouseDetails.setOnClickListener(this);
        editHousePrice.setOnClickListener(this);
        editHouseRule.setOnClickListener(this);
        editHousePicture.setOnClickListener(this);
        editHouseDescription.setOnClickListener(this);
        editHouseService.setOnClickListener(this);
    }
}
