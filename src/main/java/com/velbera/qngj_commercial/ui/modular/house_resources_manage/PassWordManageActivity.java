/*
 * Requests door-lock passwords for one lock and shows the results. Each button calls the same
 * getLockPass endpoint, and lock_pass_type 0 to 3 tells the requests apart; the answer appears in
 * an XPopup dialog or a toast. The lock comes from the lock_mac intent extra and the operator from
 * DBUtil. Both are read once in initView and sent with every request. Types 0 and 1 first open a
 * PassWordManagePopu whose callback supplies the extra value, and type 3 is requested straight
 * away. Type 2 goes through an inline panel where one shared time picker fills both the start and
 * the end time; isStartTag and isEndTag route each pick to the right field.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.PassWordManagePopu;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.ShowDevicePassWordPopu;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PassWordManageActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TitleBar title_bar;
    private String lock_mac;
    private String net_house_name;
    private String operator_id;
    private RelativeLayout close_start_liner;
    private TimePickerView mStartDatePickerView;
    /**
     * Set by whichever panel row opened the picker and read in onTimeSelect; the picker's dismiss
     * listener resets both to false.
     */
    private boolean isStartTag = false;
    private boolean isEndTag = false;
    private TextView close_start_time_tv;
    private TextView close_end_time_tv;
    /**
     * Filled only by the picker, as yyyy-MM-dd HH:mm:ss text. They are not cleared after a
     * request, so a second time-password request reuses the last chosen window.
     */
    private String startTime;
    private String endTime;
    private TextView wifi_sure_tv;
    /**
     * Inline panel for time passwords. time_password_bt shows it. The close icon, the dismiss text
     * and a tap on the panel hide it, and so does the end of the type 2 request, whether it
     * succeeds or fails.
     */
    private RelativeLayout timePasswordPanel;
    private RelativeLayout passWordLj;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_word_manage;
    }

    @Override
    protected void initView() {
        // Creates the single picker that both time rows of the panel share.
        initStartTimePicker();
        //门锁用户ID
        operator_id = DBUtil.query("operator_id");
        // The extras carry lock_mac and net_house_name; they are read only after all click
        // listeners are wired.
        Bundle bundle = getIntent().getExtras();
        title_bar = findViewById(R.id.title_bar);
        //时段密码面板
        timePasswordPanel = findViewById(R.id.shixiaomima);
        ImageView shixiaodimissImage = findViewById(R.id.wifi_close_image);
        // 查看密码记录
        passWordLj = findViewById(R.id.passWordLj);
        wifi_sure_tv = findViewById(R.id.wifi_sure_tv);
        close_start_liner = findViewById(R.id.cloose_start_liner);
        close_end_time_tv = findViewById(R.id.cloose_end_time_tv);
        close_start_time_tv = findViewById(R.id.cloose_start_time_tv);
        TextView dismiss_wifi_tv = findViewById(R.id.wifi_dismiss_tv);
        //总的密码
        RelativeLayout sum_password_bt = findViewById(R.id.sum_password_bt);
        RelativeLayout close_end_liner = findViewById(R.id.cloose_end_liner);
        //时间密码
        RelativeLayout time_password_bt = findViewById(R.id.time_password_bt);
        //临时密码
        RelativeLayout linshi_password_bt = findViewById(R.id.linshi_password_bt);
        //修改密码
        RelativeLayout update_password_bt = findViewById(R.id.update_password_bt);

        shixiaodimissImage.setOnClickListener(this);
        timePasswordPanel.setOnClickListener(this);
        //查询记录
        passWordLj.setOnClickListener(this);
        wifi_sure_tv.setOnClickListener(this);
        sum_password_bt.setOnClickListener(this);
        dismiss_wifi_tv.setOnClickListener(this);
        close_end_liner.setOnClickListener(this);
        time_password_bt.setOnClickListener(this);
        linshi_password_bt.setOnClickListener(this);
        close_start_liner.setOnClickListener(this);
        update_password_bt.setOnClickListener(this);


        // Kept for every getLockPass request and passed on to the record screen.
        lock_mac = bundle.getString("lock_mac");
        net_house_name = bundle.getString("net_house_name");

        // For net_house_name "Room 5" the left title reads four spaces, then Room 5, then the
        // fixed suffix.
        title_bar.setLeftTitle("    " + net_house_name + " 门锁密码管理");


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        // Closes the screen before passing the click on to the base class.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View view) {
        // Each case maps a view ID to one action. Every request branch uses getLockPass and
        // differs only in lock_pass_type and its extra fields.
        switch (view.getId()) {
            //查询记录
            case R.id.passWordLj: {
                // Only lock_mac is handed over; PassWordRecordActivity loads that lock's password
                // history from it.
                Bundle bun = new Bundle();
                bun.putString("lock_mac", lock_mac);
                openActivity(PassWordRecordActivity.class, bun);
            }
            break;
            //取消按钮
            case R.id.wifi_close_image:
            //隐藏时段密码
            case R.id.shixiaomima:
            // The close icon, the panel background and the dismiss text fall through to this case.
            // It hides the panel but leaves the chosen times in place.
            case R.id.wifi_dismiss_tv:
                timePasswordPanel.setVisibility(View.GONE);
                break;
            //时段密码
            case R.id.time_password_bt:
                timePasswordPanel.setVisibility(View.VISIBLE);
                break;
            // Both rows show the same picker; the flag set here tells onTimeSelect which field to
            // fill.
            case R.id.cloose_end_liner:
                isEndTag = true;
                mStartDatePickerView.show();
                break;
            case R.id.cloose_start_liner:
                isStartTag = true;
                mStartDatePickerView.show();
                break;
            //修改密码
            case R.id.update_password_bt: {
                // Mode 1 hands back the new password, which is sent as a type 0 change.
                PassWordManagePopu passWordManagePopu = new PassWordManagePopu(this, 1);
                passWordManagePopu.setItemOnClickInterface(new PassWordManagePopu.ItemOnClickInterface() {
                    @Override
                    public void addDataContent(String newPassWord) {
                        // Runs when the popup passes back the entered password, which is sent as
                        // lock_pass. On code 0 the response data goes to ShowDevicePassWordPopu.
                        Map<String, Object> params = new HashMap<>();
                        params.put("operator_id", operator_id);
                        params.put("lock_mac", lock_mac);
                        params.put("lock_pass_type", "0");
                        params.put("lock_pass", newPassWord);
                        showDialog();
                        // The call runs asynchronously, so the loading dialog from showDialog
                        // stays up until one of the callbacks hides it.
                        RetrofitClient.client().getLockPass(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                if (entry.getCode() == 0) {
                                    new XPopup.Builder(getActivity())
                                            .asCustom(new ShowDevicePassWordPopu(mContext, entry.getData()))
                                            .show();
                                } else {
                                    // Falls back to a fixed failure text when the server message
                                    // is null or empty.
                                    toast(TextUtils.isEmpty(entry.getMsg()) ? "修改失败" : entry.getMsg());
                                }
                                // The dialog is hidden after either outcome here and again in
                                // onFail, so no path leaves it showing.
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                toast("请求异常");
                                hideDialog();
                            }
                        });
                    }
                });
                new XPopup.Builder(getActivity())
                        .asCustom(passWordManagePopu)
                        .show();
                break;
            }
            //总密码
            case R.id.sum_password_bt: {
                // The mode 4 popup hands back a times value, sent with type 1. The record screen
                // labels type 1 as a count-limited password and shows its times field.
                PassWordManagePopu passWordManagePopu = new PassWordManagePopu(this, 4);
                passWordManagePopu.setItemOnClickInterface(new PassWordManagePopu.ItemOnClickInterface() {
                    @Override
                    public void addDataContent(String times) {

                        showDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("operator_id", operator_id);
                        params.put("lock_mac", lock_mac);
                        //获取门锁密码
                        params.put("lock_pass_type", "1");
                        params.put("times",times);
                        RetrofitClient.client().getLockPass(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                if (entry.getCode() == 0) {
                                    //获取密码
                                    ShowDevicePassWordPopu showDevicePassWordPopu = new ShowDevicePassWordPopu(mContext, entry.getData());
                                    new XPopup.Builder(getActivity())
                                            .asCustom(showDevicePassWordPopu)
                                            .show();
                                } else {
                                    // Any non-zero code is reported as no password, and the server
                                    // message is not shown.
                                    toast("暂无密码");
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                toast("请求异常");
                                hideDialog();
                            }
                        });



                    }
                });
                new XPopup.Builder(getActivity())
                        .asCustom(passWordManagePopu)
                        .show();
                break;
            }
            // The temporary password needs no input, so it is requested at once. The result is
            // shown in a mode 3 PassWordManagePopu through setTemporaryPassWord rather than in
            // ShowDevicePassWordPopu.
            case R.id.linshi_password_bt: {
                //获取门锁密码
                Map<String, Object> params = new HashMap<>();
                params.put("operator_id", operator_id);
                params.put("lock_mac", lock_mac);
                params.put("lock_pass_type", "3");

                showDialog();
                RetrofitClient.client().getLockPass(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                        if (entry.getCode() == 0) {
                            //临时密码
                            PassWordManagePopu passWordManagePopu = new PassWordManagePopu(mContext, 3);
                            passWordManagePopu.setTemporaryPassWord(entry.getData());
                            new XPopup.Builder(getActivity())
                                    .asCustom(passWordManagePopu)
                                    .show();
                        } else {
                            toast("暂无密码");
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        toast("请求异常");
                        hideDialog();
                    }
                });

                break;
            }
            case R.id.wifi_sure_tv:
                // Start time is checked before end time, so with neither chosen only the start
                // prompt appears and nothing is sent.
                if (!TextUtils.isEmpty(startTime)) {


                    if (!TextUtils.isEmpty(endTime)) {


                        //获取门锁密码
                        Map<String, Object> params = new HashMap<>();
                        params.put("operator_id", operator_id);
                        params.put("lock_mac", lock_mac);
                        // Type 2 carries the window as the same formatted strings the panel shows.
                        params.put("lock_pass_type", "2");
                        params.put("start_time", startTime);
                        params.put("end_time", endTime);

                        showDialog();
                        RetrofitClient.client().getLockPass(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                if (entry.getCode() == 0) {
                                    //打开 时间密码弹框
                                    ShowDevicePassWordPopu showDevicePassWordPopu = new ShowDevicePassWordPopu(mContext, entry.getData());
                                    new XPopup.Builder(getActivity())
                                            .asCustom(showDevicePassWordPopu)
                                            .show();
                                } else {
                                    toast("暂无密码");
                                }
                                hideDialog();
                                // Unlike the other request branches, this one also closes the
                                // panel, whether or not a password came back.
                                timePasswordPanel.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                toast("请求异常");
                                hideDialog();
                                timePasswordPanel.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        toast("请选择结束时间");
                    }

                } else {
                    toast("请选择开始时间");
                }

                break;
        }
    }

    /**
     * Builds one picker with year-to-second wheels spanning 1970-01-01 to 2900-01-01, opening at
     * the current time. If parsing a bound throws, the stack trace is printed and that bound keeps
     * the current time.
     */
    private void initStartTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器
        mStartDatePickerView = new TimePickerBuilder(PassWordManageActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //开始时间
                if (isStartTag) {
                    // The two flags are checked separately. Normally only one is set, because each
                    // row sets its own and dismiss clears both; the stored string is the same text
                    // the field shows.
                    close_start_time_tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                    startTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                }
                //结束时间
                if (isEndTag) {
                    close_end_time_tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                    endTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                }
            }
        }).setDecorView(findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();
        // Clearing both flags whenever the picker closes stops a later pick from writing to a row
        // the user did not open.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isEndTag = false;
                isStartTag = false;
            }
        });
    }
}
