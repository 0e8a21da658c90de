/*
 * Adds a blacklisted guest from the 黑名单 tab and edits another from its details page, checking the
 * customer records on the test server. Both paths open AddBlackUserActivity, and its title tells
 * add from edit.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.add.AddBlackUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.BlackUserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Add a blacklisted guest from the 黑名单 tab, and edit one from its details. */
public class AddBlackUserActivityTest extends UserTest {

    @Test
    public void addsAndEditsBlacklistedGuest() {
        UserManageActivity users = openUsers();
        tab(users, 5, R.id.user_balck_recycleview, 1);
        users.findViewById(R.id.addWhiteBtn).performClick();
        AddBlackUserActivity add = follow(users, AddBlackUserActivity.class);
        assertEquals("添加黑名单", add.getTitleBar().getTitle().toString());
        type(add, R.id.addBlackUserName, "郑伟");
        type(add, R.id.addBlackUserPhone, "13699990000");
        type(add, R.id.addBlackUserIdCard, ID_CARD);
        type(add, R.id.addBlackUserRemark, "逃单");
        // Store and house are each picked at wheel position 0, the first choice offered.
        pickOnWheel(add.findViewById(R.id.addBlackUserStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addBlackUserHouseNameTv), 0);
        add.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("添加成功");
        Map<String, Object> guest = server.find("customer", "user_name", "郑伟");
        // The new record is flagged is_blacklist 1 and keeps the remark, and the 黑名单 list then
        // shows two rows.
        assertEquals(1, guest.get("is_blacklist"));
        assertEquals("逃单", guest.get("remark"));
        await(() -> rows(users.<RecyclerView>findViewById(R.id.user_balck_recycleview)) == 2);

        // Details for u3 are opened through the blackUser extra. Its name must load before the
        // title bar's right view opens the editor.
        BlackUserDetailsActivity details = Robolectric.buildActivity(BlackUserDetailsActivity.class,
                new Intent().putExtra("blackUser", "u3")).setup().get();
        await(() -> "赵强".contentEquals(details.<TextView>findViewById(R.id.blackName).getText()));
        details.getTitleBar().getRightView().performClick();
        AddBlackUserActivity edit = follow(details, AddBlackUserActivity.class);
        assertEquals("编辑黑名单", edit.getTitleBar().getTitle().toString());
        type(edit, R.id.addBlackUserRemark, "已赔偿");
        edit.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("编辑成功");
        // Only the remark is changed, and the saved u3 record must hold the new one.
        assertEquals("已赔偿", server.find("customer", "user_id", "u3").get("remark"));
    }
}
