/*
 * Reuses the shared confirm_popu layout and sets its title text in onCreate; the callback takes no
 * arguments, so the caller keeps track of which account is meant.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * Asks whether to delete a sub-account. Confirm runs addDataContent() and closes; cancel only closes.
 */
public class DeleteAccountPopu extends CenterPopupView {

    public interface ItemOnClickInterface {
        void addDataContent();
    }

    private final ItemOnClickInterface itemOnClickInterface;

    public DeleteAccountPopu(Context context, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirm_popu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_confirm_title)).setText("是否删除该账号");
        // Cancel calls nothing.
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm_sure).setOnClickListener(v -> {
            // Runs the callback before dismissing, the reverse of EditUserNamePopu.
            itemOnClickInterface.addDataContent();
            dismiss();
        });
    }
}
