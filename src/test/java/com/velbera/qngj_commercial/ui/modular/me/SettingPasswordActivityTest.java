/*
 * Sets a first password through 其他设置, 账户安全 and 设置密码, then logs in with it on LoginAccountActivity
 * to show that the server took it. openSetPassword chains follow through the three taps. The
 * refusal test checks the toasts, the unchanged stored password and that no dialog opened.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.login.LoginAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** Set a password (其他设置 → 账户安全 → 设置密码); password login then takes it. */
public class SettingPasswordActivityTest extends MeTest {

    /**
     * Each follow taps a row and starts the screen it opens, so three screens stack on the way.
     */
    private Activity openSetPassword() {
        Activity safe = follow(follow(openMeTab(), R.id.me_setting), R.id.account_btn);
        return follow(safe, R.id.setting_password_tv);
    }

    @Test
    public void setsPasswordThenPasswordLoginTakesIt() {
        // op1 starts with a null password.
        Map<String, Object> op = loginOperator(null);
        Activity set = openSetPassword();
        type(set, R.id.password_one_edit, "newpass1");
        type(set, R.id.password_two_edit, "newpass1");
        set.findViewById(R.id.sure_setting_password_liner).performClick();
        waitForToast("设置成功");
        assertEquals("newpass1", op.get("password"));

        // The latest dialog is kept so that the wait below can tell a new dialog from an older
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        type(login, R.id.login_phone_edit, PHONE);
        type(login, R.id.login_password_edit, "newpass1");
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        login.findViewById(R.id.account_login_btn).performClick();
        // Login success shows a new dialog; the wait ends once a dialog other than before is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Runs the main looper two seconds ahead so that posted work, such as starting
        // MainActivity, takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectsEmptyOrDifferentPasswords() {
        Map<String, Object> op = loginOperator("old");
        SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        type(set, R.id.password_one_edit, "abc");
        set.findViewById(R.id.sure_setting_password_liner).performClick();
        // With only the first field filled, the screen answers 请输入密码.
        assertEquals("请输入密码", lastToast());
        type(set, R.id.password_two_edit, "abd");
        set.findViewById(R.id.sure_setting_password_liner).performClick();
        // Two different entries give 两次密码输入不一致. The password stays old and no dialog is shown.
        assertEquals("两次密码输入不一致", lastToast());
        assertEquals("old", op.get("password"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
