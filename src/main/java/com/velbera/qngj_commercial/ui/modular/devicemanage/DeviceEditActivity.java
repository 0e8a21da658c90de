/*
 * Edits an existing door lock record and saves it back to the server. initData fills the form from
 * the LockDetailsBean.DataBean passed under deviceEdit. It then starts three independent requests:
 * lock types for the current brand, houses for the current store, and the store list. Each result
 * fills a name list shown in a bottom wheel picker, and the picked position indexes the matching
 * bean list to choose the id that gets saved. Picking a brand or a store starts a new request that
 * replaces the type or house list and preselects its first entry. onRightClick gathers the edit
 * texts and the selected ids into one map and submits it.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DeviceTypeNewBean;
import com.velbera.qngj_commercial.bean.LockDetailsBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 功    能 ：编辑设备
 */
public class DeviceEditActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private EditText editLockMac;
    private EditText editLockPassWord;
    private EditText editLockName;
    private TextView deviceLockGongSiTv;
    private TextView deviceLockTypeTv;
    private TextView editLockStoreNameTv;
    private TextView editHouseNameTv;
    private LockDetailsBean.DataBean deviceEditData;
    /**
     * This is the brand number sent as lock_type. It starts from the record and becomes wheel
     * position + 1 when a brand is picked.
     */
    private int lock_type;
    /**
     * The brand_variety sent on save. It is reset to the first type when another brand is picked.
     */
    private String lock_brand_type;
    /**
     * Read from local storage in initData and sent with the house list requests, the store list
     * request and the save.
     */
    private String operator_id;
    /**
     * store_id and net_house_id hold the ids that will be saved. They start from the record and
     * change only through the wheel pickers, never through the text views.
     */
    private String store_id;
    private String net_house_id;
    /**
     * Each name list is filled in the same order as its bean list: storeListName with storeList,
     * houseListName with houseDataList, and typeList with brandData. That way one wheel position
     * selects both the shown name and the matching id.
     */
    private List<String> storeListName = new ArrayList<>();
    private List<String> houseListName = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<String> typeList = new ArrayList<>();
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<DeviceTypeNewBean.DataBean> brandData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_edit;
    }

    @Override
    protected void initView() {
        editLockMac = findViewById(R.id.editLockMac);
        editLockPassWord = findViewById(R.id.editLockPassWord);
        editLockName = findViewById(R.id.editLockName);
        editHouseNameTv = findViewById(R.id.editHouseNameTv);
        deviceLockTypeTv = findViewById(R.id.deviceLockTypeTv);
        deviceLockGongSiTv = findViewById(R.id.deviceLockGongSiTv);
        editLockStoreNameTv = findViewById(R.id.editLockStoreNameTv);
        editHouseNameTv.setOnClickListener(this);
        editLockStoreNameTv.setOnClickListener(this);
        deviceLockTypeTv.setOnClickListener(this);
        deviceLockGongSiTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // Every form field and id below is read from this extra before any request starts.
        deviceEditData = (LockDetailsBean.DataBean) getIntent().getExtras().getSerializable("deviceEdit");
        editLockMac.setText(deviceEditData.getLock_mac());
        editLockPassWord.setText(deviceEditData.getLock_key());
        editLockName.setText(deviceEditData.getLock_name());
        String store_name = deviceEditData.getStore_name();
        store_id = deviceEditData.getStore_id();
        net_house_id = deviceEditData.getNet_house_id();
        lock_brand_type = deviceEditData.getBrand_variety();
        // lock_type arrives as a string and is parsed to an int, so it can be passed to
        // queryDeviceType and later replaced from the brand wheel.
        lock_type = Integer.parseInt(deviceEditData.getLock_type());
        deviceLockGongSiTv.setText(deviceEditData.getBrand_name());
        deviceLockTypeTv.setText(deviceEditData.getBrand_explain());
        editHouseNameTv.setText(deviceEditData.getNet_house_name());
        if (store_name != null) editLockStoreNameTv.setText(store_name);


        // The three requests below are independent and may finish in any order. Until each one
        // returns, its wheel list stays as it was, empty at first.
        RetrofitClient.client().queryDeviceType(lock_type)
                .enqueue(new BaseJavaRetrofitCallback<DeviceTypeNewBean>() {
                    @Override
                    public void onSuccess(Call<DeviceTypeNewBean> call, DeviceTypeNewBean list) {
                        brandData = list.data;
                        // typeList is cleared and refilled only when types arrive. An empty result
                        // keeps the previous contents.
                        if (brandData.size() > 0) {
                            typeList.clear();
                            for (DeviceTypeNewBean.DataBean bean1 : brandData) {
                                typeList.add(bean1.brandExplain);
                            }
                            // The device's saved type stays selected until another is picked.
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                    }
                });

        RetrofitClient.client().houseList(operator_id, store_id)
                .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean list) {
                        // A non-zero code is ignored without a toast, leaving the house list
                        // unchanged.
                        if (list.code == 0) {
                            houseDataList = list.data;
                            // houseListName is cleared only when houses arrive. With none, only a
                            // toast is shown and the earlier list stays.
                            if (houseDataList.size() > 0) {
                                houseListName.clear();
                                for (int i = 0; i < houseDataList.size(); i++) {
                                    houseListName.add(houseDataList.get(i).netHouseName);
                                }
                            } else {
                                ToastUtils.show("暂无房源");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                    }
                });

        RetrofitClient.client().storeList(operator_id, 1, 100)
                .enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
                    @Override
                    public void onSuccess(Call<StoreListBean> call, StoreListBean list) {
                        // Store names are appended to storeListName in storeList order, keeping
                        // both lists aligned by position.
                        storeList = list.data.list;
                        if (storeList.size() > 0) {
                            for (int i = 0; i < storeList.size(); i++) {
                                storeListName.add(storeList.get(i).storeName);
                            }
                        } else {
                            ToastUtils.show("暂无门店");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deviceLockGongSiTv:
                Util.alertBottomWheelOption(mContext, StaticJsonData.bannerList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int pos) {
                        // Turns the wheel position into a 1-based brand number: picking the third
                        // entry (pos 2) sets lock_type 3, which is then used to fetch that brand's
                        // types.
                        lock_type = pos + 1;
                        deviceLockGongSiTv.setText(StaticJsonData.bannerList.get(pos));
                        RetrofitClient.client().queryDeviceType(lock_type)
                                .enqueue(new BaseJavaRetrofitCallback<DeviceTypeNewBean>() {
                                    @Override
                                    public void onSuccess(Call<DeviceTypeNewBean> call, DeviceTypeNewBean list) {
                                        brandData = list.data;
                                        // Clearing before the size check drops the previous
                                        // brand's types even when the new brand has none.
                                        typeList.clear();
                                        if (brandData.size() > 0) {
                                            for (DeviceTypeNewBean.DataBean bean1 : brandData) {
                                                typeList.add(bean1.brandExplain);
                                            }
                                            // Preselecting the first type keeps the saved
                                            // brand_variety within the new brand. With no types,
                                            // both the shown text and brand_variety become empty
                                            // strings.
                                            deviceLockTypeTv.setText(typeList.get(0));
                                            lock_brand_type = brandData.get(0).brandVariety;
                                        } else {
                                            deviceLockTypeTv.setText("");
                                            lock_brand_type = "";
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.show("请求异常");
                                    }
                                });
                    }
                });
                break;
            case R.id.deviceLockTypeTv:
                // The type wheel opens only once types are loaded. pos indexes brandData, because
                // typeList was built from it in the same order.
                if (typeList.size() > 0) {
                    Util.alertBottomWheelOption(mContext, typeList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int pos) {
                            deviceLockTypeTv.setText(typeList.get(pos));
                            lock_brand_type = brandData.get(pos).brandVariety;
                            toast("当前 ： " + deviceLockGongSiTv.getText() + "        ：   " + deviceLockTypeTv.getText());
                        }
                    });
                } else {
                    toast("暂无门锁种类");
                }
                break;
            case R.id.editHouseNameTv:
                // The same guard applies to houses: pos maps into houseDataList to get the
                // netHouseId that is saved.
                if (houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int pos) {
                            editHouseNameTv.setText(houseListName.get(pos));
                            net_house_id = houseDataList.get(pos).netHouseId;
                            toast("当前 ： " + editHouseNameTv.getText() + "        ：   " + editLockStoreNameTv.getText());
                        }
                    });
                } else {
                    toast("当前门店暂无房源");
                }
                break;
            case R.id.editLockStoreNameTv:
                Util.alertBottomWheelOption(mContext, storeListName, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int pos) {
                        editLockStoreNameTv.setText(storeListName.get(pos));
                        // Changing the store resets the house choice. The new store's houses
                        // replace the list and the first one is preselected; if the store has
                        // none, the house text and net_house_id become empty.
                        store_id = storeList.get(pos).storeId;
                        RetrofitClient.client().houseList(operator_id, storeList.get(pos).storeId)
                                .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                                    @Override
                                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean list) {
                                        if (list.code == 0) {
                                            houseDataList = list.data;
                                            houseListName.clear();
                                            if (houseDataList.size() > 0) {
                                                for (int i = 0; i < houseDataList.size(); i++) {
                                                    houseListName.add(houseDataList.get(i).netHouseName);
                                                }
                                                editHouseNameTv.setText(houseDataList.get(0).netHouseName);
                                                net_house_id = houseDataList.get(0).netHouseId;
                                            } else {
                                                editHouseNameTv.setText("");
                                                net_house_id = "";
                                                ToastUtils.show("暂无房源");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.show("请求异常");
                                    }
                                });
                    }
                });
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // The three text fields are read through EditTextUtils. The ids, lock_type and
        // brand_variety come from the fields the pickers update, not from the text views.
        String lockMacStr = EditTextUtils.getEditAcount(editLockMac);
        String lockPassWordStr = EditTextUtils.getEditAcount(editLockPassWord);
        String lockNameStr = EditTextUtils.getEditAcount(editLockName);

        Map<String, Object> map = new HashMap<>();
        // The id comes from the original record, so the save targets the lock this screen was
        // opened for.
        map.put("id", deviceEditData.getId());
        map.put("operator_id", operator_id);
        map.put("net_house_id", net_house_id);
        map.put("store_id", store_id);
        map.put("lock_name", lockNameStr);
        map.put("lock_mac", lockMacStr);
        map.put("lock_key", lockPassWordStr);
        map.put("lock_type", lock_type);
        map.put("brand_variety", lock_brand_type);

        RetrofitClient.client().addNewEditLockDevice(map)
                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry bean) {
                        // Only code 0 closes the screen. The details screen fetches again in its
                        // onResume, so it then shows the saved values.
                        if (bean.getCode() == 0) {
                            ToastUtils.show("编辑成功");
                            finish();
                        } else {
                            ToastUtils.show("编辑失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

}
