/*
 * An Android screen that either creates or edits an enterprise user, depending on whether the
 * launching intent carries extras. In edit mode, initData fills the form from a serialized
 * ListBean. It then loads the operator's stores into a picker; choosing a store fetches that
 * store's houses, and choosing a house sets houseId. The confirm button checks that every input
 * and both picker labels are filled and that the phone passes TelNumMatch.isMobile. It then sends
 * one parameter map to the add or the edit endpoint, and on a zero result code it finishes and
 * posts a ReturnPayResult("enterPrice") event over EventBus.
 */
package com.velbera.qngj_commercial.ui.modular.user.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.EnterPriceUserBean;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.TelNumMatch;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddEnterPriseUserActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {
    private EditText enterCardEdit, enterPricePhone, enterPriceMoney, enterPriceUserName, enterPriceUserCode;
    private EditText enterPriceUser;
    private EditText enterPriceUserType;
    private EditText enterPriceUserSource;
    private TextView sureAddUserBtn;
    private TextView addEnterUserStoreNameTv;
    private TextView addEnterUserHouseNameTv;
    /**
     * House names shown in the house picker, in the same order as houseDataList, so a picked index
     * reads the matching id. It is emptied whenever a store is picked, so the house picker refuses
     * to open until that store's houses arrive.
     */
    private List<String> houseListName = new ArrayList<>();
    private List<StoreHouseListBean.DataBean> houseDataList;
    /**
     * Store names in storeList order, filled in the same loop, so a picker index reads both lists
     * consistently.
     */
    private List<String> storeString = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> storeList;

    /**
     * Ids sent on submit. In edit mode they start from the passed details, so saving without
     * touching the pickers keeps the existing store and house.
     */
    private String storeId;
    private String houseId;
    private String operator_id;
    private TitleBar title_bar;
    private String enterpriseId;
    /**
     * True when the intent had extras. It selects editEnterPriseUser over addEnterPriseUser and
     * adds enterprise_id to the request.
     */
    private boolean isTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_enter_prise_user;
    }

    @Override
    protected void initView() {
        enterCardEdit = findViewById(R.id.enterCardEdit);
        title_bar = findViewById(R.id.title_bar);
        enterPricePhone = findViewById(R.id.enterPricePhone);
        enterPriceMoney = findViewById(R.id.enterPriceMoney);
        enterPriceUserName = findViewById(R.id.enterPriceUserName);
        enterPriceUserCode = findViewById(R.id.enterPriceUserCode);
        enterPriceUser = findViewById(R.id.enterPriceUser);
        enterPriceUserType = findViewById(R.id.enterPriceUserType);
        enterPriceUserSource = findViewById(R.id.enterPriceUserSource);
        sureAddUserBtn = findViewById(R.id.sureAddUserBtn);
        addEnterUserStoreNameTv = findViewById(R.id.addEnterUserStoreNameTv);
        addEnterUserHouseNameTv = findViewById(R.id.addEnterUserHouseNameTv);
        addEnterUserStoreNameTv.setOnClickListener(this);
        addEnterUserHouseNameTv.setOnClickListener(this);
        sureAddUserBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The operator id read through DBUtil is passed to the store list, the house list and both
        // submit requests.
        operator_id = DBUtil.query("operator_id");
        Bundle extras = getIntent().getExtras();
        // Any extras bundle switches to edit mode; the record itself is read from the
        // "enterPriseDetails" key.
        if (extras != null) {
            isTag = true;
            sureAddUserBtn.setText("保存");
            title_bar.setTitle("编辑企业");
            EnterPriceUserBean.DataBean.ListBean details = (EnterPriceUserBean.DataBean.ListBean) extras.getSerializable("enterPriseDetails");
            enterpriseId = details.enterpriseId;
            storeId = details.storeId;
            houseId = details.netHouseId;
            addEnterUserStoreNameTv.setText(details.storeName);
            addEnterUserHouseNameTv.setText(details.netHouseName);
            enterPriceUser.setText(details.name);
            enterPriceUserName.setText(details.enterpriseName);
            enterPriceUserCode.setText(details.enterpriseNumber);
            enterPriceUserType.setText(details.type);
            enterPriceUserSource.setText(details.source);
            enterPricePhone.setText(details.phone);
            // A null card number is shown as empty text, so the validation on submit then requires
            // a card number before saving.
            enterCardEdit.setText(details.cardNumber == null ? "" : details.cardNumber+"");
            enterPriceMoney.setText(details.consumptionAmount+"");
        } else {
            sureAddUserBtn.setText("确定");
            title_bar.setTitle("添加企业");
            isTag = false;
        }
        // Sends operator_id with the arguments 1 and 100; only the stores in this single response
        // fill the picker.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean bean) {
                hideDialog();
                storeList = bean.data.list;
                for (StoreListBean.DataBean.ListBean storeBean : storeList) {
                    storeString.add(storeBean.storeName);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // On failure storeList stays null and storeString stays empty, so the store picker
                // has nothing to offer.
                hideDialog();
                toast(getResources().getString(R.string.exit_error));
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sureAddUserBtn:
                String name = EditTextUtils.getEditAcount(enterPriceUserName);
                String code = EditTextUtils.getEditAcount(enterPriceUserCode);
                String user = EditTextUtils.getEditAcount(enterPriceUser);
                String type = EditTextUtils.getEditAcount(enterPriceUserType);
                String source = EditTextUtils.getEditAcount(enterPriceUserSource);
                String phone = EditTextUtils.getEditAcount(enterPricePhone);
                String money = EditTextUtils.getEditAcount(enterPriceMoney);
                // All eight inputs and both picker labels must be non-empty. Store and house are
                // checked through their label text, not through storeId or houseId; in edit mode
                // the labels come from the passed details.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(source) &&
                        !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(money) && !TextUtils.isEmpty(EditTextUtils.getEditAcount(enterCardEdit)) &&
                        !TextUtils.isEmpty(addEnterUserStoreNameTv.getText().toString()) && !TextUtils.isEmpty(addEnterUserHouseNameTv.getText().toString())) {
                    // The phone must also pass TelNumMatch.isMobile, otherwise only a toast is
                    // shown and nothing is sent.
                    if (TelNumMatch.isMobile(phone)) {
                        Map<String, Object> map = new HashMap<>();
                        // Both branches send the same twelve keys, and edit adds enterprise_id as
                        // a thirteenth; the contact field fills both create_user and name.
                        if (isTag) {
                            map.put("enterprise_id", enterpriseId);
                            map.put("operator_id", operator_id);
                            map.put("store_id", storeId);
                            map.put("net_house_id", houseId);
                            map.put("type", type);
                            map.put("card_number", EditTextUtils.getEditAcount(enterCardEdit));
                            map.put("create_user", user);
                            map.put("source", source);
                            map.put("enterprise_name", name);
                            map.put("enterprise_number", code);
                            map.put("name", user);
                            // The amount is sent as the raw text typed in the field.
                            map.put("consumption_amount", money);
                            map.put("phone", phone);
                            RetrofitClient.client().editEnterPriseUser(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    // Only code 0 counts as success: the screen finishes and the
                                    // event is posted. Any other code keeps the screen open with
                                    // the form intact.
                                    if (entry.getCode() == 0) {
                                        toast("编辑成功");
                                        AddEnterPriseUserActivity.this.finish();
                                        EventBus.getDefault().post(new ReturnPayResult("enterPrice"));
                                    } else {
                                        toast(getString(R.string.fail));
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    toast(getString(R.string.exit_error));
                                    hideDialog();
                                }
                            });
                        } else {
                            map.put("operator_id", operator_id);
                            map.put("store_id", storeId);
                            map.put("net_house_id", houseId);
                            map.put("type", type);
                            map.put("create_user", user);
                            map.put("source", source);
                            map.put("card_number", EditTextUtils.getEditAcount(enterCardEdit));
                            map.put("enterprise_name", name);
                            map.put("enterprise_number", code);
                            map.put("name", user);
                            map.put("consumption_amount", money);
                            map.put("phone", phone);
                            RetrofitClient.client().addEnterPriseUser(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    if (entry.getCode() == 0) {
                                        toast("添加成功");
                                        AddEnterPriseUserActivity.this.finish();
                                        EventBus.getDefault().post(new ReturnPayResult("enterPrice"));
                                    } else {
                                        toast(getString(R.string.fail));
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    toast(getString(R.string.exit_error));
                                    hideDialog();
                                }
                            });
                        }
                    } else {
                        ToastUtils.show("请输入正确的手机号码");
                    }
                } else {
                    toast("请填写企业用户信息");
                }
                break;
            case R.id.addEnterUserStoreNameTv:
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        addEnterUserStoreNameTv.setText(storeString.get(postion));
                        // The same picked index reads storeList, which is aligned with storeString
                        // because both were filled in one loop.
                        storeId = storeList.get(postion).storeId;
                        // Clears the previous store's house id, names and label, so a house from
                        // the old store cannot be submitted with the new one. The submit check
                        // then fails until a house is picked again.
                        houseId = null;
                        houseListName.clear();
                        addEnterUserHouseNameTv.setText("");
                        RetrofitClient.client().houseList(operator_id, storeList.get(postion).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean bean) {
                                // Drops stale replies. For example, the user picks store A, then
                                // store B before A's reply arrives; storeId is now B's, A's id
                                // does not match, and A's houses are ignored.
                                if (!TextUtils.equals(storeList.get(postion).storeId, storeId)) return;
                                // A non-zero code leaves the house list and house text empty, as
                                // they were cleared when the store was picked.
                                if (bean.code == 0) {
                                    houseDataList = bean.data;
                                    // Clearing again before refilling stops duplicate entries when
                                    // two replies arrive for the same store.
                                    houseListName.clear();
                                    addEnterUserHouseNameTv.setText("");
                                    // An empty result only shows a toast and leaves houseListName
                                    // empty, so tapping the house label later reports that the
                                    // store has no houses.
                                    if (houseDataList.size() > 0) {
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                    } else {
                                        ToastUtils.show("暂无房源");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // On failure the house list stays empty from the reset made when
                                // the store was picked.
                                toast(getResources().getString(R.string.exit_error));
                            }
                        });
                    }
                });
                break;
            case R.id.addEnterUserHouseNameTv:
                // The picker opens only after a house reply for the current store has filled the
                // names.
                if (houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            addEnterUserHouseNameTv.setText(houseListName.get(postion));
                            // houseDataList has the same order as houseListName because the names
                            // were copied from it in one loop, so the index yields the matching
                            // netHouseId.
                            houseId = houseDataList.get(postion).netHouseId;
                        }
                    });
                } else {
                    toast("该门店暂无房源");
                }
                break;
        }
    }
}
