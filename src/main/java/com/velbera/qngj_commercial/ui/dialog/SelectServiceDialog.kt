/*
 * Shows a bottom popup that lists the given strings as tags the user can select in a
 * TagFlowLayout. On confirm, it reports the chosen strings joined by semicolons. onCreate stores
 * the dialog's context in the file-level mContext, which FlowAdapter reads to inflate each tag,
 * and then binds the adapter and the confirm handler. The caller registers an OkCallback through
 * setOkListener before the user taps confirm.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velbera.qngj_commercial.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * File-level context shared by the dialog and FlowAdapter; it holds the context of whichever
 * SelectServiceDialog last ran onCreate.
 */
var mContext: Context? = null

/**
 * 描述　:选择服务
 */
class SelectServiceDialog constructor(context: Context,val data:List<String>?):BottomPopupView(context) {
    var callback: OkCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.select_service_dialog
    }

    override fun onCreate() {
        super.onCreate()

        // Must run before setAdapter below, which makes FlowAdapter inflate tags using mContext.
        // Named in full: inside a View, a bare mContext is View's own field.
        com.velbera.qngj_commercial.ui.dialog.mContext = context
        // With null data nothing is bound, so no tags appear and the confirm button gets no
        // listener.
        data?.let {
            val tagAdapter = FlowAdapter(it)
            val layout = findViewById<TagFlowLayout>(R.id.id_flowlayout)
            layout.setAdapter(tagAdapter)

            // One buffer is reused across taps; it is cleared at the start of each click so
            // repeated confirms don't pile up text.
            val sb = StringBuffer()

            findViewById<TextView>(R.id.okTv).setOnClickListener {
                dismiss()
                sb.setLength(0)
                // selectedList holds positions of selected tags, and each position is mapped back
                // to the string at that index in data.
                val set = findViewById<TagFlowLayout>(R.id.id_flowlayout).selectedList
                if (set != null && set.size > 0) {
                    for (integer in set) {
                        sb.append(data!![integer]).append(";")
                    }
                    // For example, positions 0 and 2 of [A, B, C] build "A;C;" when the set yields
                    // 0 first, and dropping the trailing separator passes "A;C". The callback is
                    // skipped when nothing is selected, though the dialog still closes.
                    callback?.let { call ->
                        call.result(sb.substring(0, sb.length - 1))
                    }
                }
            }
        }

    }

    /**
     * 确定回调监听
     */
    fun setOkListener(call: OkCallback) {
        callback = call
    }

    interface OkCallback {
        fun result(result: String?)
    }


    class FlowAdapter(data: List<String>) : TagAdapter<String?>(data) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            // Inflating with a null parent means the item layout's root layout_ attributes are not
            // applied against the FlowLayout.
            var view = LayoutInflater.from(mContext).inflate(R.layout.select_service_item,null) as TextView
            view.text=t
            return view
        }

    }
}
