/*
 * Builds two ready-made dialogs: a titled message with confirm and cancel buttons that takes the
 * caller's listener, and a one-entry menu.
 */
package com.velbera.qngj_commercial.mode.util

import android.content.Context
import com.velbera.qngj_commercial.mode.common.BaseDialog
import com.velbera.qngj_commercial.ui.dialog.MenuDialog
import com.velbera.qngj_commercial.ui.dialog.MessageDialog

class DialogUtil {
    companion object{
        /**
         * Title and button texts are fixed here; only the message and the listener vary per call.
         */
        fun tipDialog(context: Context, content:String,callBack: MessageDialog.OnListener){
            MessageDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(callBack)
                .show()
        }


        /**
         * The menu is built from a list of strings, so position 0 is its only entry.
         */
        fun resetPwd(context:Context){
            MenuDialog.Builder(context)
                .setList(listOf("忘记密码"))
                .setListener(object : MenuDialog.OnListener<Any> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: Any?) {

                    }
                }).show();
        }
    }
}
