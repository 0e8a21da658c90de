/*
 * Checks the similar-house count screen for house h1 and the room-number list it opens, against
 * records seeded into the server. Setup stores the house and two undeleted room numbers for
 * operator op1 before logging in, so the count starts at 2. The test then adds a third number
 * through the list's dialog and deletes the first, checking toasts, row order and the stored
 * delete flag.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The count of identical rooms and their room numbers. */
public class SimilarHouseSumActivityTest extends AppTest {

    @Before
    public void house() {
        Houses.add(server, "h1", "湖景大床房", 1, 1);
        // Both numbers are stored with is_delete 0, which is why the count reads 2 and the list
        // later shows two numbers.
        for (String room : new String[]{"101", "102"}) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("net_house_id", "h1");
            n.put("operator_id", "op1");
            n.put("room_number", room);
            n.put("is_delete", 0);
            server.insert("house_number", n);
        }
        login("op1", "s1");
    }

    @Test
    public void countsRoomsAndAddsAndDeletesRoomNumbers() {
        SimilarHouseSumActivity sum = Robolectric.buildActivity(SimilarHouseSumActivity.class,
                new Intent().putExtra("net_house_id", "h1")).setup().get();
        TextView count = sum.findViewById(R.id.similarSumTv);
        waitUntil(() -> "2".contentEquals(count.getText()));
        assertEquals("湖景大床房", ((TextView) sum.findViewById(R.id.houseNameTv)).getText().toString());

        sum.findViewById(R.id.houseCodeLiner).performClick();
        Intent opened = waitForStarted(sum);
        RoomNumberActivity rooms = Robolectric.buildActivity(RoomNumberActivity.class, opened).setup().get();
        RecyclerView list = rooms.findViewById(R.id.roomNumberRecyclerView);
        // Three rows are the two room numbers plus the trailing row holding the add button, tapped
        // below at index 2. Both the adapter count and the laid-out children are awaited so
        // getChildAt returns real rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        list.getChildAt(2).findViewById(R.id.addHouseNumberTv).performClick();
        // Confirming with the field still empty is refused with a toast before anything is stored.
        tapInDialog("确定");
        assertEquals("请填写房号", lastToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addHouseTypeEdit)).setText("103");
        tapInDialog("确定");
        waitForToast("添加成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        // The new number takes index 2, so the add row stays last.
        assertEquals("103", ((TextView) list.getChildAt(2).findViewById(R.id.houseNumberTv)).getText().toString());

        // The title bar's right view puts the list into delete mode, which is what makes the
        // delete icons visible.
        rooms.getTitleBar().getRightView().performClick();
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.deleteHouseNumberImage).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.deleteHouseNumberImage).performClick();
        waitForToast("删除成功");
        // Deleting sets is_delete to 1 on the stored record instead of removing it, so find still
        // returns the row.
        assertEquals(1, server.find("house_number", "room_number", "101").get("is_delete"));

        // Back to three rows: the remaining number, the new one and the add row.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }
}
