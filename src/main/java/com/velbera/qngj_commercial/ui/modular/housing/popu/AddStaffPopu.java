/*
 * A centered popup form for entering a staff member's name, phone number and ID-card number, used
 * both to add a staff member and, when the caller supplies existing values, to edit one. On
 * confirm it checks the fields in a fixed order: all three non-empty, then the phone with
 * TelNumMatch.isMobile, then the card with EditIDCardCheckUtil.IDCardValidate. The first check
 * that fails shows a toast and the popup stays open. Only when all checks pass are the caller's
 * code and the three freshly read values sent to the listener, and then the popup dismisses.
 */
package com.velbera.qngj_commercial.ui.modular.housing.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.TelNumMatch;

public class AddStaffPopu extends CenterPopupView implements View.OnClickListener{
    private String name;
    private String phone;
    private String card;

    /**
     * Value chosen by the caller and handed back unchanged as the first argument of addSureFun.
     */
    private int code;

    private EditText staff_name_tv;

    private EditText staff_card_tv;

    private EditText staff_phone_tv;

    private ArrayAdapter arr_adapter;

    /**
     * Replaces the listener given to the constructor; the confirm path calls whichever listener
     * was set last.
     */
    public void setOnInterfaceSureLinter(OnInterfaceSureLinter onInterfaceSureLinter) {
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    private OnInterfaceSureLinter onInterfaceSureLinter;

    /**
     * Receives the caller's code plus the three validated strings, read from the fields at the
     * moment of confirmation.
     */
    public interface OnInterfaceSureLinter{
        void addSureFun(int code,String name, String phone, String card);
    }


    /**
     * Add-mode constructor: name, phone and card stay null, so initPopupContent leaves the fields
     * empty and keeps the layout's own title.
     */
    public AddStaffPopu(Context context, int code, OnInterfaceSureLinter onInterfaceSureLinter ) {
        super(context);
        this.context = context;
        this.code = code;

        this.onInterfaceSureLinter = onInterfaceSureLinter;

    }

    /**
     * Edit-mode constructor: the values only prefill the form if all three are non-empty.
     */
    public AddStaffPopu(Context context, int code, String name, String phone,String card, OnInterfaceSureLinter onInterfaceSureLinter ) {
        super(context);
        this.context = context;
        this.name = name;
        this.phone = phone;
        this.card = card;
        this.code = code;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    private boolean isFirst = true;


    /**
     * 获取弹出界面布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.add_staff_layout;
    }

    private Context context;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();


        TextView popu_title_tv = findViewById(R.id.popu_title_tv);

        staff_card_tv = findViewById(R.id.staff_card_tv);
        staff_name_tv = findViewById(R.id.staff_name_tv);
        staff_phone_tv = findViewById(R.id.staff_phone_tv);


        // Prefill is all-or-nothing: if, for example, card is "" while name and phone are set, all
        // three fields stay blank and the title is not switched to edit mode.
        if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(card)){
            staff_name_tv.setText(name);
            staff_phone_tv.setText(phone);
            staff_card_tv.setText(card);
            popu_title_tv.setText("编辑员工信息");
        }



        TextView wifi_sure_tv = findViewById(R.id.wifi_sure_tv);

        TextView wifi_dismiss_tv = findViewById(R.id.wifi_dismiss_tv);


        ImageView close_iv = findViewById(R.id.close_iv);

        wifi_dismiss_tv.setOnClickListener(this);
        wifi_sure_tv.setOnClickListener(this);
        close_iv.setOnClickListener(this);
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

            // The close icon falls through to the cancel case, so both only dismiss and neither
            // notifies the listener.
            case R.id.close_iv:

            case R.id.wifi_dismiss_tv:

                dismiss();
                break;
            case R.id.wifi_sure_tv:
                // Each field is read again through EditTextUtils.getEditAcount, so whatever that
                // helper returns is what gets checked and later passed on.
                if ((!TextUtils.isEmpty(EditTextUtils.getEditAcount(staff_name_tv))) && (!TextUtils.isEmpty(EditTextUtils.getEditAcount(staff_phone_tv))) && (!TextUtils.isEmpty(EditTextUtils.getEditAcount(staff_card_tv)))) {




                    // The phone is checked before the card, so an input with both values wrong
                    // only reports the phone error.
                    if (TelNumMatch.isMobile(EditTextUtils.getEditAcount(staff_phone_tv))) {

                        if (EditIDCardCheckUtil.IDCardValidate(EditTextUtils.getEditAcount(staff_card_tv))){

                            // The values are read again here instead of reused from the checks;
                            // dismiss runs after the callback returns.
                            onInterfaceSureLinter.addSureFun(code,EditTextUtils.getEditAcount(staff_name_tv),EditTextUtils.getEditAcount(staff_phone_tv),EditTextUtils.getEditAcount(staff_card_tv));
                            dismiss();
                        }else {
                            ToastUtils.show("请输入正确的身份证号码");
                        }

                    } else {
                        ToastUtils.show("请输入正确的手机号码");
                    }


                } else {

                    ToastUtils.show("请填写员工信息");
                }
                break;

        }
    }
}
