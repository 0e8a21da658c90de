/*
 * Checks the 其他设置 screen and the account-security screen behind it. Signing out and switching
 * account each need 确定 in a dialog, then open LoginAccountActivity and leave operator_id empty in
 * DBUtil. Cancelling the account removes op1 from the server's operator table, while a failed
 * cancel keeps the stored id. The last test reads the version label and checks that the contact
 * and message-settings rows open their screens.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.login.LoginAccountActivity;
import com.velbera.qngj_commercial.ui.modular.me.child.CustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign out and switch account, cancel the account, contact us and message settings. */
public class OtherSetUpActivityTest extends MeTest {

    /**
     * Both paths need the dialog's 确定. Switching account clears the local login but keeps op1 on
     * the server, unlike cancelling.
     */
    @Test
    public void signsOutOrSwitchesAccountAfterConfirm() {
        loginOperator("pw");
        Activity setUp = follow(openMeTab(), R.id.me_setting);
        setUp.findViewById(R.id.anquantuichu_btn).performClick();
        tapInDialog("确定");
        assertEquals(LoginAccountActivity.class.getName(), waitForStarted(setUp).getComponent().getClassName());
        assertEquals("", DBUtil.query("operator_id"));

        // Signing out cleared the login, so it is stored again before the account-security screen
        // is opened from the same setUp.
        login("op1", "s1");
        Activity safe = follow(setUp, R.id.account_btn);
        safe.findViewById(R.id.qieHua).performClick();
        tapInDialog("确定");
        assertEquals(LoginAccountActivity.class.getName(), waitForStarted(safe).getComponent().getClassName());
        assertEquals("", DBUtil.query("operator_id"));
        assertNotNull(server.find("operator", "operator_id", "op1"));
    }

    @Test
    public void cancelsAccount() {
        loginOperator("pw");
        Activity setUp = follow(openMeTab(), R.id.me_setting);
        // No dialog is confirmed here: the tap alone leads to the login screen.
        setUp.findViewById(R.id.zhuxiao_account).performClick();
        assertEquals(LoginAccountActivity.class.getName(), waitForStarted(setUp).getComponent().getClassName());
        assertNull(server.find("operator", "operator_id", "op1"));
        assertEquals("", DBUtil.query("operator_id"));
    }

    /**
     * The stored id gone has no operator row on the server, and the test expects the cancel to
     * fail with 注销账号失败 while the stored id stays gone.
     */
    @Test
    public void keepsOperatorWhenCancelFails() {
        login("gone", "s1");
        OtherSetUpActivity setUp = Robolectric.buildActivity(OtherSetUpActivity.class).setup().get();
        setUp.findViewById(R.id.zhuxiao_account).performClick();
        waitForToast("注销账号失败");
        assertEquals("gone", DBUtil.query("operator_id"));
    }

    @Test
    public void opensContactAndMessageSettings() {
        loginOperator("pw");
        Activity setUp = follow(openMeTab(), R.id.me_setting);
        assertEquals("V.1.1.4.4", text(setUp.getWindow().getDecorView(), R.id.code));
        // follow returns the activity that was started, so comparing its class checks which screen
        // each row opens.
        assertEquals(CustomerServiceActivity.class, follow(setUp, R.id.keFu).getClass());
        assertEquals(MessageSettingActivity.class, follow(setUp, R.id.messageSettingLiner).getClass());
    }
}
