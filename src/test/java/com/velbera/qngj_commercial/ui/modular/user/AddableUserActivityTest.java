/*
 * Drives the team form end to end against the test server. The 团队 tab (index 3) starts the add
 * screen, the filled form is posted, the new row is checked in the team table, and the list opened
 * by openUsers must then reach two rows. The same activity class, started from the seeded team
 * t1's details, edits that team instead of adding one.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.add.AddableUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.TallestUserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Add a team from the 团队 tab, and edit one from its details. */
public class AddableUserActivityTest extends UserTest {

    @Test
    public void addsAndEditsTeam() {
        UserManageActivity users = openUsers();
        tab(users, 3, R.id.user_team_recycleview, 1);
        users.findViewById(R.id.tallestAddUserBtn).performClick();
        AddableUserActivity add = follow(users, AddableUserActivity.class);
        type(add, R.id.ableUserNameTv, "何平");
        type(add, R.id.ableUserPhone, "13611112222");
        type(add, R.id.ableUseIdCard, ID_CARD);
        type(add, R.id.ableName, "夏令营");
        type(add, R.id.ableNumber, "30");
        type(add, R.id.ableUseSableUseSource, "学校");
        // Both wheels take their first entry; the only store and house seeded for op1 are s1 and
        // h1, so the saved team carries net_house_id h1.
        pickOnWheel(add.findViewById(R.id.addAbleUserStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addAbleUserHouseNameTv), 0);
        add.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("添加成功");
        Map<String, Object> team = server.find("team", "team_name", "夏令营");
        assertEquals(30, team.get("team_members"));
        assertEquals("h1", team.get("net_house_id"));
        await(() -> rows(users.<RecyclerView>findViewById(R.id.user_team_recycleview)) == 2);

        // Opened directly with the extra that team rows pass, "tallest" = t1, rather than by
        // tapping the tab's row.
        TallestUserDetailsActivity details = Robolectric.buildActivity(TallestUserDetailsActivity.class,
                new Intent().putExtra("tallest", "t1")).setup().get();
        await(() -> "陈刚".contentEquals(details.<TextView>findViewById(R.id.tallestUserName).getText()));
        details.getTitleBar().getRightView().performClick();
        AddableUserActivity edit = follow(details, AddableUserActivity.class);
        assertEquals("编辑团队", edit.getTitleBar().getTitle().toString());
        type(edit, R.id.ableNumber, "15");
        edit.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("编辑成功");
        assertEquals(15, server.find("team", "team_id", "t1").get("team_members"));
    }
}
