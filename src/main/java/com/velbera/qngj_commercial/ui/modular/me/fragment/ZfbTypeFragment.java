/*
 * Fragment of CollectionTypeDetailsActivity that inflates wx_type_layout, the same layout
 * WxTypeFragment uses; its view and data hooks are empty, so nothing else changes it.
 */
package com.velbera.qngj_commercial.ui.modular.me.fragment;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.ui.modular.me.CollectionTypeDetailsActivity;

//支付宝
public class ZfbTypeFragment extends MyFragment<CollectionTypeDetailsActivity> {


    @Override
    protected int getLayoutId() {
        return R.layout.wx_type_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
