/*
 * Holds the seventh shop page, which only inflates shop_fragment_seven and inverts the base
 * status-bar setting. initView and initData add no behaviour, so all content comes from the
 * layout.
 */
package com.velbera.qngj_commercial.ui.fragment

import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity

class ShopFragmentSeven : MyFragment<MainActivity>() {
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShopFragmentSeven {
            return ShopFragmentSeven()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment_seven
    }

    override fun initView() {

    }

    override fun initData() {

    }
}
