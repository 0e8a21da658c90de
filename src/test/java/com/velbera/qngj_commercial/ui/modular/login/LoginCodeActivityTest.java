/*
 * Checks SMS-code login across two screens. requestCode() fills the phone screen and asks for a
 * code; the intent it starts carries the phone to the code screen. enterCode() builds that screen
 * from the intent and types a code read back from the server's sms rows. A correct code ends on
 * MainActivity with operator id and phone saved through DBUtil. Refused input sends nothing, and a
 * wrong code saves no operator id.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** SMS-code login. */
public class LoginCodeActivityTest extends AppTest {

    private static final String PHONE = "13800138000";

    private LoginCodeActivity requestCode(String phone, boolean agree) {
        // Builds a fresh phone screen on each call, so earlier input never carries over.
        LoginCodeActivity activity = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_text)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(agree);
        activity.findViewById(R.id.send_yzm_btn).performClick();
        return activity;
    }

    private LoginYzmActivity enterCode(Intent fromCodeScreen, String code) {
        LoginYzmActivity activity = Robolectric.buildActivity(LoginYzmActivity.class, fromCodeScreen).setup().get();
        ((EditText) activity.findViewById(R.id.yzm_code_edittext)).setText(code);
        return activity;
    }

    @Test
    public void logsInWithTheSmsCode() {
        Intent next = waitForStarted(requestCode(PHONE, true));
        assertEquals("验证码发送成功", lastToast());
        assertEquals(LoginYzmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));

        // The code the server recorded for this phone is the one typed in.
        String code = (String) server.find("sms", "phone", PHONE).get("code");
        Intent main = waitForStarted(enterCode(next, code));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Map<String, Object> operator = server.find("operator", "username", PHONE);
        // The saved operator id must be the one the server holds for this phone.
        assertEquals(operator.get("operator_id"), DBUtil.query("operator_id"));
        assertEquals(PHONE, DBUtil.query("phone"));
    }

    @Test
    public void rejectsBadInputWithoutSending() {
        LoginCodeActivity activity = requestCode("", true);
        assertEquals("手机号不能为空", lastToast());
        // Eleven digits are still refused, so the format check is more than a length test.
        requestCode("12345678901", true);
        assertEquals("手机号格式不正确", lastToast());
        requestCode(PHONE, false);
        assertEquals("请选中服务、隐私协议", lastToast());
        // None of the refused requests left an sms row on the server.
        assertTrue(server.table("sms").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        Intent next = waitForStarted(requestCode(PHONE, true));
        String code = (String) server.find("sms", "phone", PHONE).get("code");
        // Picks a code certain to differ from the sent one: 000000, or 111111 if 000000 was sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginYzmActivity activity = enterCode(next, wrong);
        waitForToast("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", DBUtil.query("operator_id"));
    }
}
