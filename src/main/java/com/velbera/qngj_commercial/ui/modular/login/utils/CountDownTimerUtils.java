/*
 * Counts down on a button: each tick disables it and shows the seconds left, and finishing
 * re-enables it with the login_yes_bg background. The button is held only weakly, so once it has
 * been collected the timer stops itself at the next tick or at finish.
 */
package com.velbera.qngj_commercial.ui.modular.login.utils;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

import com.velbera.qngj_commercial.R;

import java.lang.ref.WeakReference;

/**
 * 描述：倒计时工具类
 **/
public class CountDownTimerUtils extends CountDownTimer {


    /**
     * Weak so that a running timer does not keep the button, and the screen it belongs to, from
     * being collected.
     */
    WeakReference<AppCompatButton> appCompatButtonWeakReference;

    public CountDownTimerUtils(AppCompatButton appCompatButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        appCompatButtonWeakReference = new WeakReference<>(appCompatButton);
    }

    /**
     * l / 1000 is integer division, so 4999 ms left shows as 4.
     */
    @Override  //计时过程
    public void onTick(long l) {
        if (appCompatButtonWeakReference.get() != null) {
            appCompatButtonWeakReference.get().setEnabled(false);
            appCompatButtonWeakReference.get().setText("重新获取（" + l / 1000 + "）");
            appCompatButtonWeakReference.get().setText(appCompatButtonWeakReference.get().getText().toString());
        } else {
            cancle();
        }


    }

    @Override  //计时完毕的方法
    public void onFinish() {
        if (appCompatButtonWeakReference.get() != null) {
            appCompatButtonWeakReference.get().setText("重新获取");
            //设置按钮为可点击
            appCompatButtonWeakReference.get().setEnabled(true);
            appCompatButtonWeakReference.get().setBackgroundResource(R.drawable.login_yes_bg);

        } else {
            cancle();
        }

    }

    public void cancle() {
        cancel();
    }
}
