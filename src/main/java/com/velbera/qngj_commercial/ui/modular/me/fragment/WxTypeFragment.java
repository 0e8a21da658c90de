/*
 * Fragment of CollectionTypeDetailsActivity that only inflates wx_type_layout; its view and data
 * setup hooks are empty, so the layout alone defines what it shows.
 */
package com.velbera.qngj_commercial.ui.modular.me.fragment;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.ui.modular.me.CollectionTypeDetailsActivity;

//微信
public class WxTypeFragment extends MyFragment<CollectionTypeDetailsActivity> {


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
