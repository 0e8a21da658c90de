/*
 * Shows a centred popup that adds a door lock to a store's house or edits a saved one, with mode 1
 * for add and mode 2 for edit. The caller picks the mode and supplies data through one of the
 * setData overloads before the popup is built. On init it loads the brand list, and each brand
 * selection then loads that brand's type list, so the brand and type spinners fill in two chained
 * asynchronous steps. In edit mode the saved brand and variety are selected once their lists
 * arrive. Confirm validates the form, closes the popup and sends the lock fields. On a code 0
 * reply it notifies the registered ItemOnClickInterface.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DeviceTypeNewBean;
import com.velbera.qngj_commercial.bean.EquipmentSetBean;
import com.velbera.qngj_commercial.bean.NewDeviceTypeBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

//添加/编辑门锁弹窗
public class AddDoorLockPopu extends CenterPopupView implements View.OnClickListener {
    /**
     * Called after the server returns code 0 for an add or an edit so the caller can reload. The
     * add reply calls it directly, so it must be set before an add is confirmed; the edit reply
     * skips it when null.
     */
    private ItemOnClickInterface itemOnClickInterface;
    private boolean isFirst = true;
    private int flag; // 1 为新增  2 为修改
    /**
     * Read from DBUtil when the popup is built and sent in every add or edit body.
     */
    private String operator_id;
    /**
     * In add mode these come from setData; in edit mode initPopupContent overwrites storeId and
     * houseId with the saved lock's ids.
     */
    private String storeId;
    private String storeName;
    private String houseId;
    private String houseName;
    private Context context;
    private EditText addDeviceNameEdit;
    private EditText addDevicePassWordEdit;
    private EditText addDeviceMacEdit;
    /**
     * The variety code sent as brand_variety. The type spinner sets it, edit mode presets it from
     * the saved lock, and a failed type query resets it to null; it may still be null when confirm
     * is pressed.
     */
    private String brand_variety;
    /**
     * Id of the selected brand. It stays 0 until a brand is selected or loaded from the saved
     * lock, and the add check requires it to be above 0.
     */
    private int lock_type;
    /**
     * The saved lock in edit mode; if it is null in edit mode the popup closes itself during init.
     */
    private EquipmentSetBean.DataBean dataBean;
    /**
     * Kept so a failed type request can refresh the adapter that shows the emptied typeList.
     */
    private ArrayAdapter arr_adapter;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    /**
     * Add mode: must be called before the popup is shown, because initPopupContent reads these
     * fields.
     */
    public void setData(int flag, String storeName, String storeId, String houseName, String houseId) {
        this.storeName = storeName;
        this.storeId = storeId;
        this.houseName = houseName;
        this.houseId = houseId;
        this.flag = flag;
    }

    /**
     * Edit mode: the saved lock provides the labels, ids, brand and variety that initPopupContent
     * prefills.
     */
    public void setData(int flag, EquipmentSetBean.DataBean dataBean){
        this.dataBean = dataBean;
        this.flag = flag;
    }

    public AddDoorLockPopu(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * typeList holds the type spinner labels and is cleared and refilled on each type reply.
     * bannerList holds brand names in the same order as dataDeviceList, so brand spinner position
     * i maps to dataDeviceList.get(i).
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private List<NewDeviceTypeBean.DataBean>  dataDeviceList = new ArrayList<>();

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        operator_id = DBUtil.query("operator_id");
        TextView wifi_sure_tv = findViewById(R.id.wifi_sure_tv);
        TextView wifi_dismiss_tv = findViewById(R.id.wifi_dismiss_tv);
        ImageView pop_close_iv = findViewById(R.id.pop_close_iv);
        TextView pop_title_tv = findViewById(R.id.pop_title_tv);
        TextView storeName = findViewById(R.id.storeName);
        TextView houseName = findViewById(R.id.houseName);
        Spinner spinner_type = findViewById(R.id.spinner_type);
        Spinner mensa_spinner = findViewById(R.id.mensuo_spinner);
        addDeviceNameEdit = findViewById(R.id.addDeviceNameEdit);
        addDevicePassWordEdit = findViewById(R.id.addDevicePassWordEdit);
        addDeviceMacEdit = findViewById(R.id.addDeviceMacEdit);

        //查询类型参数
        RetrofitClient.client().queryBrandNameOption().enqueue(new BaseJavaRetrofitCallback<NewDeviceTypeBean>() {
            @Override
            public void onSuccess(Call<NewDeviceTypeBean> call, NewDeviceTypeBean response) {
                if (response.code == 0) {
                    dataDeviceList = response.data;
                    if (dataDeviceList.size() >= 0) {
                        for (int i = 0; i < dataDeviceList.size(); i++) {
                            // Names are appended in list order, keeping positions aligned with
                            // dataDeviceList for the brand listener.
                            bannerList.add(dataDeviceList.get(i).brandNames);
                        }
                        ArrayAdapter ad1 = new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                                bannerList);
                        ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mensa_spinner.setAdapter(ad1);
                        if (flag == 2) {
                            // Takes brand id n to sit at position n-1; for example, lock_type 3
                            // selects position 2, the third brand. Selecting fires the brand
                            // listener, which loads that brand's types.
                            mensa_spinner.setSelection(lock_type - 1);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show("请求异常");
            }

        });

        // Each brand selection sets lock_type and reloads the type list for that brand. Replies
        // for a brand that is no longer selected are dropped, so only the current brand sets the
        // type list.
        mensa_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataDeviceList, which matches the adapter built from
                // bannerList in the same order.
                lock_type = dataDeviceList.get(i).id;
                final int brandId = lock_type;

                RetrofitClient.client().queryDeviceType(dataDeviceList.get(i).id).enqueue(new BaseJavaRetrofitCallback<DeviceTypeNewBean>() {
                    @Override
                    public void onSuccess(Call<DeviceTypeNewBean> call, DeviceTypeNewBean response) {
                        if (brandId != lock_type) {
                            return;
                        }
                        // The type listener captures this reply's list, so type position i maps to
                        // data.get(i).brandVariety.
                        List<DeviceTypeNewBean.DataBean> data = response.data;
                        typeList.clear();
                        for (DeviceTypeNewBean.DataBean datum : data) {
                            typeList.add(datum.brandExplain);
                        }
                        // A new adapter is built for each applied reply and stored so onFail can
                        // clear what it shows.
                        arr_adapter = new ArrayAdapter(context,
                                android.R.layout.simple_list_item_1, typeList);
                        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_type.setAdapter(arr_adapter);

                        if (flag == 2 && dataBean != null && brandId == Integer.parseInt(dataBean.getLock_type())) {
                            // In edit mode, for the saved brand, saved variety n is shown at position
                            // n-1. For example, variety "3" selects the third entry. The saved variety
                            // must hold a digit string here, or parseInt throws.
                            spinner_type.setSelection(Integer.parseInt(dataBean.getBrand_variety()) - 1, true);
                        }

                        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Only a user or programmatic type selection updates the variety
                                // sent on confirm.
                                brand_variety = data.get(i).brandVariety;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (brandId != lock_type) {
                            return;
                        }
                        // Emptying typeList in place and notifying the last adapter clears the
                        // shown types. Nulling brand_variety stops the previous brand's variety
                        // from being sent with the new brand.
                        typeList.clear();
                        if (arr_adapter != null) {
                            arr_adapter.notifyDataSetChanged();
                        }
                        brand_variety = null;
                        ToastUtils.show("请求异常");
                    }

                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Edit-mode prefill. It needs setData(2, dataBean) to have been called first; otherwise
        // flag is 0 and neither branch runs.
        if (flag == 2) {
            pop_title_tv.setText("编辑门锁");
            if (dataBean != null) {
                addDeviceNameEdit.setText(dataBean.getLock_name());
                addDevicePassWordEdit.setText(dataBean.getLock_key());
                addDeviceMacEdit.setText(dataBean.getLock_mac());
                storeName.setText(dataBean.getStore_name());
                houseName.setText(dataBean.getNet_house_name());
                storeId = dataBean.getStore_id();
                houseId = dataBean.getNet_house_id();
                // The saved brand must be a digit string, or parseInt throws here during init.
                lock_type = Integer.parseInt(dataBean.getLock_type());
                mensa_spinner.setSelection(lock_type - 1, true);
                // This holds the saved variety until a type reply selects one.
                brand_variety = dataBean.getBrand_variety();
                wifi_sure_tv.setText("保存修改");
            }else {
                // Edit mode without a saved lock has nothing to show, so the popup closes.
                dismiss();
            }
        } else if (flag == 1) {
            pop_title_tv.setText("添加门锁");
            storeName.setText(this.storeName);
            houseName.setText(this.houseName);
            wifi_sure_tv.setText("确定");
        }

        wifi_dismiss_tv.setOnClickListener(this::onClick);
        wifi_sure_tv.setOnClickListener(this::onClick);
        pop_close_iv.setOnClickListener(this::onClick);
    }

    @Override
    protected int getMaxWidth() {

        return super.getMaxWidth();

    }

    @Override
    protected int getMaxHeight() {

        return super.getMaxHeight();

    }

    @Override
    protected PopupAnimator getPopupAnimator() {

        return super.getPopupAnimator();

    }

    @Override
    public void onClick(View v) {
        String name;
        String mac;
        String SSIDPassword;
        switch (v.getId()) {
            case R.id.wifi_dismiss_tv:
            case R.id.pop_close_iv:
                dismiss();
                break;
            // Reads the form and checks it against the current mode.
            case R.id.wifi_sure_tv:
                name = addDeviceNameEdit.getText().toString();
                mac = addDeviceMacEdit.getText().toString();
                SSIDPassword = addDevicePassWordEdit.getText().toString();
                if (flag == 1) {
                    // Add mode needs a non-empty name, MAC, key, store id and house id, and a
                    // chosen brand (lock_type > 0). The variety is not checked and may be sent as
                    // null.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac) && !TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(SSIDPassword) && lock_type > 0 && !TextUtils.isEmpty(name)) {
                        // The popup closes before the request runs, so the result shows only as a
                        // toast and, on code 0, the callback.
                        dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("net_house_id", houseId);
                        map.put("store_id", storeId);
                        map.put("lock_name", name);
                        map.put("lock_mac", mac);
                        map.put("lock_key", SSIDPassword);
                        map.put("lock_type", lock_type);
                        map.put("brand_variety", brand_variety);
                        RetrofitClient.client().addNewDevice(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                if (response.getCode() == 0) {
                                    ToastUtils.show("添加成功");
                                    itemOnClickInterface.addDataContent();
                                } else {
                                    ToastUtils.show("添加失败");
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show("请求异常");
                            }

                        });

                    } else {
                        ToastUtils.show("请填入完整设备信息");
                    }
                } else if (flag == 2) {
                    // lock_type is not checked here, because edit init already parsed it from the
                    // saved lock. The saved lock must be present, since its id identifies the
                    // record to update.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac) && !TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(SSIDPassword) && dataBean != null) {
                        dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", dataBean.getId());
                        map.put("operator_id", operator_id);
                        // The store and house ids come from the saved lock; init copied the same
                        // values into storeId and houseId, which the check above validated.
                        map.put("net_house_id", dataBean.getNet_house_id());
                        map.put("store_id", dataBean.getStore_id());
                        map.put("lock_name", name);
                        map.put("lock_mac", mac);
                        map.put("lock_key", SSIDPassword);
                        map.put("lock_type", lock_type);
                        map.put("brand_variety", brand_variety);
                        RetrofitClient.client().addNewEditLockDevice(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                if (response.getCode() == 0) {
                                    ToastUtils.show("编辑成功");
                                    if (itemOnClickInterface != null){
                                        itemOnClickInterface.addDataContent();
                                    }
                                } else {
                                    ToastUtils.show("编辑失败");
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show("请求异常");
                            }

                        });

                    } else {
                        ToastUtils.show("请填入完整设备信息");
                    }
                } else {
                    ToastUtils.show("请填入完整设备信息");
                }
                break;
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.device_add_layout_cnm;
    }

    /**
     * Implemented by the caller to reload its list after a successful add or edit.
     */
    public interface ItemOnClickInterface {
        void addDataContent();
    }
}
