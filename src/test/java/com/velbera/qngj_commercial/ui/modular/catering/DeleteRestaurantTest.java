/*
 * Deletes the first restaurant on the catering screen through its confirmation dialog, once
 * normally and once after the server has lost the restaurant. Both tests share confirmDelete,
 * which opens the screen, presses the row's delete button, checks the dialog title and returns the
 * list.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** A restaurant deleted from the list. */
public class DeleteRestaurantTest extends CateringTest {

    private RecyclerView confirmDelete() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        RecyclerView restaurants = screen.findViewById(R.id.dining_room_recyclerview);
        row(restaurants, 1, 0).findViewById(R.id.delete).performClick();
        assertEquals("是否确定删除该餐厅", ((TextView) inDialog(R.id.popu_title_tv)).getText().toString());
        return restaurants;
    }

    @Test
    public void deletesRestaurant() {
        RecyclerView restaurants = confirmDelete();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        assertEquals(0, restaurants.getAdapter().getItemCount());
        assertTrue(server.table("restaurant").isEmpty());
        // The dish table must be empty as well, so deleting the restaurant also removes its dishes
        // on the server.
        assertTrue(server.table("dish").isEmpty());
    }

    @Test
    public void reportsRestaurantAlreadyGone() {
        RecyclerView restaurants = confirmDelete();
        // Emptying the table while the dialog is open makes the confirm fail, so the failure toast
        // shows and the single row stays.
        server.table("restaurant").clear();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("删除失败");
        assertEquals(1, restaurants.getAdapter().getItemCount());
    }
}
