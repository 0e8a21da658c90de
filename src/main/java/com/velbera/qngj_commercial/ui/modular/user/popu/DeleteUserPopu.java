package com.velbera.qngj_commercial.ui.modular.user.popu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * Confirm popup: the title (the layout's default question when empty), cancel and confirm. Confirm
 * runs dataContent() and closes; cancel only closes.
 */
public class DeleteUserPopu extends CenterPopupView {

    public interface ItemOnClickInterface {
        void dataContent();
    }

    private final String title;
    private final ItemOnClickInterface itemOnClickInterface;

    public DeleteUserPopu(Context context, String title, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.title = title;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirm_popu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        }
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm_sure).setOnClickListener(v -> {
            if (itemOnClickInterface != null) {
                itemOnClickInterface.dataContent();
            }
            dismiss();
        });
    }
}
