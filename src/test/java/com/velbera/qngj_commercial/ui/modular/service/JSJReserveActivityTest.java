/*
 * Tests the airport pick-up and drop-off booking form opened from 预定 → 接机/送机. A pick-up and a
 * drop-off are each refused until a car is assigned and then stored in the meet_plane table; the
 * pick-up must also show in the list after a refresh. A third test covers the vehicle screen's own
 * check, editing the assigned car's plate through a dialog, and a booking the server refuses. The
 * two sub-forms share the id sureJbBtu, so the drop-off test walks up to its own page to tap the
 * right button.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJJFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Booking an airport pick-up or drop-off with a car, from 预定 → 接机/送机; the booking shows in the list. */
public class JSJReserveActivityTest extends ServiceTest {

    /** The pick-up form filled but for its car. */
    private static JSJReserveActivity pickUpForm(ServiceManageActivity services) {
        // Any form opened through reserve waits for its house spinner, because typing before the
        // houses load would leave the booking without a house.
        JSJReserveActivity form = reserve(services, "接机/送机");
        View root = form.getWindow().getDecorView();
        // Every field is filled except the car and the price, so the first tap in each test is
        // refused.
        waitForHouse(form.findViewById(R.id.jjHouseSpinner));
        type(root, R.id.jjUserNameEdit, "李四");
        type(root, R.id.jjUserPhoneEdit, "13900000001");
        type(root, R.id.jjAirportAddressEdit, "萧山机场");
        type(root, R.id.jjFlightNumberEdit, "MU5101");
        type(root, R.id.jjEndAddressEdit, "北山街18号");
        type(root, R.id.jjPeopleSumEdit, "2");
        pickTime(form, form.findViewById(R.id.jjMakeTimeTv));
        pickPay(form.findViewById(R.id.jjPayTypetv));
        return form;
    }

    @Test
    public void booksAPickUpThatShowsInTheList() {
        ServiceManageActivity services = openServices();
        // The pick-up tab is selected first so that list can find its fragment visible and refresh
        // it later.
        tap(services.findViewById(R.id.service_xtablayout), "接机/送机");
        RecyclerView pickUps = list(services, ServiceJJFragment.class);
        JSJReserveActivity form = pickUpForm(services);
        form.findViewById(R.id.sureJbBtu).performClick();
        // Without a car the pick-up is refused, even though every other field is filled.
        assertEquals("请填写预定接机信息", lastToast());

        // assignCar types 150 as the car price, and the pick-up price is taken from it.
        assignCar(form, form.findViewById(R.id.jjCarTv), "浙A12345");
        assertEquals("150", text(form, R.id.jjPriceTv));
        form.findViewById(R.id.sureJbBtu).performClick();
        waitForToast("接机预定成功");
        assertTrue(form.isFinishing());
        Map<String, Object> booked = server.table("meet_plane").get(0);
        // A pick-up is stored with meet_type "1", and the drop-off test below expects "0".
        assertEquals("1", booked.get("meet_type"));
        assertEquals("湖景大床房", booked.get("room_number"));
        assertEquals("150", booked.get("price"));
        assertEquals(text(form, R.id.jjMakeTimeTv), booked.get("hour"));
        // The car field is stored as a JSON string, so only the plate pair inside it is checked.
        assertTrue(String.valueOf(booked.get("car")).contains("\"license_plate\":\"浙A12345\""));

        ((SmartRefreshLayout) pickUps.getParent()).autoRefresh();
        waitUntil(() -> pickUps.getChildCount() == 1);
        assertEquals("萧山机场", text(pickUps.getChildAt(0), R.id.fwName));
    }

    @Test
    public void booksADropOff() {
        JSJReserveActivity form = reserve(openServices(), "接机/送机");
        View root = form.getWindow().getDecorView();
        // The 送机 tab builds its page lazily, so the test waits for its spinner to exist before
        // waiting for houses.
        tap(root, "送机");
        waitUntil(() -> form.findViewById(R.id.sjHouseSpinner) != null);
        waitForHouse(form.findViewById(R.id.sjHouseSpinner));
        View page = form.findViewById(R.id.sjHouseSpinner);
        // Walks up from the drop-off spinner to the ancestor with id fa. That page's sureJbBtu is
        // the drop-off button; root.findViewById would return the pick-up page's button first.
        while (page.getId() != R.id.fa) {
            page = (View) page.getParent();
        }
        type(root, R.id.sjUserNameEdit, "李四");
        type(root, R.id.sjUserPhoneEdit, "13900000001");
        type(root, R.id.sjAirportAddressEdit, "萧山机场");
        type(root, R.id.sjFlightNumberEdit, "MU5102");
        type(root, R.id.sjStartAddressEdit, "北山街18号");
        type(root, R.id.sjPeopleSumEdit, "2");
        // Unlike the pick-up, the drop-off takes a typed price: 200 here.
        type(root, R.id.sjPriceEdit, "200");
        pickTime(form, form.findViewById(R.id.sjMakeTimeTv));
        pickPay(form.findViewById(R.id.sjPayTypeTv));
        page.findViewById(R.id.sureJbBtu).performClick();
        assertEquals("请填写预定送机信息", lastToast());
        assignCar(form, form.findViewById(R.id.sjCarTv), "浙A12345");
        page.findViewById(R.id.sureJbBtu).performClick();
        waitForToast("送机预定成功");
        Map<String, Object> booked = server.table("meet_plane").get(0);
        assertEquals("0", booked.get("meet_type"));
        // The stored price is the typed 200, not the car's 150.
        assertEquals("200", booked.get("price"));
        // For a drop-off, the start address typed is stored as room_address.
        assertEquals("北山街18号", booked.get("room_address"));
    }

    @Test
    public void editsThePickedCarAndSaysWhenABookingFails() {
        JSJReserveActivity form = pickUpForm(openServices());
        View carField = form.findViewById(R.id.jjCarTv);
        carField.performClick();
        // The vehicle screen is started from the intent the form launched for a result, so its
        // confirm button can be tried while every field is still empty.
        AssignVehicleActivity vehicle = start(shadowOf(form).getNextStartedActivityForResult().intent);
        vehicle.findViewById(R.id.add_car_success_btn).performClick();
        assertEquals("请填写车辆信息", lastToast());
        // An empty vehicle form is refused, and the screen stays open.
        assertFalse(vehicle.isFinishing());

        assignCar(form, carField, "浙A12345");
        // Once a car is assigned, tapping the field again opens an edit dialog prefilled with the
        // current plate instead of the vehicle screen.
        carField.performClick();
        EditText plate = ShadowDialog.getLatestDialog().findViewById(R.id.pop_car_code);
        assertEquals("浙A12345", plate.getText().toString());
        plate.setText("浙A99999");
        tapInDialog("确定");
        assertEquals("浙A99999", text(form, R.id.jjCarTv));

        // The house was deleted after the form loaded it: the server refuses the booking.
        server.find("house", "net_house_id", "h1").put("is_delete", 1);
        // The house was deleted after the form loaded it, so the server refuses this otherwise
        // complete booking.
        form.findViewById(R.id.sureJbBtu).performClick();
        waitForToast("预定失败");
        assertFalse(form.isFinishing());
        // On failure the form stays open and nothing is stored.
        assertEquals(0, server.table("meet_plane").size());
    }
}
