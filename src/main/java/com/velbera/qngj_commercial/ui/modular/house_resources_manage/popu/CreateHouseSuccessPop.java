/*
 * Centered popup with two buttons that each forward to a two-method callback and then dismiss:
 * sure calls next and cancel calls cancel. The callback is passed to the constructor and can be
 * replaced later with setItemOnClickInterface.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class CreateHouseSuccessPop extends CenterPopupView implements View.OnClickListener {

    private Context context;
    /**
     * Invoked without a null check, so it must be non-null by the time either button is tapped.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public CreateHouseSuccessPop(@NonNull Context context, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.creat_house_success_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView sure = (TextView) findViewById(R.id.sure);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // The callback runs before dismiss, so whatever it does happens while the popup is
                // still on screen; the cancel branch keeps the same order.
                itemOnClickInterface.next();
                dismiss();
                break;
            case R.id.cancel:
                itemOnClickInterface.cancel();
                dismiss();
                break;
        }
    }

    public interface ItemOnClickInterface {
        void next();

        void cancel();
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
}
