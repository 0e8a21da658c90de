/*
 * Checks the week table of the housing situation screen. It seeds two rooms, a one-night order on
 * the first room from today, and a house_status row for the second room tomorrow. It then reads
 * the first two table rows and checks that moving the chosen day forward by one shifts the rows.
 */
package com.velbera.qngj_commercial.ui.modular.housing_situation;

import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.house;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.order;
import static com.velbera.qngj_commercial.ui.modular.house_state.RoomStates.boundRow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_state.RoomStates;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/** The housing situation table, a week from the chosen day. */
public class HousingSituationActivityTest extends AppTest {

    /**
     * Returns the text of a view in the bound row for the given day, where 0 is the chosen day.
     */
    private static String cell(RecyclerView table, int day, int id) {
        return ((TextView) boundRow(table, day).findViewById(id)).getText().toString();
    }

    @Test
    public void showsRoomsGuestsAndRepairsPerDay() {
        login(RoomStates.OP, RoomStates.STORE);
        house(server, "h1", "一号房", "民宅");
        house(server, "h2", "二号房", "别墅");
        LocalDate today = LocalDate.now();
        order(server, "o1", "h1", today, today.plusDays(1), 1, "美团民宿", "李四", "1", "139");
        Map<String, Object> repair = new LinkedHashMap<>();
        repair.put("net_house_id", "h2");
        repair.put("house_status_time", today.plusDays(1).toString());
        // Status 2 on h2 for tomorrow is counted in row 1's maintenance column.
        repair.put("house_status", 2);
        server.insert("house_status", repair);

        HousingSituationActivity activity = Robolectric.buildActivity(HousingSituationActivity.class).setup().get();
        RecyclerView table = activity.findViewById(R.id.hosueing_situation_recycleview);
        // There are seven rows, one per day from the chosen day; row 0 must also be bound before
        // cells are read.
        waitUntil(() -> table.getAdapter().getItemCount() == 7 && boundRow(table, 0) != null);
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM-dd")), cell(table, 0, R.id.dateHouseTv));
        assertEquals("2", cell(table, 0, R.id.houseSumTv));
        assertEquals("1", cell(table, 0, R.id.checkInHouseTv));
        // One of two rooms occupied shows as 50%.
        assertEquals("50%", cell(table, 0, R.id.checkOccupancy));
        assertEquals("1", cell(table, 1, R.id.maintenanceRoomCount));

        activity.findViewById(R.id.addDateRelative).performClick();
        assertEquals(today.plusDays(1).toString(), ((TextView) activity.findViewById(R.id.time_tvicer)).getText().toString());
        // Once the day moves to tomorrow, row 0 shows no check-in, since the order ends that day,
        // and counts h2's repair.
        waitUntil(() -> "0".equals(cell(table, 0, R.id.checkInHouseTv)) && "1".equals(cell(table, 0, R.id.maintenanceRoomCount)));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_ll).getVisibility());
    }
}
