/*
 * Base SeekBar listener with empty start and stop tracking handlers, so subclasses implement only
 * onProgressChanged.
 */
package com.velbera.qngj_commercial.mode.util

import android.widget.SeekBar

abstract class OnProgressChanged : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
