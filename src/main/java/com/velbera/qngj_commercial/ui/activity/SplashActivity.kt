/*
 * Shows the splash screen. Once the permission request reports back, it fades and scales splash_tv
 * in, waits one more second, then opens the login screen or the main screen depending on whether a
 * stored "operator_id" value exists. Both permission outcomes run the same code, so startup
 * continues either way. The timer is kept in a field so onDestroy can stop the animation and the
 * countdown. Back presses and swipes are disabled while the splash is shown.
 */
package com.velbera.qngj_commercial.ui.activity

import android.animation.Animator
import android.os.CountDownTimer
import android.text.TextUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyActivity
import com.velbera.qngj_commercial.mode.util.XXPermissionsUtil
import com.velbera.qngj_commercial.provider.DBUtil
import com.velbera.qngj_commercial.ui.modular.login.LoginCodeActivity
import kotlinx.android.synthetic.main.splash_activity.*
import org.jetbrains.anko.startActivity

/**
 * des   启动页
 */
class SplashActivity : MyActivity() {

    /**
     * Null until the entry animation ends; held so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun initView() {

    }

    override fun initData() {


        XXPermissionsUtil.requestPermissions(this, object : XXPermissionsUtil.PermissionCallback {
            override fun Call() {

                // The countdown starts only in onAnimationEnd, so after the permission callback
                // the splash stays up for 1500 ms of animation plus 1000 ms of countdown, about
                // 2.5 seconds.
                splash_tv.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1500).setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            // A 1000 ms total with a 1000 ms interval gives one delay, so onTick
                            // does nothing and only onFinish matters.
                            timer = object : CountDownTimer(1000, 1000) {
                                override fun onFinish() {
                                    // TextUtils.isEmpty treats null and "" alike, so a missing
                                    // operator_id sends the user to LoginCodeActivity.
                                    if (TextUtils.isEmpty(DBUtil.query("operator_id"))) {
                                        startActivity<LoginCodeActivity>()
                                    } else {
                                        startActivity<MainActivity>()
                                    }
                                    // Finishing takes the splash off the back stack, so pressing
                                    // back on the next screen does not return here.
                                    finish()
                                }

                                override fun onTick(millisUntilFinished: Long) {

                                }

                            }.start()
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    }
                ).start()
            }

            override fun Fail() {
                // Same steps as in Call; any change to timing or routing has to be made in both
                // branches.
                splash_tv.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1500).setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            timer = object : CountDownTimer(1000, 1000) {
                                override fun onFinish() {
                                    if (TextUtils.isEmpty(DBUtil.query("operator_id"))) {
                                        startActivity<LoginCodeActivity>()
                                    } else {
                                        startActivity<MainActivity>()
                                    }
                                    finish()
                                }

                                override fun onTick(millisUntilFinished: Long) {

                                }

                            }.start()
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    }
                ).start()
            }

        }, true, "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")


    }


    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }


    override fun onDestroy() {
        // Cancelling both stops onFinish from starting a screen after this activity is destroyed.
        splash_tv.animate().cancel()
        timer?.cancel()
        super.onDestroy()
    }


    /**
     * Left empty so back cannot leave the splash early.
     */
    override fun onBackPressed() {
    }

    override fun isSwipeEnable(): Boolean {
        return false
    }

}
