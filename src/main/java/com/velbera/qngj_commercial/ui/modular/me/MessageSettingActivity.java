/*
 * Shows the message settings layout; both init hooks are empty, so no views are wired and no data
 * is loaded.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;

/**
 * 消息设置
 */
public class MessageSettingActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


}
