/*
 * Tests the service management screen's three tabbed lists: tickets, pick-ups and car hires. Rows
 * are seeded straight into the fake server before the screen opens. The first test opens one
 * booking from each tab and checks the detail screens, including the car details of a pick-up. The
 * second pages through twelve tickets ten at a time, searches the shown list, and shows the empty
 * view. The third posts a search as a sticky event before the rentals list has registered, and
 * checks that the rentals list applies it once shown.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ServiceMessageEvent;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJDFragment;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceJJFragment;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ServiceZCFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The three service lists, a booking of each opened, search and paging. */
public class ServiceManageActivityTest extends ServiceTest {

    /**
     * Seeds one ticket whose id is "JD" plus the phone, so each phone must be unique; its status 1
     * shows as 已预订 in the details.
     */
    private void ticket(String operator, String name, String phone) {
        record("jdmp", "jdmp_id", "JD" + phone, "operator_id", operator, "store_id", "s1", "store_name", "西湖店",
                "net_house_id", "h1", "room_number", "湖景大床房", "jd_mp", "西湖游船", "name", name, "phone", phone,
                "number", "2", "price", 110, "pay_method", "微信", "time", "2026-12-20 09:00:00", "status", 1);
    }

    /**
     * Seeds one car hire for op1 in s1, keyed "ZC" plus the guest name.
     */
    private void rental(String name) {
        record("car_rental", "car_id", "ZC" + name, "operator_id", "op1", "store_id", "s1", "name", name,
                "phone", "13900000002", "pick_time", "2026-12-21 10:00:00,2026-12-23 10:00:00", "price", 600);
    }

    @Test
    public void browsesTheListsAndOpensABookingOfEach() {
        ticket("op1", "李四", "13900000001");
        // This ticket belongs to op2, so op1's list must leave it out, and the list holds exactly
        // one row.
        ticket("op2", "别家", "13900000009");
        // Seeds a pick-up (meet_type "1") with latest_status 3, whose car column is a JSON array
        // of one car; its details show 进行中.
        record("meet_plane", "meet_plane_id", "JSJ1", "operator_id", "op1", "store_id", "s1", "store_name", "西湖店",
                "room_number", "湖景大床房", "meet_type", "1", "airport_address", "萧山机场", "room_address", "北山街18号",
                "flight_number", "MU5101", "hour", "2026-12-20 15:30:00", "name", "李四", "phone", "13900000001",
                "number", "2", "pay_method", "支付宝", "price", "180", "latest_status", 3, "create_time", "2026-12-01 10:05:00",
                "car", "[{\"owner_name\":\"赵师傅\",\"license_plate\":\"浙A12345\",\"model\":\"别克GL8\",\"price\":\"150\"}]");
        // Seeds a car hire with differentDays 2 and latest_status 2, shown as "2天" and 已结束;
        // pick_time holds the start and end joined by a comma.
        record("car_rental", "car_id", "ZC1", "operator_id", "op1", "store_id", "s1", "store_name", "西湖店",
                "room_number", "湖景大床房", "name", "王五", "phone", "13900000002", "address", "杭州东站",
                "room_address", "北山街18号", "drive_city", "杭州", "number", "3", "pick_time", "2026-12-21 10:00:00,2026-12-23 10:00:00",
                "differentDays", 2, "price", 600, "latest_status", 2, "create_time", "2026-12-01 10:10:00");
        ServiceManageActivity services = openServices();
        // The title bar's right text is the store name saved through DBUtil in ServiceTest's
        // setup.
        assertEquals("西湖店", services.getTitleBar().getRightTitle().toString());

        RecyclerView tickets = list(services, ServiceJDFragment.class);
        waitUntil(() -> tickets.getChildCount() == 1);
        View row = tickets.getChildAt(0);
        assertEquals("西湖游船", text(row, R.id.fwName));
        // The name and phone share one text view, with five spaces between them.
        assertEquals("用户：李四     手机号：13900000001", text(row, R.id.fwNamePhone));
        assertEquals("￥110", text(row, R.id.fwPrice));
        row.performClick();
        ServiceOrderDetailsActivity ticket = start(waitForStarted(services));
        assertEquals("湖景大床房", text(ticket, R.id.detailsHouseName));
        assertEquals("已预订", text(ticket, R.id.detailsOrderState));
        assertEquals("2026-12-20 09:00:00", text(ticket, R.id.detailsOrderTiem));

        // Each tab's fragment loads only once it is shown, so the pick-up list is looked up after
        // the tap.
        tap(services.findViewById(R.id.service_xtablayout), "接机/送机");
        RecyclerView pickUps = list(services, ServiceJJFragment.class);
        waitUntil(() -> pickUps.getChildCount() == 1);
        assertEquals("北山街18号", text(pickUps.getChildAt(0), R.id.fwName2));
        assertEquals("萧山机场", text(pickUps.getChildAt(0), R.id.fwName));
        pickUps.getChildAt(0).performClick();
        ServiceJsjDetailsActivity pickUp = start(waitForStarted(services));
        assertEquals("萧山机场", text(pickUp, R.id.jsjStartAddress));
        // meet_type "1" must show as 接机.
        assertEquals("接机", text(pickUp, R.id.jsjType));
        // The plate is read out of the JSON car array seeded above.
        assertEquals("浙A12345", text(pickUp, R.id.jsjCar));
        assertEquals("进行中", text(pickUp, R.id.jsjOrderState));
        assertEquals("￥180", text(pickUp, R.id.jsjPrice));
        pickUp.findViewById(R.id.carDetails).performClick();
        // The car details screen parses the same JSON array, one row per car, so this record gives
        // one row.
        AssignCarDetailsActivity cars = start(waitForStarted(pickUp));
        RecyclerView carList = cars.findViewById(R.id.assign_car_details_recyclerview);
        waitUntil(() -> carList.getChildCount() == 1);
        assertEquals("车型：别克GL8", text(carList.getChildAt(0), R.id.carType));

        tap(services.findViewById(R.id.service_xtablayout), "租车服务");
        RecyclerView rentals = list(services, ServiceZCFragment.class);
        waitUntil(() -> rentals.getChildCount() == 1);
        rentals.getChildAt(0).performClick();
        ServiceZcDetailsActivity rental = start(waitForStarted(services));
        // The pick-up time shown is the part of pick_time before the comma.
        assertEquals("2026-12-21 10:00:00", text(rental, R.id.zcQcTIme));
        assertEquals("2天", text(rental, R.id.zcUseDaySum));
        assertEquals("已结束", text(rental, R.id.zcState));
        assertEquals("￥600", text(rental, R.id.zcPrice));
    }

    @Test
    public void searchesTheShownListAndPagesThroughIt() {
        // i runs from 10 to 21, giving twelve tickets with phones 13900000010 to 13900000021.
        for (int i = 10; i < 22; i++) {
            ticket("op1", "客人" + i, "139000000" + i);
        }
        ServiceManageActivity services = openServices();
        RecyclerView tickets = list(services, ServiceJDFragment.class);
        // The first page holds ten rows.
        waitUntil(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) tickets.getParent();
        refresh.autoLoadMore();
        // A load-more fetches the remaining two: 10 + 2 = 12.
        waitUntil(() -> tickets.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        // A third load-more finds no rows and says so with a toast.
        waitForToast("暂无最新数据");

        EditText search = services.findViewById(R.id.serviceSearchEdit);
        search.requestFocus();
        // The screen reads its current focus when the search key is pressed, so Robolectric's
        // focus is set by hand.
        shadowOf(services).setCurrentFocus(search);
        // An empty search box is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        // An exact phone number narrows the ticket list to the one matching row, 客人15.
        search.setText("13900000015");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> tickets.getAdapter().getItemCount() == 1);
        waitUntil(() -> tickets.getChildCount() == 1);
        assertEquals("用户：客人15     手机号：13900000015", text(tickets.getChildAt(0), R.id.fwNamePhone));

        // The pick-up list has nothing: its empty view shows. The car-hire list searches by guest name.
        tap(services.findViewById(R.id.service_xtablayout), "接机/送机");
        RecyclerView pickUps = list(services, ServiceJJFragment.class);
        // The empty view is found two levels above the list.
        waitUntil(() -> ((View) pickUps.getParent().getParent()).findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        // The rentals are seeded only now; the car-hire list loads them when its tab is first
        // shown.
        rental("王五");
        rental("赵六");
        tap(services.findViewById(R.id.service_xtablayout), "租车服务");
        RecyclerView rentals = list(services, ServiceZCFragment.class);
        waitUntil(() -> rentals.getAdapter() != null && rentals.getAdapter().getItemCount() == 2);
        // The same search box now filters the shown car-hire list by guest name, which leaves one
        // of the two rentals.
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rentals.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSearchForTheRentalsWaitsForThatList() {
        rental("王五");
        rental("赵六");
        ServiceManageActivity services = openServices();
        tap(services.findViewById(R.id.service_xtablayout), "接机/送机");
        RecyclerView pickUps = list(services, ServiceJJFragment.class);
        // The pick-up list's adapter must exist so its fragment is registered before the event is
        // posted.
        waitUntil(() -> pickUps.getAdapter() != null);
        // Posted as the screen posts a search, while the other lists are registered and the rentals not yet.
        EventBus.getDefault().postSticky(new ServiceMessageEvent(2, "王五"));
        tap(services.findViewById(R.id.service_xtablayout), "租车服务");
        RecyclerView rentals = list(services, ServiceZCFragment.class);
        // Only 王五's rental passes the pending search.
        waitUntil(() -> rentals.getAdapter() != null && rentals.getAdapter().getItemCount() == 1);
    }
}
