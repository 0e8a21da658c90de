/*
 * Edits an existing house listing. initData reads the house id from the launching intent, fetches
 * the details, fills the text fields and the landscape label, and geocodes the stored address so
 * the map centers on the house and drops a marker there. The user edits the texts and picks a
 * landscape from a bottom wheel; submit sends every field as one map to the update endpoint and
 * closes the screen on a zero response code. The activity is also the map's location source:
 * activate starts the location client, onLocationChanged forwards good fixes, and deactivate or
 * onDestroy release the client. getLatin uses the map and style built in initView, so initView
 * must have run first.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class NewEditHouseDetailsActivity extends MyActivity implements View.OnClickListener, LocationSource, AMapLocationListener {

    /**
     * Static, so one style object is shared by every instance of this activity. initView replaces
     * it each time, and getLatin uses whichever one was created last.
     */
    static MyLocationStyle myLocationStyle;
    private MapView mMapView;
    /**
     * Per instance, taken from this activity's own MapView. onDestroy sets it back to null.
     */
    private AMap aMap;
    /**
     * Created lazily in activate and set to null by deactivate. While it is non-null, location
     * updates have been started and not yet torn down.
     */
    AMapLocationClient mediationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Listener handed over by the map in activate. onLocationChanged forwards fixes only while it
     * is non-null.
     */
    LocationSource.OnLocationChangedListener mListener;
    private TextView aroundInfoEtSumTv;
    private TextView houseInfoEtSumTv;
    private TextView houseLocationEtSumTv;
    private EditText hotel_address_tc;
    private EditText houseInfoEt;
    private EditText houseLocationEt;
    private EditText aroundInfoEt;

    /**
     * Read from local storage in initData and sent back as operator_id on submit.
     */
    private String operator_id;
    private TextView houseJgTv;
    private TextView yzCodeTv;
    /**
     * House id from the "netHouseId" intent extra. The same id loads the details and names the
     * record on update.
     */
    private String netHouseId;
    /**
     * Landscape code sent as housing_landscape. It stays 0 when the server returns no landscape
     * and the user never picks one, so such a submit sends 0.
     */
    private int guanJing;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_edit_house_details;
    }

    @Override
    protected void initView() {
        // 高德地图
        mMapView = findViewById(R.id.map);
        // The MapView needs its own onCreate with the saved bundle before getMap returns a usable
        // map. onResume, onPause, onSaveInstanceState and onDestroy forward the remaining
        // lifecycle calls to it.
        mMapView.onCreate(getBundle());
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // Registering this activity as the location source and enabling my-location lets the map
        // call activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(false);
        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location arg0) {
            }
        });


        aroundInfoEtSumTv = findViewById(R.id.aroundInfoEtSumTv);
        houseInfoEtSumTv = findViewById(R.id.houseInfoEtSumTv);
        houseLocationEtSumTv = findViewById(R.id.houseLocationEtSumTv);
        TextView sumbitTv = findViewById(R.id.sumbitTv);
        hotel_address_tc = findViewById(R.id.hotel_address_tc);
        houseJgTv = findViewById(R.id.houseJgTv);
        yzCodeTv = findViewById(R.id.yzCodeTv);
        houseInfoEt = findViewById(R.id.houseInfoEt);
        houseLocationEt = findViewById(R.id.houseLocationEt);
        aroundInfoEt = findViewById(R.id.aroundInfoEt);
        houseJgTv.setOnClickListener(this);
        sumbitTv.setOnClickListener(this);

        aroundInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count against 200; for example, 35 characters show "35/200".
                // This watcher does not shorten the text.
                aroundInfoEtSumTv.setText(s.length() + "/200");
            }
        });
        houseInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                houseInfoEtSumTv.setText(s.length() + "/200");
            }
        });
        houseLocationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                houseLocationEtSumTv.setText(s.length() + "/200");
            }
        });

    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        Intent intent = getIntent();
        netHouseId = intent.getStringExtra("netHouseId");
        // The request is asynchronous, so the fields stay empty until onSuccess fills them. A
        // failure shows the message and closes the screen, so a listing that failed to load is
        // never edited.
        RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
            @Override
            public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean response) {
                NetHouseDetailsBean.DataBean data = response.data;
                hotel_address_tc.setText(data.companyName);
                Integer housingLandscape = data.housingLandscape;
                yzCodeTv.setText(data.netHouseAddrId);
                houseInfoEt.setText(data.houseIntroduced);
                houseLocationEt.setText(data.trafficLocation);
                aroundInfoEt.setText(data.introductionSurrounding);
                // Without an address no geocode runs, and the map stays at the initial zoom-12
                // view.
                if (data.netHouseAddr != null) {
                    getLatin(data.netHouseAddr);
                }

                // guanJing changes only when the server sends a value. Codes 0, 1 and 2 match
                // wheel positions 0, 1 and 2 in onClick, so 1 shows 湖景 here and picking 湖景 later
                // yields 1 again.
                if (housingLandscape != null) {
                    guanJing = housingLandscape;
                    if (housingLandscape == 0) {
                        houseJgTv.setText("山景");
                    } else if (housingLandscape == 1) {
                        houseJgTv.setText("湖景");
                    } else if (housingLandscape == 2) {
                        houseJgTv.setText("海景");
                    } else {
                        houseJgTv.setText("其他");
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                toast("" + msg);
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbitTv:
                String houseInfoStr = houseInfoEt.getText().toString();
                String houseLocationExStr = houseLocationEt.getText().toString();
                String aroundInfoExStr = aroundInfoEt.getText().toString();
                String yzCodeExStr = yzCodeTv.getText().toString();
                String hostName = hotel_address_tc.getText().toString();
                // The dialog opened here is closed in both callbacks. On a non-zero response code
                // the screen stays open and shows the server message, while a network failure only
                // closes the dialog.
                showDialog();
                // All eight values are read at click time, so any edits made since the load are
                // what gets sent. The keys are the server's field names.
                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("net_house_id", netHouseId);
                map.put("housing_landscape", guanJing);
                map.put("net_house_addr_id", yzCodeExStr);
                map.put("company_name", hostName);
                map.put("house_introduced", houseInfoStr);
                map.put("traffic_location", houseLocationExStr);
                map.put("introduction_surrounding", aroundInfoExStr);
                RetrofitClient.client().updateHouseV2(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        if (response.getCode() == 0) {
                            toast("编辑成功");
                            finish();
                        } else {
                            toast("" + response.getMsg());
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideDialog();
                    }
                });
                break;
            case R.id.houseJgTv:
                // The wheel position becomes the landscape code, so this list order must stay
                // aligned with the codes decoded in initData: position 0 gives 0, and position 2
                // gives 2.
                List<String> landscapeTypeList = Arrays.asList("山景", "湖景", "海景", "其它");
                Util.alertBottomWheelOption(mContext, landscapeTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        houseJgTv.setText(landscapeTypeList.get(postion));
                        if (landscapeTypeList.get(postion).equals("其他")) {
                            guanJing = 3;
                        } else {
                            guanJing = postion;
                        }
                    }
                });

                break;
        }
    }

    /**
     * 该方法为定位回调接口
     */
    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        // Fixes are forwarded only while the map has an active listener and the fix carries error
        // code 0. Any other code is logged with its error info and dropped.
        if (mListener != null && mapLocation != null) {
            if (mapLocation != null
                    && mapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(mapLocation);
            } else {
                Log.e("定位AmaErr", "定位失败," + mapLocation.getErrorCode() + ": " + mapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 在activate中激活定位，须保证mListener对象一定被赋值了
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        Log.i("log", "activate");
        // The listener is replaced on every call, but the client is built and started only once,
        // because a later activate finds it non-null.
        mListener = onLocationChangedListener;

        if (mediationClient == null) {
            //初始化定位
            mediationClient = new AMapLocationClient(this.mContext);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mediationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mediationClient.setLocationOption(mLocationOption);
            mediationClient.startLocation();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared before the client stops, so onLocationChanged forwards nothing
        // while the client shuts down.
        mListener = null;
        Log.i("log", "deactivate");
        if (mediationClient != null) {
            mediationClient.stopLocation();
            mediationClient.onDestroy();
        }
        // Setting the client to null lets the next activate build and start a fresh one.
        mediationClient = null;
    }


    @Override
    public void onDestroy() {
        Log.i("log", "onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // aMap is cleared together with the view it came from, so later code cannot reach a
            // destroyed map through it.
            aMap = null;
        }
        // Releases a client the map never deactivated.
        if (mediationClient != null) {
            mediationClient.onDestroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPause, this has no null check, so mMapView must already be set by initView when
        // the activity resumes.
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("log", "onPause");
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        Log.i("log", "onSaveInstanceState");
    }

    /**
     *  geo接口
     **/
    private void getLatin(String address) {
        //设置蓝点样式
        myLocationStyle.showMyLocation(true);
        // The search runs asynchronously, and its result arrives in onGeocodeSearched. Only return
        // code 1000 is handled there; any other code is ignored without feedback to the user.
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //rCode为返回码，成功时为1000
                if (rCode == 1000) {
                    hideDialog();
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used, even if the address resolves to several
                        // places.
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                        double longititude = geocodeAddress.getLatLonPoint().getLongitude();
                        String adCode = geocodeAddress.getAdcode();
                        Log.e("lgq地理编码", adCode + "");
                        Log.e("lgq纬度latitude", latitude + "");
                        Log.e("lgq经度longititude", longititude + "");

                        // Stops further location fixes once the house position is known. The
                        // client stays non-null, so a later deactivate or onDestroy still destroys
                        // it.
                        if (mediationClient != null) {
                            mediationClient.stopLocation();
                        }

                        // Zoom 16 with zero tilt and bearing frames the house much closer than the
                        // zoom-12 starting view.
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longititude), 16, 0, 0));
                        aMap.moveCamera(mCameraUpdate);


                        drawMarkers(latitude, longititude);
                    } else {
                        // Reached when the search succeeds but returns no match.
                        hideDialog();
                        Toast.makeText(mContext, "请输入正确地址", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });

        //第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "29");
        // Results come back through the listener set above, not from this call.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }

    //绘制Marker
    public void drawMarkers(Double latitude, Double longititude) {
        // Each call adds a new marker and leaves earlier ones in place. The returned marker is not
        // stored, so this class keeps no handle to move or remove it.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longititude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.sel_person))
                .draggable(true);
        Marker marker = aMap.addMarker(markerOptions);

        marker.showInfoWindow();// 设置默认显示一个infowinfow
    }
}
