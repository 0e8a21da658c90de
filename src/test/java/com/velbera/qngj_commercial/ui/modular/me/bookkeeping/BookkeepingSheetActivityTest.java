/*
 * Opens the bookkeeping sheet and checks that it lists and totals only store s1's rememberA rows
 * for the current month. It then picks the previous month on the date wheels. Four rows are
 * seeded: two in s1 this month, one in s2 this month and one in s1 last month. collect gathers the
 * visible NumberPickers so the year and month can be set before 确定.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/** The month's bookkeeping entries and totals of the current store, and another month picked. */
public class BookkeepingSheetActivityTest extends MeTest {

    @Test
    public void showsMonthEntriesAndPicksAnotherMonth() {
        loginOperator("pw");
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusMonths(1);
        // The totals below show that type 1 counts as income and type 0 as spending: 300 income
        // and 50 spent.
        record("rememberA", "operator_id", "op1", "store_id", "s1", "type", 1, "money", "300", "project", "房费", "day", now + "-02 10:00:00");
        record("rememberA", "operator_id", "op1", "store_id", "s1", "type", 0, "money", "50", "project", "布草清洗", "day", now + "-03 10:00:00");
        // Falls in the current month but belongs to store s2, while the login chose s1.
        record("rememberA", "operator_id", "op1", "store_id", "s2", "type", 1, "money", "70", "project", "房费", "day", now + "-03 11:00:00");
        record("rememberA", "operator_id", "op1", "store_id", "s1", "type", 1, "money", "80", "project", "押金", "day", before + "-09 10:00:00");
        Activity sheet = follow(openMeTab(), R.id.me_bookkeeping);
        View root = sheet.getWindow().getDecorView();
        RecyclerView list = sheet.findViewById(R.id.bookKeepRecyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(now.getMonthValue() + "月", text(root, R.id.bookKeepData));
        // The s2 row's 70 is left out, giving 支出 ¥50.0 and 收入 ¥300.0.
        assertEquals("支出：¥50.0收入：¥300.0", text(root, R.id.bookingMoneyTv));
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the 布草清洗 entry; its money, 50, is shown in the view with id delete.
        assertEquals("布草清洗", text(row(list, 0), R.id.account_username_tv_item));
        assertEquals("50", text(row(list, 0), R.id.delete));

        // Tapping the month header shows the wheels under R.id.fa.
        sheet.findViewById(R.id.bookKeepData).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(sheet.findViewById(R.id.fa), wheels);
        // Wheel 0 sets the year and wheel 1 the month, in the order collect found them.
        wheels.get(0).setValue(before.getYear());
        wheels.get(1).setValue(before.getMonthValue());
        tap(root, "确定");
        // Only last month's income of 80 remains, so there is one row and the totals become 0.0
        // and 80.0.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(before.getMonthValue() + "月", text(root, R.id.bookKeepData));
        assertEquals("押金", text(row(list, 0), R.id.account_username_tv_item));
        assertEquals("支出：¥0.0收入：¥80.0", text(root, R.id.bookingMoneyTv));
    }

    /**
     * Walks the tree depth first and adds each NumberPicker that is shown, without searching
     * inside it. A hidden picker is a ViewGroup, so its children are searched like any other
     * group.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker && view.isShown()) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
