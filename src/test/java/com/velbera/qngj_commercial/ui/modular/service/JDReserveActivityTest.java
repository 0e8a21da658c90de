/*
 * Tests the scenic-ticket booking form opened from 预定 → 景点门票 against the fake server. One test
 * books a full form, checks the stored jdmp record, and refreshes the ticket list until the
 * booking shows. The other two make sure no booking is made when the form is incomplete. That
 * includes the case where the store is switched and the house shown belongs to the store left
 * behind, whether the new store has no houses or its house list fails to load. Every test waits
 * for the house spinner before typing, because the spinners fill in asynchronously.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJDFragment;

import org.junit.Test;

import java.util.Map;

/** Booking scenic-spot tickets from 预定 → 景点门票; the booking then shows in the ticket list. */
public class JDReserveActivityTest extends ServiceTest {

    /**
     * Fills every field the form needs; the store and house are taken as the spinners preselected
     * them (s1 and h1 from ServiceTest).
     */
    private static void fill(JDReserveActivity form) {
        View root = form.getWindow().getDecorView();
        type(root, R.id.jdNameEdit, "西湖游船");
        type(root, R.id.jdUserNameEdit, "李四");
        type(root, R.id.jdUsePhoneEdit, "13900000001");
        type(root, R.id.jdPeopleSum, "2");
        type(root, R.id.jdPriceEditText, "110");
        // The pay wheel is confirmed at its first entry, 微信, which is the pay_method checked
        // later.
        pickPay(form.findViewById(R.id.payTypeTv));
        pickTime(form, form.findViewById(R.id.makeTimeTv));
    }

    @Test
    public void booksTicketsThatShowInTheList() {
        ServiceManageActivity services = openServices();
        RecyclerView tickets = list(services, ServiceJDFragment.class);
        JDReserveActivity form = reserve(services, "景点门票");
        // Typing before the house spinner has a selection would leave the booking without a house.
        waitForHouse(form.findViewById(R.id.jdHouseNameSpinner));
        fill(form);
        // The price typed into jdPriceEditText is echoed in jdPriceTv.
        assertEquals("110", text(form, R.id.jdPriceTv));
        form.findViewById(R.id.sureJbBtu).performClick();
        waitForToast("预定成功");
        assertTrue(form.isFinishing());
        // get(0) is the first and only row, since the table starts empty in each test.
        Map<String, Object> booked = server.table("jdmp").get(0);
        assertEquals("h1", booked.get("net_house_id"));
        assertEquals("湖景大床房", booked.get("room_number"));
        assertEquals("西湖店", booked.get("store_name"));
        assertEquals("微信", booked.get("pay_method"));
        // The stored time must equal the text the picker wrote into makeTimeTv, whatever the
        // current time was.
        assertEquals(text(form, R.id.makeTimeTv), booked.get("time"));

        ((SmartRefreshLayout) tickets.getParent()).autoRefresh();
        // The ticket list was opened before booking, so it shows the new row only after this
        // refresh reloads it.
        waitUntil(() -> tickets.getChildCount() == 1);
        assertEquals("西湖游船", text(tickets.getChildAt(0), R.id.fwName));
        assertEquals("￥110", text(tickets.getChildAt(0), R.id.fwPrice));
    }

    @Test
    public void refusesAnIncompleteFormAndTheHouseOfTheStoreLeft() {
        // A second store, s2, is added with no houses of its own, so choosing it leaves nothing to
        // book.
        record("store", "store_id", "s2", "store_name", "湖滨店", "operator_id", "op1");
        JDReserveActivity form = reserve(openServices(), "景点门票");
        Spinner stores = form.findViewById(R.id.jdStoreNameSpinner);
        waitForHouse(form.findViewById(R.id.jdHouseNameSpinner));
        // The first tap comes before any field is filled, so the form must refuse it.
        form.findViewById(R.id.sureJbBtu).performClick();
        assertEquals("请填写景点门票信息", lastToast());

        fill(form);
        // Choosing store index 1 (s2) makes the form load s2's houses; finding none gives 暂无房源.
        choose(stores, 1);
        waitForToast("暂无房源");
        form.findViewById(R.id.sureJbBtu).performClick();
        // The form is now fully filled, but the old house h1 belongs to s1, so the booking must
        // still be refused and nothing stored.
        assertEquals("请填写景点门票信息", lastToast());
        assertEquals(0, server.table("jdmp").size());
    }

    /** When the houses of the newly chosen store fail to load, no house of the store left can be booked with it. */
    @Test
    public void booksNoHouseOfTheStoreLeftWhenTheNewStoresHousesFailToLoad() {
        record("store", "store_id", "s2", "store_name", "湖滨店", "operator_id", "op1");
        // The second house of s1 gives the house spinner a row 1 that can be chosen after the
        // store switch.
        house("h2", "s1", "湖景双床房");
        JDReserveActivity form = reserve(openServices(), "景点门票");
        Spinner houses = form.findViewById(R.id.jdHouseNameSpinner);
        waitForHouse(houses);
        fill(form);
        // From here on the house-list request throws, so the list for the newly chosen store s2
        // cannot load.
        server.route("GET", "/rooms/house/getStoreHouseInfoList", r -> {
            throw new IllegalStateException("down");
        });
        choose(form.findViewById(R.id.jdStoreNameSpinner), 1);
        waitForToast("网络异常，请稍后再试");
        // Choosing house row 1 only offers a house of s1; idling the main looper delivers the
        // selection before the tap.
        choose(houses, 1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.sureJbBtu).performClick();
        // The booking is refused because no house of the chosen store s2 could be loaded.
        assertEquals("请填写景点门票信息", lastToast());
        assertEquals(0, server.table("jdmp").size());
    }
}
