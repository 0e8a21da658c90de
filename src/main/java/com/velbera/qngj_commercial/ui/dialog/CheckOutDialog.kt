/*
 * Centred popup with close and confirm buttons and a notice whose closing phrase is a tappable
 * link. Confirm passes the dialog to CheckOutCall.checkOut. The link closes the dialog first and
 * then calls click.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.velbera.qngj_commercial.R
import kotlinx.android.synthetic.main.check_out_layout.view.*

/**
 * des   订单相关
 */
class CheckOutDialog(
    context: Context, val callback: CheckOutCall

) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        close.setOnClickListener { dismiss() }
        ok_btn.setOnClickListener { callback.checkOut(this) }

        val spanText = SpannableStringBuilder("3.若有不能正常工作的设备，请点击蓝鲸客服。")
        // The span runs from index 17 up to but not including 21, which is the four characters
        // just before the final full stop; if the text changes, both offsets must be recounted.
        spanText.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0080FF")// 改变颜色
                ds.isUnderlineText = false// 去掉下划线
            }

            override fun onClick(widget: View) {
                dismiss()
                callback.click()
            }

        }, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan. The
        // transparent highlight hides the background that would otherwise flash on press.
        content_tv.movementMethod = LinkMovementMethod.getInstance()
        content_tv.highlightColor = Color.TRANSPARENT
        content_tv.text = spanText



    }

    override fun getMaxWidth(): Int {
        // Zero means no width was set, so the popup falls back to 90% of the window width.
        return if (popupInfo.maxWidth == 0)
            (XPopupUtils.getWindowWidth(context) * .9f).toInt()
        else
            popupInfo.maxWidth
    }

    override fun getImplLayoutId(): Int {
        return R.layout.check_out_layout
    }

    interface CheckOutCall {
        fun checkOut(dialog: CheckOutDialog)
        fun click()
    }
}
