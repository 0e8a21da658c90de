/*
 * Checks password login. An operator with a known phone and password is seeded before each test,
 * and submit() fills and sends the form on a fresh activity. The tests then expect either a start
 * of MainActivity with operator id and phone saved through DBUtil, or a toast for each refused
 * input and nothing saved.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Password login. */
public class LoginAccountActivityTest extends AppTest {

    private static final String PHONE = "13900139000";

    @Before
    public void addOperator() {
        Map<String, Object> operator = new HashMap<>();
        operator.put("operator_id", "op7");
        operator.put("username", PHONE);
        operator.put("password", "secret1");
        server.insert("operator", operator);
    }

    private LoginAccountActivity submit(String phone, String password, boolean agree) {
        // Each call builds a new activity, so earlier input never carries over.
        LoginAccountActivity activity = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(agree);
        activity.findViewById(R.id.account_login_btn).performClick();
        return activity;
    }

    @Test
    public void logsInWithPassword() {
        LoginAccountActivity activity = submit(PHONE, "secret1", true);
        // A dialog shows after a successful login; running the looper two seconds ahead lets a
        // start posted with a delay run.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("op7", DBUtil.query("operator_id"));
        assertEquals(PHONE, DBUtil.query("phone"));
    }

    @Test
    public void rejectsWrongPasswordAndBadInput() {
        LoginAccountActivity activity = submit(PHONE, "wrong", true);
        // A wrong password needs the server's reply, hence waitForToast; the input checks below
        // are read at once with lastToast because the form refuses them before sending.
        waitForToast("密码错误");
        submit("", "secret1", true);
        assertEquals("手机号不能为空", lastToast());
        submit(PHONE, "", true);
        assertEquals("密码不能为空", lastToast());
        // Ten digits instead of eleven fails the format check.
        submit("1390013900", "secret1", true);
        assertEquals("手机号格式不正确", lastToast());
        submit(PHONE, "secret1", false);
        assertEquals("请勾选用户隐私协议", lastToast());
        // Only the first activity is checked for a start; the saved operator id reads as an empty
        // string when nothing was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", DBUtil.query("operator_id"));
    }
}
