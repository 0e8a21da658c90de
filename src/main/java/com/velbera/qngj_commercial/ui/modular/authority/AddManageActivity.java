/*
 * Collects a new sub-account's name, login, password, expiry date, authorized stores and permitted
 * menu modules, then submits them in one request. initData loads the store list and the menu
 * catalog into two lists that are shared with two grid adapters, and tapping a chip flips that
 * item's select flag in place. The submit handler reads those flags back, joins the selected ids
 * into comma-separated strings and sends the request only when every field is filled. The expiry
 * date comes from a wheel picker that initView builds first, so the date row can open it later.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CatalogBean;
import com.velbera.qngj_commercial.bean.ChooseMenuItemBean;
import com.velbera.qngj_commercial.bean.ChooseStoreItemBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.DateDialog;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The activity itself is the click listener for the date row and the submit button and tells them
 * apart by view id in onClick.
 */
public class AddManageActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView time;
    private RecyclerView quanxian_modle_recycle;
    private RecyclerView shouquan_mendian_recycle;
    private String operator_id;
    /**
     * Read from the launching intent's int extra under "tag" and forwarded unchanged as the
     * request's user_type.
     */
    private int user_type;
    private RelativeLayout dataTime;
    private EditText manage_name_tv;
    private EditText manage_phone_edit;
    private EditText manage_phone_password_edit;

    /**
     * Menu modules from the catalog request. The same list instance is handed to MenuItemAdapter,
     * so taps in the grid change the select flags that onClick later reads.
     */
    private final List<ChooseMenuItemBean> menuItemBeanList = new ArrayList<>();
    /**
     * Stores from the store list request. The same list instance is handed to
     * StoreManageItemAdapter, so its toggles are what onClick sees on submit.
     */
    private final List<ChooseStoreItemBean> chooseStoreItemBeanList = new ArrayList<>();
    /**
     * Comma-joined ids of the selected stores, rebuilt on every submit. It is null when no store
     * is selected, so the emptiness check rejects the form.
     */
    private String stordIdString;
    /**
     * Comma-joined ids of the selected menu modules, rebuilt on every submit. It is null when none
     * is selected.
     */
    private String midsString;
    /**
     * Built once by initStartTimePicker and shown only from the date row. Its selection writes a
     * yyyy-MM-dd string into time.
     */
    private TimePickerView mStartDatePickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_manage;
    }

    @Override
    protected void initView() {
        // The picker is built before the views are looked up. Its select listener touches time
        // only when a date is confirmed, and by then the field below has been assigned.
        initStartTimePicker();
        time = findViewById(R.id.time);
        RelativeLayout manage_sure_btn = findViewById(R.id.manage_sure_btn);
        manage_name_tv = findViewById(R.id.manage_name_tv);

        manage_phone_edit = findViewById(R.id.manage_phone_edit);
        manage_phone_password_edit = findViewById(R.id.manage_phone_password_edit);
        dataTime = findViewById(R.id.dataTime);

        quanxian_modle_recycle = findViewById(R.id.quanxian_modle_recycle);
        shouquan_mendian_recycle = findViewById(R.id.shouquan_mendian_recycle);
        dataTime.setOnClickListener(this);
        manage_sure_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras. A missing "tag" int reads as 0 from the Bundle.
        user_type = getIntent().getExtras().getInt("tag");
        // operator_id scopes both catalog requests below and is also sent as the owner in the
        // submit map. The two requests are independent, may finish in either order, and each fills
        // only its own list and grid.
        operator_id = DBUtil.query("operator_id");
        //门店信息
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onFail(int code, String message) {
                hideDialog();
                toast("请求失败： 错误码 ：" + code + " 内容" + message);
            }

            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean bean) {
                hideDialog();
                // Each store becomes an unselected chip. Its label is the store name and its
                // sort_no carries the store id, which onClick later joins into storeIds.
                List<StoreListBean.DataBean.ListBean> list = bean.data.list;
                for (StoreListBean.DataBean.ListBean listBean : list) {
                    ChooseStoreItemBean menuItemBean = new ChooseStoreItemBean();
                    menuItemBean.setMenu(listBean.storeName);
                    menuItemBean.setSort_no(listBean.storeId);
                    menuItemBean.setSelect(false);
                    chooseStoreItemBeanList.add(menuItemBean);
                }
                // Four chips per row. The adapter is created only after the list is filled, so the
                // grid never shows a partial list.
                shouquan_mendian_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
                StoreManageItemAdapter typeAdapter = new StoreManageItemAdapter(R.layout.child_type_itm_layout, chooseStoreItemBeanList);
                shouquan_mendian_recycle.setAdapter(typeAdapter);
            }
        });

        //菜单信息
        RetrofitClient.client().business(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<CatalogBean>() {
                    @Override
                    public void onSuccess(Call<CatalogBean> call, CatalogBean bean){
                        // Catalog entries map the same way: the name becomes the label and sortNo
                        // becomes the id that is later sent as ids.
                        List<CatalogBean.DataBean> data = bean.getData();
                        for (CatalogBean.DataBean dataBean : data) {
                            ChooseMenuItemBean menuItemBean = new ChooseMenuItemBean();
                            menuItemBean.setMenu(dataBean.getName());
                            menuItemBean.setSort_no(dataBean.getSortNo());
                            menuItemBean.setSelect(false);
                            menuItemBeanList.add(menuItemBean);
                        }
                        quanxian_modle_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
                        MenuItemAdapter typeAdapter = new MenuItemAdapter(R.layout.child_type_itm_layout, menuItemBeanList);
                        quanxian_modle_recycle.setAdapter(typeAdapter);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        toast("请求失败： 错误码 ：" + code + " 内容" + message);
                    }
                });
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_sure_btn:
                // All six values must be non-empty before anything is sent. The date is whatever
                // text the time view holds, which is set by the picker when a date has been
                // chosen.
                String name = EditTextUtils.getEditAcount(manage_name_tv);
                String account = EditTextUtils.getEditAcount(manage_phone_edit);
                String password = EditTextUtils.getEditAcount(manage_phone_password_edit);
                String privilegedTime = time.getText().toString();
                // Selected store ids are joined with commas and the trailing comma is dropped. For
                // example, selections with sort_no " 12 " and "15" build "12,15," and then
                // "12,15". Store ids are trimmed but menu ids are not.
                StringBuffer stringBuffer = new StringBuffer();
                for (ChooseStoreItemBean listBean : chooseStoreItemBeanList)
                    if (listBean.isSelect()) stringBuffer.append((listBean.getSort_no().trim()) + ",");
                // With nothing selected the buffer stays empty and the field becomes null.
                // TextUtils.isEmpty treats null as empty, so validation fails.
                if (stringBuffer.length() > 0) {
                    stordIdString = stringBuffer.substring(0, stringBuffer.length() - 1);
                } else {
                    stordIdString = null;
                }

                StringBuffer stringBuffer1 = new StringBuffer();

                // The same join for menu modules, without trimming. The result goes out as the
                // request's ids.
                for (ChooseMenuItemBean listBean : menuItemBeanList)
                    if (listBean.isSelect()) stringBuffer1.append(listBean.getSort_no() + ",");

                if (stringBuffer1.length() > 0) {
                    midsString = stringBuffer1.substring(0, stringBuffer1.length() - 1);
                } else {
                    midsString = null;
                }
                Log.i("log", name + "    " + account + "    " + stordIdString + "    " + midsString + "    " + privilegedTime + "  " + user_type);
                // The password is checked only for emptiness. Any missing field, including zero
                // selected stores or modules, falls through to the single reminder toast.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)
                        && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(stordIdString)
                        && !TextUtils.isEmpty(midsString) && !TextUtils.isEmpty(privilegedTime)) {
                    Map<String, Object> map = new HashMap<>();
                    // The progress dialog opened here is closed in both callbacks of the add
                    // request.
                    showDialog();
                    map.put("operator_id", operator_id);
                    map.put("name", name);
                    map.put("username", account);
                    map.put("password", password);
                    // user_type goes into the map as a boxed Integer, while the other values are
                    // strings.
                    map.put("user_type", user_type);
                    map.put("privileged_time", privilegedTime);
                    map.put("ids", midsString);
                    map.put("storeIds", stordIdString);
                    RetrofitClient.client().addChildAccount(map)
                            .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry success) {
                                    // Code 0 closes the screen. Code -109 shows the server's own
                                    // message text, and any other code shows the generic failure
                                    // string. The dialog is hidden after the toast in every
                                    // branch.
                                    if (success.getCode() == 0) {
                                        toast("添加成功");
                                        finish();
                                    } else if (success.getCode() == -109) {
                                        toast("" + success.getMsg());
                                    } else {
                                        toast(getString(R.string.fail));
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int code, String success) {
                                    hideDialog();
                                    toast(getString(R.string.exit_error));
                                }
                            });
                } else {
                    toast("请完善添加的账号信息");
                }
                break;
            case R.id.dataTime:
                // The picker is shown inside the decor view set in initStartTimePicker, not as a
                // separate dialog.
                mStartDatePickerView.show();
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The screen is closed before the base title-bar handling runs.
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * 选择日期
     */
    private void selectDate() {
        // Date entry through DateDialog. It writes year, month and day joined by the Chinese year,
        // month and day characters, a format that differs from the picker's yyyy-MM-dd. Whichever
        // of the two wrote last decides the privileged_time that is submitted.
        new DateDialog.Builder(mContext)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        time.setText(year + "年" + month + "月" + day + "日");
                    }
                })
                .show();
    }


    /**
     * Store chips. The adapter holds the same list instance the activity reads on submit, so a tap
     * here is how a store becomes selected.
     */
    class StoreManageItemAdapter extends BaseQuickAdapter<ChooseStoreItemBean, BaseViewHolder> {
        private final List<ChooseStoreItemBean> chooseStoreItemBeanList;

        @SuppressLint("NotifyDataSetChanged")
        public void multipleChoose(int position) {
            ChooseStoreItemBean chooseStoreItemBean = chooseStoreItemBeanList.get(position);
            if (chooseStoreItemBean.isSelect()) {
                chooseStoreItemBean.setSelect(false);
            } else {
                chooseStoreItemBean.setSelect(true);
            }
            notifyDataSetChanged();

        }

        public StoreManageItemAdapter(int layoutId, List<ChooseStoreItemBean> chooseStoreItemBeanList) {
            super(layoutId, chooseStoreItemBeanList);
            this.chooseStoreItemBeanList = chooseStoreItemBeanList;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChooseStoreItemBean item) {
            // Selected chips get the highlighted background with amber text, and others get the
            // plain background with grey text. Both branches set both properties, so a recycled
            // view never keeps a stale style.
            TextView tv_info = helper.getView(R.id.tv_info);
            tv_info.setText(item.getMenu());

            if (item.isSelect()) {
                tv_info.setBackgroundResource(R.drawable.sx_yes_select_style);
                tv_info.setTextColor(Color.parseColor("#FFB903"));
            } else {
                tv_info.setTextColor(Color.parseColor("#8E8E8E"));
                tv_info.setBackgroundResource(R.drawable.sx_no_select_style);
            }
            // A new listener is set on every bind. getLayoutPosition is read at tap time, so it
            // matches the chip's current place rather than its place when it was bound.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Same toggle-and-redraw behaviour as the store adapter, backed by menuItemBeanList, whose
     * flags become the request's ids.
     */
    class MenuItemAdapter extends BaseQuickAdapter<ChooseMenuItemBean, BaseViewHolder> {
        private final List<ChooseMenuItemBean> chooseMenuItemBeanList;

        @SuppressLint("NotifyDataSetChanged")
        public void multipleChoose(int position) {
            ChooseMenuItemBean chooseMenuItemBean = chooseMenuItemBeanList.get(position);
            if (chooseMenuItemBean.isSelect()) {
                chooseMenuItemBean.setSelect(false);
            } else {
                chooseMenuItemBean.setSelect(true);
            }
            notifyDataSetChanged();

        }

        public MenuItemAdapter(int layoutId, List<ChooseMenuItemBean> chooseMenuItemBeanList) {
            super(layoutId, chooseMenuItemBeanList);
            this.chooseMenuItemBeanList = chooseMenuItemBeanList;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChooseMenuItemBean item) {
            TextView tv_info = helper.getView(R.id.tv_info);
            tv_info.setText(item.getMenu());

            if (item.isSelect()) {
                tv_info.setBackgroundResource(R.drawable.sx_yes_select_style);
                tv_info.setTextColor(Color.parseColor("#FFB903"));
            } else {
                tv_info.setTextColor(Color.parseColor("#8E8E8E"));
                tv_info.setBackgroundResource(R.drawable.sx_no_select_style);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Builds the date-only wheel picker. Its range runs from today, parsed from
     * Number_Of_Days.getNowDate, to a fixed far-off date. If a parse fails, the stack trace is
     * printed and that calendar keeps the current instant from Calendar.getInstance.
     */
    private void initStartTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        try {
            startDate.setTime(DateTimeHelper.parseStringToDate(Number_Of_Days.getNowDate()));
            endDate.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器
        mStartDatePickerView = new TimePickerBuilder(AddManageActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year, month and day wheels are shown. The result is stored as
                // yyyy-MM-dd text, which is the form sent as privileged_time.
                String dateStr = DateTimeHelper.formatToString(date, "yyyy-MM-dd");
                time.setText(dateStr);
            }
        }).
                setDecorView((RelativeLayout) findViewById(R.id.fa))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{true, true, true, false, false, false})//显示类型，默认全部显示【true:显示; false:隐藏】
                .setLabel("年", "月", "日", "", "", "")//设置类型后的单位文字
                .isCenterLabel(false)//设置是否将单位文字居中
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中文本的颜色值
                .setLineSpacingMultiplier(1.8f)//行间距
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//设置分割线的颜色
                .setRangDate(startDate, endDate)//起始和终止时间
                .setDate(selectedDate)//当前时间
                .build();

        // The dismiss listener does nothing, so closing the picker without confirming leaves time
        // unchanged.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }
}
