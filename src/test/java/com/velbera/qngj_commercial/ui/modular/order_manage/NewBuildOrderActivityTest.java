/*
 * Edits order o1 in NewBuildOrderActivity, reached from the right view of the details title bar
 * after OrderDetailsActivityTest.open seeds a two-night order. The first test changes the nightly
 * price and guest fields, then checks validation and the saved values. The second moves the
 * arrival one day later through the date wheels and checks that the total follows the number of
 * nights. Both tests wait for the first guest row to be bound, because the guest list fills
 * asynchronously.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_state.ToDayHoseStateActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Editing an order from its details. */
public class NewBuildOrderActivityTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void editsGuestsAndPrice() {
        OrderDetailsActivity details = OrderDetailsActivityTest.open(server);
        details.getTitleBar().getRightView().performClick();
        Intent edit = waitForStarted(details);
        NewBuildOrderActivity activity = Robolectric.buildActivity(NewBuildOrderActivity.class, edit).setup().get();
        RecyclerView guests = activity.findViewById(R.id.account_info_child_recycle);
        // boundRow returns null until row 0 is bound, so the test reads no field before then.
        waitUntil(() -> boundRow(guests, 0) != null);
        assertEquals("2030-05-10 14:00", ((TextView) activity.findViewById(R.id.startTime)).getText().toString());

        ((EditText) activity.findViewById(R.id.houseMoneyEdit)).setText("250");
        // 250 per night over the seeded two nights gives 500.0, and it is recomputed as the text
        // changes.
        assertEquals("500.0", ((TextView) activity.findViewById(R.id.sure_total_price_tv)).getText().toString());
        EditText phone = boundRow(guests, 0).findViewById(R.id.roomPhoneEdit);
        phone.setText("");
        activity.findViewById(R.id.sureOrderBtn).performClick();
        // An empty phone blocks the save with this toast.
        assertEquals("请填写用户信息", lastToast());

        phone.setText("13900000055");
        ((EditText) boundRow(guests, 0).findViewById(R.id.roomNickName)).setText("王小五");
        activity.findViewById(R.id.sureOrderBtn).performClick();
        // After the save the activity finishes. order_income keeps the price as typed ("250"),
        // total_prices keeps the computed "500.0", and the first entry of orderUserList gets the
        // new name and phone.
        waitForToast("订单编辑成功");
        assertEquals(true, activity.isFinishing());
        Map<String, Object> order = server.find("order", "order_id", "o1");
        assertEquals("250", order.get("order_income"));
        assertEquals("500.0", order.get("total_prices"));
        Map<String, Object> guest = ((List<Map<String, Object>>) order.get("orderUserList")).get(0);
        assertEquals("王小五", guest.get("reserve_name"));
        assertEquals("13900000055", guest.get("reserve_phone"));
    }

    @Test
    public void laterArrivalRecomputesTheTotal() {
        OrderDetailsActivity details = OrderDetailsActivityTest.open(server);
        details.getTitleBar().getRightView().performClick();
        NewBuildOrderActivity activity = Robolectric.buildActivity(NewBuildOrderActivity.class, waitForStarted(details)).setup().get();
        RecyclerView guests = activity.findViewById(R.id.account_info_child_recycle);
        waitUntil(() -> boundRow(guests, 0) != null);
        // The arrival picker opens inside R.id.fa. wheels collects its NumberPickers, which are
        // set here to the year, month, day, hour and minute of an arrival one day after the seeded
        // one.
        activity.findViewById(R.id.orderAddStartTime).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        ToDayHoseStateActivityTest.wheels(activity.findViewById(R.id.fa), wheels);
        wheels.get(0).setValue(2030);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(11);
        wheels.get(3).setValue(14);
        wheels.get(4).setValue(0);
        text(activity.findViewById(R.id.fa), "确定").performClick();
        // One night remains at the unchanged nightly price: the 400 shown for two nights becomes
        // 200.0.
        assertEquals("200.0", ((TextView) activity.findViewById(R.id.sure_total_price_tv)).getText().toString());

        activity.findViewById(R.id.sureOrderBtn).performClick();
        waitForToast("订单编辑成功");
        assertEquals("200.0", server.find("order", "order_id", "o1").get("total_prices"));
    }
}
