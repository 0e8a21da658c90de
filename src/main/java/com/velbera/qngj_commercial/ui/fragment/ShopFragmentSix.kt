/*
 * Sets up the sixth shop page from the shop_fragment_six layout, with the status-bar setting
 * inverted from the base class. Its view and data hooks add nothing.
 */
package com.velbera.qngj_commercial.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity

class ShopFragmentSix : MyFragment<MainActivity>() {

    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShopFragmentSix {
            return ShopFragmentSix()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment_six
    }

    override fun initView() {
    }

    override fun initData() {

    }

    /**
     * Adapter over a list of strings, built on BaseQuickAdapter with the given item layout id.
     * convert binds nothing, so each row shows its layout as inflated.
     */
    class ImgAdapter(id: Int, data: MutableList<String>):
        BaseQuickAdapter<String, BaseViewHolder>(id, data) {
        override fun convert(helper: BaseViewHolder, item: String?) {
        }

    }


}
