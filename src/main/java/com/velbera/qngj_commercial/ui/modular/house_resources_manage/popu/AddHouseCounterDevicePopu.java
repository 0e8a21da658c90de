/*
 * Shows a centred popup that adds a counter device to a store's house or edits a saved counter,
 * with tag 1 for add and tag 2 for edit. The constructor fixes the mode, and addData or editData
 * supplies the store, house or saved record before the popup is built. Init fills the labels and
 * ids, and confirm validates the counter number and ids, then sends them. The popup closes only
 * when the server returns code 0, and then it calls the optional listener for that mode. As a
 * spinner listener it can switch store, reload the house list and set the house id.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.velbera.qngj_commercial.bean.EquipmentSetBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

//添加/编辑计数器弹窗
public class AddHouseCounterDevicePopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Context context;
    private Spinner counterStoreSpinner;
    private Spinner houseNameSpinner;
    private EditText counterCodeEdit;
    private String operator_id;
    private List<String> storeListName = new ArrayList<>();
    /**
     * Labels for the house spinner, rebuilt on each applied house reply and index-aligned with
     * houseDataList.
     */
    private List<String> houseListName = new ArrayList<>();
    /**
     * Set by addData in add mode, from the saved record in edit mode, or by the spinner handler;
     * confirm requires both to be non-empty.
     */
    private String houseId;
    private String storeId;
    private TextView counterHouseManageName;
    private TextView counterStoreManageName;
    /**
     * 1 for add and 2 for edit; it is fixed at construction and chooses both the prefill and the
     * request.
     */
    private int tag;
    private String storeName;
    private String houseName;
    private EquipmentSetBean.DataBean dataBean;
    /**
     * Optional; called after an edit returns code 0.
     */
    private EditLockSuccessOnClickLister editLockSuccessOnClickLister;
    /**
     * Optional; called after an add returns code 0.
     */
    private AddCounterSuccessOnClickLister addCounterSuccessOnClickLister;


    public AddHouseCounterDevicePopu(Context context, int tag) {
        super(context);
        this.context = context;
        this.tag = tag;
    }

    /**
     * Add mode: must be called before the popup is shown, because initPopupContent reads these
     * fields.
     */
    public void addData(String storeName, String storeId, String houseName, String houseId) {
        this.storeName = storeName;
        this.storeId = storeId;
        this.houseName = houseName;
        this.houseId = houseId;
    }

    /**
     * Edit mode: the saved counter provides the labels, ids, current number and the record id sent
     * on update.
     */
    public void editData(EquipmentSetBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setEditCounterSuccessOnClickLister(EditLockSuccessOnClickLister l) {
        this.editLockSuccessOnClickLister = l;
    }

    public void setAddCounterSuccessOnClickLister(AddCounterSuccessOnClickLister l) {
        this.addCounterSuccessOnClickLister = l;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView pop_close_iv = findViewById(R.id.pop_close_iv);
        operator_id = DBUtil.query("operator_id");
        counterCodeEdit = findViewById(R.id.counterCodeEdit);
        TextView popu_title_tv = findViewById(R.id.popu_title_tv);
        TextView wifi_sure_tv = findViewById(R.id.wifi_sure_tv);
        TextView wifi_dismiss_tv = findViewById(R.id.wifi_dismiss_tv);
        counterStoreManageName = findViewById(R.id.counterStoreManageName);
        counterHouseManageName = findViewById(R.id.counterHouseManageName);
        // Add mode shows the names passed to addData; the ids stay as given.
        if (tag == 1) {
            counterStoreManageName.setText(storeName);
            counterHouseManageName.setText(houseName);
            popu_title_tv.setText("添加计数器");
            wifi_sure_tv.setText("确定");
        } else if (tag == 2) {
            // With no saved record in edit mode the ids stay empty unless the spinner sets them,
            // so confirm's check fails and nothing is sent.
            if (dataBean != null) {
                counterStoreManageName.setText(dataBean.getStore_name());
                counterHouseManageName.setText(dataBean.getNet_house_name());
                storeId = dataBean.getStore_id();
                houseId = dataBean.getNet_house_id();
                counterCodeEdit.setText(dataBean.getCounter_number());
            }
            popu_title_tv.setText("编辑计数器");
            wifi_sure_tv.setText("保存修改");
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
        switch (v.getId()) {
            case R.id.pop_close_iv:
            case R.id.wifi_dismiss_tv:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                String counterNumber = EditTextUtils.getEditAcount(counterCodeEdit);
                if (tag == 1) {
                    // Add needs non-empty house id, store id and counter number; otherwise it
                    // warns and keeps the popup open.
                    if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(counterNumber)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("store_id", storeId);
                        map.put("net_house_id", houseId);
                        map.put("counter_number", counterNumber);
                        RetrofitClient.client().addNewCounterDevice(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                if (response.getCode() == 0) {
                                    ToastUtils.show("添加成功");
                                    if (addCounterSuccessOnClickLister != null) {
                                        addCounterSuccessOnClickLister.addDataContent();
                                    }
                                    // The popup closes only on code 0, so after a rejected or
                                    // failed request the form stays open for another try.
                                    dismiss();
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
                        ToastUtils.show("请填写计数器完整设备信息");
                    }
                } else if (tag == 2) {
                    // Same checks as add; the saved record's id is sent as the record to update.
                    if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(counterNumber)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", dataBean.getId());
                        map.put("operator_id", operator_id);
                        map.put("store_id", storeId);
                        map.put("net_house_id", houseId);
                        map.put("counter_number", counterNumber);
                        RetrofitClient.client().addNewEditCounterDevice(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                if (response.getCode() == 0) {
                                    ToastUtils.show("修改成功");
                                    // The popup closes before the listener runs, and only on code
                                    // 0.
                                    dismiss();
                                    if (editLockSuccessOnClickLister != null) {
                                        editLockSuccessOnClickLister.addDataContent();
                                    }
                                } else {
                                    ToastUtils.show("修改失败");
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show("系统异常");
                            }

                        });

                    }
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_counte_house_add_layout;
    }

    /**
     * houseDataList holds the records from the last applied house reply, in the same order as
     * houseListName. storeList maps store spinner positions to stores.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<StoreListBean.DataBean.ListBean> storeList;

    /**
     * Handles both spinners and tells them apart by view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Log.i("xaa", adapterView.getId() + "  :  2131231247");
        switch (adapterView.getId()) {
            case R.id.counterStoreSpinner:
                ToastUtils.show("当前门店是  ：" + storeList.get(i).storeName);
                // Clears the old store's house names as soon as the store changes, before the new
                // list arrives.
                houseListName.clear();
                storeId = storeList.get(i).storeId;
                // The store id is captured so a late reply for a store no longer selected is
                // ignored; only the current store's houses fill the spinner.
                final String requestStoreId = storeId;
                RetrofitClient.client().houseList(operator_id, storeList.get(i).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                    @Override
                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                        if (response.code == 0 && TextUtils.equals(requestStoreId, storeId)) {
                            houseDataList = response.data;
                            houseListName.clear();
                            // A store with no houses shows a message and closes the popup, since a
                            // counter needs a house.
                            if (houseDataList.size() > 0) {
                                for (int j = 0; j < houseDataList.size(); j++) {
                                    StoreHouseListBean.DataBean dataBean = houseDataList.get(j);
                                    houseListName.add(dataBean.netHouseName);
                                }
                                ArrayAdapter arr_adapter = new ArrayAdapter(context,
                                        android.R.layout.simple_list_item_1, houseListName);
                                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                houseNameSpinner.setAdapter(arr_adapter);
                            } else {
                                ToastUtils.show("暂无房源");
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                        // A failed house request also closes the popup.
                        dismiss();
                    }

                });
                break;
            case R.id.houseNameSpinner:
                // Takes the house at the same position in the last applied reply, so a house reply
                // must have been applied first.
                houseId = houseDataList.get(i).netHouseId;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Implemented by the caller to reload after an edit succeeds.
     */
    public interface EditLockSuccessOnClickLister {
        void addDataContent();
    }

    /**
     * Implemented by the caller to reload after an add succeeds.
     */
    public interface AddCounterSuccessOnClickLister {
        void addDataContent();
    }
}
