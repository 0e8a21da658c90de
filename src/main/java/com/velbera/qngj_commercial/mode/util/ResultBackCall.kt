/*
 * Two-outcome callback whose onSuccess and onFailure carry no data.
 */
package com.velbera.qngj_commercial.mode.util

interface ResultBackCall {
    fun onSuccess()
    fun onFailure()
}
