package com.velbera.qngj_commercial.ui.modular.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The "me" part's tests: screens opened from the 我的 tab as a user does. */
public abstract class MeTest extends AppTest {

    protected static final String PHONE = "13800138000";

    /** Stores operator op1 (phone PHONE) on the server and logs it in with store s1. */
    protected Map<String, Object> loginOperator(String password) {
        Map<String, Object> op = new LinkedHashMap<>();
        op.put("operator_id", "op1");
        op.put("username", PHONE);
        op.put("password", password);
        op.put("name", "王经理");
        op.put("head_img", "");
        server.insert("operator", op);
        login("op1", "s1");
        return op;
    }

    protected Map<String, Object> record(String table, Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put((String) pairs[i], pairs[i + 1]);
        }
        return server.insert(table, r);
    }

    /** The main screen showing its 我的 tab. */
    protected static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view and returns the screen it opens, started with the intent the app gave. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return start(waitForStarted(from));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
