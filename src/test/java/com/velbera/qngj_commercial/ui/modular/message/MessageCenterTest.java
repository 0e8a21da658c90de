/*
 * Checks the message tab and message screens for operator op1 against rows in the system_message
 * and kefu_message tables. message() inserts one row and returns the server's map. openKindFromTab
 * logs in, builds MainActivity and posts a MessageEvent. It then waits for the tab's unread
 * counter to show the expected count, taps the kind's row and returns the intent it started. Each
 * test builds NewMessageDetailsActivity from such an intent, then checks the list size, marking a
 * message read on opening, all-read and delete.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.MessageEvent;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The message tab's unread counts, the list of each kind, and a message opened and marked read. */
public class MessageCenterTest extends AppTest {

    /**
     * kind is the table name, and store is null for system messages. Title and text are the same
     * string, and is_dispose starts at 0.
     */
    private Map<String, Object> message(String kind, String store, String text, int read, String time) {
        Map<String, Object> m = new HashMap<>();
        m.put("operator_id", "op1");
        m.put("store_id", store);
        m.put("message_title", text);
        m.put("message_text", text);
        m.put("message_type", "通知");
        m.put("net_house_name", "湖景房");
        m.put("is_dispose", 0);
        m.put("is_read", read);
        m.put("create_time", time);
        return server.insert(kind, m);
    }

    private Intent openKindFromTab(int rowId, int countId, String count) {
        login("op1", "s1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new MessageEvent("1003", 1003));
        TextView counter = main.findViewById(countId);
        // The tap waits for the counter so that it happens after the counts have loaded.
        waitUntil(() -> count.equals(counter.getText().toString()));
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabListsSystemMessagesAndOpeningOneMarksItRead() {
        // The test makes three rows: one read, one unread, and one given to op2 after insert. Only
        // op1's two are listed, and only one is unread, so the counter reads "1".
        message("system_message", null, "旧通知", 1, "2026-01-01 08:00:00");
        Map<String, Object> unread = message("system_message", null, "新通知", 0, "2026-02-01 08:00:00");
        message("system_message", null, "别人的", 0, "2026-02-02 08:00:00").put("operator_id", "op2");

        Intent intent = openKindFromTab(R.id.system_message_rela, R.id.system_count_tv, "1");
        // The system kind is opened with message 2 and isRead true.
        assertEquals(2, intent.getIntExtra("message", 0));
        assertTrue(intent.getBooleanExtra("isRead", false));
        NewMessageDetailsActivity list = Robolectric.buildActivity(NewMessageDetailsActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.newDetailsRecycler);
        waitUntil(() -> recycler.getAdapter() != null);
        assertEquals(2, recycler.getAdapter().getItemCount());

        // Row 0 is the newer of op1's two rows, the unread one, as the title on the details page
        // shows.
        row(recycler, 0).findViewById(R.id.sys_details_btn).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        SystemMessageDetailsActivity page = Robolectric.buildActivity(SystemMessageDetailsActivity.class, details).setup().get();
        TextView title = page.findViewById(R.id.title);
        waitUntil(() -> "消息标题：新通知".equals(title.getText().toString()));
        // Opening the details sets is_read to 1 on the server row.
        assertEquals(1, unread.get("is_read"));
    }

    @Test
    public void customerServiceMessageOpensItsDetails() {
        // Logged in on s1, the list shows only the s1 message and not the s2 one.
        Map<String, Object> m = message("kefu_message", "s1", "门锁打不开", 0, "2026-02-01 08:00:00");
        message("kefu_message", "s2", "另一家店", 0, "2026-02-01 09:00:00");

        NewMessageDetailsActivity list = Robolectric.buildActivity(NewMessageDetailsActivity.class,
                openKindFromTab(R.id.kefu_message_rela, R.id.kefu_count_tv, "1")).setup().get();
        RecyclerView recycler = list.findViewById(R.id.newDetailsRecycler);
        waitUntil(() -> recycler.getAdapter() != null);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // 全部已读 marks system messages, so only the system list offers it.
        assertNull(find(list.getWindow().getDecorView(), "全部已读"));

        row(recycler, 0).findViewById(R.id.qn_details_btn).performClick();
        QnMessageDetailsActivity page = Robolectric.buildActivity(QnMessageDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView state = page.findViewById(R.id.qn_details_state_tv);
        // The state line shows "未处理" for the seeded is_dispose 0, and opening the message also
        // marks it read.
        waitUntil(() -> "处理状态：未处理".equals(state.getText().toString()));
        assertEquals(1, m.get("is_read"));
    }

    @Test
    public void allReadAndDeleteChangeWhatTheServerHolds() {
        login("op1", "s1");
        message("system_message", null, "一", 0, "2026-02-01 08:00:00");
        message("system_message", null, "二", 0, "2026-02-02 08:00:00");
        // Built directly with the extras the tab passes for system messages.
        NewMessageDetailsActivity list = Robolectric.buildActivity(NewMessageDetailsActivity.class,
                new Intent().putExtra("message", 2).putExtra("isRead", true)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.newDetailsRecycler);
        waitUntil(() -> recycler.getAdapter() != null);

        // The old adapter is kept so the wait can tell when the list is reloaded after all-read.
        RecyclerView.Adapter<?> before = recycler.getAdapter();
        list.onRightClick(null);
        waitUntil(() -> recycler.getAdapter() != before);
        // After the reload, every system_message row on the server has is_read 1.
        assertTrue(server.table("system_message").stream().allMatch(m -> Integer.valueOf(1).equals(m.get("is_read"))));
        // A second tap has nothing to send, so it leaves no wait dialog open.
        tap(list.getWindow().getDecorView(), "全部已读");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // A long click opens a confirm dialog; confirming deletes one of the two rows on the
        // server.
        row(recycler, 0).findViewById(R.id.sys_details_btn).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        waitForToast("删除成功");
        assertEquals(1, server.table("system_message").size());
    }
}
