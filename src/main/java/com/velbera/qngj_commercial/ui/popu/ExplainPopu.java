package com.velbera.qngj_commercial.ui.popu;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * The legend of the month room-state calendar: the colours of order states and the marks of
 * stopped, reserved, maintenance and dirty rooms.
 */
public class ExplainPopu extends CenterPopupView {

    public ExplainPopu(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.explain_popu_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.explain_close_tv).setOnClickListener(v -> dismiss());
    }
}
