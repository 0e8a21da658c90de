/*
 * Shows a centered popup that either lists houses with their Wi-Fi state or, when the list is
 * null, shows a single check-in prompt. Every user action ends in ToCheckINCallBack.toCheckIn with
 * a position: -1 for the check-in actions, or a row's adapter position when that row's Wi-Fi
 * details are requested. HouseWifiAdapter gets a wrapper callback that closes the dialog before
 * forwarding, so both layouts reach the caller's callback after dismissal. The width is capped at
 * 90% of the window unless popupInfo sets a maximum.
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
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.net.bean.WifiListBean

class WifiDialog(context: Context, val list: List<WifiListBean.DataBean>?, private val callbacks: ToCheckINCallBack) :
    CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // An empty but non-null list still takes this branch and shows an empty list rather than
        // the check-in prompt.
        if (list != null) {
            findViewById<LinearLayout>(R.id.layout_1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_2).visibility = View.VISIBLE
            val recyclerView = findViewById<RecyclerView>(R.id.wifi_recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val houseWifiAdapter =
                HouseWifiAdapter(object : ToCheckINCallBack {
                    override fun toCheckIn(position: Int) {
                        dismiss()
                        callbacks.toCheckIn(position)
                    }
                }, R.layout.house_wifi_item, list)
            findViewById<RecyclerView>(R.id.wifi_recyclerView).adapter = houseWifiAdapter
        } else {
            findViewById<LinearLayout>(R.id.layout_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_2).visibility = View.GONE
            findViewById<Button>(R.id.check_in_btn).setOnClickListener {
                dismiss()
                callbacks.toCheckIn(-1)
            }
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.wifi_tip_dialog
    }

    /**
     * For example, on a 1080-pixel-wide window with no maxWidth set, this returns 972.
     */
    override fun getMaxWidth(): Int {
        // 这里使用0.9的宽度
        return if (popupInfo.maxWidth === 0) (XPopupUtils.getWindowWidth(context) * .9f).toInt() else popupInfo.maxWidth
    }

    /**
     * Fills each row's tv_1 from the house name and its state; only the two linked cases install a
     * clickable span and a movement method.
     */
    class HouseWifiAdapter(
        private val callbacks: ToCheckINCallBack,
        layoutResId: Int,
        mData: List<WifiListBean.DataBean>
    ) :
        BaseQuickAdapter<WifiListBean.DataBean, BaseViewHolder>(layoutResId, mData) {
        override fun convert(helper: BaseViewHolder, item: WifiListBean.DataBean) {
            val array = item.houseWifiList
            // An order_states of "0" takes this branch whatever the Wi-Fi entries are, and only
            // the last four characters of the message are linked, reporting -1.
            if (item.order_states == "0") {
                val wifiTV = helper.itemView.findViewById<TextView>(R.id.tv_1)
                val s = item.net_house_name + "，您还未办理入住，办理完入住即可查看WIFI密码。点击办理入住"
                val builder = SpannableStringBuilder(s)
                // The span's color and removed underline apply only to the linked characters; the
                // rest of the text keeps the TextView's style.
                builder.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#0080FF")
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        callbacks.toCheckIn(-1)
                    }
                }, s.length - 4, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                //设置高亮颜色
                wifiTV.highlightColor = Color.TRANSPARENT
                // LinkMovementMethod lets the span receive taps; without it the ClickableSpan is
                // drawn but onClick never fires.
                wifiTV.movementMethod = LinkMovementMethod.getInstance()
                wifiTV.text = builder


            } else {
                // Any other state with at least one Wi-Fi entry links the final ten characters,
                // and helper.adapterPosition is read when the link is clicked, not when the row is
                // bound.
                if (array != null && array.size > 0) {
                    val wifiTV = helper.itemView.findViewById<TextView>(R.id.tv_1)
                    val s = item.net_house_name + "，点击查看WIFI账号密码"
                    val builder = SpannableStringBuilder(s)
                    builder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#0080FF")
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                            callbacks.toCheckIn(helper.adapterPosition)
                        }
                    }, s.length - 10, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    //设置高亮颜色
                    wifiTV.highlightColor = Color.TRANSPARENT
                    wifiTV.movementMethod = LinkMovementMethod.getInstance()
                    wifiTV.text = builder

                }else {
                    // This replaces the text with a plain string; a movement method left on this
                    // recycled view by an earlier bind stays in place.
                    helper.setText(R.id.tv_1, item.net_house_name+"，该房间未设置WIFI")

                }

            }
        }
    }

    /**
     * The position is -1 for check-in requests and otherwise the index of a row in the list.
     */
    interface ToCheckINCallBack {
        fun toCheckIn(position: Int)
    }
}
