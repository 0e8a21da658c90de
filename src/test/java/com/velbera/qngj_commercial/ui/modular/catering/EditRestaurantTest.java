/*
 * Opens a restaurant's details, goes on to its edit form, renames it, removes one dish, reprices
 * one and adds one, then saves. The checks read the server's restaurant and dish tables, then the
 * catering list, which stays open throughout and must come to show the new name.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** A restaurant's name and dishes edited from its details. */
public class EditRestaurantTest extends CateringTest {

    @Test
    public void editsRestaurantAndItsDishes() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        RecyclerView restaurants = screen.findViewById(R.id.dining_room_recyclerview);
        // The row is fetched only so the catering list has loaded before the details screen opens.
        // The same list is checked again at the end.
        row(restaurants, 1, 0);
        DiningRoomDetailsActivity details = open(DiningRoomDetailsActivity.class, "restaurant_id", "r1");
        // The details fill in after start, so the address is polled before the title bar's right
        // button starts the edit form.
        waitUntil(() -> text(details, R.id.ctAddress).equals("一楼"));
        details.getTitleBar().getRightView().performClick();
        EditEstablishCaterActivity form = open(waitForStarted(details));

        assertEquals("湖畔餐厅", text(form, R.id.canTNameEdit));
        type(form, R.id.canTNameEdit, "湖畔酒家");
        RecyclerView dishes = form.findViewById(R.id.builder_ct_recycleview);
        // Removing the second dish row asks for confirmation first. Whether the server has dropped
        // that dish is polled only after the save.
        row(dishes, 2, 0).findViewById(R.id.deleteCpBtn).performClick();
        inDialog(R.id.tv_confirm_sure).performClick();
        ((EditText) row(dishes, 1, 0).findViewById(R.id.addCpPriceEdit)).setText("90");
        form.findViewById(R.id.add_btn).performClick();
        // add_btn appends an empty dish row after the remaining one, and the new name and price
        // are typed into it.
        View added = row(dishes, 2, 1);
        ((EditText) added.findViewById(R.id.addCpNameEdit)).setText("龙井茶");
        ((EditText) added.findViewById(R.id.addCpPriceEdit)).setText("30");
        form.findViewById(R.id.sureAddBtn).performClick();

        waitForToast("编辑成功");
        assertTrue(form.isFinishing());
        assertEquals("湖畔酒家", server.find("restaurant", "restaurant_id", "r1").get("restaurant_name"));
        assertEquals(90, ((Number) server.find("dish", "dish_name", "虾仁").get("dish_price")).intValue());
        assertEquals("r1", server.find("dish", "dish_name", "龙井茶").get("restaurant_id"));
        waitUntil(() -> server.find("dish", "dish_name", "醋鱼") == null);
        // The list is told (434) and shows the new name.
        waitUntil(() -> text(row(restaurants, 1, 0), R.id.ctName).equals("湖畔酒家"));
        assertNull(server.find("dish", "dish_name", "醋鱼"));
    }
}
