/*
 * Resets the password on ResetPasswordActivity, which shows the phone kept in DBUtil and sends an
 * SMS code to it. The first test requests a code, reads it from the sms table and submits it with
 * a new password. That must change the operator row and close the screen. The second test checks
 * refusals: empty fields, a code stored with type 1, and an account the server cannot find. Each
 * refusal keeps the screen open.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Reset the password with an SMS code sent to the stored phone. */
public class ResetPasswordActivityTest extends MeTest {

    @Test
    public void resetsPasswordWithForgotPasswordCode() {
        Map<String, Object> op = loginOperator("old");
        // The screen shows the phone stored locally through DBUtil, so it is set to PHONE first.
        DBUtil.update("phone", PHONE);
        Activity safe = follow(follow(openMeTab(), R.id.me_setting), R.id.account_btn);
        Activity reset = follow(safe, R.id.chongzhi_password_tv);
        assertEquals(PHONE, text(reset.getWindow().getDecorView(), R.id.reset_phone_tv));

        reset.findViewById(R.id.again_yzm_code_btn).performClick();
        waitForToast("验证码发送成功");
        Map<String, Object> sms = server.find("sms", "phone", PHONE);
        // A code requested here is stored with type 2; the second test shows that a type 1 code is
        // refused.
        assertEquals("2", String.valueOf(sms.get("type")));
        type(reset, R.id.new_yzm_code_edit, String.valueOf(sms.get("code")));
        type(reset, R.id.new_password_edit, "fresh1");
        reset.findViewById(R.id.sure_password_liner).performClick();
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("fresh1", op.get("password"));
    }

    @Test
    public void keepsPasswordWithLoginCodeOrMissingInput() {
        Map<String, Object> op = loginOperator("old");
        DBUtil.update("phone", PHONE);
        // Seeds a type 1 code by hand, with no request from the screen.
        Map<String, Object> sms = record("sms", "phone", PHONE, "code", "123456", "type", "1");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // With both fields empty the screen refuses with a toast.
        reset.findViewById(R.id.sure_password_liner).performClick();
        assertEquals("请填写正确信息", lastToast());
        type(reset, R.id.new_password_edit, "fresh1");
        type(reset, R.id.new_yzm_code_edit, "123456");
        reset.findViewById(R.id.sure_password_liner).performClick();
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        assertEquals("old", op.get("password"));

        // Any other refusal keeps the screen too, and says why.
        sms.put("type", "2");
        // The code is now type 2, but the username no longer matches PHONE, so the server finds no
        // account and answers 账号不存在.
        op.put("username", "13800138001");
        reset.findViewById(R.id.sure_password_liner).performClick();
        waitForToast("账号不存在");
        assertFalse(reset.isFinishing());
    }
}
