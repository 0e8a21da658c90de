/*
 * Takes one dish through add, edit and delete on the catering screen's dish list, checking each
 * step against the list rows and the server's dish table. The steps run in order in one test and
 * share the list: the added dish becomes the third row, the edit selects that row, and the delete
 * removes the first row.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

import java.util.Map;

/** The dish menu: add, edit and delete a dish. */
public class DishMenuTest extends CateringTest {

    @Test
    public void addsEditsAndDeletesDish() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        RecyclerView dishes = screen.findViewById(R.id.food_product_recycle);
        assertEquals("￥68.0", text(row(dishes, 2, 0), R.id.foodCpPrice));

        screen.findViewById(R.id.add_cai_pin_btn).performClick();
        ((EditText) inDialog(R.id.addCpEditName)).setText("东坡肉");
        ((EditText) inDialog(R.id.addCpEditPrice)).setText("58");
        Spinner restaurant = inDialog(R.id.ctNameSpinner);
        // The restaurant spinner fills after the dialog opens. Waiting for its one entry and then
        // idling the main looper lets the selection land before the confirm, so the new dish is
        // stored with restaurant r1.
        waitUntil(() -> restaurant.getAdapter() != null && restaurant.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        assertEquals("东坡肉", text(row(dishes, 3, 2), R.id.foodCpName));
        Map<String, Object> added = server.find("dish", "dish_name", "东坡肉");
        assertEquals("r1", added.get("restaurant_id"));

        row(dishes, 3, 2).performClick();
        screen.findViewById(R.id.foodEditBtn).performClick();
        EditText price = inDialog(R.id.editCpPrice);
        assertEquals("58.0", price.getText().toString());
        price.setText("60");
        Spinner store = inDialog(R.id.cpStoreNameSpinner);
        waitUntil(() -> store.getAdapter() != null && store.getSelectedItemPosition() == 0);
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("修改成功");
        // The row is polled rather than read once, because the new price need not be showing yet
        // when the toast appears.
        waitUntil(() -> text(row(dishes, 3, 2), R.id.foodCpPrice).equals("￥60.0"));

        row(dishes, 3, 0).performClick();
        screen.findViewById(R.id.foodDeleteBtn).performClick();
        inDialog(R.id.tv_confirm_sure).performClick();
        waitForToast("删除成功");
        // After the delete, the dish that was second moves up to the first row, and the server no
        // longer finds the deleted dish by name.
        assertEquals("虾仁", text(row(dishes, 2, 0), R.id.foodCpName));
        assertNull(server.find("dish", "dish_name", "醋鱼"));
    }
}
