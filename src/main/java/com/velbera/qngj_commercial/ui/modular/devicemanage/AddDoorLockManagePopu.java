/*
 * Runs a centered form popup that registers a door lock. It loads the lock brands and the
 * operator's stores from the server and fills the spinners; on confirm it posts the device to
 * addNewDevice. Choosing a store requests that store's houses, and choosing a brand requests its
 * lock types, which fill spinner_type. The selections are kept in fields (storeId, houseId,
 * lock_brand_type, lock_type), and onClick copies them into the request map along with the three
 * text fields. On success the optional ItemOnClickInterface is notified through addDataContent and
 * the popup closes.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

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
import com.velbera.qngj_commercial.bean.NewDeviceTypeBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AddDoorLockManagePopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    private boolean isFirst = true;


    private Context context;
    /**
     * mensa_spinner lists brand names from bannerList; spinner_type lists the type descriptions of
     * the currently chosen brand.
     */
    private Spinner mensa_spinner, spinner_type;//门锁品牌 门锁类型
    private ItemOnClickInterface itemOnClickInterface;

    private Spinner lockStoreNameSpinner, lockHouseNameSpinner;//门店 绑定房源
    /**
     * Selection state that onClick sends. operator_id comes from DBUtil in initPopupContent, and
     * storeId and houseId follow the store and house spinners. lock_type holds the brandVariety of
     * the chosen type. houseId is null until a house is chosen, and again after a store with no
     * houses.
     */
    private String operator_id, lock_type, houseId, storeId;
    private List<String> typeList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    /**
     * Holds the id of the chosen brand. It stays 0 until a brand is selected, and onClick refuses
     * to submit while it is 0 or below.
     */
    private int lock_brand_type;
    /**
     * Brand entries in the same order as bannerList, so one spinner position indexes both lists.
     */
    private List<NewDeviceTypeBean.DataBean> dataDeviceList = new ArrayList<>();
    private EditText addDeviceNameEdit, addDevicePassWordEdit, addDeviceMacEdit;

    /**
     * Adapter for spinner_type. It is rebuilt on each brand-type response and kept so that onFail
     * can refresh it after clearing typeList.
     */
    private ArrayAdapter arr_adapter;
    private List<DeviceTypeNewBean.DataBean> data;

    //门店   房源
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<String> storeListName = new ArrayList<>();
    private List<String> houseListName = new ArrayList<>();
    /**
     * Houses of the selected store, in the same order as houseListName, so a house spinner
     * position maps back to its netHouseId.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;

    /**
     * 构造函数传值
     *
     * @param context
     */
    public AddDoorLockManagePopu(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Nothing happens here, because initPopupContent later gives mensa_spinner its own
            // listener, which replaces this one for brand choices.
            case R.id.mensuo_spinner:

                break;
            case R.id.spinner_type:
                lock_type = data.get(position).brandVariety;
                break;
            case R.id.lockStoreNameSpinner:
                // The name list is emptied before the request and again on success, since the
                // response rebuilds it from houseDataList.
                houseListName.clear();
                storeId = storeList.get(position).storeId;
                // The store id is captured for each request. If the user switches store before a
                // reply arrives, the older reply is dropped at the check below. Example: choose
                // store A, then store B; A's late reply compares requestStoreId A with storeId B
                // and returns.
                final String requestStoreId = storeId;
                RetrofitClient.client().houseList(operator_id, storeList.get(position).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {


                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean commonBean) {
                        if (!TextUtils.equals(requestStoreId, storeId)) {
                            return;
                        }
                        // A non-zero code leaves houseDataList and houseId unchanged.
                        if (commonBean.code == 0) {
                            houseDataList = commonBean.data;
                            houseListName.clear();

                            // With an empty house list a toast is shown, the house spinner is
                            // emptied and houseId is cleared.
                            if (houseDataList.size() > 0) {

                                for (int i = 0; i < houseDataList.size(); i++) {
                                    houseListName.add(houseDataList.get(i).netHouseName);
                                }

                                setSpinnerDate(lockHouseNameSpinner, houseListName);
                            } else {
                                houseId = null;
                                setSpinnerDate(lockHouseNameSpinner, houseListName);
                                ToastUtils.show("暂无房源");
                            }

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        ToastUtils.show("请求异常");
                        // A failed house request closes the whole popup, whereas failures of the
                        // brand and store requests only show a toast.
                        dismiss();
                    }
                });
                break;
            case R.id.lockHouseNameSpinner:
                // The position indexes houseDataList, whose order matches the order houseListName
                // was built in.
                houseId = houseDataList.get(position).netHouseId;
                break;
        }
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    /**
     * 将弹出的布局加载进来
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // Read before the requests below because both the store request and the house request send
        // it.
        operator_id = DBUtil.query("operator_id");

        TextView sure = findViewById(R.id.wifi_sure_tv);
        TextView cancel = findViewById(R.id.wifi_dismiss_tv);
        ImageView closeIgv = findViewById(R.id.dialog_close_img);

        lockStoreNameSpinner = findViewById(R.id.lockStoreNameSpinner);
        lockHouseNameSpinner = findViewById(R.id.lockHouseNameSpinner);


        spinner_type = findViewById(R.id.spinner_type);
        mensa_spinner = findViewById(R.id.mensuo_spinner);

        // This one object listens to all four spinners; the registrations on mensa_spinner and
        // spinner_type are replaced further down.
        lockStoreNameSpinner.setOnItemSelectedListener(this);
        lockHouseNameSpinner.setOnItemSelectedListener(this);
        mensa_spinner.setOnItemSelectedListener(this);
        spinner_type.setOnItemSelectedListener(this);

        addDeviceNameEdit = findViewById(R.id.addDeviceNameEdit);
        addDevicePassWordEdit = findViewById(R.id.addDevicePassWordEdit);
        addDeviceMacEdit = findViewById(R.id.addDeviceMacEdit);

        // The brand request and the store request run concurrently, and each callback fills its
        // own spinner independently of the other.
        RetrofitClient.client().queryBrandNameOption().enqueue(new BaseJavaRetrofitCallback<NewDeviceTypeBean>() {
            @Override
            public void onSuccess(Call<NewDeviceTypeBean> call, NewDeviceTypeBean entry) {
                if (entry.code == 0) {
                    dataDeviceList = entry.data;
                    if (dataDeviceList.size() >= 0) {
                        for (int i = 0; i < dataDeviceList.size(); i++) {
                            // Names are added in dataDeviceList order, so spinner position i
                            // matches dataDeviceList.get(i) in the brand listener.
                            bannerList.add(dataDeviceList.get(i).brandNames);
                        }
                        setSpinnerDate(mensa_spinner, bannerList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                ToastUtils.show("请求异常");
            }
        });

        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {


            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean commonBean) {
                // An empty list shows a toast and closes the popup. A non-empty list fills the
                // store spinner, whose first selection then reaches onItemSelected and starts the
                // house request.
                storeList = commonBean.data.list;
                if (storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        storeListName.add(storeList.get(i).storeName);
                    }

                    setSpinnerDate(lockStoreNameSpinner, storeListName);
                } else {
                    ToastUtils.show("暂无门店");
                    dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                ToastUtils.show("请求异常");
            }
        });


        // Replaces the listener set earlier on mensa_spinner. Each brand choice records its id in
        // lock_brand_type and fetches that brand's lock types.
        mensa_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lock_brand_type = dataDeviceList.get(position).id;
                RetrofitClient.client().queryDeviceType(dataDeviceList.get(position).id).enqueue(new BaseJavaRetrofitCallback<DeviceTypeNewBean>() {
                    @Override
                    public void onSuccess(Call<DeviceTypeNewBean> call, DeviceTypeNewBean entry) {
                        List<DeviceTypeNewBean.DataBean> data = entry.data;
                        // typeList is cleared and refilled so that its positions line up with the
                        // local data list used by the type listener below.
                        typeList.clear();
                        for (DeviceTypeNewBean.DataBean datum : data) {
                            typeList.add(datum.brandExplain);
                        }
                        arr_adapter = new ArrayAdapter(context,
                                android.R.layout.simple_list_item_1, typeList);
                        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_type.setAdapter(arr_adapter);
                        // Set after the adapter so that type positions resolve against this
                        // response's list. It replaces the listener registered on spinner_type in
                        // initPopupContent.
                        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                lock_type = data.get(position).brandVariety;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        // On failure the type list is emptied and lock_type is reset, so a type
                        // left over from the previous brand is not submitted with the new brand
                        // id.
                        typeList.clear();
                        if (arr_adapter != null) {
                            arr_adapter.notifyDataSetChanged();
                        }
                        lock_type = null;
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        closeIgv.setOnClickListener(this);


    }

    /**
     * 弹窗的最大宽度
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * 弹窗的最大高度
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * 弹窗的动画
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through to the next case, so both cancel and the close image only dismiss the
            // popup.
            case R.id.wifi_dismiss_tv:
                //取消
            case R.id.dialog_close_img:

                //取消关闭弹窗
                dismiss();
                break;
            case R.id.wifi_sure_tv:

                String deviceName = addDeviceNameEdit.getText().toString();
                String deviceMac = addDeviceMacEdit.getText().toString();
                String deviceKey = addDevicePassWordEdit.getText().toString();

                // Only the three text fields and a brand id above zero are required before the
                // request is built.
                if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(deviceKey) || lock_brand_type <= 0 || TextUtils.isEmpty(deviceName)) {
                    ToastUtils.show("请填写设备信息");
                } else {
                    // Keys are the server field names. lock_type carries the brand id, and
                    // brand_variety carries the chosen type's brandVariety.
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", houseId);
                    map.put("store_id", storeId);
                    map.put("lock_name", deviceName);
                    map.put("lock_mac", deviceMac);
                    map.put("lock_key", deviceKey);
                    map.put("lock_type", lock_brand_type);
                    map.put("brand_variety", lock_type);

                    RetrofitClient.client().addNewDevice(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            if (entry.getCode() == 0) {
                                ToastUtils.show("添加成功");
                                if (itemOnClickInterface != null) {
                                    itemOnClickInterface.addDataContent();
                                }
                                dismiss();
                            } else {

                                // Shows the server message when there is one, otherwise a generic
                                // failure text. The popup stays open so the user can correct the
                                // input.
                                ToastUtils.show(TextUtils.isEmpty(entry.getMsg()) ? "添加失败" : entry.getMsg());
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            ToastUtils.show("请求异常");
                        }
                    });
                }

                break;
        }
    }


    public static interface ItemOnClickInterface {
        void addDataContent();
    }


    /**
     * Wraps valueList in a new ArrayAdapter using the platform's simple list and dropdown layouts,
     * then sets it on the spinner. This replaces any adapter the spinner already had.
     */
    public void setSpinnerDate(Spinner spinner, List<String> valueList) {
        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_list_item_1, valueList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.device_new_add_layout_cnm;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
