/*
 * Books days in the house-state calendar through the booking dialog, filling guests from ID-card
 * photos that the server reads. The calendar and its cell lookup come from
 * HouseDynamicJavaFragmentTest, and the houses, orders and card photos come from RoomStates. The
 * camera.frame system property holds the path of a card photo made by RoomStates.cardPhoto and is
 * cleared after each test, so a test that sets none gets a failed read. book selects days and
 * opens the dialog, open clicks whichever order button is visible, and takePhoto carries the
 * camera's result back to the calendar's activity. After a submit, the order, its guests and the
 * calendar cell are all checked.
 */
package com.velbera.qngj_commercial.ui.modular.user.popu;

import static com.velbera.qngj_commercial.ui.fragment.HouseDynamicJavaFragmentTest.FIRST;
import static com.velbera.qngj_commercial.ui.fragment.HouseDynamicJavaFragmentTest.cell;
import static com.velbera.qngj_commercial.ui.fragment.HouseDynamicJavaFragmentTest.openCalendar;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.lib.id_card_camera.camera.CameraActivity;
import com.velbera.qngj_commercial.ui.modular.house_state.RoomStates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Booking the selected rooms for guests, with the ID-card photo read on the server. */
public class SearchUserInfoDialogTest extends AppTest {

    @Before
    public void houses() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        house(server, "h2", "二号房", "别墅");
    }

    @After
    public void noCamera() {
        System.clearProperty("camera.frame");
    }

    /** Selects two days of the second house in the calendar and opens the booking dialog. */
    private static Dialog book(View calendar) {
        // Row 1 is the second house, h2. Columns 3 and 4 become check-in FIRST plus 3 days and
        // check-out FIRST plus 5, as the saved order confirms.
        cell(calendar, 1, 3).findViewById(R.id.calendarStateRelative).performClick();
        cell(calendar, 1, 4).findViewById(R.id.calendarStateRelative).performClick();
        return open(calendar);
    }

    /** Opens the booking dialog for the days selected in the calendar. */
    private static Dialog open(View calendar) {
        // Once days are selected, one of the two order buttons shows; the other one is clicked
        // when add is hidden.
        View add = calendar.findViewById(R.id.calendarAddOrder);
        (add.getVisibility() == View.VISIBLE ? add : calendar.findViewById(R.id.calendarBuLuOrder)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guest name field is waited for before anything is looked up in the dialog.
        waitUntil(() -> dialog.findViewById(R.id.roomNickName) != null);
        return dialog;
    }

    /** Takes the card photo with the camera stand-in and hands its result to the activity that opened it. */
    private static void takePhoto(Activity host) {
        // This is the intent the dialog started for a result; the same intent is passed back so
        // the host matches the result to its request.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        camera.findViewById(android.R.id.button1).performClick();
        shadowOf(host).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void booksSelectedDaysWithScannedCard() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        System.setProperty("camera.frame", RoomStates.cardPhoto(dir, "陈晨", "110101199202023456"));
        View calendar = openCalendar();
        Dialog closed = book(calendar);
        // The dialog is opened once and backed out of, so a later photo must reach only the dialog
        // that is open now.
        closed.onBackPressed();
        waitUntil(() -> !closed.isShowing());
        Dialog dialog = open(calendar);

        ((EditText) dialog.findViewById(R.id.houseMoneyEdit)).setText("300");
        // Entering 300 shows 300.0 as the total for the two selected days.
        assertEquals("300.0", ((TextView) dialog.findViewById(R.id.sure_total_price_tv)).getText().toString());
        dialog.findViewById(R.id.channelSourceLiner).performClick();
        Dialog sources = ShadowDialog.getLatestDialog();
        // The source list is a separate popup; its entry is found by text and its parent row is
        // tapped.
        waitUntil(() -> text(sources.getWindow().getDecorView(), "途家民宿") != null);
        ((View) text(sources.getWindow().getDecorView(), "途家民宿").getParent()).performClick();
        assertEquals("途家民宿", ((TextView) dialog.findViewById(R.id.channelSourceText)).getText().toString());

        dialog.findViewById(R.id.scanning).performClick();
        takePhoto((Activity) calendar.getContext());
        // The name read from the card fills the guest field once the server answers.
        waitForToast("识别成功");
        waitUntil(() -> "陈晨".equals(((EditText) dialog.findViewById(R.id.roomNickName)).getText().toString()));
        ((EditText) dialog.findViewById(R.id.roomPhoneEdit)).setText("13900000009");
        // A second guest from a photo: the closed dialog must not add it too.
        System.setProperty("camera.frame", RoomStates.cardPhoto(dir, "王芳", "110101199303033456"));
        dialog.findViewById(R.id.creamPeopleInfo).performClick();
        takePhoto((Activity) calendar.getContext());
        // This is the dialog's guest adapter data; the second photo adds a row to it.
        List<?> guests = ((BaseQuickAdapter<?, ?>) ((RecyclerView) dialog.findViewById(R.id.account_info_child_recycle)).getAdapter()).getData();
        waitUntil(() -> guests.size() > 1);
        dialog.findViewById(R.id.sureOrderBtn).performClick();
        waitForToast("订单添加成功");
        // Exactly two guests after submit: the closed dialog added no third.
        assertEquals(2, guests.size());

        Map<String, Object> order = server.table("order").get(0);
        assertEquals("h2", order.get("net_house_id"));
        assertEquals(FIRST.plusDays(3) + " 00:00:00", order.get("check_in_date"));
        assertEquals(FIRST.plusDays(5) + " 00:00:00", order.get("check_out_date"));
        assertEquals("途家民宿", order.get("sources"));
        // The price goes to the server as the string that was typed.
        assertEquals("300", order.get("total_prices"));
        List<Map<String, Object>> saved = (List<Map<String, Object>>) order.get("orderUserList");
        assertEquals(2, saved.size());
        assertEquals("110101199202023456", saved.get(0).get("reserve_id_num"));
        assertEquals("13900000009", saved.get(0).get("reserve_phone"));
        assertEquals("王芳", saved.get(1).get("reserve_name"));
        // The booked name then appears on the second selected day's cell.
        waitUntil(() -> "陈晨".contentEquals(((TextView) cell(calendar, 1, 4).findViewById(R.id.reserveNameTv)).getText()));
    }

    @Test
    public void blankPhotoIsNotReadAndTakenDaysAreRefused() {
        View calendar = openCalendar();
        Dialog dialog = book(calendar);
        dialog.findViewById(R.id.creamPeopleInfo).performClick();
        takePhoto((Activity) calendar.getContext());
        // No camera.frame is set here, so the read fails.
        waitForToast("识别失败");

        // o9 takes h2 from FIRST plus 4 days to plus 6, overlapping the second selected day.
        RoomStates.order(server, "o9", "h2", FIRST.plusDays(4), FIRST.plusDays(6), 0, "爱彼迎", "李四", "1", "2");
        dialog.findViewById(R.id.sureOrderBtn).performClick();
        waitForToast("二号房所选日期已被预订");
        // Only o9 exists; the refused booking saved nothing.
        assertEquals(1, server.table("order").size());
    }
}
