/*
 * Shows one month of bookkeeping records for the current operator and store. initData labels the
 * current month and loads it, and a year-month picker lets the user choose another month and
 * reload. Each load sends operator_id, store_id and the chosen month to selectRememberA. It writes
 * the server's expense and income totals into a text view and lists the records whose type is 0 or
 * 1. The right title button opens the statistics screen.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.BookkeepingSheetBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.statistics.StatisticsActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BookkeepingSheetActivity extends MyActivity implements View.OnClickListener {

    private String operator_id;
    /**
     * Used only for the first month label. Later labels come from the picker's date.
     */
    private int nowMonth;//当前时间月
    private TextView bookKeepData;
    private TimePickerView mStartDatePickerView;
    private TextView bookingMoneyTv;
    private RecyclerView bookKeepRecyclerView;
    /**
     * Month sent as query_time. The picker writes it in yyyy-MM form, and each requestData call
     * reads it.
     */
    private String nowTime;
    private String storeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookkeeping_sheet;
    }

    @Override
    protected void initView() {
        bookKeepData = (TextView) findViewById(R.id.bookKeepData);
        bookingMoneyTv = (TextView) findViewById(R.id.bookingMoneyTv);
        bookKeepRecyclerView = (RecyclerView) findViewById(R.id.bookKeepRecyclerView);
        bookKeepRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookKeepData.setOnClickListener(this);
    }

    @Override
    public void onRightClick(View view) {
        // The right title button opens StatisticsActivity.
        openActivity(StatisticsActivity.class);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
        nowMonth = Number_Of_Days.getMonth();
        bookKeepData.setText(nowMonth + "月");
        nowTime = Number_Of_Days.getNowMonth();
        // Loads the current month, because nowTime has just been set.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookKeepData:
                // These calendars are the picker's lower and upper bounds. If parsing throws, the
                // exception is only printed and that calendar keeps the current time.
                Calendar calendarNow = Calendar.getInstance();
                Calendar calendarStartDate = Calendar.getInstance();
                try {
                    calendarStartDate.setTime(DateTimeHelper.parseStringToDate("2021-3-16"));
                    calendarNow.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A new picker is built on every tap of the month label.
                mStartDatePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The label uses the unpadded month and the query uses yyyy-MM. For
                        // example, March 2021 gives the label "3月" and nowTime "2021-03", and then
                        // the month is loaded again.
                        bookKeepData.setText(DateTimeHelper.formatToString(date, "M") + "月");
                        nowTime = DateTimeHelper.formatToString(date, "yyyy-MM");
                        requestData();
                    }
                }).setDecorView((ViewGroup) findViewById(R.id.fa))
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .setTitleText("")
                        .setTitleSize(20)
                        .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                        .setContentTextSize(18)
                        .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                        .setLineSpacingMultiplier(1.8f)
                        .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                        .setRangDate(calendarStartDate, calendarNow)
                        .setDate(calendarStartDate).build();
                mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                mStartDatePickerView.show();
                break;
        }
    }

    //请求网络接口数据
    public void requestData() {
        // The loading dialog is hidden at the end of the success path and in onFail.
        showDialog();
        // Holds the query parameters sent to selectRememberA.
        Map<String, Object> stringMap = new HashMap<>(16);
        stringMap.put("operator_id", operator_id);
        stringMap.put("store_id", storeId);
        stringMap.put("query_time", nowTime);//2021-02

        RetrofitClient.client().selectRememberA(stringMap).enqueue(new BaseJavaRetrofitCallback<BookkeepingSheetBean>() {
            @Override
            public void onSuccess(Call<BookkeepingSheetBean> call, BookkeepingSheetBean response) {
                // The list and totals update only when code is 0 and data is present. Otherwise
                // the previous display stays as it was.
                if (response.code == 0) {
                    if (response.data != null) {
                        List<BookkeepingSheetBean.DataBean.ListBean> list1 = new ArrayList<>();
                        List<BookkeepingSheetBean.DataBean.ListBean> list = response.data.list;
                        // Records of any type other than 0 or 1 are left out of the list. The
                        // totals shown come from the server as they are and are not recomputed
                        // from the filtered rows.
                        for (BookkeepingSheetBean.DataBean.ListBean listBean : list) {
                            if (listBean.type == 0 || listBean.type == 1) {
                                list1.add(listBean);
                            }
                        }
                        bookingMoneyTv.setText("支出：¥" + response.data.expenditure + "收入：¥" + response.data.income);
                        // A new adapter is created for each response and replaces the previous
                        // one.
                        BookKeepingAdapter bookKeepingAdapter = new BookKeepingAdapter(R.layout.item_book_keep_layout, list1);
                        bookKeepRecyclerView.setAdapter(bookKeepingAdapter);
                    }
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity. It only binds text.
     */
    public static class BookKeepingAdapter extends BaseQuickAdapter<BookkeepingSheetBean.DataBean.ListBean, BaseViewHolder> {
        public BookKeepingAdapter(int layoutResId, List<BookkeepingSheetBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookkeepingSheetBean.DataBean.ListBean item) {
            // Concatenating with "" turns each field into text whatever its type.
            helper.setText(R.id.account_username_tv_item, "" + item.project);
            helper.setText(R.id.all_account_item_time_tv, "" + item.day);
            // The amount goes into the view whose id is delete.
            helper.setText(R.id.delete, "" + item.money);
        }
    }
}
