/*
 * Seeds the fake server with one operator, one store, two houses, an order for today and three
 * menu rows. It also sets a location system property, which is cleared after each test. The first
 * test starts from the splash and follows its intent into the main screen. It then checks the home
 * tab's store name, today's figures and month revenue, and that each menu tile opens its screen or
 * tab. The second test opens the title bubble and follows its note and message entries.
 */
package com.velbera.qngj_commercial.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.activity.SplashActivity;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderManageActivity;
import com.velbera.qngj_commercial.ui.modular.user.UserManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** From the splash, with an operator stored, the home tab shows today's figures and its tiles open their screens. */
public class MiddleGroundJavaFragmentTest extends AppTest {

    /**
     * Turns alternating key and value arguments into a row and inserts it; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
     * ClassCastException.
     */
    private Map<String, Object> record(String kind, Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return server.insert(kind, m);
    }

    @Before
    public void seed() {
        record("operator", "operator_id", "op1", "name", "王经理", "username", "13800138000", "user_type", 1);
        record("store", "store_id", "S001", "store_name", "湖畔客栈", "operator_id", "op1", "city", "杭州市", "house_category", "4");
        record("house", "net_house_id", "h1", "net_house_name", "湖景房", "operator_id", "op1", "store_id", "S001", "is_delete", 0);
        record("house", "net_house_id", "h2", "net_house_name", "山景房", "operator_id", "op1", "store_id", "S001", "is_delete", 0);
        // O1 checks into h1 today and leaves two days later, giving today's one check-in and ￥500
        // of revenue.
        String today = LocalDate.now().toString();
        record("order", "order_id", "O1", "operator_id", "op1", "store_id", "S001", "net_house_id", "h1", "net_house_name", "湖景房",
                "check_in_date", today + " 14:00:00", "check_out_date", LocalDate.now().plusDays(2) + " 12:00:00",
                "order_date", today + " 09:00:00", "total_prices", "500");
        record("menu", "id", 1, "name", "订单管理", "sort_no", 1);
        record("menu", "id", 2, "name", "用户管理", "sort_no", 2);
        record("menu", "id", 3, "name", "房源管理", "sort_no", 3);
        DBUtil.update("is_zt_guide", "1");
        // The property holds three comma-separated values ending in the store's city; noLocation
        // clears it so it does not carry over into other tests.
        System.setProperty("amap.location", "30.25,120.16,杭州市");
    }

    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    private static View tile(RecyclerView menu, String name) {
        // Measures and lays out the menu at 1080 by 480 pixels so the RecyclerView binds its
        // children before they are searched; a title with no matching child throws an
        // AssertionError.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 480);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.meun_item_title_tv)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void fromTheSplashTheTilesOpenTheirScreens() {
        login("op1", "");
        String today = LocalDate.now().toString();
        // O2 books h2 today with order_states 3 and is left out of every figure: check-ins stay 1,
        // revenue is O1's ￥500.00 alone, and new orders read (1).
        record("order", "order_id", "O2", "operator_id", "op1", "store_id", "S001", "net_house_id", "h2", "net_house_name", "山景房",
                "check_in_date", today + " 14:00:00", "check_out_date", LocalDate.now().plusDays(1) + " 12:00:00",
                "order_date", today + " 10:00:00", "total_prices", "300", "order_states", 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the splash's delayed routing; main is then built from the splash's own intent, so
        // any extras it carries reach the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        TextView store = main.findViewById(R.id.house_title_name_tv);
        waitUntil(() -> "湖畔客栈".equals(store.getText().toString()));
        assertEquals("S001", DBUtil.query("store_id"));
        TextView checkIns = main.findViewById(R.id.today_live_house_tv);
        waitUntil(() -> "1".equals(checkIns.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.today_null_hosue_tv)).getText().toString());
        // One of two houses occupied gives 1 / 2 = 50%.
        assertEquals("今日入住率：50%", ((TextView) main.findViewById(R.id.today_live_rate_tv)).getText().toString());
        assertEquals("本月营收：￥500.00", ((TextView) main.findViewById(R.id.this_month_money_tv)).getText().toString());
        TextView newOrders = main.findViewById(R.id.today_order_sum_tv);
        waitUntil(() -> newOrders.getText().length() > 0);
        assertEquals("(1)", newOrders.getText().toString());

        RecyclerView menu = main.findViewById(R.id.menu_recycle);
        // Waits until all three menu rows from the server are in the adapter.
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 3);
        tile(menu, "订单管理").performClick();
        assertEquals(OrderManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(menu, "用户管理").performClick();
        assertEquals(UserManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(menu, "房源管理").performClick();
        // 房源管理 switches to the house tab instead of starting a new screen.
        assertEquals(R.id.house_tab, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void bubbleOpensNoteAndMessages() {
        login("op1", "S001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bubble opens a dialog: its note entry starts the note screen, named by class name,
        // and its message entry switches to the message tab.
        main.findViewById(R.id.add_title_popu_liner).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jiYiBi).performClick();
        assertEquals("com.velbera.qngj_commercial.ui.modular.storemanage.MakeNoteActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.add_title_popu_liner).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.messageNotice).performClick();
        assertEquals(R.id.message_tab, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
