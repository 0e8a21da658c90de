/*
 * Covers three delete paths on the user screen: the per-row bin in a tab, the multi-select mode of
 * the whitelist tab, and select-all on the all tab. Each path ends in a confirm popup and a toast.
 * Every check reads the shared test server, so each step works on what the earlier ones left:
 * after u1 and the added u5 are gone, the all tab holds u2, u3, t1 and e1.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** Delete customers one at a time from their row, or many at once. */
public class DeleteUsersTest extends UserTest {

    @Test
    public void deletesOneOrMany() {
        server.insert("customer", guest("u5", "冯雪", "13122223333", 0, 1, 0));
        UserManageActivity users = openUsers();
        RecyclerView vip = tab(users, 1, R.id.user_vip_recycleview, 1);
        scrolledRow(vip, 0).findViewById(R.id.user_delete_image).performClick();
        confirm(R.id.tv_confirm_sure);
        awaitToast("删除用户成功");
        assertNull(server.find("customer", "user_id", "u1"));

        // Two whitelist rows are listed now, the seeded u2 and the inserted u5, and row 1 is u5.
        RecyclerView white = tab(users, 2, R.id.user_white_recycleview, 2);
        users.findViewById(R.id.whiteDeleteTv).performClick();
        assertEquals("确认删除", users.<TextView>findViewById(R.id.addWhiteUserBtn).getText().toString());
        scrolledRow(white, 1).findViewById(R.id.device_view_rela).performClick();
        users.findViewById(R.id.addWhiteUserBtn).performClick();
        confirm(R.id.tv_confirm_sure);
        await(() -> server.find("customer", "user_id", "u5") == null);
        awaitToast("删除用户成功");
        assertEquals("王芳", server.find("customer", "user_id", "u2").get("user_name"));

        RecyclerView all = tab(users, 0, R.id.user_all_recycleview, 4);
        // Select-all deletes from all three tables, so customers, teams and enterprises must all
        // come back empty.
        users.findViewById(R.id.user_delete_tv).performClick();
        users.<CheckBox>findViewById(R.id.user_cloose_check).setChecked(true);
        users.findViewById(R.id.choice_btn_1).performClick();
        confirm(R.id.tv_confirm_sure);
        awaitToast("删除成功");
        assertEquals(0, server.table("customer").size() + server.table("team").size() + server.table("enterprise").size());
        await(() -> rows(all) == 0);
    }

    @Test
    public void batchDeleteNeedsASelectionAndCancelRestoresTheButtons() {
        UserManageActivity users = openUsers();
        tab(users, 1, R.id.user_vip_recycleview, 1);
        // In delete mode the add and send buttons change roles. Add confirms and refuses an empty
        // selection, send cancels and gives add its label back, and a second send then acts as
        // send again.
        users.findViewById(R.id.vipUserDeleteBtn).performClick();
        users.findViewById(R.id.vipUserAddBtn).performClick();
        assertEquals("请选择删除用户", lastToast());
        users.findViewById(R.id.vipUserSendBtn).performClick();
        assertEquals("添加用户", users.<TextView>findViewById(R.id.vipUserAddBtn).getText().toString());
        users.findViewById(R.id.vipUserSendBtn).performClick();
        assertEquals("敬请期待", lastToast());
        // Nothing was deleted: the three seeded customers plus t1 and e1.
        assertEquals(5, server.table("customer").size() + server.table("team").size() + server.table("enterprise").size());
    }

    @Test
    public void deletingOneRowLeavesNoGuestUnlisted() {
        for (int i = 10; i < 20; i++) {
            server.insert("customer", guest("b" + i, "钱" + i, "135000000" + i, 0, 0, 1));
        }
        UserManageActivity users = openUsers();
        // u3 plus b10 to b19 makes eleven blacklisted guests, yet the first load must show exactly
        // ten.
        RecyclerView black = tab(users, 5, R.id.user_balck_recycleview, 10);
        scrolledRow(black, 0).findViewById(R.id.user_delete_image).performClick();
        confirm(R.id.tv_confirm_sure);
        awaitToast("删除用户成功");
        ((SmartRefreshLayout) black.getParent()).autoLoadMore();
        // With one of the eleven gone, loading more must list all ten that remain, including the
        // one the first page left out.
        await(() -> rows(black) == 10);
    }
}
