/*
 * Both methods pass one permission to XXPermissionsUtil.requestPermissions with goToSettings set
 * to true. They start their intent from Call and show a toast from Fail, so nothing opens when the
 * permission is refused.
 */
package com.velbera.qngj_commercial.mode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;

/**
 * Calls a number or opens the SMS app on it, once the permission is granted.
 */
public class SmsAndCallTools {

    public static void call(Activity activity, String phone) {
        XXPermissionsUtil.requestPermissions(activity, new XXPermissionsUtil.PermissionCallback() {
            @Override
            public void Call() {
                // ACTION_CALL places the call directly without a dialer screen, and it needs
                // CALL_PHONE to be granted.
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void Fail() {
                ToastUtils.show("未获得拨打电话权限");
            }
        }, true, Manifest.permission.CALL_PHONE);
    }

    public static void Send_SMS_phoneNumber(Activity activity, String phone) {
        XXPermissionsUtil.requestPermissions(activity, new XXPermissionsUtil.PermissionCallback() {
            @Override
            public void Call() {
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number;
                // it does not send anything itself.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
            }

            @Override
            public void Fail() {
                ToastUtils.show("未获得发送短信权限");
            }
        }, true, Manifest.permission.SEND_SMS);
    }
}
