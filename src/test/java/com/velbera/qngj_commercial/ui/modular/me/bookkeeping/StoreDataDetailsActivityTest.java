/*
 * Checks the month report built from op1's stores, rooms, orders and rememberA entries. Income and
 * spending cover all of op1's stores but only the current month: 500 income in s1 and 120 spent in
 * s2 give ￥380.00, while last month's 999 is left out. The occupancy list shows s1 at 50%, with
 * one of its two rooms booked for the month, and s2, which has no rooms, at 0%.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;

import java.time.YearMonth;

/** The month's store report from the operator's stores, rooms, orders and bookkeeping. */
public class StoreDataDetailsActivityTest extends MeTest {

    @Test
    public void showsMonthReport() {
        loginOperator("pw");
        YearMonth month = YearMonth.now();
        record("store", "operator_id", "op1", "store_id", "s1", "store_name", "西湖店", "city", "杭州");
        record("store", "operator_id", "op1", "store_id", "s2", "store_name", "外滩店", "city", "上海");
        record("house", "operator_id", "op1", "store_id", "s1", "net_house_id", "h1");
        record("house", "operator_id", "op1", "store_id", "s1", "net_house_id", "h2");
        // With check-in on day 1 and check-out on day 1 of the next month, this order covers every
        // night of the month for room h1.
        record("order", "operator_id", "op1", "store_id", "s1", "net_house_id", "h1", "order_states", 2,
                "check_in_date", month.atDay(1).toString(), "check_out_date", month.plusMonths(1).atDay(1).toString());
        record("rememberA", "operator_id", "op1", "store_id", "s1", "type", 1, "money", "500", "day", month + "-02 09:00:00");
        record("rememberA", "operator_id", "op1", "store_id", "s2", "type", 0, "money", "120", "day", month + "-03 09:00:00");
        record("rememberA", "operator_id", "op1", "store_id", "s1", "type", 1, "money", "999", "day", month.minusMonths(1) + "-03 09:00:00");

        Activity report = follow(openMeTab(), R.id.me_store_data);
        View root = report.getWindow().getDecorView();
        // The order count fills along with the rest of the report, so the wait watches it.
        waitUntil(() -> text(root, R.id.orderAllSumTv).length() > 0);
        assertEquals("￥500.00", text(root, R.id.allPriceTv));
        assertEquals("￥120.00", text(root, R.id.allMouthPriceOutPrice));
        // Income less spending: 500 − 120 = 380.
        assertEquals("￥380.00", text(root, R.id.price));
        // Both s1 rooms count toward the house total, and the single order toward the order total.
        assertEquals("2", text(root, R.id.houseAllSumTv));
        assertEquals("1", text(root, R.id.orderAllSumTv));
        RecyclerView rates = report.findViewById(R.id.storeCheckInRecycler);
        assertEquals("西湖店", text(row(rates, 0), R.id.storeNameTv));
        assertEquals("50%", text(row(rates, 0), R.id.lv));
        assertEquals("0%", text(row(rates, 1), R.id.lv));
    }
}
