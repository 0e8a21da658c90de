package com.velbera.qngj_commercial.mode.util

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat

fun SwitchCompat.onCheckedChanged(function: (CompoundButton, Boolean) -> Unit) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        function.invoke(buttonView, isChecked)
    }
}

/**
 * Wraps the lambda in a click listener and replaces any listener already set on the view.
 */
fun View.onClick(function: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            function.invoke()
        }
    })
}

/**
 * Runs function on every progress change, whether from the user or from code. Read the new
 * value from the SeekBar itself.
 */
fun SeekBar.onProgressChanged(function: () -> Unit) {
    this.setOnSeekBarChangeListener(object : OnProgressChanged() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser:Boolean) {
            function.invoke()
        }
    })
}
