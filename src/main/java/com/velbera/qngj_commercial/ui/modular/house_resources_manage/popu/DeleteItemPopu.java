/*
 * Centered yes/no popup that reuses the house_manage_popu_layout layout. The optional title
 * replaces the layout text, cancel and close only dismiss, and confirm notifies a no-argument
 * callback and then dismisses. The constructor takes no callback, so setItemOnClickInterfacei must
 * be called before the user can confirm.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class DeleteItemPopu extends CenterPopupView implements View.OnClickListener {

    private Context context;
    /**
     * Set only through setItemOnClickInterfacei, and called on confirm without a null check.
     */
    private ItemOnClickInterface itemOnClickInterface;
    private String title;

    public DeleteItemPopu(@NonNull Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.house_manage_popu_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView popu_title_tv = (TextView) findViewById(R.id.popu_title_tv);
        TextView dismiss_tv = (TextView) findViewById(R.id.dismiss_tv);
        TextView sure_tv = (TextView) findViewById(R.id.sure_tv);
        ImageView addClose = findViewById(R.id.addClose);
        dismiss_tv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        addClose.setOnClickListener(this);
        // A null or empty title leaves the layout's default title text in place.
        if (!TextUtils.isEmpty(title)) {
            popu_title_tv.setText(title);
        }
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
            case R.id.dismiss_tv:
            case R.id.addClose:
                dismiss();
                break;
            case R.id.sure_tv:
                // Callback first, dismiss second, so a callback that opens another popup or
                // refreshes a list does so while this one is still showing.
                itemOnClickInterface.dataContent();
                dismiss();
                break;
        }
    }

    public interface ItemOnClickInterface {
        void dataContent();
    }

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
}
