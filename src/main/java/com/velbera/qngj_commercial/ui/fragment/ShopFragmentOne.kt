/*
 * Shows the first shop form page, where the province-city field is filled by choosing from an
 * address dialog rather than by typing. initData wires two click handlers on the inflated layout.
 * Tapping the province-city field calls selectAddress, and the dialog's selection callback writes
 * the formatted region back into that same field. The status-bar setting is the opposite of the
 * base class's.
 */
package com.velbera.qngj_commercial.ui.fragment

import android.widget.EditText
import android.widget.TextView
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.BaseDialog
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.dialog.AddressDialog
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity

class ShopFragmentOne : MyFragment<BuildHouseReasureActivity>() {
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShopFragmentOne {
            return ShopFragmentOne()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment_one
    }

    override fun initView() {

    }

    override fun initData() {
        // Each tap on next reads the current province-city text, detailed address and postcode, so
        // any edits made after the dialog closed are included.
        requireView().findViewById<TextView>(R.id.nextTv).setOnClickListener {
            val province = requireView().findViewById<TextView>(R.id.provinceCityEt).text.toString()
            val msg1 = requireView().findViewById<EditText>(R.id.addressInfoEt).text.toString()
            val msg2 = requireView().findViewById<EditText>(R.id.postcodeTv).text.toString()
        }
        requireView().findViewById<TextView>(R.id.provinceCityEt).setOnClickListener{
            selectAddress()
        }
    }
    private fun selectAddress() { // 创建对象
        AddressDialog.Builder(attachActivity).setTitle(getString(R.string.address_title)) // 设置监听
            .setListener(object : AddressDialog.OnListener {
                override fun onSelected(dialog: BaseDialog, province: String, city: String, area: String) {
                    // When province and city are equal, the province is dropped so the name
                    // doesn't show twice: province "A", city "A", area "B" gives "A B", while "P",
                    // "C", "D" gives "P C D".
                    if(province==city){
                        requireView().findViewById<TextView>(R.id.provinceCityEt).setText("${city} ${area}")
                    }else{
                        requireView().findViewById<TextView>(R.id.provinceCityEt).setText("${province} ${city} ${area}")
                    }
                }

                override fun onCancel(dialog: BaseDialog) {}
            })
            .show()
    }
}
