/*
 * Checks that the SMS record list, reached from messageBtn, is filtered by the logged-in operator.
 * Of the two records inserted, only op1's is shown, with its content and send time under their
 * label prefixes.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** The SMS records screen, opened from the user screen, shows the operator's records. */
public class ShortMessageActivityTest extends UserTest {

    @Test
    public void opensSmsRecords() {
        server.insert("sms_record", record("id", 1, "operator_id", "op1", "content", "欢迎入住西湖店",
                "create_time", "2024-04-10 12:00:00"));
        // This record belongs to op2, so it must not appear among op1's records.
        server.insert("sms_record", record("id", 2, "operator_id", "op2", "content", "别家的短信",
                "create_time", "2024-04-11 12:00:00"));
        UserManageActivity users = openUsers();
        users.findViewById(R.id.messageBtn).performClick();
        ShortMessageActivity sms = follow(users, ShortMessageActivity.class);
        RecyclerView list = sms.findViewById(R.id.messageRecyclerView);
        // Waits for exactly one row; the op2 record would make it two.
        await(() -> rows(list) == 1);
        assertNotNull(find(row(list, 0), "短信内容：欢迎入住西湖店"));
        assertNotNull(find(row(list, 0), "发送时间：2024-04-10 12:00:00"));
        assertEquals("短信记录", sms.getTitleBar().getTitle().toString());
    }
}
