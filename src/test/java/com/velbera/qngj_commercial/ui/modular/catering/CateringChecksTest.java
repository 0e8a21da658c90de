/*
 * Covers refusals in the catering forms and dish menu, ending each case with a look at the server
 * tables so a refusal is shown to store nothing. The CateringTest seed holds one restaurant, r1,
 * with two dishes, which is why the counts stay at 1 and 2.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** The checks of the restaurant forms and the dish menu. */
public class CateringChecksTest extends CateringTest {

    @Test
    public void createRefusesIncompleteRestaurant() {
        EstablishCaterActivity form = open(EstablishCaterActivity.class);
        form.findViewById(R.id.sureAddBtn).performClick();
        assertEquals("请完善餐厅信息", lastToast());
        // Store, name, address and a dish name are filled, so the refusal below comes from the
        // dish row's missing price.
        pickLoaded(form, R.id.closeStoreName, 0, R.id.closeStoreName);
        type(form, R.id.canTNameEdit, "湖边小馆");
        type(form, R.id.canTAddressEdit, "二楼");
        ((EditText) row(form.findViewById(R.id.builder_ct_recycleview), 1, 0).findViewById(R.id.addCpNameEdit)).setText("片儿川");
        form.findViewById(R.id.sureAddBtn).performClick();
        assertEquals("请完善餐厅信息", lastToast());
        assertEquals(1, server.table("restaurant").size());
    }

    @Test
    public void createRefusesPriceThatIsNotANumber() {
        EstablishCaterActivity form = open(EstablishCaterActivity.class);
        pickLoaded(form, R.id.closeStoreName, 0, R.id.closeStoreName);
        type(form, R.id.canTNameEdit, "湖边小馆");
        type(form, R.id.canTAddressEdit, "二楼");
        View dish = row(form.findViewById(R.id.builder_ct_recycleview), 1, 0);
        ((EditText) dish.findViewById(R.id.addCpNameEdit)).setText("片儿川");
        ((EditText) dish.findViewById(R.id.addCpPriceEdit)).setText(".");
        form.findViewById(R.id.sureAddBtn).performClick();
        assertEquals("请完善餐厅信息", lastToast());
        assertEquals(1, server.table("restaurant").size());
    }

    @Test
    public void editRefusesEmptyNameAndKeepsLastDish() {
        DiningRoomDetailsActivity details = open(DiningRoomDetailsActivity.class, "restaurant_id", "r1");
        waitUntil(() -> text(details, R.id.ctAddress).equals("一楼"));
        details.getTitleBar().getRightView().performClick();
        EditEstablishCaterActivity form = open(waitForStarted(details));
        // Emptying the name alone must block the save; the stored restaurant_name is checked at
        // the end.
        type(form, R.id.canTNameEdit, "");
        form.findViewById(R.id.sureAddBtn).performClick();
        assertEquals("请完善餐厅相关信息", lastToast());

        RecyclerView dishes = form.findViewById(R.id.builder_ct_recycleview);
        // The first delete asks for confirmation, leaving one row. Deleting that last dish is
        // refused without a dialog, since the toast is read straight after the click.
        row(dishes, 2, 0).findViewById(R.id.deleteCpBtn).performClick();
        inDialog(R.id.tv_confirm_sure).performClick();
        row(dishes, 1, 0).findViewById(R.id.deleteCpBtn).performClick();
        assertEquals("至少保留一样菜品", lastToast());
        assertEquals("湖畔餐厅", server.find("restaurant", "restaurant_id", "r1").get("restaurant_name"));
    }

    @Test
    public void dishMenuNeedsSelectionAndRestaurant() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        // The row call only waits for both dishes to load; nothing is selected before edit and
        // delete are pressed.
        row(screen.findViewById(R.id.food_product_recycle), 2, 0);
        screen.findViewById(R.id.foodEditBtn).performClick();
        assertEquals("请选择编辑的菜品", lastToast());
        screen.findViewById(R.id.foodDeleteBtn).performClick();
        assertEquals("请选择删除的菜品", lastToast());

        screen.findViewById(R.id.add_cai_pin_btn).performClick();
        ((EditText) inDialog(R.id.addCpEditName)).setText("东坡肉");
        ((EditText) inDialog(R.id.addCpEditPrice)).setText("58");
        Spinner store = inDialog(R.id.cpStoreNameSpinner);
        Spinner restaurant = inDialog(R.id.ctNameSpinner);
        // Once the first store's one restaurant has loaded, switching to the second store, which
        // the seed gives no restaurant, raises the empty-store toast.
        waitUntil(() -> restaurant.getAdapter() != null && restaurant.getAdapter().getCount() == 1);
        store.setSelection(1);
        waitForToast("当前门店暂无餐厅");
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("请输入添加菜品内容", lastToast());
        assertFalse(server.table("dish").stream().anyMatch(d -> "东坡肉".equals(d.get("dish_name"))));
    }

    @Test
    public void dishMenuForgetsSelectionWhenReloaded() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        RecyclerView dishes = screen.findViewById(R.id.food_product_recycle);
        row(dishes, 2, 0).performClick();
        screen.findViewById(R.id.foodEditBtn).performClick();
        ((EditText) inDialog(R.id.editCpPrice)).setText("70");
        Spinner store = inDialog(R.id.cpStoreNameSpinner);
        waitUntil(() -> store.getAdapter() != null && store.getSelectedItemPosition() == 0);
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("修改成功");
        // The price 70 comes back as ￥70.0, so the list reloaded. After that reload no dish is
        // selected, delete is refused again, and 2 dishes remain.
        waitUntil(() -> text(row(dishes, 2, 0), R.id.foodCpPrice).equals("￥70.0"));
        screen.findViewById(R.id.foodDeleteBtn).performClick();
        assertEquals("请选择删除的菜品", lastToast());
        assertEquals(2, server.table("dish").size());
    }
}
