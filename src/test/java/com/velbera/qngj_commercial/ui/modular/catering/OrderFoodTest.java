/*
 * Places a meal order through the form opened from the catering screen and checks the order the
 * server stores. It then switches the still-open catering screen to its orders page, where the new
 * order must be listed.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A meal order taken from the catering screen; it then shows among the orders. */
public class OrderFoodTest extends CateringTest {

    @Test
    public void takesMealOrder() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        screen.findViewById(R.id.diancan_btn).performClick();
        OrderFoodActivity form = open(waitForStarted(screen));

        pick(form, R.id.orderStoreNameTv, 0);
        pick(form, R.id.orderRestaurantNameTv, 0);
        pick(form, R.id.foodHouseNameTv, 0);
        pickDishes(form, R.id.foodCloseNameTv, 0, 1);
        assertEquals("醋鱼;虾仁", text(form, R.id.foodCloseNameTv));
        // With two dishes picked, the total shown is their combined price. The server must store
        // the same 156.0 as total_money, along with two menu records.
        assertEquals("￥156.0", text(form, R.id.orderTotalMoney));
        pickTime(form, R.id.haveMealsTimeTv);
        type(form, R.id.orderPeopleSumEdit, "2");
        type(form, R.id.orderUserNameEdit, "王五");
        type(form, R.id.orderUserPhoneTv, "13600000000");
        pick(form, R.id.payTypeTv, 1);
        pick(form, R.id.orderSourceTv, 6);
        form.findViewById(R.id.sureOrderBtn).performClick();

        waitForToast("下单成功");
        assertTrue(form.isFinishing());
        Map<String, Object> order = server.find("food_order", "user_name", "王五");
        // The house picked by index is stored both by id and by name. payment keeps the picked
        // index 1, while source keeps the label of option 6.
        assertEquals("h1", order.get("net_house_id"));
        assertEquals("湖景房", order.get("house_number"));
        assertEquals(2, order.get("user_number"));
        assertEquals(1, order.get("payment"));
        assertEquals("其他", order.get("source"));
        assertEquals(156.0, order.get("total_money"));
        assertEquals(2, ((List<?>) order.get("restaurantOrderMenuRecords")).size());

        ((ViewPager) screen.findViewById(R.id.CATERING_viewpager)).setCurrentItem(2);
        assertEquals("用户：王五", text(row(screen.findViewById(R.id.restauant_order_recycle), 1, 0), R.id.foodOrderName));
    }
}
