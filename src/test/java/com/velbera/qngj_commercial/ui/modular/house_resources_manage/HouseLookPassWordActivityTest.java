/*
 * Tests the password list of house h1. Passwords are seeded for h1 and h2, so the item count shows
 * that only h1's password is listed, followed by an add row. Adding through the dialog stores a
 * record for h1 and places it above the add row. The title bar's right button switches the list to
 * edit mode, where a row's delete icon removes the record from the server and the list.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.record;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.devicemanage.Devices;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A house's access passwords, opened from the house page's 设置密码 button. */
public class HouseLookPassWordActivityTest extends AppTest {

    @Test
    public void addsAndDeletesAPassword() {
        login(Devices.OPERATOR, "s1");
        server.insert("house_pass", record("operator_id", Devices.OPERATOR, "net_house_id", "h1", "pass", "1357#"));
        server.insert("house_pass", record("operator_id", Devices.OPERATOR, "net_house_id", "h2", "pass", "0000#"));
        HouseLookPassWordActivity activity = Robolectric.buildActivity(HouseLookPassWordActivity.class,
                new Intent().putExtra("net_house_id", "h1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.lookPassWordRecyclerView);
        // h2's 0000# must not be counted.
        waitUntil(() -> list.getAdapter().getItemCount() == 2); // one password and the add row

        // Position 1 is the add row, and its button opens the add dialog.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.addHouseNumberTv).performClick();
        type(R.id.addHouseTypeEdit, "2468#");
        inDialog(R.id.add_sure_tv).performClick();
        waitForToast("添加成功");
        assertEquals("h1", server.find("house_pass", "pass", "2468#").get("net_house_id"));
        // Two passwords plus the add row make 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        Devices.settle();
        // The new password takes position 1, which keeps the add row last.
        assertEquals("2468#", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.houseNumberTv)).getText().toString());

        activity.getTitleBar().getRightView().performClick();
        // The right title turns to 保存 in edit mode, which shows each row's delete icon.
        assertEquals("保存", activity.getTitleBar().getRightTitle().toString());
        Devices.settle();
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteHouseNumberImage);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitForToast("删除成功");
        assertNull(server.find("house_pass", "pass", "1357#"));
        // 3 − 1 = 2: one password and the add row.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
