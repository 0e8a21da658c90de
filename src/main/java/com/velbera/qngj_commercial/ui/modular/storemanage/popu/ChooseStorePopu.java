/*
 * A centered confirmation popup with a title, a confirm button and two ways to close it.
 * initPopupContent routes all three controls to one onClick: confirm calls the registered callback
 * and then dismisses, while cancel and the close icon only dismiss. The callback is expected to be
 * set through setItemOnClickInterfacei before confirm is tapped.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class ChooseStorePopu extends CenterPopupView implements View.OnClickListener {

    private Context context;
    private ItemOnClickInterface itemOnClickInterface;
    private String title;

    public ChooseStorePopu(Context context , String tit) {
        super(context);
        this.context = context;
        this.title = tit;
    }

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterfacei) {
        this.itemOnClickInterface = itemOnClickInterfacei;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cloose_store_popu_layout;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView popu_title_tv, dismiss_tv, sure_tv;
        ImageView quit_im;
        popu_title_tv = (TextView) findViewById(R.id.popu_title_tv);
        dismiss_tv = (TextView) findViewById(R.id.dismiss_tv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        quit_im = (ImageView) findViewById(R.id.quit_im);
        dismiss_tv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        quit_im.setOnClickListener(this);

        // A null or empty title leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(title))popu_title_tv.setText(title);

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
        // dismiss_tv falls through to quit_im, so both only close the popup.
        switch (v.getId()) {
            case R.id.dismiss_tv:
            case R.id.quit_im:
                dismiss();
                break;

            case R.id.sure_tv:
                // The callback runs first and the popup closes afterwards.
                itemOnClickInterface.dataContent();
                dismiss();
                break;
        }
    }

    public interface ItemOnClickInterface {
        void dataContent();
    }
}
