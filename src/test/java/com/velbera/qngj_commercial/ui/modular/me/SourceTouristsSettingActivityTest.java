/*
 * Runs the guest-source screen against the server's source table. op1's two seeded sources are
 * listed in seed order. In edit mode a footer row refuses an empty name and stores a new one. The
 * delete icon removes a row from both the list and the table.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** Guest sources: the list, adding and deleting in edit mode. */
public class SourceTouristsSettingActivityTest extends MeTest {

    @Test
    public void managesGuestSources() {
        loginOperator("pw");
        record("source", "operator_id", "op1", "source", "携程");
        record("source", "operator_id", "op1", "source", "美团");
        Activity screen = follow(openMeTab(), R.id.me_source);
        RecyclerView list = screen.findViewById(R.id.ke_yuan_recycleview);
        waitUntil(() -> list.getAdapter() != null);
        // Row 1 is the second seeded source.
        assertEquals("美团", text(row(list, 1), R.id.keyuan_tv));

        screen.findViewById(R.id.bianji_tv).performClick();
        // In edit mode the footer sits at index 2, after the two rows.
        row(list, 2).findViewById(R.id.view_foot_add).performClick();
        EditText input = row(list, 2).findViewById(R.id.keyuan_edit);
        // Submitting an empty input gives 请填写客源内容 and adds nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请填写客源内容", lastToast());
        input.setText("自来客");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("添加成功");
        waitUntil(() -> "自来客".equals(text(row(list, 2), R.id.keyuan_tv)));

        // Deleting 携程 moves 美团 to row 0, leaving two rows in the table: 美团 and the new 自来客.
        row(list, 0).findViewById(R.id.shanchu_keyuan_iamge).performClick();
        waitForToast("删除成功");
        assertNull(server.find("source", "source", "携程"));
        assertEquals("美团", text(row(list, 0), R.id.keyuan_tv));
        assertEquals(2, server.table("source").size());
    }
}
