/*
 * Collects a new shop's name, country, region and detailed address, then opens
 * BuildHouseReasureActivity once every field is filled. The country comes from CountryActivity,
 * launched for a result under selectCountry, and onActivityResult writes the returned name into
 * the country bar. The region comes from an AddressDialog. All values are read back from the
 * SettingBar right-hand views only when the button is pressed, so those views hold the form's
 * state.
 */
package com.velbera.qngj_commercial.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.BaseDialog
import com.velbera.qngj_commercial.mode.common.MyActivity
import com.velbera.qngj_commercial.ui.dialog.AddressDialog
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar
import org.jetbrains.anko.startActivity

class CreateShopActivity : MyActivity() {
    /**
     * Request code that onActivityResult checks to recognise the country picker's reply.
     */
    private val selectCountry = 123
    override fun getLayoutId(): Int {
        return R.layout.activity_create_shop
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.create_shop_btn).setOnClickListener {
            val shopName = findViewById<EditText>(R.id.shopNameEt).text.toString()
            val countryName = findViewById<SettingBar>(R.id.country_sbr).rightView.text.toString()
            val address = findViewById<SettingBar>(R.id.address_sbr).rightView.text.toString()
            val addressDetail = findViewById<SettingBar>(R.id.address_info_sbr).rightView.text.toString()
            // Checks run in the order name, region, detail, country, and the first empty one stops
            // the flow, so at most one toast appears per press.
            if (TextUtils.isEmpty(shopName)) {
                toast("门店名称不能为空!")
            } else if (TextUtils.isEmpty(address)) {
                toast("门店地址不能为空!")
            } else if (TextUtils.isEmpty(addressDetail)) {
                toast("门店详细地址不能为空!")
            } else if (TextUtils.isEmpty(countryName)) {

            } else {
                startActivity<BuildHouseReasureActivity>()
            }
        }
        findViewById<SettingBar>(R.id.country_sbr).rightView.setOnClickListener {
            startActivityForResult(Intent(this, CountryActivity::class.java), selectCountry)
        }
        findViewById<SettingBar>(R.id.address_sbr).rightView.setOnClickListener {
            selectAddress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes and cancelled picks, such as a back press, leave the
        // country bar unchanged.
        if (requestCode == selectCountry && resultCode == Activity.RESULT_OK) {
            val countryName = data?.getStringExtra(COUNTRY_NAME)
            // A null or empty name keeps whatever country was shown before.
            if (!TextUtils.isEmpty(countryName)) {
                findViewById<SettingBar>(R.id.country_sbr).rightView.text = countryName
            }
        }
    }

    private fun selectAddress() {
        AddressDialog.Builder(this)
            .setTitle(getString(R.string.address_title))
            .setListener(object : AddressDialog.OnListener {
                override fun onSelected(
                    dialog: BaseDialog,
                    province: String,
                    city: String,
                    area: String
                ) {
                    // When province and city are the same name, it is shown once: province "A",
                    // city "A", area "B" gives "A B", otherwise "P C B".
                    if (province == city) {
                        findViewById<SettingBar>(R.id.address_sbr).rightView.text = "${city} ${area}"

                    } else {
                        findViewById<SettingBar>(R.id.address_sbr).rightView.text = "${province} ${city} ${area}"
                    }
                }

                // Cancelling the dialog keeps the previously chosen region.
                override fun onCancel(dialog: BaseDialog) {
                }
            })
            .show()
    }
}
