/*
 * Shows daily room figures for the current store on a chosen date: total, checked-in, occupancy,
 * reservations and maintenance rooms, one row per returned day item. The selected date is kept in
 * nowDate, which the date picker and the next-day and previous-day buttons change. Each change
 * calls getNewHouse with the cached store_id and the new date. getNewHouse posts operator_id,
 * store_id and query_time to housingSituation and fills the adapter with the first data entry's
 * list, or clears it and shows the empty view. onResume rereads the store from DBUtil and reloads,
 * so a store saved there elsewhere is picked up when the screen returns.
 */
package com.velbera.qngj_commercial.ui.modular.housing_situation;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HousingSianaBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HousingSituationActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {

    private TitleBar title_bar;
    private LinearLayout empty_ll;
    private HousingSituationAdapter housingSituationAdapter;
    /**
     * store_id is refreshed from DBUtil on every onResume. operator_id is read once in initData
     * and is sent with every request.
     */
    private String store_id, operator_id;
    private TimePickerView mStartDatePickerView;
    private ImageView select_image;
    /**
     * The selected date as yyyy-MM-dd text, shared by the label, the day buttons and the picker.
     * It keeps its value across onResume, so coming back reloads the last chosen date rather than
     * today.
     */
    private String nowDate;
    private TextView time_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_housing_situation;
    }

    @Override
    protected void initView() {
        // The picker is built first. Its select listener reads time_tv and store_id only when
        // a date is picked, so those fields can be assigned later.
        initStartTimePicker();
        empty_ll = findViewById(R.id.empty_ll);
        title_bar = findViewById(R.id.title_bar);
        select_image = findViewById(R.id.select_iamge);
        time_tv = findViewById(R.id.time_tvicer);
        RelativeLayout addDateRelative = findViewById(R.id.addDateRelative);
        RelativeLayout reduceDateRelative = findViewById(R.id.reduceDateRelative);
        RelativeLayout situationTimeRelative = findViewById(R.id.situation_time_relative);
        situationTimeRelative.setOnClickListener(this);
        addDateRelative.setOnClickListener(this);
        reduceDateRelative.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        nowDate = Number_Of_Days.getNowDate();
        operator_id = DBUtil.query("operator_id");


        RecyclerView hosueing_situation_recycleview = (RecyclerView) findViewById(R.id.hosueing_situation_recycleview);
        hosueing_situation_recycleview.setLayoutManager(new LinearLayoutManager(HousingSituationActivity.this));
        housingSituationAdapter = new HousingSituationAdapter(R.layout.situation_item_layout);
        hosueing_situation_recycleview.setAdapter(housingSituationAdapter);
    }

    /**
     * Depends on time_tv, nowDate and the adapter having been set in initView and initData. The
     * title's store name and the list are refreshed each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String store_name = DBUtil.query("store_name");
        title_bar.setRightTitle("" + store_name);
        time_tv.setText(nowDate);
        store_id = DBUtil.query("store_id");
        getNewHouse(store_id, nowDate);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    /**
     * The right title shows the store name, so tapping it opens the store switching screen.
     */
    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.situation_time_relative:
                // The triangle icon shows its selected image while the picker is open, and the
                // dismiss listener set in initStartTimePicker switches it back.
                mStartDatePickerView.show();
                select_image.setImageResource(R.drawable.selelt_triangle_yes);
                break;
            case R.id.addDateRelative://向后一天
                // Number_Of_Days.addDate moves nowDate forward, and both the request and the label
                // use the new value. reduceDate below mirrors this backward.
                nowDate = Number_Of_Days.addDate(nowDate);
                Log.i("+++", nowDate);
                getNewHouse(store_id, nowDate);
                time_tv.setText(nowDate);
                break;
            case R.id.reduceDateRelative://向前一天
                nowDate = Number_Of_Days.reduceDate(nowDate);
                Log.i("---", nowDate);
                getNewHouse(store_id, nowDate);
                time_tv.setText(nowDate);
                break;


        }
    }

    private void initStartTimePicker() {
//控制时间范围
        Calendar mEndDate = Calendar.getInstance();
        Calendar mStartDate = Calendar.getInstance();
        // mNowDate is read once here and given to setDate, so the picker opens on the day it was
        // built, not on nowDate after the day buttons have moved it.
        Calendar mNowDate = Calendar.getInstance();//系统当前时间
        try {
            // The pickable range runs from 1970-01-01 to 2900-01-01. If parsing throws, the stack
            // trace is printed and the start and end calendars keep the current time, which
            // narrows the range to that moment.
            mStartDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            mEndDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间选择器
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pick is stored in nowDate in the same yyyy-MM-dd form, so the day buttons
                // continue from the picked day.
                String dateStr = DateTimeHelper.formatToString(date, "yyyy-MM-dd");
                nowDate = dateStr;
                time_tv.setText(dateStr);
                getNewHouse(store_id, dateStr);
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier((float) 1.8)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(mStartDate, mEndDate)
                .setDate(mNowDate)
                .build();
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                select_image.setImageResource(R.drawable.select_triangle);
            }
        });
    }

    /**
     * Takes the store and date as arguments but reads operator_id from the field. The loading
     * dialog shown here is hidden on every success and failure path below.
     */
    public void getNewHouse(String store_id, String time) {
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        map.put("query_time", time);
        RetrofitClient.client().housingSituation(map).enqueue(new BaseJavaRetrofitCallback<HousingSianaBean>() {
            @Override
            public void onSuccess(Call<HousingSianaBean> call, HousingSianaBean bean) {
                // Only code 0 counts as success, and only the first DataBean's housingSituation
                // list is shown. Any further entries are ignored.
                if (bean.code == 0) {
                    List<HousingSianaBean.DataBean> dataBeans = bean.data;
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        List<HousingSianaBean.DataBean.HousingSituationBean> houseList = dataBeans.get(0).housingSituation;
                        housingSituationAdapter.setNewData(houseList);
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        // For empty data or a failure, the rows are cleared and the empty view is shown.
                        housingSituationAdapter.setNewData(null);
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-zero code also toasts the fail string, unlike onFail, which clears the
                    // list without a message.
                    housingSituationAdapter.setNewData(null);
                    empty_ll.setVisibility(View.VISIBLE);
                    toast(getString(R.string.fail));
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                housingSituationAdapter.setNewData(null);
                empty_ll.setVisibility(View.VISIBLE);
                hideDialog();
            }
        });
    }

    /**
     * Binds one HousingSituationBean per row, putting the day into two date labels and the counts
     * into text fields.
     */
    static class HousingSituationAdapter extends BaseQuickAdapter<HousingSianaBean.DataBean.HousingSituationBean, BaseViewHolder> {

        public HousingSituationAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HousingSianaBean.DataBean.HousingSituationBean item) {
            String day = item.day;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd");
                // Parsing day and then formatting it with the same pattern gives a zero-padded
                // yyyy-MM-dd string for the week-day lookup. The second label shows only the month
                // and day.
                String format = Number_Of_Days.getDayOfWeekByDate(simpleDateFormat.format(simpleDateFormat.parse(day)));
                helper.setText(R.id.dateHouseWeekTv, format);
                helper.setText(R.id.dateHouseTv, simpleDateFormat1.format(simpleDateFormat.parse(day)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Appending an empty string turns each count into a String, so the text overload of
            // setText is used rather than the one that takes a resource id.
            helper.setText(R.id.houseSumTv, item.houseCount + "");
            helper.setText(R.id.checkInHouseTv, item.checkInCount + "");
            helper.setText(R.id.checkOccupancy, item.occupancy);
            helper.setText(R.id.yuDingSum, item.reserveCount + "");
            helper.setText(R.id.maintenanceRoomCount, item.maintenanceRoomCount + "");
        }
    }
}
