/*
 * Shows the third shop form page. When next is tapped, it reads the house name, description,
 * location and surroundings text, then moves the host's pager forward. The pager is looked up
 * through the host activity, not this fragment's own view.
 */
package com.velbera.qngj_commercial.ui.fragment

import android.widget.EditText
import android.widget.TextView
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity
import com.velbera.qngj_commercial.ui.widget.layout.NoScrollViewPager

class ShopFragmentThree : MyFragment<MainActivity>() {
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShopFragmentThree {
            return ShopFragmentThree()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment_three
    }

    override fun initView() {
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.nextTv).setOnClickListener {
            val msg1 = requireView().findViewById<EditText>(R.id.houseNameEt).text.toString()
            val msg2 = requireView().findViewById<EditText>(R.id.houseInfoEt).text.toString()
            val msg3 = requireView().findViewById<EditText>(R.id.houseLocationEt).text.toString()
            val msg4 = requireView().findViewById<EditText>(R.id.aroundInfoEt).text.toString()

            //切换布局
            activity?.findViewById<NoScrollViewPager>(R.id.shop_data_pager)?.setCurrentItem(3)
        }
    }

}
