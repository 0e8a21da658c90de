/*
 * Screen for adding or editing a team record with a leader name, phone, ID card, team name, member
 * count and source, plus a store and a house chosen from bottom wheel pickers. initData picks the
 * mode from whether the launching intent carries extras, pre-fills the form when editing, and
 * loads the store list. Picking a store clears the chosen house and fetches that store's houses,
 * which the house picker then reads. The confirm button validates the form, sends it to the add or
 * edit endpoint, and on success closes the screen and posts a ReturnPayResult event.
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
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.TallerUserDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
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

/**
 * Acts as the click listener for its own store, house and confirm views and tells them apart by
 * view id in onClick.
 */
public class AddableUserActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtallest_user;
    }

    private TitleBar title_bar;
    private TextView addAbleUserStoreNameTv, addAbleUserHouseNameTv;
    private EditText ableUserNameTv, ableUserPhone, ableUseIdCard, ableName, ableNumber, ableUseSableUseSource;
    private TextView sureAddUserBtn;
    /**
     * Read once from DBUtil in initData and sent with the store, house, add and edit requests.
     */
    private String operator_id;
    /**
     * True when the screen was opened with extras, meaning edit mode; it chooses the edit endpoint
     * and adds team_id to the request.
     */
    private boolean isTag;
    /**
     * Set only in edit mode, from the passed details.
     */
    private String teamId;

    /**
     * House names kept index-aligned with houseDataList, so a picker position also indexes
     * houseDataList.
     */
    private List<String> houseListName = new ArrayList<>();
    /**
     * Store names appended in the same order as storeList, so a picker position also indexes
     * storeList.
     */
    private List<String> storeString = new ArrayList<>();
    /**
     * Set to null whenever a new store is picked and stays null until a house is chosen; it goes
     * into the request as it is.
     */
    private String houseId;
    private String storeId;

    /**
     * Replaced by each accepted house-list response for the currently selected store.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<StoreListBean.DataBean.ListBean> storeList;


    @Override
    protected void initView() {
        // Binds the views, then registers this activity as listener on the three clickable views
        // that onClick switches on.
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        addAbleUserStoreNameTv = (TextView) findViewById(R.id.addAbleUserStoreNameTv);
        addAbleUserHouseNameTv = (TextView) findViewById(R.id.addAbleUserHouseNameTv);
        sureAddUserBtn = (TextView) findViewById(R.id.sureAddUserBtn);
        ableUserNameTv = (EditText) findViewById(R.id.ableUserNameTv);
        ableUserPhone = (EditText) findViewById(R.id.ableUserPhone);
        ableUseIdCard = (EditText) findViewById(R.id.ableUseIdCard);
        ableName = (EditText) findViewById(R.id.ableName);
        ableNumber = (EditText) findViewById(R.id.ableNumber);
        ableUseSableUseSource = (EditText) findViewById(R.id.ableUseSableUseSource);

        addAbleUserStoreNameTv.setOnClickListener(this);
        addAbleUserHouseNameTv.setOnClickListener(this);
        sureAddUserBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read before the store request below, which takes it as an argument.
        operator_id = DBUtil.query("operator_id");
        Bundle bundle = getIntent().getExtras();
        // Any extras bundle switches to edit mode; the details object is read from the
        // "tallestDetails" key.
        if (bundle != null) {
            isTag = true;
            sureAddUserBtn.setText("保存");
            title_bar.setTitle("编辑团队");
            TallerUserDetailsBean.DataBean.ListBean tallestDetails = (TallerUserDetailsBean.DataBean.ListBean) bundle.getSerializable("tallestDetails");
            teamId = tallestDetails.teamId;
            addAbleUserStoreNameTv.setText(tallestDetails.storeName);
            addAbleUserHouseNameTv.setText(tallestDetails.netHouseName);
            ableUserNameTv.setText(tallestDetails.leaderName);
            ableUserPhone.setText(tallestDetails.phone);
            ableUseIdCard.setText(tallestDetails.idCard);
            ableName.setText(tallestDetails.teamName);
            // Concatenating with an empty string turns the member count into text for the
            // EditText.
            ableNumber.setText(tallestDetails.teamMembers + "");
            ableUseSableUseSource.setText(tallestDetails.source);
            // Preloading both ids lets a save without re-picking keep the current store and house.
            // houseListName stays empty until a store is picked, so tapping the house field first
            // shows the no-house toast.
            storeId = tallestDetails.storeId;
            houseId = tallestDetails.netHouseId;
        } else {
            isTag = false;
            title_bar.setTitle("添加团队");
            sureAddUserBtn.setText("确定");
        }

        // Fetches the stores with the fixed arguments 1 and 100; the picker only offers the stores
        // in this one response.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                hideDialog();
                storeList = response.data.list;
                // Fills storeString in list order; it is not cleared first because initData makes
                // this request once.
                for (StoreListBean.DataBean.ListBean info : storeList) {
                    storeString.add(info.storeName);
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg) {
                hideDialog();
                toast(getResources().getString(R.string.exit_error));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAbleUserStoreNameTv://门店名称
                // Choosing a store updates the label and storeId, clears houseId so the previous
                // store's house cannot be submitted, then requests that store's houses.
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        addAbleUserStoreNameTv.setText(storeString.get(postion));
                        storeId = storeList.get(postion).storeId;
                        houseId = null;
                        RetrofitClient.client().houseList(operator_id, storeList.get(postion).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                                // Drops responses for a store that is no longer selected. Example:
                                // pick store A, then B; if A's response arrives after storeId
                                // became B's id, the ids differ and A's houses are ignored.
                                if (!TextUtils.equals(storeList.get(postion).storeId, storeId)) return;
                                // Only a code of 0 rebuilds the house names and clears the house
                                // label; an empty list keeps the names empty and shows a toast
                                // instead.
                                if (response.code == 0) {
                                    houseDataList = response.data;
                                    houseListName.clear();
                                    addAbleUserHouseNameTv.setText("");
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
                            public void onFail(int errCode, String errorMsg) {
                                toast(getResources().getString(R.string.exit_error));
                            }
                        });
                    }
                });
                break;
            case R.id.addAbleUserHouseNameTv://房源
                // The picker opens only when the current store has at least one house loaded.
                if (houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            addAbleUserHouseNameTv.setText(houseListName.get(postion));
                            // The picked position maps straight into houseDataList because both
                            // lists were filled in the same loop.
                            houseId = houseDataList.get(postion).netHouseId;
                        }
                    });
                } else {
                    toast("该门店暂无房源");
                }
                break;
            case R.id.sureAddUserBtn://完成
                // Validation runs in a fixed order and stops at the first failure: all six fields
                // and the store label must be non-empty, then the phone must pass the mobile
                // check, then the ID card must pass its check. The house is not required.
                String ableUserNameT = EditTextUtils.getEditAcount(ableUserNameTv);
                String ableUserPhones = EditTextUtils.getEditAcount(ableUserPhone);
                String ableUseIdCards = EditTextUtils.getEditAcount(ableUseIdCard);
                String ableUseSableUseSources = EditTextUtils.getEditAcount(ableUseSableUseSource);
                String ableNames = EditTextUtils.getEditAcount(ableName);
                String ableNumbers = EditTextUtils.getEditAcount(ableNumber);
                if (!TextUtils.isEmpty(ableUserNameT) && !TextUtils.isEmpty(ableUserPhones) && !TextUtils.isEmpty(ableUseIdCards) && !TextUtils.isEmpty(ableUseSableUseSources) && !TextUtils.isEmpty(ableNames) && !TextUtils.isEmpty(ableNumbers) && !TextUtils.isEmpty(addAbleUserStoreNameTv.getText().toString())) {
                    if (TelNumMatch.isMobile(ableUserPhones)) {
                        if (EditIDCardCheckUtil.IDCardValidate(ableUseIdCards)) {
                            Map<String, Object> params = new HashMap<>();
                            // Both modes send the same fields; edit mode adds team_id and calls
                            // the edit endpoint instead of the add endpoint.
                            if (isTag) {
                                params.put("team_id", teamId);
                                params.put("operator_id", operator_id);
                                params.put("store_id", storeId);
                                params.put("net_house_id", houseId);
                                params.put("leader_name", ableUserNameT);
                                params.put("phone", ableUserPhones);
                                params.put("id_card", ableUseIdCards);
                                params.put("team_name", ableNames);
                                params.put("team_members", ableNumbers);
                                params.put("source", ableUseSableUseSources);
                                // Sends the edited team; the dialog is hidden after either
                                // outcome.
                                RetrofitClient.client().editTeamUser(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        // A code of 0 counts as success: the screen finishes and a
                                        // ReturnPayResult tagged "able" is posted to the default
                                        // EventBus. Any other code only shows the fail string and
                                        // the screen stays open.
                                        if (response.getCode() == 0) {
                                            toast("编辑成功");
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("able"));
                                        } else {
                                            toast(getString(R.string.fail));
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errorMsg) {
                                        toast(Integer.valueOf(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            } else {
                                params.put("operator_id", operator_id);
                                params.put("store_id", storeId);
                                params.put("net_house_id", houseId);
                                params.put("leader_name", ableUserNameT);
                                params.put("phone", ableUserPhones);
                                params.put("id_card", ableUseIdCards);
                                params.put("team_name", ableNames);
                                params.put("team_members", ableNumbers);
                                params.put("source", ableUseSableUseSources);
                                // Sends the new team with the same success and failure handling as
                                // the edit request.
                                RetrofitClient.client().addTeamUser(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        if (response.getCode() == 0) {
                                            toast("添加成功");
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("able"));
                                        } else {
                                            toast(getString(R.string.fail));
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errorMsg) {
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }

                                });
                            }
                        } else {
                            // Shown when the phone passed but the ID card did not.
                            ToastUtils.show("请输入正确的身份证号码");
                        }
                    } else {
                        // Shown when the phone fails the mobile check; the ID card is not checked
                        // then.
                        ToastUtils.show("请输入正确的手机号码");
                    }
                } else {
                    // Shown when any required field or the store label is empty.
                    toast("请填写团队用户信息");
                }
                break;
        }
    }
}
