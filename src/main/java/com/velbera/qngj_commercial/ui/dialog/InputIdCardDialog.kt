/*
 * Bottom popup for entering a name and an ID number, optionally prefilled from nameSrc and
 * codeSrc. Two text watchers restyle each field as it goes from empty to filled. The next button
 * checks that both fields hold text before handing them to ResultBackCall.onSuccess. The dialog
 * does not dismiss itself on success, so closing it is left to the caller.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.util.helper.InputTextHelper
import kotlinx.android.synthetic.main.input_id_card_dialog.view.*

/**
 * des  输入身份证号码
 */
class InputIdCardDialog(
    val activity: Activity,
    private val nameSrc: String,
    private val codeSrc: String,
    context: Context,
    val result: ResultBackCall
) :
    BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Prefill happens before the watchers below are attached, so a prefilled field keeps its
        // layout style until it is edited.
        if (!TextUtils.isEmpty(nameSrc)) {
            username_et.setText(nameSrc)
        }
        if (!TextUtils.isEmpty(codeSrc)) {
            number_et.setText(codeSrc)
        }

        close_iv.setOnClickListener { dismiss() }
        InputTextHelper.with(activity).addView(username_et).addView(number_et).setMain(next_btn)
            .build()

        username_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Bold once any text is present, and normal again after the field is cleared.
                if (!TextUtils.isEmpty(s)) {
                    username_et.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    username_et.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

        })

        number_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // setTextSize(float) uses sp, so a filled field shows 17 sp with 0.3 em letter
                    // spacing and an empty one returns to 15 sp with none.
                    number_et.letterSpacing = 0.3f
                    number_et.setTextSize(17f)
                } else {
                    number_et.letterSpacing = 0f
                    number_et.setTextSize(15f)
                }
            }

        })

        next_btn.setOnClickListener {
            val name = username_et.text.toString()
            val code = number_et.text.toString()

            // The name is checked first, so with both fields empty only the name message appears.
            // Text is not trimmed, so a field holding only spaces passes.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("姓名不能为空")
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.show("证件号码不能为空")
            } else {
                result.onSuccess(name, code)
            }
        }


    }

    interface ResultBackCall {
        fun onSuccess(name: String, number: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.input_id_card_dialog
    }

}
