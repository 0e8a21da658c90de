/*
 * Centered confirmation popup with a title, a cancel button, a close icon and a confirm button.
 * The constructor's title replaces the layout's text, and flag decides what confirm does. Cancel
 * and close dismiss, while confirm shows a short toast chosen by flag.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class BottomMenuDialog extends CenterPopupView implements View.OnClickListener {

    private Context context;
    private ItemOnClickInterface itemOnClickInterface;
    private String title;
    /**
     * Chooses the confirm toast: 1, 2 and 3 each have their own message, and any other value makes
     * confirm show nothing.
     */
    private int flag;

    public BottomMenuDialog(@NonNull Context context, String title, int flag) {
        super(context);
        this.context = context;
        this.title = title;
        this.flag = flag;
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
        // A null or empty title keeps whatever text the layout defines.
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
                // Example: new BottomMenuDialog(ctx, title, 3) shows the third message on confirm,
                // while flag 0 shows no toast. This branch does not call dismiss, so the popup
                // stays on screen after confirm.
                if (flag == 1) {
                    Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
                } else if (flag == 2) {
                    Toast.makeText(context, "创建", Toast.LENGTH_SHORT).show();
                } else if (flag == 3) {
                    Toast.makeText(context, "下架", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public interface ItemOnClickInterface {
        void dataContent(String house_reason, String houseId);
    }

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
}
