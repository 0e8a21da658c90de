/*
 * Adds a whitelisted guest from the 白名单 tab and edits another from its details page, checking the
 * customer records on the test server. Both paths end in AddWhiteUserActivity with a success
 * toast.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.add.AddWhiteUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.WhiteUserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Add a whitelisted guest from the 白名单 tab, and edit one from its details. */
public class AddWhiteUserActivityTest extends UserTest {

    @Test
    public void addsAndEditsWhitelistedGuest() {
        UserManageActivity users = openUsers();
        tab(users, 2, R.id.user_white_recycleview, 1);
        users.findViewById(R.id.addWhiteUserBtn).performClick();
        AddWhiteUserActivity add = follow(users, AddWhiteUserActivity.class);
        type(add, R.id.whiteUserName, "吴敏");
        // The whiteUserType field is saved as the record's source, as the asserts below show.
        type(add, R.id.whiteUserType, "飞猪");
        type(add, R.id.whiteUserPhone, "13677778888");
        type(add, R.id.whiteUserCard, ID_CARD);
        pickOnWheel(add.findViewById(R.id.addWhiteUserStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addWhiteUserHouseNameTv), 0);
        add.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("添加成功");
        Map<String, Object> guest = server.find("customer", "user_name", "吴敏");
        assertEquals(1, guest.get("is_whitelist"));
        assertEquals("飞猪", guest.get("source"));
        await(() -> rows(users.<RecyclerView>findViewById(R.id.user_white_recycleview)) == 2);

        // u2 is opened through the white extra, and its name must load before editing starts.
        WhiteUserDetailsActivity details = Robolectric.buildActivity(WhiteUserDetailsActivity.class,
                new Intent().putExtra("white", "u2")).setup().get();
        await(() -> "王芳".contentEquals(details.<TextView>findViewById(R.id.whiteName).getText()));
        details.getTitleBar().getRightView().performClick();
        AddWhiteUserActivity edit = follow(details, AddWhiteUserActivity.class);
        type(edit, R.id.whiteUserName, "王芳芳");
        // The house is picked again before the new name is saved.
        pickOnWheel(edit.findViewById(R.id.addWhiteUserHouseNameTv), 0);
        edit.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("编辑成功");
        assertEquals("王芳芳", server.find("customer", "user_id", "u2").get("user_name"));
    }
}
