/*
 * Drives the payment-method screen reached from the 我的 tab against the test server's payment
 * table. It covers listing, turning a method on by its switch, adding and deleting rows in edit
 * mode, and counting the pages of the QR screen. Each test logs op1 in, seeds rows with record,
 * then taps its way to the screen. Toast and server-row waits stand in for fixed sleeps, because
 * the screen's requests answer asynchronously. The last test removes a row behind the screen's
 * back to see how a refused switch recovers.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Payment methods: the list, switching one on, adding and deleting in edit mode, the QR pages. */
public class CollectionSettingActivityTest extends MeTest {

    /**
     * Seeds two op1 methods and one op2 method; row 1 must be 现金, the second op1 row in seed
     * order.
     */
    @Test
    public void managesPaymentMethods() {
        loginOperator("pw");
        record("payment", "operator_id", "op1", "payment", "微信", "is_enable", 1);
        Map<String, Object> cash = record("payment", "operator_id", "op1", "payment", "现金", "is_enable", 0);
        record("payment", "operator_id", "op2", "payment", "支付宝", "is_enable", 1);
        Activity screen = follow(openMeTab(), R.id.me_collection);
        RecyclerView list = screen.findViewById(R.id.collection_recycleview);
        // Waits for the adapter so that the rows read below exist.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("现金", text(row(list, 1), R.id.pay_name_tv));

        ((Switch) row(list, 1).findViewById(R.id.collect_switch_btn)).setChecked(true);
        // The switch must reach the server. The wait ends only when the map that record returned
        // reads is_enable 1, so it relies on that map being the row the update changes.
        waitUntil(() -> Integer.valueOf(1).equals(cash.get("is_enable")));

        // In edit mode a footer row follows the two op1 rows at index 2. It offers view_foot_add
        // and, once tapped, the collect_ecit input.
        screen.findViewById(R.id.collect_bianji_image).performClick();
        row(list, 2).findViewById(R.id.view_foot_add).performClick();
        EditText input = row(list, 2).findViewById(R.id.collect_ecit);
        input.setText("银行卡");
        // IME_ACTION_DONE submits the typed name, as the keyboard's done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("添加成功");
        waitUntil(() -> "银行卡".equals(text(row(list, 2), R.id.pay_name_tv)));
        // Looking the row up on the server by its payment value checks that the add reached
        // storage, not just the list.
        assertEquals("银行卡", server.find("payment", "payment", "银行卡").get("payment"));

        // Deletes row 1, the 现金 method; afterwards server.find returns null for it.
        row(list, 1).findViewById(R.id.collection_delete_relative).performClick();
        waitForToast("删除成功");
        assertNull(server.find("payment", "payment", "现金"));
        // The finish text leaves edit mode, and the switches show again, as row 0 confirms.
        screen.findViewById(R.id.collect_finsish_tv).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.collect_switch_btn).getVisibility());

        // Tapping R.id.pay opens the QR screen, whose pager holds 2 pages for this data.
        ViewPager pages = follow(screen, R.id.pay).findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
    }

    /**
     * On an empty list the footer is row 0. A second add before the first input is submitted gives
     * 请先添加当前内容, and submitting an empty input gives 信息不能为空. After finishing, one row is left and
     * nothing was stored.
     */
    @Test
    public void addsOneNamedRowAtATime() {
        loginOperator("pw");
        CollectionSettingActivity screen = follow(openMeTab(), R.id.me_collection);
        RecyclerView list = screen.findViewById(R.id.collection_recycleview);
        // 暂无数据 marks that loading finished with no rows, so row 0 is the footer.
        waitForToast("暂无数据");
        View add = row(list, 0).findViewById(R.id.view_foot_add);
        add.performClick();
        add.performClick();
        assertEquals("请先添加当前内容", lastToast());
        ((EditText) row(list, 0).findViewById(R.id.collect_ecit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("信息不能为空", lastToast());
        screen.findViewById(R.id.collect_finsish_tv).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(server.table("payment").isEmpty());
    }

    /**
     * The row is removed from the server after the list has loaded, so the enable request cannot
     * succeed and the switch must turn itself off again.
     */
    @Test
    public void refusedSwitchGoesBack() {
        loginOperator("pw");
        Map<String, Object> cash = record("payment", "operator_id", "op1", "payment", "现金", "is_enable", 0);
        Activity screen = follow(openMeTab(), R.id.me_collection);
        RecyclerView list = screen.findViewById(R.id.collection_recycleview);
        waitUntil(() -> list.getAdapter() != null);
        // The screen still holds this row while the server no longer has it.
        server.table("payment").remove(cash);

        ((Switch) row(list, 0).findViewById(R.id.collect_switch_btn)).setChecked(true);
        waitForToast("网络异常，请稍后再试");
        waitUntil(() -> !((Switch) row(list, 0).findViewById(R.id.collect_switch_btn)).isChecked());
        // Clearing toasts and then pausing checks that switching back off shows no further toast,
        // which a second request for the missing row would.
        ShadowToast.reset();
        long end = System.currentTimeMillis() + 500;
        // Acts as a 500 ms pause: the condition turns true only once end has passed, giving any
        // late answer time to arrive.
        waitUntil(() -> row(list, 0) != null && System.currentTimeMillis() > end);
        assertNull(lastToast());
        assertFalse(((Switch) row(list, 0).findViewById(R.id.collect_switch_btn)).isChecked());
    }
}
