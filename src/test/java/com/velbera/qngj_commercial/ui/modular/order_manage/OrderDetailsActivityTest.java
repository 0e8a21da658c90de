/*
 * Checks the order details screen and gives the other order tests a shared way to open it. open
 * logs in, seeds house h1 and order o1 for two nights from DAY, and builds OrderDetailsActivity
 * with the order_id extra. It waits until the guest name shows, so callers receive a loaded
 * screen. The test then checks the stay, state, price and source, the call intent, and editing the
 * amounts through a popup.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_state.RoomStates;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.MerchantServer;

/** Order details, calling and texting the guest. */
public class OrderDetailsActivityTest extends AppTest {

    /**
     * A fixed day keeps the expected date text constant; DAY to DAY plus two gives two nights.
     */
    static final LocalDate DAY = LocalDate.of(2030, 5, 10);

    /** Opens the details of order o1 as the list does, with the order_id extra. */
    static OrderDetailsActivity open(MerchantServer server) {
        // Static so that other test classes can call it, which is why the server is passed in.
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        order(server, "o1", "h1", DAY, DAY.plusDays(2), 0, "美团民宿", "王五", "110101199001011234", "13900000005");
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("order_id", "o1")).setup().get();
        // The details load asynchronously, and the guest name is the sign that they have arrived.
        waitUntil(() -> "王五".contentEquals(((TextView) activity.findViewById(R.id.name)).getText()));
        return activity;
    }

    @Test
    public void showsOrderAndCallsGuest() {
        OrderDetailsActivity activity = open(server);
        // Seeded with state 0, the order shows "待入住"; the price shows as ￥400 for the two nights.
        assertEquals("2030-05-10~2030-05-12 共2晚", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertEquals("订单状态：待入住", ((TextView) activity.findViewById(R.id.order_details_state)).getText().toString());
        assertEquals("￥400", ((TextView) activity.findViewById(R.id.all_price)).getText().toString());
        assertEquals("美团民宿", ((TextView) activity.findViewById(R.id.source)).getText().toString());

        // The test grants CALL_PHONE before tapping; the started intent carries a tel: URI with
        // the seeded guest phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.phoneBtn).performClick();
        Intent call = waitForStarted(activity);
        assertEquals("tel:13900000005", call.getDataString());

        activity.findViewById(R.id.bianji_money_bt).performClick();
        // The edit button opens a popup, and confirming it copies both amounts to the screen with
        // a ￥ prefix.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.order_money_edit)).setText("380");
        ((EditText) popup.findViewById(R.id.order_already_money_edit)).setText("100");
        popup.findViewById(R.id.sure_order_bt).performClick();
        assertEquals("￥380", ((TextView) activity.findViewById(R.id.details_money_tv)).getText().toString());
        assertEquals("￥100", ((TextView) activity.findViewById(R.id.details_already_money_tv)).getText().toString());
    }
}
