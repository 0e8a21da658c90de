/*
 * Reaches the check-out settlement from order o1's details through OrderDetailsActivityTest.open,
 * then builds HandleExitHouseActivity from the intent that the tap started. The confirm view stays
 * hidden until an amount is typed. Confirming then writes the amount with a ￥ prefix to both
 * amount fields and hides the input.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The check-out settlement opened from the order details. */
public class HandleExitHouseActivityTest extends AppTest {

    @Test
    public void confirmsTheAmountDue() {
        OrderDetailsActivity details = OrderDetailsActivityTest.open(server);
        details.findViewById(R.id.handle_exit_house_tv).performClick();
        Intent exit = waitForStarted(details);
        HandleExitHouseActivity activity = Robolectric.buildActivity(HandleExitHouseActivity.class, exit).setup().get();
        View sure = activity.findViewById(R.id.sure_money_tv);
        // The confirm view is hidden while nothing has been entered.
        assertEquals(View.GONE, sure.getVisibility());
        ((EditText) activity.findViewById(R.id.input_money_edit)).setText("320");
        assertEquals(View.VISIBLE, sure.getVisibility());
        sure.performClick();
        // Typing 320 and confirming gives "￥320" in the amount and total fields.
        assertEquals("￥320", ((TextView) activity.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("￥320", ((TextView) activity.findViewById(R.id.sure_total_price_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.input_money_edit).getVisibility());
    }
}
