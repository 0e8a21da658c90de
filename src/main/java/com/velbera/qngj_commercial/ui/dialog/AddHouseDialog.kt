/*
 * Centred popup listing room types in a RecyclerView, with a close button and a confirm button.
 * Confirm passes the dialog to CheckOutCall.checkOut without dismissing it, so the caller decides
 * when to close it.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.velbera.qngj_commercial.R
import kotlinx.android.synthetic.main.add_house_dialog.view.*

/**
 * des   添加房型
 */
class AddHouseDialog(
    context: Context, val callback: CheckOutCall

) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        close.setOnClickListener { dismiss() }
        ok_tv.setOnClickListener { callback.checkOut(this) }

        addHouseRecyclerView.layoutManager = LinearLayoutManager(context)
        // Seeded with one empty string, so exactly one row appears.
        val adapter = AddHouseAdapter(R.layout.add_house_dialog_item, mutableListOf(""))
        addHouseRecyclerView.adapter = adapter


    }

    class AddHouseAdapter(layoutResId: Int, data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            // Labels come from position, not from item text: position 0 shows "房型1" and position 1
            // shows "房型2".
            helper.setText(R.id.text, "房型" + (helper.adapterPosition + 1))
        }

    }

    override fun getMaxWidth(): Int {
        // A maxWidth of 0 means none was set, so the popup takes 90% of the window: a 1080 px
        // window gives 972 px.
        return if (popupInfo.maxWidth == 0)
            (XPopupUtils.getWindowWidth(context) * .9f).toInt()
        else
            popupInfo.maxWidth
    }

    override fun getImplLayoutId(): Int {
        return R.layout.add_house_dialog
    }

    interface CheckOutCall {
        fun checkOut(dialog: AddHouseDialog)
        fun click()
    }
}
