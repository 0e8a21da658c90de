/*
 * Collects one income entry (amount, date, project, payment method, house and an optional remark)
 * and posts it to addRemember with type "1" and the chosen house's net_house_id. initView reads
 * the store and operator ids from DBUtil and sends taps on the submit button and the four selector
 * rows to onClick. initData then uses those ids to request the house list, and it also requests
 * the project list; each request fills the name list one wheel shows. Each selector writes its
 * choice into a TextView, plus houseId or dataTime. The submit branch reads these back and sends
 * nothing until amount, date, project, payment method and house are set. A save with code 0 closes
 * MakeNoteActivity.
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
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.ActManager;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ProjectListBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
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

public class IncomeFragment extends MyFragment<MakeNoteActivity> implements View.OnClickListener {
    private TextView incomeHouseName, incomeTime, priceNameTv, payTypeTv;
    private List<String> projectList = new ArrayList<>();
    /**
     * houseDataList and houseListName are filled together in one loop, so a position in the names
     * is also a position in the beans. The house wheel relies on this to find houseId.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<String> houseListName = new ArrayList<>();
    /**
     * data is the last successful project response; its names are copied into projectList in the
     * same order.
     */
    private List<ProjectListBean.DataBean> data;
    /**
     * houseId is set only by the house wheel and dataTime only by the date picker, so both stay
     * null until a choice is made.
     */
    private String houseId, dataTime, store_id, operator_id;
    private EditText incomeBeiZhu, incomeMoney;
    private RelativeLayout incomePayTypeLiner;
    private TimePickerView mStartDatePickerView;

    @Override
    protected void initView() {
        initStartTimePicker();
        TextView sureIncomeBtn = (TextView) findViewById(R.id.sureIncomeBtn);
        // The ids are read here rather than in initData, and the house request in initData sends
        // them, so they must be set before it runs.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        payTypeTv = (TextView) findViewById(R.id.payTypeTv);
        incomeHouseName = (TextView) findViewById(R.id.incomeHouseName);
        incomeBeiZhu = (EditText) findViewById(R.id.incomeBeiZhu);
        priceNameTv = (TextView) findViewById(R.id.priceNameTv);
        incomeMoney = (EditText) findViewById(R.id.incomeMoney);
        RelativeLayout incomeHouseLiner = (RelativeLayout) findViewById(R.id.incomeHouseLiner);
        incomePayTypeLiner = (RelativeLayout) findViewById(R.id.incomePayTypeLiner);
        RelativeLayout incomeTimeLiner = (RelativeLayout) findViewById(R.id.incomeTimeLiner);
        RelativeLayout incomeProjectLiner = (RelativeLayout) findViewById(R.id.incomeProjectLiner);
        incomeTime = (TextView) findViewById(R.id.incomeTime);
        sureIncomeBtn.setOnClickListener(this);
        incomeTimeLiner.setOnClickListener(this);
        incomeProjectLiner.setOnClickListener(this);
        incomePayTypeLiner.setOnClickListener(this);
        incomeHouseLiner.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Both requests are enqueued without waiting for each other and may finish in either
        // order. Each callback touches only its own lists.
        RetrofitClient.client().houseList(operator_id, store_id).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
            @Override
            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean payStoreEntity) {
                // A nonzero code keeps the old house lists and shows no message.
                if (payStoreEntity.code == 0) {
                    houseDataList = payStoreEntity.data;
                    // Clearing before the loop keeps a repeated request, such as the retry from
                    // the project row, from duplicating names.
                    houseListName.clear();
                    if (houseDataList.size() > 0) {
                        for (int i = 0; i < houseDataList.size(); i++) {
                            houseListName.add(houseDataList.get(i).netHouseName);
                        }

                    } else {
                        // An empty result still replaces houseDataList, so the house row then
                        // opens no wheel.
                        ToastUtils.show("暂无房源");
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.show("请求异常");
            }
        });
        //项目下拉列表
        RetrofitClient.client().projectList().enqueue(new BaseJavaRetrofitCallback<ProjectListBean>() {
            @Override
            public void onSuccess(Call<ProjectListBean> call, ProjectListBean projectListBean) {
                // A nonzero code leaves the project lists unchanged; only a failed call shows a
                // toast.
                if (projectListBean.code == 0) {
                    data = projectListBean.data;
                    // Clearing first keeps the names from piling up when initData is called again.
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
        return R.layout.income_item_layout;
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sureIncomeBtn:
                String beizhuStr = EditTextUtils.getEditAcount(incomeBeiZhu);
                String incomeMoneyStr = EditTextUtils.getEditAcount(incomeMoney);
                // The remark is optional. The house name text is set only in the wheel callback
                // that also sets houseId, so a non-empty name means a house id was chosen. For
                // example, with everything filled but no date picked, dataTime is still null and
                // the toast appears.
                if (TextUtils.isEmpty(incomeMoneyStr) || TextUtils.isEmpty(dataTime)
                        || TextUtils.isEmpty(priceNameTv.getText().toString())
                        || TextUtils.isEmpty(payTypeTv.getText().toString())
                        || TextUtils.isEmpty(incomeHouseName.getText().toString())
                        ) {
                    toast("请填写收入信息");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", store_id);
                // net_house_id is the house picked on the wheel; the expense form sends no house.
                map.put("net_house_id", houseId);
                // "1" marks the entry as income, against "0" sent by ExpensesFragment.
                map.put("type", "1");
                map.put("money", incomeMoneyStr);
                map.put("day", dataTime);
                map.put("project", priceNameTv.getText().toString());
                map.put("payment_method", payTypeTv.getText().toString());
                map.put("remarks", beizhuStr);
                // The map becomes one flat JSON object posted as the body, so the amount is sent
                // as a string.
                RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                RetrofitClient.client().addRemember(requestBodyJson).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                        // Only code 0 counts as saved and closes the host activity through
                        // ActManager. Other codes keep the entered values so the user can try
                        // again.
                        if (successEntry.getCode() == 0) {
                            toast("提交成功");
                            ActManager.getAppManager().finishActivity(MakeNoteActivity.class);
                        } else {
                            toast("提交失败");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        toast("系统异常");
                    }
                });
                break;
            case R.id.incomeTimeLiner:
                mStartDatePickerView.show();

                break;
            case R.id.incomeProjectLiner:
                // Until the project request succeeds with items, tapping this row requests the
                // lists again.
                if (data != null && projectList.size() > 0) {
                    // The wheel position indexes projectList, so the row shows the chosen project
                    // name.
                    Util.alertBottomWheelOption(mContext, projectList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            priceNameTv.setText(projectList.get(postion));
                        }
                    });
                } else {
                    // This reissues both the house and the project request, not only the project
                    // one.
                    initData();
                }

                break;
            case R.id.incomePayTypeLiner:
                // A new popup is made on each tap. Its callback puts the chosen label into
                // payTypeTv, which is sent as payment_method.
                InComePayTypePopup ptypePopup = new InComePayTypePopup(mContext);
                ptypePopup.setItemOnClickInterface(new InComePayTypePopup.ItemOnClickInterface() {
                    @Override
                    public void dataContent(String model) {
                        payTypeTv.setText(model);
                    }
                });
                new XPopup.Builder(getActivity()).asCustom(ptypePopup).show();
                break;
            case R.id.incomeHouseLiner:
                // Unlike the project row, a missing or empty house list does nothing here and
                // starts no new request. Only a project-row retry reloads the houses.
                if (houseDataList != null && houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            incomeHouseName.setText(houseListName.get(postion));
                            // The same position picks the bean at that index, giving the id sent
                            // as net_house_id.
                            houseId = houseDataList.get(postion).netHouseId;
                        }
                    });
                }
                break;
        }
    }

    private void initStartTimePicker() {
        // The picker opens on the current date and offers only the year, month and day wheels.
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
                // The row shows only the date. dataTime formats the same Date with its time of day
                // as yyyy-MM-dd HH:mm:ss for the day field.
                incomeTime.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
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
