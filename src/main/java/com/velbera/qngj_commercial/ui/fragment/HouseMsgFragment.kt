/*
 * Shows the msg_list layout inside MainActivity without any view setup or data loading, and
 * reports the opposite of the base fragment's status bar setting.
 */
package com.velbera.qngj_commercial.ui.fragment

import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity

class HouseMsgFragment : MyFragment<MainActivity>() {

    companion object {
        @JvmStatic
        fun newInstance() = HouseMsgFragment()
    }

    override fun getLayoutId(): Int = R.layout.msg_list

    override fun initView() {

    }

    override fun initData() {
    }

    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

}
