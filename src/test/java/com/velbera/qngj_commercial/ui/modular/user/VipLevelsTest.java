/*
 * Walks through the member level screens. The list reached from the VIP tab shows each level's
 * spending range, the edit screen edits saved levels and adds new rows, and a level can be deleted
 * after a confirm. A second test checks that reloading on resume drops levels that are gone from
 * the server.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The member levels, their list and their settings. */
public class VipLevelsTest extends UserTest {

    /**
     * Fills one level row's name and its start and end amounts; an empty string leaves a field
     * blank.
     */
    private static void fill(View row, String level, String from, String to) {
        row.<EditText>findViewById(R.id.add_level_edit).setText(level);
        row.<EditText>findViewById(R.id.add_level_start_money_edit).setText(from);
        row.<EditText>findViewById(R.id.add_level_end_money_edit).setText(to);
    }

    @Test
    public void listsAddsEditsAndDeletesLevels() {
        UserManageActivity users = openUsers();
        tab(users, 1, R.id.user_vip_recycleview, 1);
        users.findViewById(R.id.findVipDetailsBtn).performClick();
        VipSettingListActivity list = follow(users, VipSettingListActivity.class);
        RecyclerView levels = list.findViewById(R.id.vipSettingRecyclerView);
        await(() -> rows(levels) == 2);
        // The range is built from the level's start and end: 1000 and 4999 give ￥1000~4999.
        assertEquals("金额范围：￥1000~4999", scrolledRow(levels, 1).<TextView>findViewById(R.id.vipMoneyTv).getText().toString());

        list.getTitleBar().getRightView().performClick();
        VipAddRankActivity rank = follow(list, VipAddRankActivity.class);
        RecyclerView old = rank.findViewById(R.id.editLevelRecyclerview);
        await(() -> rows(old) == 2);
        // The title's right view adds one empty row to the new-level list, which is separate from
        // the list of saved levels.
        rank.getTitleBar().getRightView().performClick();
        RecyclerView added = rank.findViewById(R.id.addVipLevelRecyclerview);
        await(() -> rows(added) == 1);
        fill(scrolledRow(added, 0), "钻石会员", "5000", "");
        rank.findViewById(R.id.sureAddUserBtn).performClick();
        // With the end amount blank, the refusal toast comes at once, yet the screen still reports
        // 修改成功 afterwards.
        assertEquals("请填写会员等级信息", lastToast());
        awaitToast("修改成功");
        fill(scrolledRow(added, 0), "钻石会员", "5000", "99999");
        fill(scrolledRow(old, 1), "金卡会员", "1000", "4800");
        rank.findViewById(R.id.sureAddUserBtn).performClick();
        // Saving both lists finishes the screen. The server then holds three levels, and the
        // edited end of id 2 is awaited instead of read at once.
        await(() -> rank.isFinishing());
        assertEquals(3, server.table("member_role").size());
        assertEquals(99999, server.find("member_role", "level", "钻石会员").get("end_cumulative_consumption"));
        await(() -> Integer.valueOf(4800).equals(server.find("member_role", "id", 2).get("end_cumulative_consumption")));

        VipAddRankActivity again = Robolectric.buildActivity(VipAddRankActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.editLevelRecyclerview);
        // A fresh screen loads all three saved levels; row 0 is id 1, 银卡会员.
        await(() -> rows(saved) == 3);
        scrolledRow(saved, 0).findViewById(R.id.deleteLevelImage).performClick();
        confirm(R.id.sure_tv);
        awaitToast("删除成功");
        assertTrue(server.find("member_role", "id", 1) == null);
    }

    @Test
    public void listDropsLevelsNoLongerSaved() {
        // Created only, so the one load of onCreate has answered before the table is emptied; resume loads again.
        ActivityController<VipSettingListActivity> list = Robolectric.buildActivity(VipSettingListActivity.class).create();
        RecyclerView levels = list.get().findViewById(R.id.vipSettingRecyclerView);
        await(() -> rows(levels) == 2);
        server.table("member_role").clear();
        // Resuming reloads from the emptied table, so the toast shows and the two earlier rows
        // must go.
        list.start().resume();
        awaitToast("暂无会员等级");
        assertEquals(0, rows(levels));
    }
}
