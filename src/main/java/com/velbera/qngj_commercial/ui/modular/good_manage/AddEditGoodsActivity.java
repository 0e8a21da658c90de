/*
 * Lets the user fill in one goods item and save it, either as a new record or as an edit of an
 * existing one. `initData` picks the mode. When the intent has extras, it loads the item's details
 * into the form and keeps its store and house ids. In both modes it fetches the operator's stores
 * to fill the store picker. Picking a store clears any chosen house, and the house picker opens
 * only once a store id is known. The save button checks the required fields and both ids, then
 * posts a map to the add or edit endpoint and closes the screen when the response code is zero.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.GoodDetailsEntry;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.dialog.HouseItemDialog;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AddEditGoodsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView addSureBtn;
    private TitleBar title_bar;
    private EditText addGoodName, addGoodBrand, addGoodType, addGoodCount, addGoodPrice, addGoodAllPrice, addGoodDayXh, addGoodBeiZhu;
    private TextView addHouseIdTv,addGoodStoreName;

    /**
     * isSign true means edit mode. sign then holds the item id, which is read from the extras and
     * sent back as "id" when saving.
     */
    private boolean isSign = false;
    private int sign;
    /**
     * Set from the detail response in edit mode or from the store picker. It gates the house
     * picker and is required for saving.
     */
    private String storeId;
    /**
     * Set from the detail response or the house dialog. It is reset to "" whenever a store is
     * picked, so a house from an earlier store is never saved with a new one.
     */
    private String netHouseId;
    /**
     * Read from DBUtil under the "operator_id" key in `initData`. It is sent with the store list,
     * house list and both save requests.
     */
    private String operator_id;
    /**
     * Parallel to `storeString`: index i of `storeString` is the store name of `storeList.get(i)`.
     * This lets the wheel position chosen in the picker map back to a store id.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Filled only by the store list callback. Until that succeeds it stays empty, and tapping the
     * store row shows a no-stores toast instead of the picker.
     */
    private List<String> storeString=new ArrayList<>();

    @Override
    protected void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        addGoodStoreName = (TextView) findViewById(R.id.addGoodStoreName);
        RelativeLayout add_good_house_tv = (RelativeLayout) findViewById(R.id.add_good_house_tv);
        addGoodName = (EditText) findViewById(R.id.addGoodName);
        addHouseIdTv = (TextView) findViewById(R.id.addHouseIdTv);
        addGoodBrand = (EditText) findViewById(R.id.addGoodBrand);
        addGoodType = (EditText) findViewById(R.id.addGoodType);
        addGoodPrice = (EditText) findViewById(R.id.addGoodPrice);
        addGoodCount = (EditText) findViewById(R.id.addGoodCount);
        addGoodAllPrice = (EditText) findViewById(R.id.addGoodAllPrice);
        addGoodDayXh = (EditText) findViewById(R.id.addGoodDayXh);
        addGoodBeiZhu = (EditText) findViewById(R.id.addGoodBeiZhu);

        addSureBtn = (TextView) findViewById(R.id.addSureBtn);

        add_good_house_tv.setOnClickListener(this);
        addSureBtn.setOnClickListener(this);
        findViewById(R.id.storeLiner).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        Bundle bundle = getIntent().getExtras();
        // Any extras bundle puts the screen in edit mode. `Bundle.getInt` returns 0 when the
        // "sign" key is absent.
        if (bundle != null) {
            title_bar.setTitle("编辑物品");
            isSign = true;
            sign = bundle.getInt("sign");
            // Form fields are filled only when the response code is 0. `hideDialog` runs on every
            // outcome.
            RetrofitClient.client().detailsGoodList(sign).enqueue(new BaseJavaRetrofitCallback<GoodDetailsEntry>() {
                @Override
                public void onSuccess(Call<GoodDetailsEntry> call, GoodDetailsEntry entry) {
                    if (entry.code==0){
                        GoodDetailsEntry.DataBean dataBean = entry.data;

                        netHouseId=dataBean.netHouseId;
                        storeId=dataBean.storeId;
                        addGoodStoreName.setText(dataBean.storeName);
                        addGoodName.setText(dataBean.getThingName());
                        addHouseIdTv.setText(dataBean.getNetHouseName());
                        addGoodBrand.setText(dataBean.getBrand());
                        addGoodType.setText(dataBean.getType());
                        // Numeric values are turned into text by concatenating with "", so the
                        // field shows Java's string form of each value.
                        addGoodPrice.setText(dataBean.getPrice() + "");
                        addGoodCount.setText(dataBean.getCount() + "");
                        addGoodDayXh.setText(dataBean.getDailyConsume() + "");
                        addGoodAllPrice.setText(dataBean.getSumPrice() + "");
                        // A null remark is shown as empty, because concatenating null would
                        // display the text "null".
                        addGoodBeiZhu.setText(dataBean.remark == null ? "" : dataBean.remark + "");

                    }
                    hideDialog();
                }

                @Override
                public void onFail(int errorCode, String message) {
                    hideDialog();
                }
            });
        } else {
            title_bar.setTitle("添加物品");
        }


        // Fetched in both modes, because edit mode also lets the user switch store. The arguments
        // 1 and 100 are passed as fixed values.
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean entry) {
                hideDialog();
                storeList = entry.data.list;
                // Names are appended without clearing first. The list therefore holds one entry
                // per store only because this request is made once per screen.
                for (StoreListBean.DataBean.ListBean dataBean : storeList) {
                    storeString.add(dataBean.storeName);
                }

            }

            @Override
            public void onFail(int errorCode, String message) {
                hideDialog();
                toast(getResources().getString(R.string.exit_error));
            }
        });




    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_goods;
    }

    @Override
    public void onLeftClick(View v) {
        // The screen is finished before the superclass handler runs.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_good_house_tv:
                // Houses are listed per store, so the house dialog cannot be built without a store
                // id.
                if (!TextUtils.isEmpty(storeId)) {
                    loadRoomResource(storeId);
                } else {
                    toast("请选择门店");
                }
                break;
            case R.id.storeLiner:
                if (storeString.size()>0){
                    Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            // Clearing the house text and id forces the user to pick a house of
                            // the new store. Otherwise the save check fails on the empty
                            // `netHouseId`.
                            addHouseIdTv.setText("");
                            netHouseId="";
                            addGoodStoreName.setText(storeString.get(postion));
                            storeId = storeList.get(postion).storeId;
                        }
                    });

                }else {
                    toast("暂无门店");
                }

                break;
            case R.id.addSureBtn:
                // All eight fields are read as text. Only the remark is left out of the required
                // check below.
                String GoodName = EditTextUtils.getEditAcount(addGoodName);
                String GoodBrand = EditTextUtils.getEditAcount(addGoodBrand);
                String GoodType = EditTextUtils.getEditAcount(addGoodType);
                String GoodPrice = EditTextUtils.getEditAcount(addGoodPrice);
                String GoodCount = EditTextUtils.getEditAcount(addGoodCount);
                String GoodAllPrice = EditTextUtils.getEditAcount(addGoodAllPrice);
                String GoodDayXh = EditTextUtils.getEditAcount(addGoodDayXh);
                String GoodBeiZhu = EditTextUtils.getEditAcount(addGoodBeiZhu);


                // Both ids are required as well as the text fields. In edit mode they come from
                // the detail response, so saving works before the details arrive only if the user
                // picks a store and a house.
                if (!TextUtils.isEmpty(GoodName)
                        && !TextUtils.isEmpty(GoodBrand)
                        && !TextUtils.isEmpty(GoodType)
                        && !TextUtils.isEmpty(GoodPrice)
                        && !TextUtils.isEmpty(GoodCount)
                        && !TextUtils.isEmpty(GoodAllPrice)
                        && !TextUtils.isEmpty(GoodDayXh)
                        && !TextUtils.isEmpty(netHouseId) && !TextUtils.isEmpty(storeId)) {
                    Map<String, Object> stringObjectHashMap = new HashMap<>();

                    // The edit payload is the add payload plus "id". Keep the two key sets in step
                    // when adding a field.
                    if (isSign) {
                        // The progress dialog is hidden in both callbacks. A failing request
                        // therefore leaves the form open for another try.
                        showDialog();
                        // `sign` is the item id taken from the extras. The server uses it to
                        // choose which record to update.
                        stringObjectHashMap.put("id", sign);
                        stringObjectHashMap.put("store_id", storeId);
                        stringObjectHashMap.put("operator_id", operator_id);
                        stringObjectHashMap.put("net_house_id", netHouseId);
                        stringObjectHashMap.put("thing_name", GoodName);
                        stringObjectHashMap.put("brand", GoodBrand);
                        stringObjectHashMap.put("type", GoodType);
                        stringObjectHashMap.put("price", GoodPrice);
                        stringObjectHashMap.put("count", GoodCount);
                        stringObjectHashMap.put("sum_price", GoodAllPrice);
                        stringObjectHashMap.put("daily_consume", GoodDayXh);
                        stringObjectHashMap.put("remark", GoodBeiZhu);
                        RetrofitClient.client().editGoodAcount(stringObjectHashMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {

                                // Only code 0 closes the screen. Any other code keeps the entered
                                // values so the user can retry.
                                if (entry.getCode() == 0) {
                                    toast("编辑成功");
                                    finish();
                                } else {
                                    toast("编辑失败");
                                }

                                hideDialog();
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                toast("编辑失败");
                                hideDialog();
                            }
                        });
                    } else {
                        showDialog();
                        stringObjectHashMap.put("operator_id", operator_id);
                        stringObjectHashMap.put("net_house_id", netHouseId);
                        stringObjectHashMap.put("thing_name", GoodName);
                        stringObjectHashMap.put("store_id", storeId);
                        stringObjectHashMap.put("brand", GoodBrand);
                        stringObjectHashMap.put("type", GoodType);
                        stringObjectHashMap.put("price", GoodPrice);
                        stringObjectHashMap.put("count", GoodCount);
                        stringObjectHashMap.put("sum_price", GoodAllPrice);
                        stringObjectHashMap.put("daily_consume", GoodDayXh);
                        stringObjectHashMap.put("remark", GoodBeiZhu);
                        RetrofitClient.client().addGoodAcount(stringObjectHashMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {

                                if (entry.getCode() == 0) {
                                    toast("添加成功");
                                    finish();
                                } else {
                                    toast("添加失败");
                                }

                                hideDialog();
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                toast("添加失败");
                                hideDialog();
                            }
                        });
                    }
                } else {
                    // The validation message differs only by mode. It does not say which field is
                    // missing.
                    if (isSign) {
                        toast("请填写编辑物品信息");
                    } else {
                        toast("请填写添加物品信息");
                    }
                }
                break;
        }
    }


    /**
     * Requests the houses of the given store for the current operator and shows them in a
     * `HouseItemDialog`. Choosing one sets both the label and `netHouseId`. A non-zero code, an
     * empty list or a failed request shows nothing.
     */
    public void loadRoomResource(String storeId) {
        RetrofitClient.client().houseList(operator_id, storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
            @Override
            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean entry) {


                if (entry.code == 0) {
                    List<StoreHouseListBean.DataBean> data = entry.data;
                    if (data.size() > 0) {
                        new HouseItemDialog(mContext).builder()
                                .setTitle("请选择操作").setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setData(data, new HouseItemDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        // `data` is the captured response list, so the clicked
                                        // position indexes the same list the dialog was built
                                        // from.
                                        addHouseIdTv.setText(data.get(position).netHouseName);
                                        netHouseId = data.get(position).netHouseId;
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {

            }
        });
    }


}
