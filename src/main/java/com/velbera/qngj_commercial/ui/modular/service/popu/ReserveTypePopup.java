/*
 * Shows a centered chooser with three reservation-type buttons. Tapping one starts the matching
 * reservation screen from the stored context and then closes the popup. initPopupContent binds the
 * buttons from the layout to onClick, which maps each button id to one activity class.
 */
package com.velbera.qngj_commercial.ui.modular.service.popu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.service.JDReserveActivity;
import com.velbera.qngj_commercial.ui.modular.service.JSJReserveActivity;
import com.velbera.qngj_commercial.ui.modular.service.ZCReserveActivity;

@SuppressLint("NonConstantResourceId")
public class ReserveTypePopup extends CenterPopupView implements View.OnClickListener {

    public interface ItemOnClickInterface {

        void dataContent(String title, String content);

    }

    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    private Context context;
    private EditText order_money_edit;
    private EditText order_already_money_edit;

    /**
     * The context is kept so onClick can start activities from it, so it must be one that can
     * launch an activity, such as the host Activity.
     */
    public ReserveTypePopup(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // 预约类型按钮
        TextView zcffBtn = findViewById(R.id.zcff_btn);
        TextView jdmpBtn = findViewById(R.id.jdmp_btn);
        TextView jjsjBtn = findViewById(R.id.jjsj_btn);


        jjsjBtn.setOnClickListener(this);
        zcffBtn.setOnClickListener(this);
        jdmpBtn.setOnClickListener(this);
    }


    /**
     * The size and animator overrides return the CenterPopupView defaults unchanged.
     */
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
    public void onClick(View view) {
        // Each branch starts its screen first and then dismisses, so the chooser closes as the new
        // screen opens. A click from any id not listed does nothing.
        switch (view.getId()) {
            case R.id.jjsj_btn:
                context.startActivity(new Intent(context, JSJReserveActivity.class));
                dismiss();
                break;
            case R.id.zcff_btn:
                context.startActivity(new Intent(context, ZCReserveActivity.class));
                dismiss();
                break;
            case R.id.jdmp_btn:
                context.startActivity(new Intent(context, JDReserveActivity.class));
                dismiss();
                break;
        }
    }

    /**
     * The layout must provide the three button ids bound in initPopupContent.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.reserve_type_layout;
    }

}
