/*
 * Collects a house's location: a region picked from a dialog, the detail address, an address name,
 * an address id and a flag with an alternate address. It posts them through addHouseLocation,
 * using a stored uuid for a new house or the loaded id when editing. Editing the detail address
 * starts an asynchronous geocode, which moves the map camera and replaces the single marker. A
 * sticky HouseMessageNewEvent switches the fragment to edit mode, loads the record through
 * houseDetails and fills the fields. The map's location source starts a location client in
 * activate and tears it down in deactivate.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddSourceTouristsBean;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.AddressDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * One object serves as the click handler for the save and region views, the map's LocationSource,
 * the location client's listener and the checkbox listener.
 */
public class HouseLocationFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener,
        LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener {

    private MapView mMapView;
    private TextView nextTv;

    /**
     * Both fields are static, so all instances of the fragment share them; onDestroy resets aMap
     * to null so the next initView takes the map from the new MapView.
     */
    static MyLocationStyle myLocationStyle;
    private static AMap aMap;

    private EditText addressInfoEt;
    private TextView provinceCityEt;
    private EditText postcodeTv;
    private EditText address_tc;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    LocationSource.OnLocationChangedListener mListener;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate; getLatin also stops it
     * after a successful geocode.
     */
    AMapLocationClient mediationClient;

    AMapLocationClientOption mLocationOption;

    private EditText jedi_address;

    private CheckBox user_choose_check;

    private String s_s_q;

    private String operator_id;

    /**
     * Empty until the region is picked or an edit load has filled them.
     */
    private String provinceP = "";
    private String cityP = "";
    private String areaP = "";

    /**
     * Mirrors the checkbox as 0 or 1 and is sent as is_location; it stays 0 until the box is
     * checked.
     */
    private int is_location;

    /**
     * Becomes true only when a code-0 HouseMessageNewEvent arrives; it switches save to the edit
     * flow, which finishes the screen.
     */
    private boolean isEdit = false;
    private String netHouseId;
    /**
     * Filled by the houseDetails response; while it is still null, an edit save falls back to
     * netHouseId from the event.
     */
    private NetHouseDetailsBean.DataBean data;
    private String uuid;
    /**
     * The only marker on the map; drawMarkers removes it before adding a replacement.
     */
    private Marker marker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTv: {
                String address_detail = addressInfoEt.getText().toString();
                String address_tc_txt = address_tc.getText().toString();
                String jedi_text = jedi_address.getText().toString();
                // The region text, address name and detail address are required, while the address
                // id and alternate address may be empty; if a required field is blank the user
                // sees a toast and nothing is sent.
                if (TextUtils.isEmpty(provinceCityEt.getText().toString()) || TextUtils.isEmpty(address_tc_txt) ||
                        TextUtils.isEmpty(address_detail)) {
                    toast("请填写相关内容信息");
                } else {
                    if (isEdit) {
                        // In edit mode this uses the loaded house id, or the id from the
                        // event when the houseDetails response did not arrive.
                        uuid = data != null ? data.netHouseId : netHouseId;
                    } else {
                        // In create mode the id comes from the local DBUtil store under the key
                        // "uuid".
                        uuid = DBUtil.query("uuid");
                    }
                    // Both callbacks hide this progress dialog, so it is cleared whether the
                    // request succeeds or fails.
                    showDialog();
                    Map<String, Object> param = new HashMap<>();
                    param.put("net_house_id", uuid);
                    param.put("operator_id", operator_id);
                    param.put("net_house_addr", address_detail);
                    param.put("net_house_addr_name", address_tc_txt);
                    param.put("net_house_addr_id", postcodeTv.getText().toString());
                    // The same detail text is sent as both net_house_addr and net_house_location.
                    param.put("net_house_location", address_detail);
                    param.put("is_location", is_location);
                    param.put("no_location_addr", jedi_text);
                    // These are empty strings unless the region dialog or an edit load has filled
                    // them, so a new house saved without a picked region sends three empty
                    // strings.
                    param.put("net_house_province", provinceP);
                    param.put("net_house_city", cityP);
                    param.put("net_house_district", areaP);
                    RetrofitClient.client().addHouseLocation(param)
                            .enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                                @Override
                                public void onSuccess(Call<AddSourceTouristsBean> call, AddSourceTouristsBean response) {
                                    // Only code 0 counts as success. An edit then closes the
                                    // screen, while a create stays open, sets the "house_dz"
                                    // preference and posts MessageCreatEvent(1) for the next step.
                                    if (response.code == 0) {
                                        if (isEdit) {
                                            toast("编辑成功");
                                            finish();
                                        } else {
                                            toast("房屋位置添加成功");
                                            SPUtils.getInstance().put("house_dz", true);
                                            EventBus.getDefault().post(new MessageCreatEvent(1));
                                        }
                                    } else {
                                        toast("房屋位置添加失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    toast(getString(R.string.exit_error));
                                    hideDialog();
                                }
                            });
                }
            }

            // This break ends the nextTv case after the block above.
            break;
            case R.id.provinceCityEt:
                new AddressDialog.Builder(mContext).setTitle(getString(R.string.address_title))
                        .setListener((dialog, province, city, area) -> {
                            provinceP = province;
                            cityP = city;
                            areaP = area;
                            provinceCityEt.setText(province + "/" + city + "/" + area);
                        }).show();
                break;
        }
    }

    /**
     * Because the subscription is sticky, an event posted before initData registers this fragment
     * is still delivered; only code 0 triggers edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HouseMessageNewEvent event) {
        if (event.getCode() == 0) {
            isEdit = true;
            nextTv.setText("保存");
            netHouseId = event.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            RetrofitClient.client().houseDetails(netHouseId)
                    .enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                        @Override
                        public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean response) {
                            data = response.data;
                            provinceCityEt.setText(data.netHouseProvince + "/" + data.netHouseCity + "/" + data.netHouseDistrict);
                            // Setting this text fires the TextWatcher, so a loaded address is
                            // geocoded and shown on the map like typed text.
                            addressInfoEt.setText(data.netHouseAddr);
                            address_tc.setText(data.netHouseAddrName);
                            postcodeTv.setText(data.netHouseAddrId);

                            // Stored here so a save that never reopens the region dialog resends
                            // the loaded region.
                            provinceP = data.netHouseProvince;
                            cityP = data.netHouseCity;
                            areaP = data.netHouseDistrict;

                            // A null flag leaves the checkbox as it is. Otherwise setChecked fires
                            // onCheckedChanged when the state changes, which keeps is_location in
                            // step; the alternate address is filled only when the flag is 1.
                            Integer is_location_status = data.isLocation;
                            if (is_location_status != null) {
                                if (is_location_status == 1) {
                                    user_choose_check.setChecked(true);
                                    jedi_address.setText(data.noLocationAddr);
                                } else {
                                    user_choose_check.setChecked(false);
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast(getString(R.string.exit_error));
                        }
                    });
            // The sticky event is removed as soon as the request is queued, not when the response
            // arrives, so a later registration does not load the record again.
            EventBus.getDefault().removeStickyEvent(event);//使用完后移除
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_one;
    }


    public static HouseLocationFragment newInstance() {
        return new HouseLocationFragment();
    }

    @Override
    protected void initView() {
        // The operator id is read once here and reused by every save.
        operator_id = DBUtil.query("operator_id");
        postcodeTv = findViewById(R.id.postcodeTv);
        jedi_address = findViewById(R.id.jiedai_address);
        address_tc = findViewById(R.id.address_tc);
        user_choose_check = findViewById(R.id.user_cloose_check);

        addressInfoEt = findViewById(R.id.addressInfoEt);
        nextTv = findViewById(R.id.nextTv);
        provinceCityEt = findViewById(R.id.provinceCityEt);

        // The bundle from getBundle is handed to the map view as its saved state.
        Bundle savedInstanceState = getBundle();
        mMapView = findViewById(R.id.map);

        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // An existing static map is reused; a fresh one is taken from this view only after
        // onDestroy has cleared it.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Starts at zoom 12 until a geocode result moves the camera to zoom 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // With this fragment as the LocationSource, turning the location layer on below leads the
        // map to call activate, and turning it off leads it to call deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类(class MyLocationStyle)
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点
        // 设置定位监听
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
            }
        });

        nextTv.setOnClickListener(this);
        provinceCityEt.setOnClickListener(this);

        user_choose_check.setOnCheckedChangeListener(this);
        // Only afterTextChanged acts, so each edit to the detail address, including each
        // keystroke, starts a separate geocode request.
        addressInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each result moves the camera and replaces the marker.
                getLatin(s.toString());
            }
        });
    }

    @Override
    protected void initData() {
        // The check prevents a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Successful fixes are passed to the map's listener to draw the location dot; failures are
        // only logged with their code and message.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("定位Ama" + "Err", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.i("log", "activate");
        mListener = listener;
        // The client is built once per activation; calling activate again while it exists only
        // swaps the listener.
        if (mediationClient == null) {
            mediationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();// 初始化定位参数
            mediationClient.setLocationListener(this);// 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mediationClient.setLocationOption(mLocationOption);// 设置定位参数
            mediationClient.startLocation();// 启动定位
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared first so that any fix arriving during teardown is ignored by
        // onLocationChanged.
        mListener = null;
        Log.i("log", "deactivate");
        if (mediationClient != null) {
            mediationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mediationClient.onDestroy(); // 高德的销毁方法
        }
        // Nulling the client lets the next activate build a new one.
        mediationClient = null;
    }

    //生命周期方法-----------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        Log.i("log", "onDestroy");
        // Unregistering here stops sticky events from reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // The static map is cleared with the view so the next instance does not reuse a map
            // from a destroyed MapView.
            aMap = null;
        }
        // This covers the case where deactivate did not run, since deactivate nulls the client
        // after destroying it.
        if (mediationClient != null) {
            mediationClient.onDestroy(); // 销毁对象
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPause, this does not check for null, so it relies on initView having set
        // mMapView.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("log", "onPause");
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        Log.i("log", "onSaveInstanceState");
    }

    //----------------------------------------------------------------------------------------

    private void getLatin(String address) {
        // Each call builds its own GeocodeSearch and listener, so results from overlapping
        // requests can arrive in any order and the last one to arrive sets the camera and marker.
        myLocationStyle.showMyLocation(true);
        // 通过地名获取坐标
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        // 设置回调监听
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only result code 1000 is handled; any other code leaves the dialog, camera and
                // marker unchanged.
                if (i == 1000) {
                    hideDialog();
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // When several matches come back, only the first is used.
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//纬度
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();//经度

                        String adCode = geocodeAddress.getAdcode();//地理编码
                        Log.e("lgq地理编码", adCode + "");
                        Log.e("lgq纬度latitude", latitude + "");
                        Log.e("lgq经度longititude", longitude + "");
                        // Location updates stop after a successful geocode; the client itself
                        // remains until deactivate destroys it.
                        if (mediationClient != null) {
                            mediationClient.stopLocation();
                        }
                        // Centres on the match at zoom 16 with no tilt and no bearing.
                        CameraUpdate mCameraUpdate = CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 16, 0, 0));
                        //移动位置
                        aMap.moveCamera(mCameraUpdate);
                        //加点
                        drawMarkers(latitude, longitude);

                    } else {
                        hideDialog();
                        Toast.makeText(mContext, "请输入正确地址", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(address.trim(), TextUtils.isEmpty(cityP) ? "29" : cityP);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

    }

    /**
     * 在地图上添加marker
     */
    public void drawMarkers(Double latitude, Double longitude) {
        // The marker uses the sel_person drawable and can be dragged, but no drag listener is set,
        // so dragging it changes nothing that gets saved.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.sel_person)).draggable(true);
        // Removing the old marker first keeps at most one marker on the map.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to 1 and unchecked to 0; the value is read only when saving.
        if (isChecked) {
            is_location = 1;
        } else {
            is_location = 0;
        }
    }

}
