/*
 * Shows a centered popup with a version name, letting the user close it or start an update.
 * Tapping update reveals the progress area and hands its ProgressBar and TextView to
 * DownloadCallback, which is left to drive the download and show progress through them. The dialog
 * itself never changes either view after that.
 */
package com.velbera.qngj_commercial.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.velbera.qngj_commercial.R

/**
 * 描述　:更新弹框
 */
class UpdateDialog (context: Context,val content:String,private val versionName:String,val callback: DownloadCallback):CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.update_dailog
    }

    /**
     * Receives the dialog's own progress views, so the caller can report progress inside this
     * popup.
     */
    interface DownloadCallback {
        fun download(progressBar: ProgressBar,progressTv:TextView)
    }
    override fun onCreate() {
        super.onCreate()
        val tvName = findViewById<AppCompatTextView>(R.id.tv_update_name)
        // The versionName argument is what fills the name label.
        tvName.text=versionName
        val btnClose = findViewById<AppCompatTextView>(R.id.tv_update_close)
        btnClose.setOnClickListener { dismiss() }

        // These views are looked up once here, so every download call receives the same view
        // instances.
        val progressBar = findViewById<ProgressBar>(R.id.pb_update_progress)
        val progressTv = findViewById<TextView>(R.id.pb_update_progress_tv)
        // Each tap makes the progress row visible and invokes download once more, passing the same
        // two views.
        findViewById<AppCompatTextView>(R.id.tv_update_update).setOnClickListener {
            val layout = findViewById<LinearLayout>(R.id.updateLiner)
            layout.visibility = View.VISIBLE
            callback.download(progressBar = progressBar,progressTv = progressTv)
        }
    }
}
