/*
 * Lets the user add a new whitelisted user or edit an existing one, using four text fields and two
 * bottom wheel pickers for store and house. initData picks the mode: any extras bundle means edit
 * mode, which fills the form from the serialized "whiteDetails" entry and loads that store's
 * houses; no extras means add mode. In both modes the store list is fetched once for the store
 * picker. Picking a store clears the house choice and requests that store's houses, and a response
 * is dropped if the selected store has changed by the time it arrives. The confirm button
 * validates the input, then sends either editUser or addUser with the same body keys.
 */
package com.velbera.qngj_commercial.ui.modular.user.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.UserDetailsBean;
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
 * Acts as its own title bar listener, where the left action closes the screen, and as the click
 * listener for the two picker labels and the confirm button.
 */
public class AddWhiteUserActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView addWhiteUserStoreNameTv,  addWhiteUserHouseNameTv,sureAddUserBtn;
    /**
     * Kept in step with houseListName, so a picker position i maps to
     * houseDataList.get(i).netHouseId. It stays null until a house response with code 0 arrives.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    /**
     * storeString is filled in the same order as storeList, so a store picker position indexes
     * both lists. It is only appended to, and only once, from the store request in initData.
     */
    private List<String> houseListName =new ArrayList<>(),storeString=new ArrayList<>();
    /**
     * storeId and houseId hold the current picks and go into the request body. userId is only set
     * in edit mode. operator_id comes from DBUtil and is part of every request.
     */
    private String storeId,houseId,operator_id,userId;
    private List<StoreListBean.DataBean.ListBean> storeList;
    private EditText whiteUserName,whiteUserType,whiteUserPhone,whiteUserCard;
    /**
     * True in edit mode. It picks the button label and whether submit calls editUser or addUser.
     */
    private boolean isTag;

    @Override
    public void onRightClick(View v) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_userctivity;
    }

    @Override
    protected void initView() {
        // Only the two picker labels and the confirm button get click listeners. The four
        // EditTexts are read only when the form is submitted.
        addWhiteUserStoreNameTv = findViewById(R.id.addWhiteUserStoreNameTv);
        addWhiteUserHouseNameTv = findViewById(R.id.addWhiteUserHouseNameTv);
        sureAddUserBtn = findViewById(R.id.sureAddUserBtn);
        whiteUserName = findViewById(R.id.whiteUserName);
        whiteUserType = findViewById(R.id.whiteUserType);
        whiteUserPhone = findViewById(R.id.whiteUserPhone);
        whiteUserCard = findViewById(R.id.whiteUserCard);
        sureAddUserBtn.setOnClickListener(this);
        addWhiteUserStoreNameTv.setOnClickListener(this);
        addWhiteUserHouseNameTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read first because every request below, in both modes, passes operator_id.
        operator_id = DBUtil.query("operator_id");
        Bundle extras = getIntent().getExtras();
        // Any non-null extras bundle counts as edit mode. The object under "whiteDetails" is then
        // cast and its fields are read directly.
        if(extras!=null){
            isTag = true;
            sureAddUserBtn.setText("保存");
            final UserDetailsBean.DataBean whiteUser = (UserDetailsBean.DataBean) extras.getSerializable("whiteDetails");
            whiteUserName.setText(whiteUser.userName);
            // A null source shows as an empty field. Otherwise it is turned into text by
            // concatenation.
            whiteUserType.setText(whiteUser.source == null ? "" : whiteUser.source + "");
            whiteUserPhone.setText(whiteUser.phone);
            whiteUserCard.setText(whiteUser.identificationNumber);
            addWhiteUserStoreNameTv.setText(whiteUser.storeName);
            addWhiteUserHouseNameTv.setText(whiteUser.netHouseName);
            // Preloading the ids means an unchanged form can be saved without reopening either
            // picker.
            storeId = whiteUser.storeId;
            houseId = whiteUser.netHouseId;
            userId = whiteUser.userId;
            // Loads the houses of the user's current store, so the house picker works without the
            // store being picked again.
            RetrofitClient.client().houseList(operator_id,whiteUser.storeId)
                    .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                        @Override
                        public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean httpResponse) {
                            // Skips the result if the user has already picked another store. For
                            // example, the original store is A, the user picks B, and B's pick
                            // sets storeId, so A's late response fails this equality check.
                            if (httpResponse.code == 0 && TextUtils.equals(storeId, whiteUser.storeId)){
                                houseDataList = httpResponse.data;
                                houseListName.clear();
                                //添加房源名称
                                if (houseDataList.size() > 0) {
                                    for (int i = 0; i < houseDataList.size(); i++) {
                                        houseListName.add(houseDataList.get(i).netHouseName);
                                    }
                                } else ToastUtils.show("暂无房源");
                            }
                        }
                        @Override
                        public void onFail(int code, String message) {
                            ToastUtils.show(getString(R.string.exit_error));
                        }
                    });
        }else {
            isTag = false;
            sureAddUserBtn.setText("确定");
        }

        // Runs in both modes. It fills the store picker data that the store label's click handler
        // relies on.
        RetrofitClient.client().storeList(operator_id,1,100)
                .enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
                    @Override
                    public void onSuccess(Call<StoreListBean> call, StoreListBean storeListBean) {
                        // The dialog is hidden on both success and failure of the store request.
                        hideDialog();
                        storeList = storeListBean.data.list;
                        for(StoreListBean.DataBean.ListBean bean:storeList){
                            storeString.add(bean.storeName);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideDialog();
                        toast(getResources().getString(R.string.exit_error));
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        // Closes the screen before passing the click to the base class.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addWhiteUserHouseNameTv:
                //设置选项
                if (houseListName.size()>0) {
                    Util.alertBottomWheelOption(mContext,houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            addWhiteUserHouseNameTv.setText(houseListName.get(postion));
                            // The position is valid for houseDataList because houseListName was
                            // built from it in the same order.
                            houseId = houseDataList.get(postion).netHouseId;
                        }
                    });
                    break;
                }else {
                    toast("该门店暂无房源");
                    break;
                }

            // The store picker position indexes both storeString and storeList.
            case R.id.addWhiteUserStoreNameTv:
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        addWhiteUserStoreNameTv.setText(storeString.get(postion));
                        // storeId is updated before the request so the callback's stale check can
                        // compare against it.
                        storeId = storeList.get(postion).storeId;
                        // Clearing the house label makes submit validation fail until a house is
                        // picked for the new store. houseId keeps its old value until then.
                        addWhiteUserHouseNameTv.setText("");
                        houseListName.clear();
                        RetrofitClient.client().houseList(operator_id,storeList.get(postion).storeId)
                                .enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                                    @Override
                                    public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean httpResponse) {
                                        // Drops the response if another store was picked after
                                        // this request went out. For example, picking position 2
                                        // and then position 5 makes storeId hold position 5's id,
                                        // so position 2's response returns here.
                                        if (!TextUtils.equals(storeList.get(postion).storeId, storeId)) return;
                                        // Only code 0 updates the house list. Any other code
                                        // leaves the house names and label empty.
                                        if (httpResponse.code == 0){

                                            houseDataList = httpResponse.data;
                                            houseListName.clear();
                                            addWhiteUserHouseNameTv.setText("");
                                            //添加房源名称
                                            if (houseDataList.size() > 0) {
                                                for (int i = 0; i < houseDataList.size(); i++) {
                                                    houseListName.add(houseDataList.get(i).netHouseName);
                                                }
                                            } else ToastUtils.show("暂无房源");
                                        }
                                    }
                                    @Override
                                    public void onFail(int code, String message) {
                                        // On failure the house names stay cleared, so the house
                                        // picker only shows the no-houses toast.
                                        ToastUtils.show("请求异常");
                                    }
                                });
                    }
                });
                break;
            case R.id.sureAddUserBtn:
                String name = EditTextUtils.getEditAcount(whiteUserName);
                String type = EditTextUtils.getEditAcount(whiteUserType);
                String phone = EditTextUtils.getEditAcount(whiteUserPhone);
                String card = EditTextUtils.getEditAcount(whiteUserCard);
                // Source (type) is optional. Store and house are checked by their label text, not
                // by their ids.
                if (
                        !TextUtils.isEmpty(name)&&
                        !TextUtils.isEmpty(phone) &&
                        !TextUtils.isEmpty(card) &&
                        !TextUtils.isEmpty(addWhiteUserStoreNameTv.getText().toString()) &&
                        !TextUtils.isEmpty(addWhiteUserHouseNameTv.getText().toString())){
                        // Checks run in this order: required fields, then the mobile number, then
                        // the ID card number. The first check that fails shows its toast and stops
                        // the submit.
                        if (TelNumMatch.isMobile(phone)) {
                            if (EditIDCardCheckUtil.IDCardValidate(card)) {
                                // The loading dialog appears only after every check passes, and
                                // each callback below hides it again.
                                showDialog();
                                {
                                    // Both modes send the same fields with fixed flags: whitelist
                                    // 1, blacklist 0, member 0.
                                    Map<String, Object> bodyMap = new HashMap<>();
                                    if(isTag){
                                        // Only edit mode sends user_id, which names the record to
                                        // update.
                                        bodyMap.put("user_id", userId);
                                        bodyMap.put("operator_id", operator_id);
                                        bodyMap.put("store_id", storeId);
                                        bodyMap.put("net_house_id", houseId);
                                        bodyMap.put("is_whitelist", 1);
                                        bodyMap.put("is_blacklist", 0);
                                        bodyMap.put("is_member",0);
                                        bodyMap.put("user_name", name);
                                        bodyMap.put("phone", phone);
                                        bodyMap.put("source",type);
                                        bodyMap.put("identification_number",card);
                                        RetrofitClient.client().editUser(bodyMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry httpResponse) {
                                                // Code 0 closes the screen. Any other code keeps the
                                                // form open with a toast, and the dialog is hidden
                                                // either way.
                                                if (httpResponse.getCode() == 0){
                                                    toast("编辑成功");
                                                    finish();
                                                }else {
                                                    toast("网络异常");
                                                }
                                                hideDialog();
                                            }

                                            @Override
                                            public void onFail(int code, String message) {
                                                toast(getString(R.string.exit_error));
                                                hideDialog();
                                            }
                                        });

                                    }else {
                                        bodyMap.put("operator_id", operator_id);
                                        bodyMap.put("store_id", storeId);
                                        bodyMap.put("net_house_id", houseId);
                                        bodyMap.put("is_whitelist", 1);
                                        bodyMap.put("is_blacklist", 0);
                                        bodyMap.put("is_member",0);
                                        bodyMap.put("user_name", name);
                                        bodyMap.put("phone", phone);
                                        bodyMap.put("source",type);
                                        bodyMap.put("identification_number",card);
                                        RetrofitClient.client().addUser(bodyMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry httpResponse) {
                                                // A non-zero code keeps the form filled in, so the
                                                // user can submit again.
                                                if (httpResponse.getCode() == 0){
                                                    toast("添加成功");
                                                    finish();
                                                    // Posts a ReturnPayResult tagged "white" so EventBus
                                                    // subscribers can react to the new user. A
                                                    // successful edit posts no event.
                                                    EventBus.getDefault().post(new ReturnPayResult("white"));
                                                }else {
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
                                }
                            }else{
                                // The phone number has already passed, so only the ID card number
                                // needs fixing.
                                ToastUtils.show("请输入正确的身份证号码");
                                break;
                            }
                        }else{
                            ToastUtils.show("请输入正确的手机号码");
                            break;
                        }
                }else{
                    // Shown when name, phone, card, store or house is empty.
                    toast("请输入用户信息");
                    break;
                }
                // Ends the confirm case after a request has been sent.
                break;
            default:
                break;
        }
    }
}
