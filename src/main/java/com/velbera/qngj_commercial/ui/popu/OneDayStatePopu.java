package com.velbera.qngj_commercial.ui.popu;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * The legend of the single-day room state: the colours of free, reserved, in-house, checked-out
 * and marked rooms.
 */
public class OneDayStatePopu extends CenterPopupView {

    public OneDayStatePopu(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.one_day_state_popu_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.one_day_close_tv).setOnClickListener(v -> dismiss());
    }
}
