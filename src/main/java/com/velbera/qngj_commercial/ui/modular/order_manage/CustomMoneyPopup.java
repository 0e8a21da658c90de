/*
 * Shows a centred dialog with two text fields, one for an order amount and one for an amount
 * already paid, and passes both strings to a registered callback. initPopupContent binds the
 * fields and both buttons, and onClick handles those clicks. Cancel only dismisses the dialog.
 * Confirm reads the two texts, hands them to the callback, then dismisses.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class CustomMoneyPopup extends CenterPopupView implements View.OnClickListener {
    private EditText order_money_edit;
    private EditText order_already_money_edit;
    /**
     * Receives the entered strings. It must be set through the setter before confirm is tapped,
     * because onClick calls it with no null check.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public CustomMoneyPopup(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        order_money_edit= findViewById(R.id.order_money_edit);
        order_already_money_edit= findViewById(R.id.order_already_money_edit);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure_order_bt).setOnClickListener(this);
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
    protected int getImplLayoutId() {
        return R.layout.custom_popup_money_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure_order_bt:
               // Both texts are passed on exactly as typed, with no parsing or validation, so
               // empty fields reach the callback as empty strings.
               String order_money_str= order_money_edit.getText().toString();
               String order_already_money_edit_str= order_already_money_edit.getText().toString();
                //这个将数据传递回去
                itemOnClickInterface.dataContent(order_money_str,order_already_money_edit_str);
                dismiss();
                break;
        }
    }

    public interface ItemOnClickInterface {
        void dataContent(String money,String already_money);
    }
}
