/*
 * Shows a centered confirmation popup with two buttons and passes the user's choice to a
 * caller-supplied ItemOnClickInterface. The popup base class inflates the layout from
 * getImplLayoutId, then initPopupContent wires both buttons to onClick, which calls next or cancel
 * and closes the popup. The size and animation overrides only return the base class values.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.popu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class CheatSuccessStorePop extends CenterPopupView implements View.OnClickListener {


    private Context context;
    /**
     * Receives the button result. It is set by the constructor or replaced through
     * setItemOnClickInterface, and onClick calls it without a null check, so it must be set before
     * either button is tapped.
     */
    private ItemOnClickInterface itemOnClickInterface;


    /**
     * 构造函数传值
     *
     * @param context
     */
    public CheatSuccessStorePop(Context context, ItemOnClickInterface itemOnClisk) {
        super(context);
        this.context = context;
        this.itemOnClickInterface = itemOnClisk;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                itemOnClickInterface.next();
                // The callback runs before dismiss, so the caller is notified while the popup is
                // still showing.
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

    /**
     * 将弹出的布局加载进来
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();


        TextView sure = findViewById(R.id.sure);
        TextView cancel = findViewById(R.id.cancel);


        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);


    }

    /**
     * 弹窗的最大宽度
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * 弹窗的最大高度
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * 弹窗的动画
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.create_store_success_layout;
    }
}
