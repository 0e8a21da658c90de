/*
 * Searches orders by guest name on the order search screen and checks the empty state, a single
 * matching row and the failure path. Two orders for house h1 are seeded, the first with two
 * guests, and each search sends the field's search editor action after focus is set on it. The
 * matching row lists every guest of the order and the nights between check-in and check-out, and
 * tapping it opens order details for that order id.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Quick order search from the room-state screens. */
public class NewSearchOrderActivityTest extends AppTest {

    @Test
    public void findsOrdersByGuestAndOpensThem() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        LocalDate day = LocalDate.now();
        order(server, "o1", "h1", day, day.plusDays(2), 0, "美团民宿", "王五", "110101199001011234", "13900000005",
                "钱七", "110101199001019999", "13900000007");
        order(server, "o2", "h1", day.plusDays(3), day.plusDays(4), 0, "爱彼迎", "赵六", "110101199001015678", "13900000006");

        NewSearchOrderActivity activity = Robolectric.buildActivity(NewSearchOrderActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.order_manage_edit);
        RecyclerView list = activity.findViewById(R.id.orderManagerRecyclerView);
        shadowOf(activity).setCurrentFocus(search);
        // A name found in no order gives the empty toast and shows the empty view.
        search.setText("孙八");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("你还没有创建订单噢");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_ll).getVisibility());

        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for a bound holder and not just the count, since the row's views are read next.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && boundRow(list, 0) != null);
        assertEquals("同住人：王五,钱七", ((TextView) boundRow(list, 0).findViewById(R.id.roommates)).getText().toString());
        // Check-in today and check-out two days later give 2晚.
        assertEquals("2晚", ((TextView) boundRow(list, 0).findViewById(R.id.daySumTv)).getText().toString());
        boundRow(list, 0).performClick();
        Intent details = waitForStarted(activity);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("o1", details.getStringExtra("order_id"));

        // A search that fails leaves no row of the last results to tap.
        server.route("POST", "/newOrder/newOrder/selectOrderPage", r -> {
            throw new IllegalStateException("down");
        });
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("网络异常，请稍后再试");
        // After the failure the earlier result row is cleared.
        waitUntil(() -> list.getChildCount() == 0);
    }
}
