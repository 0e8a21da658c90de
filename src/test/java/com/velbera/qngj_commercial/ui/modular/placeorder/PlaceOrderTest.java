/*
 * Checks that a catering order placed from the quick-order form for a walk-in guest is saved on
 * the server and then appears in the catering management list. The child catering screen comes
 * first: it must receive the store id and return RESULT_OK before the form shows the chosen dish,
 * server and pay type. The guest details are typed only after that, and the booking button is
 * tapped last. The server record is then checked, and finally a fresh management screen on its
 * third page must list the guest.
 */
package com.velbera.qngj_commercial.ui.modular.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.catering.CateringManageActivity;
import com.velbera.qngj_commercial.ui.modular.catering.CateringTest;

import org.junit.Test;

import java.util.Map;

/** A catering order placed for a guest from the quick order; it then shows among the orders. */
public class PlaceOrderTest extends CateringTest {

    @Test
    public void placesCateringOrderForGuest() {
        // The form stays open for the whole test, because the child screen hands its result back
        // to it and the summary fields are read from it afterwards.
        PlaceOrderActivity form = open(PlaceOrderActivity.class);
        // The child must be opened with the store id s1, the logged-in store, and it must finish
        // with RESULT_OK, or the form would have no dish, server or price to show.
        ChildCyOrderActivity child = orderCatering(form);
        assertEquals("s1", child.getIntent().getStringExtra("StoreId"));
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());

        // These four texts are all filled from the child's result, so they prove that the result
        // reached the form.
        assertEquals("菜品选择：虾仁", text(form, R.id.offOrderCpName));
        assertEquals("服务人员：李服务", text(form, R.id.offServicePeoPle));
        assertEquals("付款方式：银行卡", text(form, R.id.offPayName));
        assertEquals("￥88.0", text(form, R.id.price));
        type(form, R.id.placeNameEditText, "赵六");
        type(form, R.id.placePhoneEditText, "13500000000");
        type(form, R.id.placeUserOriginTv, "途家民宿");
        type(form, R.id.remark, "少辣");
        // The booking button is tapped only once every field is set, so one order is placed from a
        // complete form.
        form.findViewById(R.id.yuDingBtn).performClick();

        // On success the form shows the toast and then finishes itself.
        waitForToast("下单成功");
        assertTrue(form.isFinishing());
        // The order is found by the guest name typed above, and payment 2 is the code stored for
        // the chosen 银行卡 option.
        Map<String, Object> order = server.find("food_order", "user_name", "赵六");
        assertEquals("湖景房", order.get("house_number"));
        assertEquals(2, order.get("payment"));
        assertEquals("少辣", order.get("remark"));
        // The order stores the server person's id as a string, so the id found for 李服务 is turned
        // into a string before the two are compared.
        assertEquals(String.valueOf(server.find("service_person", "name", "李服务").get("id")), order.get("servicePersonal"));

        CateringManageActivity screen = open(CateringManageActivity.class);
        ((ViewPager) screen.findViewById(R.id.CATERING_viewpager)).setCurrentItem(2);
        // The row helper is given the list with indices 1 and 0, and the row it returns must carry
        // the new guest's name.
        assertEquals("用户：赵六", text(row(screen.findViewById(R.id.restauant_order_recycle), 1, 0), R.id.foodOrderName));
    }
}
