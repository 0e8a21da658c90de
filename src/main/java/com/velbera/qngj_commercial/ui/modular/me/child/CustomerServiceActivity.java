/*
 * Screen that only supplies its layout resource; the inherited view and data setup hooks are left
 * empty, so the layout alone defines it.
 */
package com.velbera.qngj_commercial.ui.modular.me.child;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;

//联系我们
public class CustomerServiceActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
