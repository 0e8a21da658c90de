package com.velbera.qngj_commercial.ui.popu;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * Confirm popup for leaving a form: the title, cancel and confirm. Confirm runs the listener set
 * last and closes; cancel only closes. One instance may be shown again and again.
 */
public class BaseCloosePopu extends CenterPopupView {

    public interface ItemOnClickInterface {
        void dataContent();
    }

    private final String title;
    private ItemOnClickInterface itemOnClickInterface;

    public BaseCloosePopu(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirm_popu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm_sure).setOnClickListener(v -> {
            if (itemOnClickInterface != null) {
                itemOnClickInterface.dataContent();
            }
            dismiss();
        });
    }
}
