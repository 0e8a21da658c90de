/*
 * Shows a centered popup for registering a counter device, where the user picks a store, then a
 * house in that store, and types a counter number. Setup reads the operator id from local storage
 * and requests the store list to fill the store spinner. Picking a store saves its id and requests
 * that store's houses for the house spinner, and picking a house saves the house id. Confirm sends
 * the four values only when none is empty; a success response closes the popup and notifies the
 * listener. The store list, the house list and the two selected ids persist in fields between
 * these asynchronous callbacks, so a house can only be chosen after its store's response has
 * arrived.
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

public class AddCounterDevicePopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Context context;
    /**
     * Optional listener, called only after the server accepts a new counter; it is null-checked
     * before use.
     */
    private ItemOnClickInterface itemOnClickInterface;
    private String name;
    private int flag;
    private Spinner houseNameSpinner, counterStoreSpinner;
    /**
     * Display names behind the two spinners, built in the same order as the bean lists so a
     * spinner position also indexes storeList or houseDataList.
     */
    private List<String> storeListName = new ArrayList<>();
    private List<String> houseListName = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<StoreHouseListBean.DataBean> houseDataList;
    private EditText counterCodeEdit;//计数器编号
    /**
     * Set each time a store is selected and compared in the house-list callback to drop stale
     * responses.
     */
    private String storeId;//门店id
    /**
     * Set only when an item in the house spinner is selected; it stays empty until then, which
     * blocks confirm.
     */
    private String houseId;//房源id
    private String operator_id;//对接者id

    public AddCounterDevicePopu(Context context, int flag, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // Read once here and reused by the store list, house list and add requests.
        operator_id = DBUtil.query("operator_id");
        counterCodeEdit = findViewById(R.id.counterCodeEdit);

        TextView sureTv = findViewById(R.id.wifi_sure_tv);
        TextView dismissTv = findViewById(R.id.wifi_dismiss_tv);
        ImageView closeIv = findViewById(R.id.close_popu_view_iv);
        houseNameSpinner = this.findViewById(R.id.houseNameSpinner);
        counterStoreSpinner = findViewById(R.id.counterStoreSpinner);

        // Requests stores for this operator with the fixed arguments 1 and 100; the response fills
        // storeListName.
        RetrofitClient.client().storeList(operator_id, 1, 100)
                .enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
                    @Override
                    public void onSuccess(Call<StoreListBean> call, StoreListBean entry) {
                        storeList = entry.data.list;
                        // With no stores there is nothing to choose, so the popup tells the user
                        // and closes itself.
                        if (storeList.size() > 0) {
                            for (int i = 0; i < storeList.size(); i++) {
                                storeListName.add(storeList.get(i).storeName);
                            }

                            ArrayAdapter storeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, storeListName);
                            storeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter makes the spinner select position 0 and fire
                            // onItemSelected, which loads the houses of the first store without a
                            // tap.
                            counterStoreSpinner.setAdapter(storeAdapter);
                        } else {
                            ToastUtils.show("暂无门店");
                            AddCounterDevicePopu.this.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show("请求异常");
                    }
                });

        // Both spinners share this class as listener; onItemSelected tells them apart by view id.
        counterStoreSpinner.setOnItemSelectedListener(this);
        houseNameSpinner.setOnItemSelectedListener(this);
        dismissTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);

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
    protected int getImplLayoutId() {
        // This layout must contain every id looked up in initPopupContent.
        return R.layout.device_counter_add_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the cancel text both fall through to a plain dismiss without
            // sending anything.
            case R.id.close_popu_view_iv:
            case R.id.wifi_dismiss_tv:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                String editAcount = EditTextUtils.getEditAcount(counterCodeEdit);
                // All three values are needed, for example a typed counter number with no house
                // selected yet shows the hint and sends nothing.
                if (TextUtils.isEmpty(houseId) || TextUtils.isEmpty(storeId) || TextUtils.isEmpty(editAcount)) {
                    ToastUtils.show("请填写计数器信息");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);//对接者id
                map.put("store_id", storeId);//门店id
                map.put("net_house_id", houseId);//房源id
                map.put("counter_number", editAcount);//计数器编号
                RetrofitClient.client().addNewCounterDevice(map)
                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                // Code 0 is success: close first, then let the caller refresh; any
                                // other code shows the server message, or a default text when it
                                // is empty.
                                if (entry.getCode() == 0) {
                                    AddCounterDevicePopu.this.dismiss();
                                    if (itemOnClickInterface != null)
                                        itemOnClickInterface.addDataContent();
                                    ToastUtils.show("添加成功");
                                } else
                                    ToastUtils.show(!TextUtils.isEmpty(entry.getMsg()) ? entry.getMsg() : "添加失败");
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show("请求异常");
                            }
                        });
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.i("xaa", parent.getId() + "  :  2131231247");
        switch (parent.getId()) {
            case R.id.counterStoreSpinner:
                // Shown on every store selection, including the automatic one after the adapter is
                // set.
                ToastUtils.show("当前门店是  ：" + storeList.get(position).storeName);
                // Old house names are cleared at once so they are not kept for the newly chosen
                // store.
                houseListName.clear();
                storeId = storeList.get(position).storeId;
                // Captured per request: if the user picks store A, then B, A's late response
                // compares A with the current B and is ignored.
                final String requestStoreId = storeId;
                RetrofitClient.client().houseList(operator_id, storeList.get(position).storeId)
                        .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean houseListBean) {
                                if (houseListBean.code == 0 && TextUtils.equals(requestStoreId, storeId)) {
                                    houseDataList = houseListBean.data;
                                    // Cleared again inside the callback because another response
                                    // may have filled the list since the selection.
                                    houseListName.clear();
                                    if (houseDataList.size() > 0) {
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                        ArrayAdapter houseAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, houseListName);
                                        houseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // The new adapter selects house 0 and fires onItemSelected
                                        // for this spinner, which fills houseId.
                                        houseNameSpinner.setAdapter(houseAdapter);
                                    } else {
                                        // A store with no houses closes the whole popup rather
                                        // than leaving an empty house spinner.
                                        ToastUtils.show("暂无房源");
                                        AddCounterDevicePopu.this.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show("请求异常");
                                // A failed house request also closes the popup, unlike a failed
                                // store request, which only shows a toast.
                                AddCounterDevicePopu.this.dismiss();
                            }
                        });
                break;
            case R.id.houseNameSpinner:
                // Position indexes houseDataList, which lines up with houseListName because both
                // come from the same response in order.
                houseId = houseDataList.get(position).netHouseId;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Implemented by the caller to react to a successful add, for example by reloading its list.
     */
    public interface ItemOnClickInterface {
        void addDataContent();
    }
}
