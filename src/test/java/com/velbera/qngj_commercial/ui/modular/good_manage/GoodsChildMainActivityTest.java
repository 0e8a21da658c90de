/*
 * Drives one house's item list against the test server, seeded with a store, house h1 and three
 * items. Two items are deleted in delete mode and the last one by its row's trash icon, and after
 * each confirmed dialog the test checks that the deleted records are gone from the server.
 * openHouse reaches the item list the way a user does: it logs in, opens the house list, taps its
 * only row and builds the child activity from the intent that tap started.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;
import com.velbera.qngj_commercial.ui.modular.supermarket.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Deleting a house's items, chosen in the delete mode or one by its trash icon. */
public class GoodsChildMainActivityTest extends AppTest {

    @Test
    public void deletesChosenItems() {
        Goods.store(server, "s1", "湖畔客栈");
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        Things.add(server, "h1", "电热水壶", 1);
        Things.add(server, "h1", "毛巾", 4);
        Things.add(server, "h1", "拖鞋", 2);
        // The list loads asynchronously, so the row count is awaited before any row is touched.
        GoodsChildMainActivity child = openHouse();
        RecyclerView items = child.findViewById(R.id.good_child_manage_recycle);
        waitUntil(() -> items.getChildCount() == 3);

        // Delete mode is entered and confirmed before any row is picked, so the first confirm
        // should only warn that nothing is chosen.
        child.findViewById(R.id.delete_device_tv).performClick();
        child.findViewById(R.id.sure_add_delete_relative).performClick();
        assertEquals("请选择要删除的物品", lastToast());
        for (int row = 0; row < 2; row++) {
            // Picking a row can rebind the list, so each pass waits for pending adapter updates
            // before it reads the next row's selector.
            waitUntil(() -> !items.hasPendingAdapterUpdates());
            assertEquals(View.VISIBLE, items.getChildAt(row).findViewById(R.id.device_view_rela).getVisibility());
            items.getChildAt(row).findViewById(R.id.device_view_rela).performClick();
        }
        child.findViewById(R.id.sure_add_delete_relative).performClick();
        tapInDialog("确定");
        // Two of the three items were picked, so 3 − 2 = 1 row is left, and it holds 拖鞋.
        waitUntil(() -> items.getChildCount() == 1);
        assertNull(server.find("thing", "thing_name", "电热水壶"));
        assertNull(server.find("thing", "thing_name", "毛巾"));

        // The single-item path differs from delete mode: it shows a 删除成功 toast before the row
        // leaves the list.
        items.getChildAt(0).findViewById(R.id.delete_good_image).performClick();
        tapInDialog("确定");
        waitForToast("删除成功");
        waitUntil(() -> items.getChildCount() == 0);
        assertNull(server.find("thing", "thing_name", "拖鞋"));
    }

    /** Opens the house's items as 物品管理 does. */
    private GoodsChildMainActivity openHouse() {
        login("op1", "s1");
        GoodsManagementActivity houses = Robolectric.buildActivity(GoodsManagementActivity.class).setup().get();
        RecyclerView rows = houses.findViewById(R.id.good_manage_recycle);
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // waitForStarted returns the intent the row tap started, so the child activity gets the
        // same extras it would get in the app.
        return Robolectric.buildActivity(GoodsChildMainActivity.class, waitForStarted(houses)).setup().get();
    }
}
