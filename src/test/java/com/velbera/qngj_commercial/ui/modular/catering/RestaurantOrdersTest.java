/*
 * Seeds one meal order on the server, opens the catering screen's orders page and checks how its
 * row renders. It then taps the row and follows the started intent to the order details screen.
 * The record's id links the two halves, because the tap must pass it as the intent's id extra.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The store's meal orders and one order's details. */
public class RestaurantOrdersTest extends CateringTest {

    @Test
    public void listsOrdersAndOpensOne() {
        // The seed never sets id, yet record returns the stored row with an id entry. That id, not
        // order_id CY0001, is what the list must pass on.
        int id = (Integer) record("food_order", "order_id", "CY0001", "operator_id", "op1", "store_id", "s1", "restaurant_id", "r1",
                "house_number", "湖景房", "user_name", "张三", "phone", "13700000000", "user_number", 3, "source", "其他",
                "dining_time", "2025-01-05 12:00:00", "total_money", 156.0, "status", 1, "create_time", "2025-01-05 11:30:00",
                "restaurantOrderMenuRecords", Arrays.asList(Collections.singletonMap("dish_name", "醋鱼"),
                        Collections.singletonMap("dish_name", "虾仁"))).get("id");
        CateringManageActivity screen = open(CateringManageActivity.class);
        ((ViewPager) screen.findViewById(R.id.CATERING_viewpager)).setCurrentItem(2);
        View row = row(screen.findViewById(R.id.restauant_order_recycle), 1, 0);
        assertEquals("ID：CY0001", text(row, R.id.foodOrderId));
        // status 1 renders as the paid label, and the dish count of 2 comes from the two entries
        // in restaurantOrderMenuRecords.
        assertEquals("已支付", text(row, R.id.foodOrderType));
        assertEquals("￥156.0", text(row, R.id.foodOrderPrice));
        assertEquals("点餐菜品数量：2", text(row, R.id.foodOrderSum));
        assertEquals("人数：3", text(row, R.id.foodOrderRenShu));

        row.performClick();
        Intent started = waitForStarted(screen);
        assertEquals(id, started.getIntExtra("id", -1));
        ResturantOrderDetailsActivity details = open(started);
        waitUntil(() -> text(details, R.id.foodDetailsCtName).equals("餐厅：湖畔餐厅"));
        assertEquals("西湖店", text(details, R.id.foodDetailsStoreName));
        assertEquals("醋鱼;虾仁", text(details, R.id.foodDetailsCP));
        assertEquals("3", text(details, R.id.foodDetailsSum));
        assertEquals("￥156.0", text(details, R.id.foodDetailsPrice));
    }
}
