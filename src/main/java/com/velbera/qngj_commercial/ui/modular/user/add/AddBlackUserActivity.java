/*
 * Shows a form that adds a user to the blacklist, or edits a blacklisted user when the launching
 * intent carries extras. On start it reads the operator id from local storage, fills the fields
 * from a serialized detail bean in edit mode, and fetches the operator's stores. Picking a store
 * from a bottom wheel fetches that store's houses, and picking a house records its id. Name lists
 * and bean lists are kept index-aligned, so one wheel index gives both a display name and an id.
 * Submitting checks the required fields, phone format and ID number, then sends a map to the edit
 * or add endpoint; on success it closes the screen and posts a ReturnPayResult tagged "black".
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

public class AddBlackUserActivity extends MyActivity implements OnTitleBarListener,View.OnClickListener {

    private TitleBar title_bar;
    private EditText addBlackUserName,addBlackUserPhone,addBlackUserIdCard,addBlackUserRemark;
    private TextView addBlackUserStoreNameTv,addBlackUserHouseNameTv,sureAddUserBtn;
    /**
     * Store beans from the last store-list response; an entry at index i belongs with storeString
     * at index i, so one wheel option index reads both.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    /**
     * Store names in the same order as storeList. Entries are only appended, once, when the store
     * request succeeds.
     */
    private List<String> storeString = new ArrayList<>();
    /**
     * House beans for the currently picked store; an entry at index i belongs with houseListName
     * at index i.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<String> houseListName = new ArrayList<>();
    /**
     * storeId and houseId are the current selection sent on submit; userId is set only in edit
     * mode.
     */
    private String operator_id,houseId,storeId,userId;

    /**
     * True in edit mode. On submit it picks editUser, with user_id in the map, over addUser.
     */
    private boolean isTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_black_user;
    }

    @Override
    protected void initView() {
        title_bar = (TitleBar)findViewById(R.id.title_bar);

        addBlackUserName = findViewById(R.id.addBlackUserName);
        addBlackUserPhone = findViewById(R.id.addBlackUserPhone);
        addBlackUserIdCard = findViewById(R.id.addBlackUserIdCard);
        addBlackUserRemark = findViewById(R.id.addBlackUserRemark);
        addBlackUserStoreNameTv = findViewById(R.id.addBlackUserStoreNameTv);
        addBlackUserHouseNameTv = findViewById(R.id.addBlackUserHouseNameTv);
        sureAddUserBtn = (TextView)findViewById(R.id.sureAddUserBtn);

        addBlackUserStoreNameTv.setOnClickListener(this);
        addBlackUserHouseNameTv.setOnClickListener(this);
        sureAddUserBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Read before any request, since the store request, the house request and both submit maps
        // send it.
        operator_id = DBUtil.query("operator_id");
        Bundle extras = getIntent().getExtras();
        // Any extras bundle switches to edit mode, and the bean is read from the "blackDetails"
        // key.
        if (extras!=null){
            isTag = true;
            sureAddUserBtn.setText("保存");
            title_bar.setTitle("编辑黑名单");
            UserDetailsBean.DataBean dataBean = (UserDetailsBean.DataBean) extras.getSerializable("blackDetails");
            userId = dataBean.userId;
            addBlackUserName.setText(dataBean.userName);
            addBlackUserPhone.setText(dataBean.phone);
            addBlackUserIdCard.setText(dataBean.identificationNumber);
            // A null remark is shown as an empty field instead of the text "null".
            addBlackUserRemark.setText(dataBean.remark == null ? "" : dataBean.remark+"");
            addBlackUserStoreNameTv.setText(dataBean.storeName);
            addBlackUserHouseNameTv.setText(dataBean.netHouseName);
            // Preloading the ids lets an edit be saved without picking the store and house again.
            // The house wheel stays empty until a store is picked, though.
            storeId = dataBean.storeId;
            houseId = dataBean.netHouseId;
        }else{
            title_bar.setTitle("添加黑名单");
            sureAddUserBtn.setText("确定");
            isTag = false;
        }

        //门店列表
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                hideDialog();
                storeList = response.data.list;
                // Names are appended in response order, which keeps storeString aligned with
                // storeList.
                for (StoreListBean.DataBean.ListBean b : storeList) {
                    storeString.add(b.storeName);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                // On failure both store lists stay empty, so the store wheel has nothing to offer.
                toast(getResources().getString(R.string.exit_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addBlackUserStoreNameTv:
                // The selected option index is used directly on storeList, which holds because of
                // the shared ordering.
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int options) {
                        addBlackUserStoreNameTv.setText(storeString.get(options));
                        // The store id, house names and house text are reset before the request
                        // goes out. Without this, a house of the old store could still be
                        // submitted with the new store.
                        storeId = storeList.get(options).storeId;
                        houseListName.clear();
                        addBlackUserHouseNameTv.setText("");
                        houseId = null;
                        RetrofitClient.client().houseList(operator_id,storeList.get(options).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean response) {
                                // Drops stale responses. If store A is picked and then store B
                                // before A's houses arrive, A's storeId no longer equals the
                                // current storeId (B), so A's list is ignored.
                                if (!TextUtils.equals(storeList.get(options).storeId, storeId)) return;
                                // A non-zero code leaves houseListName empty, so tapping the house
                                // field shows the no-house toast.
                                if (response.code == 0){
                                    houseDataList = response.data;
                                    // The old store's houses and the shown house name are dropped
                                    // when the store is picked. Because the house text
                                    // is now empty, submit is refused until a house of the new
                                    // store is picked.
                                    houseListName.clear();
                                    addBlackUserHouseNameTv.setText("");
                                    // An empty list leaves houseListName empty, and a toast tells
                                    // the user right away.
                                    if (houseDataList.size()>0){
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                    }else{
                                        ToastUtils.show("暂无房源");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // The house list stays empty after a network failure, so no house
                                // can be picked for this store.
                                toast(getResources().getString(R.string.exit_error));
                            }
                        });
                    }
                });
                break;
            case R.id.addBlackUserHouseNameTv:
                // The house wheel opens only when the picked store returned at least one house.
                if (houseListName.size()>0){
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int options) {
                            addBlackUserHouseNameTv.setText(houseListName.get(options));
                            // The option index is valid for houseDataList because houseListName
                            // was built from it in the same order.
                            houseId = houseDataList.get(options).netHouseId;
                        }
                    });
                }else{
                    toast("该门店暂无房源");
                }
                break;
            case R.id.sureAddUserBtn:
                // Remark is read along with the others but is optional. The later check covers
                // only name, phone, ID, store and house.
                String userNameStr = EditTextUtils.getEditAcount(addBlackUserName);
                String userPhoneStr = EditTextUtils.getEditAcount(addBlackUserPhone);
                String userIdCardStr = EditTextUtils.getEditAcount(addBlackUserIdCard);
                String userRemarkStr = EditTextUtils.getEditAcount(addBlackUserRemark);

                // Store and house are checked by their shown text, not by storeId/houseId. In edit
                // mode the preloaded text counts as filled.
                if (!TextUtils.isEmpty(userNameStr)&&!TextUtils.isEmpty(userPhoneStr)&&!TextUtils.isEmpty(userIdCardStr)&&!TextUtils.isEmpty(addBlackUserStoreNameTv.getText().toString())&&!TextUtils.isEmpty(addBlackUserHouseNameTv.getText().toString())){
                    //判断电话号码
                    if (TelNumMatch.isMobile(userPhoneStr)){
                        //判断身份证号码
                        if (EditIDCardCheckUtil.IDCardValidate(userIdCardStr)){
                            // The map keys are the server's field names. The add map is the same
                            // as the edit map but has no user_id.
                            Map<String, Object> objectMap = new HashMap<>();
                            if (isTag){
                                // user_id tells the edit endpoint which existing user to update.
                                objectMap.put("user_id",userId);
                                objectMap.put("operator_id",operator_id);
                                objectMap.put("store_id",storeId);
                                objectMap.put("net_house_id",houseId);
                                // The flags are fixed to whitelist 0, blacklist 1 and member 0, so
                                // saving always marks the user as blacklisted only.
                                objectMap.put("is_whitelist",0);
                                objectMap.put("is_blacklist",1);
                                objectMap.put("is_member",0);
                                objectMap.put("user_name",userNameStr);
                                objectMap.put("phone",userPhoneStr);
                                objectMap.put("identification_number",userIdCardStr);
                                objectMap.put("remark",userRemarkStr);
                                RetrofitClient.client().editUser(objectMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        // Only code 0 counts as success. Any other code keeps the
                                        // screen open with the entered data for another try.
                                        if (response.getCode() == 0){
                                            toast("编辑成功");
                                            // finish() runs before the event is posted. Both
                                            // happen only after a successful save, so listeners
                                            // see the change only once it is stored.
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("black"));
                                        }else{
                                            toast(getString(R.string.fail));
                                        }
                                        // The dialog is hidden whether the code was success or
                                        // not.
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            }else{
                                // Add mode sends no user_id, so a new blacklisted user is created.
                                objectMap.put("operator_id",operator_id);
                                objectMap.put("store_id",storeId);
                                objectMap.put("net_house_id",houseId);
                                objectMap.put("is_whitelist",0);
                                objectMap.put("is_blacklist",1);
                                objectMap.put("is_member",0);
                                objectMap.put("user_name",userNameStr);
                                objectMap.put("phone",userPhoneStr);
                                objectMap.put("identification_number",userIdCardStr);
                                objectMap.put("remark",userRemarkStr);
                                RetrofitClient.client().addUser(objectMap).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        // Same success handling as the edit call: close the screen
                                        // and post the "black" event only when code is 0.
                                        if (response.getCode() == 0){
                                            toast("添加成功");
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("black"));
                                        }else{
                                            toast(getString(R.string.fail));
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        // A transport failure shows the generic error and leaves
                                        // the form as it was.
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            }

                        }else{
                            // The ID number is checked only after the phone passes, so at most one
                            // format error is shown per tap.
                            ToastUtils.show("请输入正确的身份证号码");
                        }
                    }else{
                        ToastUtils.show("请输入正确的手机号码");
                    }
                }else{
                    // Shown when any of name, phone, ID, store text or house text is empty.
                    toast("请填写黑名单用户信息");
                }
        }
    }
}
