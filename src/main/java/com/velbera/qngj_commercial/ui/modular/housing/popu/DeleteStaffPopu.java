/*
 * A centered confirmation popup that shows a title given by the caller. The sure button calls
 * addSureFun and the cancel button calls cancelFun, each followed by dismiss. The close icon only
 * dismisses and notifies neither callback.
 */
package com.velbera.qngj_commercial.ui.modular.housing.popu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class DeleteStaffPopu extends CenterPopupView implements View.OnClickListener {


    private String title;

    public void setOnInterfaceSureLinter(OnInterfaceSureLinter onInterfaceSureLinter) {
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    private OnInterfaceSureLinter onInterfaceSureLinter;

    public interface OnInterfaceSureLinter {
        void addSureFun();
        void cancelFun();
    }


    /**
     * The title is stored here and written into the layout during initPopupContent.
     */
    public DeleteStaffPopu(Context context, String title,OnInterfaceSureLinter onInterfaceSureLinter ) {
        super(context);
        this.title = title;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }



    /**
     * 获取弹出界面布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.delete_staff_layout;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView popu_title_tv = findViewById(R.id.popu_title_tv);
        popu_title_tv.setText(title);

        TextView wifi_sure_tv = findViewById(R.id.sure_tv);

        TextView wifi_dismiss_tv = findViewById(R.id.dismiss_tv);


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

            // Unlike the cancel button, the close icon does not call cancelFun, so the caller gets
            // no callback when the popup is closed this way.
            case R.id.close_iv:

                dismiss();
                break;
            case R.id.dismiss_tv:
                onInterfaceSureLinter.cancelFun();
                dismiss();

                break;
            case R.id.sure_tv:

                onInterfaceSureLinter.addSureFun();
                dismiss();
                break;

        }
    }
}
