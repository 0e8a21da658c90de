/*
 * Checks the order list. @Before logs in and seeds two houses and three orders around today: o1
 * and o3 on h1 with state 0, and o2 on h2 with state 1. The test builds OrderManageActivity, then
 * works through the filter panel, reset, a search by id, opening an order, and a failed search
 * made by replacing the server's handler for the list request.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.text;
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
import com.velbera.qngj_commercial.ui.modular.house_state.RoomStates;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The order list with its search, filters and details. */
public class OrderManageActivityTest extends AppTest {

    /**
     * Relative to the current date, unlike the fixed day in OrderDetailsActivityTest.
     */
    private static final LocalDate DAY = LocalDate.now();

    @Before
    public void orders() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        house(server, "h2", "二号房", "别墅");
        order(server, "o1", "h1", DAY, DAY.plusDays(2), 0, "美团民宿", "王五", "110101199001011234", "13900000005");
        order(server, "o2", "h2", DAY.plusDays(1), DAY.plusDays(3), 1, "爱彼迎", "赵六", "110101199001015678", "13900000006");
        order(server, "o3", "h1", DAY.plusDays(5), DAY.plusDays(6), 0, "途家民宿");
    }

    private static String id(RecyclerView list, int position) {
        // The order_id view shows the id after an "ID：" prefix.
        return ((TextView) boundRow(list, position).findViewById(R.id.order_id)).getText().toString();
    }

    @Test
    public void listsFiltersAndOpensOrders() {
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.orderManagerRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.order_shuaixuan_liner).performClick();
        // The filter button shows the panel, whose options load asynchronously, so the test waits
        // for "已入住" before tapping it.
        View panel = activity.findViewById(R.id.suaixuan);
        assertEquals(View.VISIBLE, panel.getVisibility());
        waitUntil(() -> text(panel, "已入住") != null);
        text(panel, "已入住").performClick();
        activity.findViewById(R.id.type_sure_tv).performClick();
        // Only o2, seeded with state 1, passes the "已入住" filter, and its row shows that state.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && boundRow(list, 0) != null);
        assertEquals("ID：o2", id(list, 0));
        assertEquals("已入住", ((TextView) boundRow(list, 0).findViewById(R.id.order_code_tv)).getText().toString());

        activity.findViewById(R.id.type_reset_tv).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        EditText search = activity.findViewById(R.id.order_manage_edtextt);
        shadowOf(activity).setCurrentFocus(search);
        search.setText("o3");
        // Sends the keyboard's search action, with the search field as the current focus.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait also checks that the row is o3, since a count of one alone would match a stale
        // result.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && boundRow(list, 0) != null && "ID：o3".equals(id(list, 0)));
        boundRow(list, 0).performClick();
        Intent details = waitForStarted(activity);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("o3", details.getStringExtra("order_id"));

        // A search that fails leaves no row of the last results to tap.
        server.route("POST", "/newOrder/newOrder/selectOrderPage", r -> {
            // Every list request now throws, so the next search fails.
            throw new IllegalStateException("down");
        });
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("网络异常，请稍后再试");
        // Checks the shown rows rather than the adapter count, because a failed search must leave
        // no earlier row visible.
        waitUntil(() -> list.getChildCount() == 0);
    }
}
