/*
 * Shows the shop_fragment_five layout as one page of the host activity's shop_data_pager, and
 * turns that pager when its next button is tapped.
 */
package com.velbera.qngj_commercial.ui.fragment

import android.widget.TextView
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity
import com.velbera.qngj_commercial.ui.widget.layout.NoScrollViewPager

class ShopFragmentFive : MyFragment<MainActivity>() {

    companion object {
        @JvmStatic
        fun newInstance() = ShopFragmentFive()
    }

    override fun getLayoutId(): Int = R.layout.shop_fragment_five

    override fun initView() {

    }

    override fun initData() {
        // Moves the activity's pager to index 5. The ?. calls skip this when the fragment has no
        // activity or the activity has no view with that id.
        requireView().findViewById<TextView>(R.id.nextTv).setOnClickListener {
            this.activity?.apply {
                findViewById<NoScrollViewPager>(R.id.shop_data_pager)?.currentItem = 5
            }
        }
        requireView().findViewById<TextView>(R.id.checkInDateTv).setOnClickListener {  }
        requireView().findViewById<TextView>(R.id.checkOutDateTv).setOnClickListener {  }
        requireView().findViewById<TextView>(R.id.startTimeTV).setOnClickListener {  }
        requireView().findViewById<TextView>(R.id.endTimeTV).setOnClickListener {  }
    }

    /**
     * Returns the opposite of the base fragment's status bar setting.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

}
