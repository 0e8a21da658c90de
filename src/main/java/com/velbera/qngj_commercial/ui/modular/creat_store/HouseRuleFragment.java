/*
 * Lets a host enter house rules (check-in and check-out times, tenant hours, cleaning and linen
 * frequency, accepted guest gender and age groups, allowed activities and check-in tips) and sends
 * them to the addRoomRule endpoint. initData fills a grid of seven selectable requirements and
 * registers for events. A sticky HouseMessageNewEvent with code 4 then switches the form to edit
 * mode, loads the house's saved rules and pushes them into the widgets. One time picker serves
 * four text fields: boolean flags set in onClick tell its callback which field to fill, and
 * checkbox listeners keep the gender and age strings in step. Pressing the next button checks the
 * collected fields, joins multi-value fields with semicolons and posts them.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AskBean;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HouseRuleFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private TextView nextTv, checkInDateTv, checkOutDateTv, startTimeTV, endTimeTV;
    private TimePickerView mStartDatePickerView;
    /**
     * These picked values are what gets submitted, not the text in the views. time is startTime
     * and endTime joined by a semicolon, and it is built only at submit.
     */
    private String checkInTime, checkOutTime, startTime, endTime, time, operator_id;
    /**
     * These flags record which field the shared picker is filling. They are set in onClick and all
     * cleared when the picker is dismissed.
     */
    private boolean isChechen, isCheckOut, isAdmitStart, isAdmitEnd;
    private EditText addressInfoEt;
    private TextView how_much_ws_tv, sheets_replace_tv;
    private String cleaningText, replaceText;//保洁，床品更换
    private RecyclerView yaqui_recycle;//入住要求
    /**
     * This list is the same object the adapter holds, and the adapter toggles each item's
     * selection in place. The submit step therefore reads the user's choices straight from it.
     */
    private List<AskBean> askBeanList = new ArrayList<>();
    /**
     * This is the fixed list of seven requirement labels set in initData. Edit mode rebuilds the
     * grid in this order.
     */
    private List<String> requirementList;
    private String sex = "", age = "";//性别，年龄
    private CheckBox sex_boy_check, sex_girl_check, sex_no_check;//性别，
    /**
     * These are set by the age checkbox listener. At submit they are joined, child label first, to
     * form age.
     */
    private String yongOld = "", strongOld = "";//儿童 老人
    private CheckBox age_big, age_small;//老年 儿童
    private String askTypeName, uuid, netHouseId;
    /**
     * This becomes true once a code-4 event arrives. It makes submission target the existing
     * netHouseId and close the screen on success.
     */
    private boolean isEdit;
    private AskTypeDafter askTypeDafter;

    /**
     * Because the subscription is sticky, an event posted before registration in initData is still
     * delivered when this fragment registers. Only code 4 starts edit mode. Whatever the code, the
     * event is removed at the end so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HouseMessageNewEvent event) {

        int code = event.getCode();
        if (code == 4) {
            isEdit = true;
            nextTv.setText("保存");
            netHouseId = event.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                @Override
                public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean bean) {
                    NetHouseDetailsBean.DataBean data = bean.data;
                    // Server values go into both the views and the fields, because submission
                    // reads only the fields.
                    checkInDateTv.setText(data.checkInTime);
                    checkInTime = data.checkInTime;
                    checkOutDateTv.setText(data.checkOutTime);
                    checkOutTime = data.checkOutTime;
                    if (!TextUtils.isEmpty(data.tenantHours)) {
                        // tenantHours is stored as start;end. For example, "14:00:00;22:00:00"
                        // gives start 14:00:00 and end 22:00:00. Any other piece count leaves both
                        // times unset.
                        String[] split = data.tenantHours.split(";");
                        if (split.length == 2) {
                            startTimeTV.setText(split[0]);
                            startTime = split[0];
                            endTimeTV.setText(split[1]);
                            endTime = split[1];
                        }
                    }
                    how_much_ws_tv.setText(data.houseKeeping);
                    cleaningText = data.houseKeeping;
                    sheets_replace_tv.setText(data.sheetsReplace);
                    replaceText = data.sheetsReplace;
                    addressInfoEt.setText(data.checkInTips);
                    String receptionGender = data.receptionGender;//性别
                    // Checking a box here fires onCheckedChanged, which also sets sex and unchecks
                    // the other two boxes. A value other than the three known labels checks no box
                    // but is still kept as sex.
                    if (!TextUtils.isEmpty(receptionGender)) {
                        if (receptionGender.equals("不限")) {
                            sex_no_check.setChecked(true);
                        } else if (receptionGender.equals("男")) {
                            sex_boy_check.setChecked(true);
                        } else if (receptionGender.equals("女")) {
                            sex_girl_check.setChecked(true);
                        }
                        sex = receptionGender;
                    }
                    String receptionSpecialAgeGroups = data.receptionSpecialAgeGroups;//年龄段
                    if (!TextUtils.isEmpty(receptionSpecialAgeGroups)) {
                        // Each semicolon-separated group checks its box, and that box's listener
                        // fills strongOld or yongOld. The raw server string stays in age until
                        // submit rebuilds it from those two.
                        String[] split = receptionSpecialAgeGroups.split(";");
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals("老人（65岁以上）")) {
                                age_big.setChecked(true);
                            }
                            if (split[i].equals("儿童（0-12岁）")) {
                                age_small.setChecked(true);
                            }
                        }
                        age = receptionSpecialAgeGroups;
                    }
                    String requirementsTenants = data.requirementsTenants;//入住要求
                    if (!TextUtils.isEmpty(requirementsTenants)) {
                        // The grid is rebuilt from requirementList rather than from the server
                        // list. Saved entries that are not among the seven labels are dropped, and
                        // the order follows requirementList. For example, a server value of
                        // "允许做饭;允许聚会" marks the third and fourth items selected. An empty server
                        // value leaves the current list as it is.
                        askBeanList.clear();
                        List<String> oldList = Arrays.asList(requirementsTenants.split(";"));
                        for (String str : requirementList) {
                            AskBean askBean = new AskBean();
                            if (oldList.contains(str)) {
                                askBean.setSelect(true);
                            } else {
                                askBean.setSelect(false);
                            }
                            askBean.setType(str);
                            askBeanList.add(askBean);
                        }
                    }
                    // This passes the same list object the adapter already holds, so the grid
                    // redraws with the loaded selections.
                    askTypeDafter.setNewData(askBeanList);
                }

                @Override
                public void onFail(int code, String msg) {
                    toast(getString(R.string.exit_error));
                }
            });
        }
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the guarded register in initData; the check avoids unregistering a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        // The picker is built before the time fields get their click listeners, so it exists by
        // the time any of them can open it.
        initStartTimePicker();
        nextTv = findViewById(R.id.next_tv);
        age_big = findViewById(R.id.age_big);
        age_small = findViewById(R.id.age_small);
        checkInDateTv = findViewById(R.id.checkin_date_tv);
        checkOutDateTv = findViewById(R.id.checkout_date_tv);
        startTimeTV = findViewById(R.id.start_time_tv);
        endTimeTV = findViewById(R.id.end_time_tv);
        addressInfoEt = findViewById(R.id.address_info_et);
        how_much_ws_tv = findViewById(R.id.how_much_ws_tv);
        sheets_replace_tv = findViewById(R.id.gegnhuan_tv);
        yaqui_recycle = findViewById(R.id.yaoqiu_recycle);
        sex_boy_check = findViewById(R.id.sex_boy_check);
        sex_girl_check = findViewById(R.id.sex_girl_check);
        sex_no_check = findViewById(R.id.sex_no_check);
        // The fragment itself handles every click and check change, and dispatches on the view id.
        nextTv.setOnClickListener(this);
        how_much_ws_tv.setOnClickListener(this);
        sheets_replace_tv.setOnClickListener(this);
        age_big.setOnCheckedChangeListener(this);
        age_small.setOnCheckedChangeListener(this);
        checkInDateTv.setOnClickListener(this);
        checkOutDateTv.setOnClickListener(this);
        startTimeTV.setOnClickListener(this);
        endTimeTV.setOnClickListener(this);
        sex_no_check.setOnCheckedChangeListener(this);
        sex_boy_check.setOnCheckedChangeListener(this);
        sex_girl_check.setOnCheckedChangeListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_five;
    }

    @Override
    protected void initData() {
        // The operator id is read once from the local database and sent with every submission.
        operator_id = DBUtil.query("operator_id");
        String[] strings = {"允许抽烟", "允许带宠物", "允许做饭", "允许聚会", "允许加人", "允许商业拍摄", "允许客房加床"};
        requirementList = Arrays.asList(strings);
        for (String str : requirementList) {
            AskBean askBean = new AskBean();
            askBean.setSelect(false);
            askBean.setType(str);
            askBeanList.add(askBean);
        }
        // The requirement labels are shown two per row.
        yaqui_recycle.setLayoutManager(new GridLayoutManager(mContext, 2));
        askTypeDafter = new AskTypeDafter(R.layout.ask_type_item_layout, askBeanList);
        yaqui_recycle.setAdapter(askTypeDafter);
        // Registration comes after the adapter is set up because a pending sticky event is
        // delivered at registration. Its handler touches nextTv at once and askTypeDafter when the
        // response arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkin_date_tv:
                // Each time field sets its own flag before showing the shared picker. The dismiss
                // listener clears all flags, so one selection fills only the field that opened the
                // picker.
                isChechen = true;
                mStartDatePickerView.show();
                break;
            case R.id.checkout_date_tv:
                isCheckOut = true;
                mStartDatePickerView.show();
                break;
            case R.id.start_time_tv:
                isAdmitStart = true;
                mStartDatePickerView.show();
                break;
            case R.id.end_time_tv:
                isAdmitEnd = true;
                mStartDatePickerView.show();
                break;
            case R.id.how_much_ws_tv:
                // There is only one cleaning option, so the wheel always yields "1客1扫".
                List<String> cleaning = Arrays.asList("1客1扫");
                Util.alertBottomWheelOption(mContext, cleaning, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        how_much_ws_tv.setText(cleaning.get(postion));
                        cleaningText = cleaning.get(postion);
                    }
                });
                break;
            case R.id.gegnhuan_tv:
                // The seven linen options run from every day to every seventh day. The chosen
                // label is stored as shown.
                List<String> replace = Arrays.asList("1天1换", "2天1换", "3天1换", "4天1换", "5天1换", "6天1换", "7天1换");
                Util.alertBottomWheelOption(mContext, replace, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        sheets_replace_tv.setText(replace.get(postion));
                        replaceText = replace.get(postion);
                    }
                });
                break;
            case R.id.next_tv:
                String adressstr = addressInfoEt.getText().toString();
                //性别选择
                if (!sex_boy_check.isChecked() && !sex_no_check.isChecked() && !sex_girl_check.isChecked()) {
                    sex = "";
                }
                //年龄
                if (!age_big.isChecked() && !age_small.isChecked()) {
                    age = "";
                }
                // age is rebuilt from the checkbox strings, and the trailing separator is dropped.
                // With both boxes checked it becomes the child label, ";", then the elderly label.
                // With only one box checked it is that label alone.
                StringBuilder stringBuilder2 = new StringBuilder();
                if (!TextUtils.isEmpty(yongOld)) {
                    stringBuilder2.append(yongOld);
                    stringBuilder2.append(";");
                }
                if (!TextUtils.isEmpty(strongOld)) {
                    stringBuilder2.append(strongOld);
                    stringBuilder2.append(";");
                }
                if (stringBuilder2.length() > 0) {
                    age = stringBuilder2.substring(0, stringBuilder2.length() - 1);
                }
                StringBuilder stringBuilder3 = new StringBuilder();
                // Selected requirements are trimmed and joined the same way. For example,
                // selecting smoking and pets gives "允许抽烟;允许带宠物".
                for (AskBean bean : askBeanList) {
                    if (bean.isSelect())
                        stringBuilder3.append(bean.getType().trim() + ";");
                }
                if (stringBuilder3.length() > 0) {
                    askTypeName = stringBuilder3.substring(0, stringBuilder3.length() - 1);
                } else {
                    askTypeName = "";
                }

                // If either admit time is missing, time keeps any earlier value. That value is
                // null on a fresh form, and the check below rejects it.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    time = startTime + ";" + endTime;
                }
                Log.i("time", checkInTime + "  :" + checkOutTime + "  :" + time + "  :" + sex + "  :" + age + "  :" + cleaningText + "  :" + replaceText + "  :" + "  :" + askTypeName + "  :");
                // Every field except the check-in tips is required. Any empty one stops submission
                // before the dialog is shown.
                if (TextUtils.isEmpty(checkInTime) || TextUtils.isEmpty(checkOutTime) || TextUtils.isEmpty(time) ||
                        TextUtils.isEmpty(sex) || TextUtils.isEmpty(age) || TextUtils.isEmpty(cleaningText) || TextUtils.isEmpty(replaceText) ||
                        TextUtils.isEmpty(askTypeName)) {
                    toast("请填写入住规则信息");
                    return;
                }
                showDialog();
                // Edit mode updates the house named by the event. Create mode uses the uuid stored
                // in the local database.
                if (isEdit) {
                    uuid = netHouseId;
                } else {
                    uuid = DBUtil.query("uuid");
                }
                // The map keys are the request parameter names for the rule fields.
                Map<String, Object> map = new HashMap<>();
                map.put("net_house_id", uuid);
                map.put("operator_id", operator_id);
                map.put("check_in_time", checkInTime);
                map.put("check_out_time", checkOutTime);
                map.put("tenant_hours", time);
                map.put("reception_gender", sex);
                map.put("reception_special_age_groups", age);
                map.put("house_keeping", cleaningText);
                map.put("sheets_replace", replaceText);
                map.put("requirements_tenants", askTypeName);
                map.put("check_in_tips", adressstr);
                RetrofitClient.client().addRoomRule(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                        // Code 0 means success. Edit mode then closes the screen. Create mode
                        // instead records "house_gz" in preferences and posts MessageCreatEvent(5)
                        // to other subscribers, without closing.
                        if (entry.getCode() == 0) {
                            if (isEdit) {
                                toast("编辑成功");
                                finish();
                            } else {
                                SPUtils.getInstance().put("house_gz", true);
                                toast("添加成功");
                                EventBus.getDefault().post(new MessageCreatEvent(5));
                            }
                        } else {
                            toast(getString(R.string.fail));
                        }
                        // The dialog is hidden on every outcome, including a non-zero code and a
                        // failed call.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(getString(R.string.exit_error));
                        hideDialog();
                    }
                });
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // This fragment inverts the base class's status bar setting.
        return !super.isStatusBarEnabled();
    }

    public static HouseRuleFragment newInstance() {
        return new HouseRuleFragment();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The gender boxes act like radio buttons: checking one sets sex and unchecks the other
        // two, while unchecking does nothing here. The age boxes are independent, and each sets or
        // clears its own label.
        switch (buttonView.getId()) {
            case R.id.sex_no_check:
                if (isChecked) {
                    sex = "不限";
                    sex_girl_check.setChecked(false);
                    sex_boy_check.setChecked(false);
                }
                break;
            case R.id.age_big:
                if (isChecked) {
                    strongOld = "老人（65岁以上）";
                } else {
                    strongOld = "";
                }
                break;
            case R.id.age_small:
                if (isChecked) {
                    yongOld = "儿童（0-12岁）";
                } else {
                    yongOld = "";
                }
                break;
            case R.id.sex_boy_check:
                if (isChecked) {
                    sex = "男";
                    sex_girl_check.setChecked(false);
                    sex_no_check.setChecked(false);
                }
                break;
            case R.id.sex_girl_check:
                if (isChecked) {
                    sex = "女";
                    sex_no_check.setChecked(false);
                    sex_boy_check.setChecked(false);
                }
                break;

        }
    }

    private void initStartTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // If a date fails to parse, the exception is only printed and that end of the range stays
        // at the current time.
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间选择器
        (mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isChechen) {
                    checkInTime = DateTimeHelper.formatToString(date, "HH:mm");
                    checkInDateTv.setText(checkInTime);
                }
                if (isCheckOut) {
                    checkOutTime = DateTimeHelper.formatToString(date, "HH:mm");
                    checkOutDateTv.setText(checkOutTime);
                }
                if (isAdmitStart) {
                    startTime = DateTimeHelper.formatToString(date, "HH:mm:ss");
                    startTimeTV.setText(startTime);
                }
                if (isAdmitEnd) {
                    endTime = DateTimeHelper.formatToString(date, "HH:mm:ss");
                    endTimeTV.setText(endTime);
                }
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build())
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        // All flags are cleared on every dismissal, confirmed or cancelled.
                        // Otherwise the next opening would also write into a field chosen earlier.
                        isChechen = false;
                        isCheckOut = false;
                        isAdmitStart = false;
                        isAdmitEnd = false;
                    }
                });
    }

    /**
     * This grid adapter works over the same list the fragment submits from. Tapping a row flips
     * that row's selection and redraws the whole list.
     */
    static class AskTypeDafter extends BaseQuickAdapter<AskBean, BaseViewHolder> {
        private final List<AskBean> askBeanList;

        public void multipleChoose(int position) {
            // The bean is changed in place, so the change reaches the fragment's list without any
            // copying.
            AskBean askBean = askBeanList.get(position);
            if (askBean.isSelect()) {
                askBean.setSelect(false);
            } else {
                askBean.setSelect(true);
            }
            notifyDataSetChanged();
        }

        public AskTypeDafter(int layoutResId, List<AskBean> data) {
            super(layoutResId, data);
            this.askBeanList = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, AskBean item) {
            TextView ask_type = helper.getView(R.id.ask_type);
            CheckBox ask_chexk = helper.getView(R.id.ask_chexk);
            LinearLayout ask_line = helper.getView(R.id.ask_line);
            ask_type.setText(item.getType());
            // Selection is shown by the checkbox's background drawable, not by its checked state.
            if (item.isSelect()) {
                ask_chexk.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                ask_chexk.setBackgroundResource(R.drawable.wifi_no_selector);
            }
            // The listener is set again on every bind and reads the holder's position at tap time,
            // so it always toggles the row that was actually tapped.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
