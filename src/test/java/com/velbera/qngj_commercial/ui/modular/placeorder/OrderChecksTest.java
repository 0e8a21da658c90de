/*
 * Checks the validation of the meal order, the quick order and its catering step, using the open,
 * type, pick, text and orderCatering helpers from CateringTest. Each test takes an action with
 * something missing and checks the toast. Where it matters, it also checks that nothing was
 * written to food_order, that no activity started, or that no result was set.
 */
package com.velbera.qngj_commercial.ui.modular.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.catering.CateringTest;
import com.velbera.qngj_commercial.ui.modular.catering.OrderFoodActivity;

import org.junit.Test;

/** The checks of the meal order, the quick order and its catering step. */
public class OrderChecksTest extends CateringTest {

    @Test
    public void mealOrderNeedsEveryChoice() {
        OrderFoodActivity form = open(OrderFoodActivity.class);
        // The current store has no restaurant, so choosing one only shows a toast; saving with no
        // items is then refused and writes no food_order row.
        form.findViewById(R.id.orderRestaurantNameTv).performClick();
        assertEquals("当前门店暂无餐厅", lastToast());
        form.findViewById(R.id.sureOrderBtn).performClick();
        assertEquals("请选择点餐内容", lastToast());
        assertEquals(0, server.table("food_order").size());
    }

    @Test
    public void quickOrderNeedsStoreAndOrder() {
        PlaceOrderActivity form = open(PlaceOrderActivity.class);
        // Choosing an order type before a store is refused, and no activity starts.
        form.findViewById(R.id.placeOrderTypeTv).performClick();
        assertEquals("请选择门店", lastToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.placeNameEditText, "赵六");
        type(form, R.id.placePhoneEditText, "13500000000");
        type(form, R.id.placeUserOriginTv, "途家民宿");
        // All the guest fields are filled, so only the missing order content blocks the booking.
        form.findViewById(R.id.yuDingBtn).performClick();
        assertEquals("请选择下单内容", lastToast());
    }

    @Test
    public void anotherStoreDropsTheOrderOfTheFirst() {
        PlaceOrderActivity form = open(PlaceOrderActivity.class);
        orderCatering(form);

        // orderCatering adds a catering order for the first store. Picking the store at index 1
        // drops that order, so booking is refused as empty and nothing reaches food_order.
        pick(form, R.id.placeStoreCloseTv, 1);
        assertEquals("湖滨店", text(form, R.id.placeStoreCloseTv));
        type(form, R.id.placeNameEditText, "赵六");
        type(form, R.id.placePhoneEditText, "13500000000");
        type(form, R.id.placeUserOriginTv, "途家民宿");
        form.findViewById(R.id.yuDingBtn).performClick();
        assertEquals("请选择下单内容", lastToast());
        assertEquals(0, server.table("food_order").size());
    }

    @Test
    public void cateringStepNeedsHousesAndChoices() {
        // Opened for store s2, which has no houses: the toast shows on opening and again when the
        // house field is tapped.
        ChildCyOrderActivity child = open(ChildCyOrderActivity.class, "StoreId", "s2");
        waitForToast("该门店暂无房源");
        child.findViewById(R.id.foodHouseNameTv).performClick();
        assertEquals("该门店暂无房源", lastToast());
        child.findViewById(R.id.foodCloseCtName).performClick();
        assertEquals("该门店暂无餐厅", lastToast());
        child.findViewById(R.id.sureFoodBtn).performClick();
        assertEquals("请填写点餐内容", lastToast());
        // A result code of 0, RESULT_CANCELED, shows that no result was set after the refused
        // save.
        assertEquals(0, shadowOf(child).getResultCode());
    }
}
