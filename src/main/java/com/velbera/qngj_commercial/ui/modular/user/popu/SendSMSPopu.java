package com.velbera.qngj_commercial.ui.modular.user.popu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * Popup for writing a text to the selected users. Mass texting is not offered yet (the lists' send
 * buttons say 敬请期待), so sending says the same and closes; cancel only closes.
 */
public class SendSMSPopu extends CenterPopupView {

    private final String title;

    public SendSMSPopu(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.send_sms_popu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.sms_popu_title)).setText(title);
        }
        findViewById(R.id.sms_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.sms_send_tv).setOnClickListener(v -> {
            ToastUtils.show("敬请期待");
            dismiss();
        });
    }
}
