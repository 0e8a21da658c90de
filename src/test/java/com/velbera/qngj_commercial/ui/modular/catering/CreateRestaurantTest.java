/*
 * Creates a restaurant through the form opened from the manager's new_dining_re button, with one
 * dish row filled and a second added by add_btn. It then checks the stored restaurant, its dish's
 * link and price, and the manager's reloaded list.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

import java.util.Map;

/** A new restaurant with its dishes. */
public class CreateRestaurantTest extends CateringTest {

    @Test
    public void createsRestaurantWithDishes() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        RecyclerView restaurants = screen.findViewById(R.id.dining_room_recyclerview);
        // Waiting for the one seeded restaurant before opening the form lets the final row call
        // show the count grew to 2.
        row(restaurants, 1, 0);
        screen.findViewById(R.id.new_dining_re).performClick();
        EstablishCaterActivity form = open(waitForStarted(screen));

        pickLoaded(form, R.id.closeStoreName, 0, R.id.closeStoreName);
        assertEquals("西湖店", text(form, R.id.closeStoreName));
        type(form, R.id.canTNameEdit, "湖边小馆");
        type(form, R.id.canTAddressEdit, "二楼");
        RecyclerView dishes = form.findViewById(R.id.builder_ct_recycleview);
        dish(row(dishes, 1, 0), "片儿川", "25");
        form.findViewById(R.id.add_btn).performClick();
        // add_btn appends the second dish row at position 1, and 18.5 checks that a fractional
        // price is stored as the double 18.5.
        dish(row(dishes, 2, 1), "小笼包", "18.5");
        form.findViewById(R.id.sureAddBtn).performClick();

        waitForToast("添加成功");
        // isFinishing shows the form closes itself after a successful add.
        assertTrue(form.isFinishing());
        Map<String, Object> made = server.find("restaurant", "restaurant_name", "湖边小馆");
        assertEquals("s1", made.get("store_id"));
        assertEquals("二楼", made.get("location"));
        Map<String, Object> dish = server.find("dish", "dish_name", "小笼包");
        assertEquals(made.get("restaurant_id"), dish.get("restaurant_id"));
        assertEquals(18.5, dish.get("dish_price"));
        // The list is told (434) and reloads the store's restaurants.
        assertEquals("菜品总数：2", text(row(restaurants, 2, 1), R.id.cpSum));
    }

    private static void dish(View row, String name, String price) {
        ((EditText) row.findViewById(R.id.addCpNameEdit)).setText(name);
        ((EditText) row.findViewById(R.id.addCpPriceEdit)).setText(price);
    }
}
