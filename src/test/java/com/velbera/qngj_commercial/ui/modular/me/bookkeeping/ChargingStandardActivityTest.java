/*
 * Lists the fee standards from the server's fees table and opens one standard's details, checking
 * the title, price and multi-line fields. The seeded favorable_policy and functional_description
 * contain a backslash followed by n. The details screen shows real line breaks, so those two
 * characters become newlines. The second test leaves favorable_policy out and expects that field
 * to be empty.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;

/** The fee standards and a standard's details. */
public class ChargingStandardActivityTest extends MeTest {

    @Test
    public void showsStandardsAndDetails() {
        loginOperator("pw");
        record("fees", "name", "网约房/短租", "payment_method", "按年支付", "unit_price_lease", "200元/间",
                "charge_mode", "按房间数", "favorable_policy", "首年八折\\n续费九折", "functional_description", "房态\\n订单");
        record("fees", "name", "民宿/客栈", "payment_method", "按月支付", "unit_price_lease", "20元/间",
                "charge_mode", "按房间数", "favorable_policy", "无", "functional_description", "记账");
        Activity list = follow(openMeTab(), R.id.me_charging);
        RecyclerView rows = list.findViewById(R.id.chargingListRecycler);
        waitUntil(() -> rows.getAdapter() != null);
        // With rows present, the empty view is gone.
        assertEquals(View.GONE, list.findViewById(R.id.empty_ll).getVisibility());
        assertEquals("民宿/客栈", text(row(rows, 1), R.id.chargingNameTv));

        // Tapping row 0 sends the details intent; start brings up the activity from it.
        row(rows, 0).performClick();
        Activity details = start(waitForStarted(list));
        View root = details.getWindow().getDecorView();
        // The fields fill once the details arrive, so the wait watches payment_method.
        waitUntil(() -> text(root, R.id.payment_method).length() > 0);
        // The title bar carries the standard's name.
        assertEquals("网约房/短租", ((TitleBar) details.findViewById(R.id.title_bar)).getTitle().toString());
        assertEquals("200元/间", text(root, R.id.unit_price_lease));
        assertEquals("首年八折\n续费九折", text(root, R.id.favorable_policy));
        assertEquals("房态\n订单", text(root, R.id.functional_description));
    }

    @Test
    public void showsDetailsWithoutPolicy() {
        loginOperator("pw");
        record("fees", "name", "酒店", "payment_method", "按年支付", "unit_price_lease", "300元/间",
                "charge_mode", "按房间数", "functional_description", "房态\\n订单");
        Activity list = follow(openMeTab(), R.id.me_charging);
        RecyclerView rows = list.findViewById(R.id.chargingListRecycler);
        waitUntil(() -> rows.getAdapter() != null);
        row(rows, 0).performClick();
        View root = start(waitForStarted(list)).getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.payment_method).length() > 0);
        assertEquals("", text(root, R.id.favorable_policy));
        assertEquals("房态\n订单", text(root, R.id.functional_description));
    }
}
