/*
 * A centered popup for arranging a cleaning: the user picks a cleaner and a cleaning type from two
 * spinners, picks a date and types a remark. Every choice is written straight into one
 * ArrangeCleanBean, and confirming hands that bean to the listener. initPopupContent reads the
 * store and operator ids from DBUtil, wires the widgets, then starts two asynchronous Retrofit
 * requests: one for the cleaners and one for the cleaning types. Each request fills its spinner
 * only when the response code is 0 and the list is non-empty; failures are ignored and leave that
 * spinner empty. Spinner positions index into the fetched lists, so each spinner's labels must
 * stay in the same order as its list. The bean is not checked before it is passed on, so any part
 * the user never set reaches the listener as the bean left it.
 */
package com.velbera.qngj_commercial.ui.modular.housing.popu;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ArrangeCleanBean;
import com.velbera.qngj_commercial.bean.CleanHouseTypeBean;
import com.velbera.qngj_commercial.bean.CleanrInfoEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.DateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ArrangeCleanPopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    private String title;

    private String time;

    private Context context;

    private Spinner cleanPeopleSpinner;

    private int cleanType;

    private Spinner cleanTypeSpinner;

    private EditText cleanBeiZhuEdit;

    /**
     * Id of the cleaner last selected in the spinner; the same id is also written into the bean.
     */
    private int cleanerId;

    private String storeId;

    private TextView cleanTimeTv;

    /**
     * Constructor without a preset time: the clean time stays unset in the bean until the user
     * picks a date.
     */
    public ArrangeCleanPopu(Context context, String title, OnInterfaceSureLifter onInterfaceSureLinter) {
        super(context);
        this.context = context;
        this.title = title;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    /**
     * Constructor with a preset time: initPopupContent shows it as given and copies the same
     * string into the bean, so it keeps the caller's format rather than the date picker's.
     */
    public ArrangeCleanPopu(Context context, String title, String time,OnInterfaceSureLifter onInterfaceSureLinter) {
        super(context);
        this.context = context;
        this.time = time;
        this.title = title;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    /**
     * 获取弹出界面布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.arrange_clean_layout;
    }

    public void setOnInterfaceSureLifter(OnInterfaceSureLifter onInterfaceSureLinter) {
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    private OnInterfaceSureLifter onInterfaceSureLinter;

    /**
     * Display names, in the same order as list, so spinner position i refers to list.get(i).
     */
    private List<String> peopleListData = new ArrayList<>();

    /**
     * Labels of the form name(price), in the same order as data.
     */
    private List<String> cleanTypeList = new ArrayList<>();


    private List<CleanrInfoEntry.DataBean.ListBean> list;

    private List<CleanHouseTypeBean.DataBean> data;

    private ArrangeCleanBean arrangeCleanBean;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        storeId = DBUtil.query("store_id");

        // A new bean is made on each content initialisation, and every listener below writes into
        // this instance.
        arrangeCleanBean = new ArrangeCleanBean();

        String operatorId = DBUtil.query("operator_id");

        TextView title_tv = findViewById(R.id.popu_title_tv);
        cleanPeopleSpinner = findViewById(R.id.cleanPeopleSpinner);

        cleanTypeSpinner = findViewById(R.id.cleanTypeSpinner);

        cleanBeiZhuEdit = findViewById(R.id.cleanBeiZhuEdit);

        cleanTimeTv = findViewById(R.id.cleanTimeTv);

        title_tv.setText(title);

        TextView wifi_sure_tv = findViewById(R.id.sure_tv);

        TextView wifi_dismiss_tv = findViewById(R.id.dismiss_tv);

        ImageView close_iv = findViewById(R.id.close_iv);

        wifi_dismiss_tv.setOnClickListener(this);
        wifi_sure_tv.setOnClickListener(this);
        close_iv.setOnClickListener(this);

        // Only a non-empty preset time is applied; otherwise the text view keeps its layout text.
        if (!TextUtils.isEmpty(time)) {
            cleanTimeTv.setText(time);

            arrangeCleanBean.setCleanTime(time);

        }


        cleanTimeTv.setOnClickListener(this);


        // The remark is stored trimmed on every edit, so the bean already holds the latest text
        // when confirm is pressed and the EditText is never read there.
        cleanBeiZhuEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                arrangeCleanBean.setRemark(s.toString().trim());
            }
        });


        Map<String, Object> params = new HashMap<>();

        params.put("operatorId", operatorId);
        params.put("storeId", storeId);

        // The cleaner list fills the people spinner only when code is 0 and at least one entry
        // exists; the names are appended in response order, which keeps the index alignment with
        // list.
        RetrofitClient.client().cleanerInfo(params).enqueue(new BaseJavaRetrofitCallback<CleanrInfoEntry>() {
            @Override
            public void onSuccess(Call<CleanrInfoEntry> call, CleanrInfoEntry response) {
                if (response.code == 0) {
                    if (response.data.list.size() > 0) {

                        list = response.data.list;
                        for (int i = 0; i < list.size(); i++) {

                            peopleListData.add(list.get(i).name);
                        }

                        setSpinnerDate(cleanPeopleSpinner, peopleListData);
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        // Each label joins name and price, so a type named Deep priced 50 shows as Deep(50). The
        // order again matches data for the selection lookup.
        RetrofitClient.client().cleaningHouseType().enqueue(new BaseJavaRetrofitCallback<CleanHouseTypeBean>() {
            @Override
            public void onSuccess(Call<CleanHouseTypeBean> call, CleanHouseTypeBean response) {
                if (response.code == 0) {
                    if (response.data.size() > 0) {

                        data = response.data;
                        for (int i = 0; i < data.size(); i++) {

                            cleanTypeList.add(data.get(i).name + "(" + data.get(i).price + ")");
                        }

                        setSpinnerDate(cleanTypeSpinner, cleanTypeList);
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });


        // Once an adapter is set, Spinner reports its initial selection through this listener, so
        // the bean gets the first cleaner and type without the user touching the spinners.
        cleanTypeSpinner.setOnItemSelectedListener(this);
        cleanPeopleSpinner.setOnItemSelectedListener(this);

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:

                dismiss();
                break;


            // Only this cancel button calls cancelFun; the close icon above dismisses without
            // notifying the listener.
            case R.id.dismiss_tv:

                onInterfaceSureLinter.cancelFun();

                dismiss();

                break;
            // Passes the bean as it stands, with no check that a cleaner, type or time was chosen.
            case R.id.sure_tv:

                onInterfaceSureLinter.addSureFun(arrangeCleanBean);

                dismiss();

                break;
            case R.id.cleanTimeTv:

                selectDate(cleanTimeTv);

                break;
        }
    }

    /**
     * The view is the row made from simple_list_item_1, which is a TextView, so the cast holds.
     * The text size change affects the item shown in the collapsed spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        TextView textView = null;
        switch (parent.getId()) {

            case R.id.cleanPeopleSpinner:


                textView = ((TextView) view);
                textView.setTextSize(13);

                // The position maps straight into list because both lists were filled in the same
                // order.
                cleanerId = list.get(position).id;


                arrangeCleanBean.setCleanId(list.get(position).id);

                break;


            case R.id.cleanTypeSpinner:

                textView = ((TextView) view);
                textView.setTextSize(13);

                // Stores the type id, and the price converted to a string with String.valueOf,
                // from the same data entry.
                arrangeCleanBean.setCleanType(data.get(position).id);

                arrangeCleanBean.setPrice(String.valueOf(data.get(position).price));


                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows the picked date with 年, 月 and 日 after year, month and day, but stores it in the bean
     * as year-month-day joined by hyphens with no zero padding. The month and day are used exactly
     * as DateDialog reports them.
     */
    private void selectDate(TextView textView) {
        new DateDialog.Builder(context)
                .setTitle(context.getString(R.string.date_title))
                .setConfirm(context.getString(R.string.common_confirm))
                .setCancel(context.getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        textView.setText(year + "年" + month + "月" + day + "日");

                        arrangeCleanBean.setCleanTime(year + "-" + month + "-" + day);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }


    /**
     * 适配器
     *
     * @param datas
     */
    public void setSpinnerDate(Spinner spinner, List<String> datas) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, datas);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }


    /**
     * 点击事件接口
     */
    public interface OnInterfaceSureLifter {

        void addSureFun(ArrangeCleanBean arrangeCleanBean);

        void cancelFun();

    }
}
