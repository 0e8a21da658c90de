/*
 * Robolectric tests for the counter details screen, opened with the counter's record id. Each test
 * logs in, seeds the store and houses, adds counter C-1 on h1, and waits for its number to show.
 * From there one test edits the number through EditCounterDetailsActivity, and the other unbinds
 * the counter and checks that its record is gone.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A counter's details, edit and unbind, opened from the store's device list with its id. */
public class DeviceCounterDetailsActivityTest extends AppTest {

    /**
     * Live counter record; after saving, the test reads the edited fields from this map.
     */
    private Map<String, Object> counter;
    private DeviceCounterDetailsActivity details;

    @Before
    public void open() {
        login(Devices.OPERATOR, "s1");
        Devices.seed(server);
        counter = Devices.counter(server, "h1", "C-1");
        details = Robolectric.buildActivity(DeviceCounterDetailsActivity.class,
                new Intent().putExtra("lock_id", (int) counter.get("id"))).setup().get();
        TextView number = details.findViewById(R.id.counterGongSiName);
        // Waiting for the number label ensures the details reply has arrived before any test body
        // runs.
        waitUntil(() -> number.getText().toString().equals("计数器编号：C-1"));
    }

    @Test
    public void showsAndEditsACounter() {
        assertEquals("绑定房源：海景房", ((TextView) details.findViewById(R.id.counterHouseName)).getText().toString());
        assertEquals("实时人数：3", ((TextView) details.findViewById(R.id.counterPeoPleSumTv)).getText().toString());

        // The title bar's right view starts the edit screen; waitForStarted gives back its intent
        // for building it.
        details.getTitleBar().getRightView().performClick();
        EditCounterDetailsActivity edit = Robolectric.buildActivity(EditCounterDetailsActivity.class,
                waitForStarted(details)).setup().get();
        EditText number = edit.findViewById(R.id.editCounterCode);
        assertEquals("C-1", number.getText().toString());
        number.setText("C-2");
        edit.getTitleBar().getRightView().performClick();
        waitForToast("修改成功");
        // Only the number changed; the house binding h1 is sent back as it was.
        assertEquals("C-2", counter.get("counter_number"));
        assertEquals("h1", counter.get("net_house_id"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void unbindsACounter() {
        details.findViewById(R.id.unBindDeviceBtn).performClick();
        // Unbinding asks for confirmation in a dialog first.
        inDialog(R.id.sure_tv).performClick();
        waitForToast("解绑成功");
        // Unbinding deletes the record, so the lookup by number finds nothing.
        assertNull(server.find("counter", "counter_number", "C-1"));
        assertTrue(details.isFinishing());
    }
}
