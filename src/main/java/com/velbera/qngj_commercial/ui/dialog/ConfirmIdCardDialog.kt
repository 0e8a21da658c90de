/*
 * Centred popup that shows a name and an ID number for the user to confirm. Each of its two
 * buttons dismisses the popup before calling ok or input on ConfirmCallback, so every callback
 * runs after dismissal has begun.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.velbera.qngj_commercial.R
import kotlinx.android.synthetic.main.confirm_id_card_dialog.view.*

/**
 * des  确认身份证
 */
class ConfirmIdCardDialog(
    val name: String,
    val code: String,
    context: Context,
    val callback: ConfirmCallback
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        name_tv.text = name
        code_tv.text = code

        sure_btn.setOnClickListener {
            dismiss()
            callback.ok()
        }
        input_tv.setOnClickListener {
            dismiss()
            callback.input()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.confirm_id_card_dialog
    }

    interface ConfirmCallback {
        fun ok()
        fun input()
    }


}
