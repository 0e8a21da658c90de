package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** U10: the SMS records screen, opened from the user screen. */
public class ShortMessageActivityTest extends UserTest {

    @Test
    public void opensSmsRecords() {
        UserManageActivity users = openUsers();
        users.findViewById(R.id.messageBtn).performClick();
        ShortMessageActivity sms = follow(users, ShortMessageActivity.class);
        RecyclerView list = sms.findViewById(R.id.messageRecyclerView);
        await(() -> rows(list) == 2);
        assertEquals("短信记录", sms.getTitleBar().getTitle().toString());
    }
}
