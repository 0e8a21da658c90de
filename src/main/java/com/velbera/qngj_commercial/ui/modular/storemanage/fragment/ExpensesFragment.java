/*
 * Collects one expense entry (amount, date, project, payment method and an optional remark) and
 * posts it to the addRemember endpoint with type "0". initView binds the views and sends taps on
 * the submit button and the three selector rows to onClick. initData loads the project names that
 * the project wheel offers. The date picker, project wheel and payment popup each write their
 * choice into a TextView or into dataTime, and the submit branch reads these back and sends
 * nothing until amount, date, project and payment method are all present. A save with code 0
 * closes the host MakeNoteActivity.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.ActManager;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ProjectListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.modular.storemanage.MakeNoteActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.popu.InComePayTypePopup;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ExpensesFragment extends MyFragment<MakeNoteActivity> implements View.OnClickListener {
    private TimePickerView mStartDatePickerView;
    private TextView expensesTimeTv,expensesProjectTv, expensesPayTypeTv;
    private EditText expensesMoney, expensesMoneyBzEdit;
    /**
     * dataTime stays null until the picker confirms a date, which is how the submit check knows no
     * date was chosen. store_id and operator_id are filled from DBUtil in initData.
     */
    private String dataTime, store_id, operator_id;
    /**
     * dataProject holds the last successful project response, and projectList holds its project
     * names in the same order. The wheel shows projectList, so a picked position indexes that list
     * directly.
     */
    private List<ProjectListBean.DataBean> dataProject;
    private List<String> projectList = new ArrayList<>();

    @Override
    protected void initView() {
        // The picker is built first because it needs only mContext and the fa decor view, and it
        // must exist before the time row can be tapped.
        initStartTimePicker();
        expensesMoney = (EditText) findViewById(R.id.expensesMoney);
        expensesMoneyBzEdit = (EditText) findViewById(R.id.expensesMoneyBzEdit);
        expensesTimeTv = (TextView) findViewById(R.id.expensesTimeTv);
        expensesProjectTv = (TextView) findViewById(R.id.expensesProjectTv);
        expensesPayTypeTv = (TextView) findViewById(R.id.expensesPayTypeTv);
        TextView sureExpensesBtn = (TextView) findViewById(R.id.sureExpensesBtn);
        RelativeLayout expensesTimeRelation = (RelativeLayout) findViewById(R.id.expensesTimeRelation);
        //项目选择
        RelativeLayout expensesProjectLin = (RelativeLayout) findViewById(R.id.expensesTimeProject);
        RelativeLayout expensesPayTypeLin = (RelativeLayout) findViewById(R.id.expensesRayTypeRelation);
        
        sureExpensesBtn.setOnClickListener(this);
        expensesTimeRelation.setOnClickListener(this);
        expensesProjectLin.setOnClickListener(this);
        expensesPayTypeLin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The ids are read again on every call, including the retry started from the project row.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().projectList().enqueue(new BaseJavaRetrofitCallback<ProjectListBean>() {
            @Override
            public void onSuccess(Call<ProjectListBean> call, ProjectListBean projectListBean) {
                // A nonzero code leaves the earlier lists as they were and shows no message.
                if (projectListBean.code==0){
                    dataProject = projectListBean.data;
                    // Clearing before the loop keeps a repeated request from adding the same names
                    // twice.
                    projectList.clear();
                    if (projectListBean.data.size() > 0) {
                        for (ProjectListBean.DataBean item : projectListBean.data) {
                            projectList.add(item.project);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                toast("系统异常");
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.expenses_item_layout;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sureExpensesBtn:
                String expensesMoneyStr = EditTextUtils.getEditAcount(expensesMoney);
                String expensesMoneyBzStr = EditTextUtils.getEditAcount(expensesMoneyBzEdit);
                // The remark is not checked and may be sent empty. The date check uses dataTime
                // rather than expensesTimeTv, because only the field holds the full timestamp sent
                // as day. For example, with an amount and a date but no project picked, the toast
                // appears and no request is made.
                if (TextUtils.isEmpty(expensesMoneyStr) || TextUtils.isEmpty(dataTime)
                        || TextUtils.isEmpty(expensesProjectTv.getText().toString())
                        || TextUtils.isEmpty(expensesPayTypeTv.getText().toString())
                        ) {
                    toast("请填写支出信息");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", store_id);
                // "0" marks the entry as an expense; IncomeFragment sends "1" to the same
                // endpoint.
                map.put("type", "0");
                map.put("money", expensesMoneyStr);
                map.put("day", dataTime);
                map.put("project", expensesProjectTv.getText().toString());
                map.put("payment_method", expensesPayTypeTv.getText().toString());
                map.put("remarks", expensesMoneyBzStr);
                // The map becomes one flat JSON object posted as the request body, so every value,
                // the amount included, goes out as a string.
                RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                RetrofitClient.client().addRemember(requestBodyJson).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                        // Only code 0 counts as saved, and then the host activity is closed
                        // through ActManager. Any other code leaves the entered values on screen
                        // so the user can submit again.
                        if (successEntry.getCode()==0){
                            toast("提交成功");
                            ActManager.getAppManager().finishActivity(MakeNoteActivity.class);
                        }else {
                            toast("提交失败");
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        toast("系统异常");
                    }
                });
                break;
            case R.id.expensesTimeRelation:
                mStartDatePickerView.show();
                break;

            case R.id.expensesRayTypeRelation:
                // A new popup is made on each tap. Its callback writes the chosen label straight
                // into expensesPayTypeTv, and that text is later sent as payment_method.
                InComePayTypePopup ptypePopup = new InComePayTypePopup(mContext);
                ptypePopup.setItemOnClickInterface(new InComePayTypePopup.ItemOnClickInterface() {
                    @Override
                    public void dataContent(String model) {
                        expensesPayTypeTv.setText(model);
                    }
                });
                new XPopup.Builder(getActivity()).asCustom(ptypePopup).show();
                break;
            case R.id.expensesTimeProject:
                // Until the project request succeeds with at least one item, tapping this row
                // requests the project list again.
                if (dataProject != null && projectList.size() > 0) {
                    Util.alertBottomWheelOption(mContext, projectList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            // postion indexes projectList, so the row shows the name of the
                            // selected project.
                            expensesProjectTv.setText(projectList.get(postion));
                        }
                    });
                } else {
                    initData();
                }
                break;
            default:
                break;
        }
    }

    private void initStartTimePicker() {
        // selectedDate is the current moment, so the picker opens on today. setType enables only
        // the year, month and day wheels, each labelled in Chinese.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            // If parsing fails, the exception is printed and that Calendar keeps the current
            // moment as its bound.
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));//yyyy-MM-dd
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        (mStartDatePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The TextView shows only the date. dataTime formats the same Date with its time
                // of day as yyyy-MM-dd HH:mm:ss, which is the format sent as day.
                expensesTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                dataTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setContentTextSize(18).setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f).setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate).setDate(selectedDate)
                .build()).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });

    }
}
