/*
 * Shows a form for adding a member record or editing an existing one, chosen by whether the
 * launching intent carries extras. initData fills the form in edit mode and starts two requests
 * that load the member-level names and the store names into wheel-option lists. Picking a store
 * loads that store's houses, and each wheel pick uses its index to read the matching id from a
 * parallel bean list. On submit the fields, phone number and ID number are checked, then the edit
 * or add endpoint is called. A response with code 0 closes the screen and posts a ReturnPayResult
 * event.
 */
package com.velbera.qngj_commercial.ui.modular.user.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.UserDetailsBean;
import com.velbera.qngj_commercial.bean.VipLevelBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.TelNumMatch;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddVipUserActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {
    /**
     * operator_id and store_id are read from local storage in initData. store_id is sent only with
     * the level query; the store chosen for the member is kept separately in storeId.
     */
    private String operator_id, store_id;
    private TitleBar title_bar;
    private TextView sureAddUserBtn;
    private EditText vipUserName, vipUserPhone,vipUserCard;
    private TextView addVipGradeTv, addVipDateTimeTv, addVipHouseNameTv, addVipStoreNameTv;
    private String userId;
    /**
     * Stays 0 in add mode until a level is picked. Submit requires addVipGradeTv to be non-empty,
     * and in add mode that text is only set by a pick, so a picked id is always sent in add mode.
     */
    private int gradeId;
    private String storeId;
    /**
     * Kept index-aligned with houseDataList, so the position picked on the wheel selects the
     * matching netHouseId.
     */
    private List<String> houseListName = new ArrayList<>();
    private List<StoreHouseListBean.DataBean> houseDataList;
    private String houseId;
    private List<VipLevelBean.DataBean> vipDataList;
    private TimePickerView mStartDatePickerView;
    /**
     * Set only by the date picker. In edit mode the prefilled createTime is shown but not stored
     * here, so create_time is left out of the request unless a new date is picked.
     */
    private String dataTime;
    private boolean isTag;     //判断是编辑会员还是添加会员
    /**
     * storeString, vipGradeStringList and their bean lists are filled in the same order, so one
     * wheel position indexes both list of each pair.
     */
    private List<String> storeString = new ArrayList<>();
    private List<String> vipGradeStringList = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> storeList;

    @Override
    protected void initView() {
        // The picker's select callback writes to addVipDateTimeTv. That callback runs only after a
        // user pick, by which time the view lookups below have completed.
        initStartTimePicker();
        title_bar = findViewById(R.id.title_bar);
        sureAddUserBtn = findViewById(R.id.sureAddUserBtn);
        vipUserName = findViewById(R.id.vipUserName);
        vipUserPhone = findViewById(R.id.vipUserPhone);
        vipUserCard = findViewById(R.id.vipUserCard);
        addVipGradeTv = findViewById(R.id.addVipGradeTv);
        addVipDateTimeTv = findViewById(R.id.addVipDateTimeTv);
        addVipHouseNameTv = findViewById(R.id.addVipHouseNameTv);
        addVipStoreNameTv = findViewById(R.id.addVipStoreNameTv);


        // Every clickable view routes to onClick(View), which switches on the view id.
        addVipDateTimeTv.setOnClickListener(this);
        addVipStoreNameTv.setOnClickListener(this);
        addVipGradeTv.setOnClickListener(this);
        sureAddUserBtn.setOnClickListener(this);
        addVipHouseNameTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
        Bundle bundle = getIntent().getExtras();
        // Any extras bundle switches the screen to edit mode. The member bean is read from it
        // under the "vipDetails" key.
        if (bundle != null) {
            isTag = true;
            title_bar.setTitle("编辑会员");
            sureAddUserBtn.setText("保存");
            UserDetailsBean.DataBean vipDetails = (UserDetailsBean.DataBean) bundle.getSerializable("vipDetails");
            vipUserName.setText(vipDetails.userName);
            vipUserPhone.setText(vipDetails.phone);
            vipUserCard.setText(vipDetails.identificationNumber);
            addVipGradeTv.setText(vipDetails.level);
            addVipDateTimeTv.setText(vipDetails.createTime);
            addVipHouseNameTv.setText(vipDetails.netHouseName);
            // The existing house, store, user and level ids are preloaded. A save without new
            // picks therefore sends the member's current values.
            houseId = vipDetails.netHouseId;
            addVipStoreNameTv.setText(vipDetails.storeName);
            storeId = vipDetails.storeId;
            userId = vipDetails.userId;
            gradeId = vipDetails.memberRoleId;
        } else {
            isTag = false;
            sureAddUserBtn.setText("确定");
            title_bar.setTitle("添加会员");

        }


        // 会员等级接口
        Map<String, Object> map = new HashMap<>();
        // The level list is queried with the logged-in store_id, not the store chosen for the
        // member.
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        RetrofitClient.client().queryVipLevel(map).enqueue(new BaseJavaRetrofitCallback<VipLevelBean>() {
            @Override
            public void onSuccess(Call<VipLevelBean> call, VipLevelBean data) {
                // The level names are added only when the response code is 0. Otherwise
                // vipGradeStringList stays empty and the level click shows the "no levels" toast.
                if (data.code==0){
                    vipDataList = data.data;
                    for (VipLevelBean.DataBean dataBean : vipDataList) {
                        vipGradeStringList.add(dataBean.level);
                    }
                }
                hideDialog();
            }
            @Override
            public void onFail(int code, String msg) {
                toast(R.string.exit_error);
                hideDialog();

            }
        });

        //门店列表
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean data) {
                hideDialog();
                storeList = data.data.list;
                for (StoreListBean.DataBean.ListBean listBean : storeList) {
                    storeString.add(listBean.storeName);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                toast(R.string.exit_error);

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addVipDateTimeTv: //选择时间
                mStartDatePickerView.show();
                break;
            case R.id.addVipStoreNameTv://所属门店
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The wheel position indexes both storeString and storeList, because both
                        // were filled in the same order.
                        addVipStoreNameTv.setText(storeString.get(postion));
                        storeId=storeList.get(postion).storeId;
                        // The chosen store id is captured so the house response can be checked
                        // against the current selection when it arrives.
                        final String pickedStoreId = storeId;
                        // The previous house choice is cleared first, so a house from the old
                        // store cannot be submitted with the new store. Because the house text is
                        // now empty, submit is blocked until a house of this store is picked.
                        houseId = null;
                        houseListName.clear();
                        addVipHouseNameTv.setText("");
                        RetrofitClient.client().houseList(operator_id, storeList.get(postion).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                            @Override
                            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean data) {
                                // Stale responses are dropped. For example, pick store A and then
                                // B before A's houses return: storeId is now B while pickedStoreId
                                // is A, so A's list is ignored.
                                if (!TextUtils.equals(pickedStoreId, storeId)) return;
                                if (data.code==0){
                                    houseDataList = data.data;
                                    // The list is cleared again here because the old list may have
                                    // been refilled between the pick and this response.
                                    houseListName.clear();
                                    addVipHouseNameTv.setText("");
                                    // An empty house list leaves houseListName empty, so the house
                                    // click shows its own toast as well.
                                    if (houseDataList.size()>0) {
                                        for (int i = 0; i < houseDataList.size(); i++) {
                                            houseListName.add(houseDataList.get(i).netHouseName);
                                        }
                                    }else {
                                        ToastUtils.show("暂无房源");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show(getString(R.string.exit_error));
                            }
                        });
                    }
                });
                break;
            case R.id.sureAddUserBtn: //添加或修改会员
                String vipName = EditTextUtils.getEditAcount(vipUserName);
                String vipPhone = EditTextUtils.getEditAcount(vipUserPhone);
                String vipCard = EditTextUtils.getEditAcount(vipUserCard);
                // The name, phone, ID number, house, level and store must all be non-empty. The
                // date is optional.
                if (!TextUtils.isEmpty(vipName) && !TextUtils.isEmpty(vipPhone)&& !TextUtils.isEmpty(vipCard) &&
                        !TextUtils.isEmpty(addVipHouseNameTv.getText().toString())
                        && !TextUtils.isEmpty(addVipGradeTv.getText().toString()) && !TextUtils.isEmpty(addVipStoreNameTv.getText().toString())) {
                    // The phone number is checked before the ID number, so only the first failing
                    // check shows its toast.
                    if (TelNumMatch.isMobile(vipPhone)) {
                        //验证身份证
                        if (EditIDCardCheckUtil.IDCardValidate(vipCard)){
                            Map<String, Object> map1 = new HashMap<>();
                            // Edit mode adds user_id to name the record being changed. The other
                            // keys match the add request.
                            if (isTag) {
                                map1.put("operator_id", operator_id);
                                map1.put("store_id", storeId);
                                map1.put("net_house_id", houseId);
                                // Whitelist and blacklist are sent as 0 and is_member as 1 on
                                // every save from this form.
                                map1.put("is_whitelist", 0);
                                map1.put("user_id", userId);
                                map1.put("is_blacklist", 0);
                                map1.put("is_member", 1);
                                map1.put("member_role_id", gradeId);
                                map1.put("user_name", vipName);
                                map1.put("phone", vipPhone);
                                map1.put("identification_number", vipCard);
                                if (dataTime != null) map1.put("create_time", dataTime);
                                RetrofitClient.client().editUser(map1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                        // Only code 0 counts as success. The screen is closed and
                                        // ReturnPayResult("vip") is posted so subscribers can
                                        // react to the change.
                                        if (data.getCode() == 0) {
                                            toast("修改成功");
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("vip"));
                                        } else {
                                            // Any non-zero code gets the generic failure toast and
                                            // the form stays open for another try.
                                            toast(getString(R.string.fail));
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            } else {
                                // The add request carries the same fields as the edit request,
                                // without user_id.
                                map1.put("operator_id", operator_id);
                                map1.put("store_id", storeId);
                                map1.put("net_house_id", houseId);
                                map1.put("is_whitelist", 0);
                                map1.put("is_blacklist", 0);
                                map1.put("is_member", 1);
                                map1.put("member_role_id", gradeId);
                                map1.put("user_name", vipName);
                                map1.put("phone", vipPhone);
                                map1.put("identification_number", vipCard);
                                if (dataTime != null) map1.put("create_time", dataTime);
                                RetrofitClient.client().addUser(map1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry data) {
                                        if (data.getCode() == 0) {
                                            toast("添加成功");
                                            finish();
                                            EventBus.getDefault().post(new ReturnPayResult("vip"));
                                        } else {
                                            toast(getString(R.string.fail));
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        toast(getString(R.string.exit_error));
                                        hideDialog();
                                    }
                                });
                            }
                        }else {
                            ToastUtils.show("请输入正确的身份证号码");
                        }
                    } else {
                        ToastUtils.show("请输入正确的手机号码");
                    }
                } else {
                    toast("请填写会员信息");
                }
                break;
            case R.id.addVipHouseNameTv: //房源
                // In edit mode this list is empty until a store is picked, so the prefilled house
                // can only be changed after choosing a store.
                if (houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            addVipHouseNameTv.setText(houseListName.get(postion));
                            // The wheel position indexes houseDataList, which was filled in the
                            // same order as houseListName.
                            houseId = houseDataList.get(postion).netHouseId;
                        }
                    });
                } else {
                    toast("该门店暂无房源");
                }
                break;
            case R.id.addVipGradeTv: //会员等级
                // Non-empty only after a level response with code 0, so vipDataList is set
                // whenever this wheel opens.
                if (vipGradeStringList.size()>0) {
                    Util.alertBottomWheelOption(mContext, vipGradeStringList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            addVipGradeTv.setText(vipGradeStringList.get(postion));
                            // The level id is read by the same position, because
                            // vipGradeStringList was built by iterating vipDataList.
                            gradeId = vipDataList.get(postion).id;
                        }
                    });
                }else {
                    toast("暂无会员等级");
                }
                break;
        }
    }

    /**
     * Builds the date-time picker once. The onClick handler shows it on demand.
     */
    private void initStartTimePicker() {

        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        // The range runs from 1970-01-01 to 2900-01-01. If parsing throws, the exception is
        // printed and the calendar still holding the current time keeps it.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picked date is formatted to second precision both for display and for the
        // create_time value sent on submit. All six wheels, year through second, are enabled, and
        // the picker opens on the current time.
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                addVipDateTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                dataTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))//非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, true, true, true})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//title文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮颜色
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//分割线颜色
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();
        // The dismiss listener does nothing, so closing the picker without confirming leaves
        // dataTime and the date text unchanged.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up in initView, and a RelativeLayout with
        // id fa that hosts the picker.
        return R.layout.activity_add_vip_user;
    }
}
