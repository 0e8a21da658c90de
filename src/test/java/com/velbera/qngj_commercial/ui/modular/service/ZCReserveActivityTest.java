/*
 * Tests the car-hire booking form opened from 预定 → 租车服务. The shared form helper fills every field
 * except the return time. The first test then moves the return wheel's year forward one and books.
 * It checks the stored rental, and checks the day count and return address on the detail screen
 * after refreshing the list. The second test leaves the return time at the current moment, which
 * is no later than the pick-up, and checks that the server refuses the booking.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceZCFragment;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Hiring a car from 预定 → 租车服务; the booking, with its days, shows in the car-hire list. */
public class ZCReserveActivityTest extends ServiceTest {

    /** The form filled but for the return time. */
    private static ZCReserveActivity form(ServiceManageActivity services) {
        // Every field after the house spinner must wait for it, so a house is selected before any
        // field is set.
        ZCReserveActivity form = reserve(services, "租车服务");
        View root = form.getWindow().getDecorView();
        waitForHouse(form.findViewById(R.id.zcHouseNameSpinner));
        type(root, R.id.zcUserNameEdit, "王五");
        type(root, R.id.zcUserPhoneEdit, "13900000002");
        type(root, R.id.zcUserAddressEdit, "杭州东站");
        type(root, R.id.zcUserCityEdit, "杭州");
        type(root, R.id.zcUserSumEdit, "3");
        type(root, R.id.zcUserPriceEdit, "600");
        pickPay(form.findViewById(R.id.zcPayTypeTv));
        // The car is assigned before the times, and its owner and plate are stored with the
        // booking.
        assignCar(form, form.findViewById(R.id.zcCarTypeTv), "浙A54321");
        // The pick-up time comes from a wheel that starts at the current time.
        pickTime(form, form.findViewById(R.id.carTimeTv));
        return form;
    }

    @Test
    public void hiresACarThatShowsInTheList() {
        ServiceManageActivity services = openServices();
        tap(services.findViewById(R.id.service_xtablayout), "租车服务");
        RecyclerView rentals = list(services, ServiceZCFragment.class);
        ZCReserveActivity form = form(services);
        // With no return time the form is refused.
        form.findViewById(R.id.sureZcBtu).performClick();
        assertEquals("请填写租车服务信息", lastToast());

        form.findViewById(R.id.carTimeEndTv).performClick();
        // The picker is searched for under the view with id fa, and the first visible wheel found
        // is taken as the year.
        NumberPicker year = firstWheel(form.findViewById(R.id.fa));
        // One year later makes the return clearly later than the pick-up.
        year.setValue(year.getValue() + 1);
        tap(form.getWindow().getDecorView(), "确定");
        form.findViewById(R.id.sureZcBtu).performClick();
        waitForToast("预订成功");
        assertTrue(form.isFinishing());
        String pick = text(form, R.id.carTimeTv);
        String back = text(form, R.id.carTimeEndTv);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The day count rounds minutes up to whole days. For example, 525600 minutes gives (525600
        // + 1439) / 1440 = 365, and one extra minute gives 366.
        long days = (Duration.between(LocalDateTime.parse(pick, time), LocalDateTime.parse(back, time)).toMinutes() + 1439) / 1440;
        Map<String, Object> hired = server.table("car_rental").get(0);
        // pick_time stores the pick-up and return times joined by a comma, matching the seeded
        // format in ServiceManageActivityTest.
        assertEquals(pick + "," + back, hired.get("pick_time"));
        assertEquals("浙A54321", hired.get("license_plate"));
        assertEquals("赵师傅", hired.get("owner_name"));

        ((SmartRefreshLayout) rentals.getParent()).autoRefresh();
        waitUntil(() -> rentals.getChildCount() == 1);
        rentals.getChildAt(0).performClick();
        ServiceZcDetailsActivity details = start(waitForStarted(services));
        assertEquals(pick, text(details, R.id.zcQcTIme));
        assertEquals(days + "天", text(details, R.id.zcUseDaySum));
        // The return address is the house's city, street and number from ServiceTest: 杭州市 + 北山街 +
        // 18号.
        assertEquals("杭州市北山街18号", text(details, R.id.zcEndAddress));
    }

    @Test
    public void aReturnNoLaterThanThePickUpIsRefused() {
        ZCReserveActivity form = form(openServices());
        // Confirming the return picker at once gives a time no later than the pick-up.
        pickTime(form, form.findViewById(R.id.carTimeEndTv));
        form.findViewById(R.id.sureZcBtu).performClick();
        waitForToast("预订失败");
        assertFalse(form.isFinishing());
        assertEquals(0, server.table("car_rental").size());
    }

    /**
     * Depth-first search for the first shown NumberPicker. Hidden wheels are skipped, and null
     * comes back when there is none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker && view.isShown()) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
