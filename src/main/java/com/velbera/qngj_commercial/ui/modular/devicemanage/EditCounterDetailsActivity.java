/*
 * Lets the user edit a counter's store, house and counter number, starting from a counter object
 * passed in through the launching intent, and sends the edited values to the server. initData
 * fills the fields and loads the store names. Picking a store fetches that store's houses and
 * preselects the first one, and picking a house changes only the house. The shared fields store_id
 * and net_house_id always hold the ids behind the visible names, and the title bar's right action
 * sends them with the counter number and the counter's id.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CounterDetailsBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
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

public class EditCounterDetailsActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {

    /**
     * The two name fields are read-only displays that open wheel pickers when tapped, while the
     * counter number is typed directly.
     */
    private TextView editCounterStoreName, editCounterHouseName;
    private EditText editCounterCode;
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<StoreHouseListBean.DataBean> houseDataList;
    /**
     * The name lists are built in the same order as the bean lists, so a picker position indexes
     * both the name and the matching bean.
     */
    private List<String> storeListName = new ArrayList<>();
    private List<String> houseListName = new ArrayList<>();
    /**
     * These ids are the values actually submitted; the text views only show names, so each
     * selection must update both together.
     */
    private String store_id, net_house_id;

    private String operator_id;
    private CounterDetailsBean.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_counter_details;
    }

    @Override
    protected void initView() {
        editCounterStoreName = findViewById(R.id.editCounterStoreName);
        editCounterHouseName = findViewById(R.id.editCounterHouseName);
        editCounterCode = findViewById(R.id.editCounterCode);
        editCounterStoreName.setOnClickListener(this);
        editCounterHouseName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");

        // The caller must put a serializable "counter" extra, because getExtras() is dereferenced
        // directly here.
        dataBean = (CounterDetailsBean.DataBean) getIntent().getExtras().getSerializable("counter");
        if (dataBean != null) {
            editCounterStoreName.setText(dataBean.storeName);
            editCounterHouseName.setText(dataBean.netHouseName);
            editCounterCode.setText(dataBean.counterNumber);
            // The original ids are seeded here so that saving without touching either picker
            // resubmits the current store and house.
            store_id = dataBean.storeId;
            net_house_id = dataBean.netHouseId;
        }

        // The progress dialog is hidden in both callbacks, so a request that returns either way
        // dismisses it.
        showDialog();
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                storeList = response.data.list;
                // If the response is empty, the name list stays empty and the store picker opens
                // with nothing to choose.
                if (storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        storeListName.add(storeList.get(i).storeName);
                    }
                } else {
                    ToastUtils.show("暂无门店");
                }
                hideDialog();

            }

            @Override
            public void onFail(int errCode, String errMessage) {
                hideDialog();
                ToastUtils.show("请求异常");

            }

        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editCounterStoreName:
                Util.alertBottomWheelOption(mContext, storeListName, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        editCounterStoreName.setText(storeListName.get(postion));
                        store_id = storeList.get(postion).storeId;

                        // Reload the houses of the chosen store and preselect the first one
                        RetrofitClient.client().houseList(operator_id, storeList.get(postion).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {

                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                                // Only code 0 replaces the house list; any other code leaves the
                                // previous houses and the selected house id unchanged.
                                if (response.code == 0) {
                                    houseDataList = response.data;
                                    // Clearing before refilling keeps the list from mixing in
                                    // houses of the previously chosen store.
                                    houseListName.clear();
                                    if (houseDataList.size() > 0) {
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                        editCounterHouseName.setText(houseDataList.get(0).netHouseName);
                                        net_house_id = houseDataList.get(0).netHouseId;
                                    } else {
                                        // Blanking the name also blocks saving, because
                                        // onRightClick returns early when the house text is empty.
                                        editCounterHouseName.setText("");
                                        net_house_id = null;
                                        ToastUtils.show("暂无房源");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMessage) {
                                ToastUtils.show("请求异常");
                            }
                        });

                    }
                });
                break;
            case R.id.editCounterHouseName:
                // houseListName starts empty and is filled only after a store is picked on this
                // screen, so until then tapping the house field does nothing.
                if (houseListName != null && houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            editCounterHouseName.setText(houseListName.get(postion));
                            // Position p picks houseDataList[p] because the names were appended
                            // from houseDataList in index order.
                            net_house_id = houseDataList.get(postion).netHouseId;
                        }
                    });

                }
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // Validation failures return silently, with no toast and no request.
        String counterCode = EditTextUtils.getEditAcount(editCounterCode);
        if (TextUtils.isEmpty(editCounterStoreName.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(editCounterHouseName.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(counterCode)) {
            return;
        }
        // The request body carries the unchanged counter id plus the currently selected store id,
        // house id and trimmed counter text.
        Map<String, Object> data = new HashMap<>();
        data.put("id", dataBean.id);
        data.put("operator_id", operator_id);
        data.put("store_id", store_id);
        data.put("net_house_id", net_house_id);
        data.put("counter_number", counterCode);

        showDialog();
        RetrofitClient.client().addNewEditCounterDevice(data).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
            @Override
            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                // A non-zero code is reported as failure and keeps the screen open, so the user
                // can retry.
                if (response.getCode() == 0) {
                    toast("修改成功");
                    finish();
                } else {
                    toast("修改失败");
                }
                hideDialog();
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                toast("修改失败");
                hideDialog();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        // finish() is called before the base handler, so the activity is closing whatever the
        // superclass then does.
        finish();
        super.onLeftClick(v);
    }
}
