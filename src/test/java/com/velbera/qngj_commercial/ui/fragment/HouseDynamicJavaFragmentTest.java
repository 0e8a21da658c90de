/*
 * Tests the calendar tab of the main screen, with two houses seeded before each test. openCalendar
 * switches tabs and polls the fragment manager until the calendar fragment's view and its grid
 * cells are bound. cell digs a day cell out of the nested lists of house rows and day cells. Both
 * helpers are public and static so other tests can reuse them. The tests cover booked names and
 * free-room counts, booking from two selected days, marking and clearing a day's room state on the
 * fake server, and header scrolling with the month picker.
 */
package com.velbera.qngj_commercial.ui.fragment;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.text;
import static com.velbera.qngj_commercial.ui.modular.house_state.ToDayHoseStateActivityTest.wheels;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.house_state.RoomStates;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The month calendar of room states in the 日历房态 tab. */
public class HouseDynamicJavaFragmentTest extends AppTest {

    /** The first day of this month, so every test day stays in the month shown. */
    public static final LocalDate FIRST = LocalDate.now().withDayOfMonth(1);

    @Before
    public void houses() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        house(server, "h2", "二号房", "别墅");
    }

    /** Opens the calendar tab of the main screen and waits for its rows. */
    public static View openCalendar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.calendar_tab);
        // A one-element array lets the lambda hand the found view back, since a lambda may only
        // capture effectively final locals.
        View[] root = new View[1];
        waitUntil(() -> {
            // All fragments are scanned on every poll because the calendar fragment may not be
            // attached yet when the tab is checked.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HouseDynamicJavaFragment && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            // Ready once the second house row has bound its first day cell.
            return root[0] != null && cell(root[0], 1, 0) != null;
        });
        // The tab loads on creation and again on resume: let the second reply land before tapping.
        long end = System.currentTimeMillis() + 500;
        // Besides the wait, day index 27 must be bound; every month has at least 28 days, so that
        // index exists whatever the current month is.
        waitUntil(() -> System.currentTimeMillis() > end && cell(root[0], 1, 27) != null);
        return root[0];
    }

    /** The day cell of a house row (row in house order, day counted from the 1st). */
    public static View cell(View calendar, int row, int dayIndex) {
        // If the house row is not bound yet, the day lookup is skipped and null is returned, so
        // callers can poll cell inside waitUntil.
        View houseRow = boundRow(calendar.findViewById(R.id.rl_hosue_state_acount_recycleview), row);
        return houseRow == null ? null : boundRow((RecyclerView) houseRow.findViewById(R.id.acount), dayIndex);
    }

    @Test
    public void showsOrdersAndOpensBookingForSelectedDays() {
        // Books h1 from FIRST to two days later; the guest name shows in day index 1 and the
        // source in index 0 of the first row.
        order(server, "o1", "h1", FIRST, FIRST.plusDays(2), 1, "美团民宿", "张三", "110101199001011234", "13900000001");
        View calendar = openCalendar();

        RecyclerView names = calendar.findViewById(R.id.rl_hosue_state_title_recycleview);
        assertEquals("一号房", ((TextView) boundRow(names, 0).findViewById(R.id.calendarStoreName)).getText().toString());
        assertEquals("张三", ((TextView) cell(calendar, 0, 1).findViewById(R.id.reserveNameTv)).getText().toString());
        assertEquals("美团民宿", ((TextView) cell(calendar, 0, 0).findViewById(R.id.calendarSource)).getText().toString());
        RecyclerView days = calendar.findViewById(R.id.month_day_recycleview);
        // Two houses with one booked on the 1st leave 2 − 1 = 1 free room, hence "剩余1" over day
        // index 0.
        String left = ((TextView) boundRow(days, 0).findViewById(R.id.houseSumTv)).getText().toString();
        assertEquals("剩余1", left);

        // Selects day indexes 3 and 4 of the second house; the booking dialog then runs from
        // FIRST+3 to FIRST+5, one day past the last selected day.
        cell(calendar, 1, 3).findViewById(R.id.calendarStateRelative).performClick();
        cell(calendar, 1, 4).findViewById(R.id.calendarStateRelative).performClick();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.calendarEditOrder).getVisibility());
        // The test taps whichever of the two booking buttons is visible, so it passes whichever
        // one the fragment shows for these days.
        View book = calendar.findViewById(R.id.calendarAddOrder).getVisibility() == View.VISIBLE
                ? calendar.findViewById(R.id.calendarAddOrder) : calendar.findViewById(R.id.calendarBuLuOrder);
        book.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("预订", ((TextView) dialog.findViewById(R.id.tv_address_title)).getText().toString());
        // Waits for the house name to load into the dialog before the times are read.
        waitUntil(() -> text(dialog.getWindow().getDecorView(), "二号房") != null);
        assertEquals(FIRST.plusDays(3) + " 00:00", ((TextView) dialog.findViewById(R.id.startTime)).getText().toString());
        assertEquals(FIRST.plusDays(5) + " 00:00", ((TextView) dialog.findViewById(R.id.endTime)).getText().toString());
    }

    @Test
    public void marksAndClearsRoomStateOnTheTappedDay() {
        View calendar = openCalendar();
        cell(calendar, 0, 6).findViewById(R.id.calendarStateRelative).performClick();
        calendar.findViewById(R.id.calendarEditOrder).performClick();
        // Marking the day as a repair room stores state 2 in the server's house_status row for
        // that date.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转维修房").performClick();
        waitForToast("修改成功");
        String day = FIRST.plusDays(6).toString();
        assertEquals(2, server.find("house_status", "house_status_time", day).get("house_status"));

        // The background image appearing shows that the grid has reloaded with the new state.
        waitUntil(() -> cell(calendar, 0, 6).findViewById(R.id.calendarImageBg).getVisibility() == View.VISIBLE);
        cell(calendar, 0, 6).findViewById(R.id.calendarStateRelative).performClick();
        // "取消记录" changes the same row to state 3 instead of removing it, so the table still holds
        // exactly one row.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消记录").performClick();
        waitUntil(() -> Integer.valueOf(3).equals(server.find("house_status", "house_status_time", day).get("house_status")));
        assertEquals(1, server.table("house_status").size());
    }

    @Test
    public void headerFollowsTheGridAndPickerReachesNextMonth() {
        LocalDate next = FIRST.plusMonths(1);
        // The only order lies in the next month, so its guest can appear only after the picker
        // moves the calendar forward.
        order(server, "o1", "h1", next, next.plusDays(2), 1, "美团民宿", "王五", "1", "139");
        View calendar = openCalendar();
        View grid = calendar.findViewById(R.id.sv_bottom);
        View header = calendar.findViewById(R.id.sv_above);
        // Scrolls the grid to the left edge of day index 20 and expects the header and the day
        // strip to follow to the same x.
        int x = cell(calendar, 0, 20).getLeft();
        grid.scrollTo(x, 0);
        assertEquals(x, header.getScrollX());
        assertEquals(x, grid.getScrollX());
        View day = boundRow(calendar.findViewById(R.id.month_day_recycleview), 20);
        // A missing day cell gives -1, so the assertion fails instead of throwing a
        // NullPointerException.
        assertEquals(x, day == null ? -1 : day.getLeft());

        calendar.findViewById(R.id.houseStateTime).performClick();
        List<NumberPicker> picker = new ArrayList<>();
        // wheels collects the picker's NumberPickers; the first sets the year and the second the
        // month.
        wheels(calendar.findViewById(R.id.fa), picker);
        picker.get(0).setValue(next.getYear());
        picker.get(1).setValue(next.getMonthValue());
        text(calendar.findViewById(R.id.fa), "确定").performClick();
        // The title shows the year and month, the first seven characters of the ISO date.
        assertEquals(next.toString().substring(0, 7), ((TextView) calendar.findViewById(R.id.house_state_title_day)).getText().toString());
        // After the reload, the next month's guest appears at day index 1 of the first house.
        waitUntil(() -> cell(calendar, 0, 1) != null
                && "王五".contentEquals(((TextView) cell(calendar, 0, 1).findViewById(R.id.reserveNameTv)).getText()));
    }
}
