/*
 * Tests the single-day room-state grid for two houses of store s1: checking a guest in and out
 * from a room's sheet, filtering to a state no room has, and picking a date, marking a room for
 * repair and cancelling the mark. Rooms are reached through boundRow and sheet entries by text in
 * the latest dialog, so each tap follows a wait for the row to be bound. The occupancy line and
 * the order and house_status records on the server are checked after each action.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The single-day room state, with check-in, check-out and room marks. */
public class ToDayHoseStateActivityTest extends AppTest {

    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void houses() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        house(server, "h2", "二号房", "别墅");
    }

    /**
     * Waiting for row 1 ensures both houses are bound before any test taps one.
     */
    private static RecyclerView open() {
        ToDayHoseStateActivity activity = Robolectric.buildActivity(ToDayHoseStateActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.hosue_state_recycleview);
        waitUntil(() -> boundRow(grid, 1) != null);
        return grid;
    }

    /** Taps a room and picks the entry of the sheet that opens. */
    private static void pick(RecyclerView grid, int room, String entry) {
        boundRow(grid, room).findViewById(R.id.dayStateRelative).performClick();
        // The entry is found by its text in the newest dialog's window.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
    }

    @Test
    public void checksGuestsInAndOut() {
        Map<String, Object> stay = order(server, "o1", "h1", TODAY, TODAY.plusDays(2), 0, "美团民宿", "李四", "110101199001011234", "13900000002");
        RecyclerView grid = open();
        TextView count = grid.getRootView().findViewById(R.id.toDatCountTv);
        // Nobody is checked in yet, so none of the two rooms counts: 0%.
        assertEquals("入住率：0%,共2间", count.getText().toString());
        assertEquals("李四", ((TextView) boundRow(grid, 0).findViewById(R.id.reserve_name)).getText().toString());

        pick(grid, 0, "办理入住");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否安排入住当前房间", ((TextView) confirm.findViewById(R.id.popu_title_tv)).getText().toString());
        confirm.findViewById(R.id.sure_tv).performClick();
        waitForToast("入住成功");
        // order_states goes from 0 to 1 on check-in and to 2 on check-out, read from the returned
        // record.
        assertEquals(1, stay.get("order_states"));
        // One of two rooms occupied gives 50%.
        waitUntil(() -> "入住率：50%,共2间".contentEquals(count.getText()));

        pick(grid, 0, "办理退房");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForToast("退房成功");
        assertEquals(2, stay.get("order_states"));
    }

    @Test
    public void filterWithNoRoomsEmptiesTheGrid() {
        RecyclerView grid = open();
        View root = grid.getRootView();
        View[] filters = new View[1];
        // Retaps the filter until the popup lists 维修, so the option is there before it is chosen.
        waitUntil(() -> {
            root.findViewById(R.id.message_order_code_liner).performClick();
            filters[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return text(filters[0], "维修") != null;
        });
        text(filters[0], "维修").performClick();
        filters[0].findViewById(R.id.type_sure_tv).performClick();
        waitUntil(() -> root.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        // No room has that mark, so the grid is empty.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /** The picker's visible wheels under the view, in order (year, month, day). */
    public static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void marksSelectedRoomsOnTheViewedDay() {
        LocalDate day = LocalDate.of(2030, 6, 15);
        // Books h1 on the viewed day, leaving row 1 (h2) free to be marked.
        order(server, "o1", "h1", day, day.plusDays(1), 0, "美团民宿", "李四", "1", "139");
        RecyclerView grid = open();
        View root = grid.getRootView();
        root.findViewById(R.id.state_time_liner).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root.findViewById(R.id.fa), wheels);
        // Sets year, month and day on the wheels before confirming.
        wheels.get(0).setValue(2030);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(15);
        text(root.findViewById(R.id.fa), "确定").performClick();
        assertEquals("2030-06-15", ((TextView) root.findViewById(R.id.state_time_tv)).getText().toString());
        // Waits for the grid to reload for the new day, seen by the guest name reappearing on row
        // 0.
        waitUntil(() -> boundRow(grid, 0) != null && "李四".contentEquals(((TextView) boundRow(grid, 0).findViewById(R.id.reserve_name)).getText()));

        boundRow(grid, 1).findViewById(R.id.dayStateRelative).performClick();
        // Tapping a free room shows the bar holding the more button.
        View bar = root.findViewById(R.id.able);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.dayStateMoreBtn).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits for the menu to list 转维修房, then taps that entry's parent view rather than the
        // text.
        waitUntil(() -> text(menu, "转维修房") != null);
        ((View) text(menu, "转维修房").getParent()).performClick();
        waitForToast("修改成功");
        // The mark is stored for h2 on the viewed date with house_status 2, shown on the grid as
        // 维修.
        Map<String, Object> mark = server.find("house_status", "net_house_id", "h2");
        assertEquals("2030-06-15", mark.get("house_status_time"));
        assertEquals(2, mark.get("house_status"));
        waitUntil(() -> "维修".contentEquals(((TextView) boundRow(grid, 1).findViewById(R.id.houseSelfState)).getText()));

        pick(grid, 1, "取消记录");
        // Cancelling sets the same record to 3 instead of adding a second one.
        waitUntil(() -> Integer.valueOf(3).equals(mark.get("house_status")));
        assertEquals(1, server.table("house_status").size());
    }
}
