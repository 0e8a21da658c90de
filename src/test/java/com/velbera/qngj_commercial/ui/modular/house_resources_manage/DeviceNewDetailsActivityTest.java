/*
 * Tests the device page of house h1. It adds a lock through the two-step add dialog, edits a lock
 * while its brand and kind stay as stored, and adds and then unbinds a counter. Before each test
 * the Devices operator logs in and Devices.seed fills the server. open passes the house and store
 * ids and names as extras. row waits until the list has a view holder at a position and returns
 * one of its views, and kinds waits for the kind spinner to reload after a brand is chosen.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.pick;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.devicemanage.Devices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A house's devices, opened from the house page's 设备 row. */
public class DeviceNewDetailsActivityTest extends AppTest {

    @Before
    public void seed() {
        login(Devices.OPERATOR, "s1");
        Devices.seed(server);
    }

    private DeviceNewDetailsActivity open() {
        Intent intent = new Intent().putExtra("net_house_id", "h1").putExtra("net_house_name", "海景房")
                .putExtra("net_store_id", "s1").putExtra("net_store_name", "一号店");
        return Robolectric.buildActivity(DeviceNewDetailsActivity.class, intent).setup().get();
    }

    private static View row(DeviceNewDetailsActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.device_details_recycle);
        // findViewHolderForAdapterPosition gives null until that row is laid out, hence the wait.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Waits for the kinds of one brand. */
    private static void kinds(Spinner kinds, String first) {
        waitUntil(() -> {
            // Settling inside the wait lets the spinner's reload run between checks; first tells
            // apart which brand's two kinds are shown.
            Devices.settle();
            return kinds.getCount() == 2 && first.equals(kinds.getItemAtPosition(0));
        });
    }

    @Test
    public void addsALockToTheHouse() {
        DeviceNewDetailsActivity activity = open();
        // Nothing is bound to h1 yet, so the list starts empty with the 暂无数据 toast.
        waitForToast("暂无数据");
        activity.getTitleBar().getRightView().performClick();
        // Picking the second device type and going on leads to the lock form, checked by its
        // title.
        pick(inDialog(R.id.spinner), 1);
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("添加门锁", ((TextView) inDialog(R.id.pop_title_tv)).getText().toString());
        Spinner brands = inDialog(R.id.mensuo_spinner);
        // The brand spinner fills asynchronously with three brands.
        waitUntil(() -> brands.getCount() == 3);
        Spinner kinds = inDialog(R.id.spinner_type);
        kinds(kinds, "指纹锁1"); // the first brand's kinds come with the form
        // Choosing the second brand swaps the kinds to that brand's set, whose first entry is
        // 指纹锁2.
        pick(brands, 1);
        kinds(kinds, "指纹锁2");
        pick(kinds, 1);
        type(R.id.addDeviceNameEdit, "前门");
        type(R.id.addDeviceMacEdit, "AA:BB");
        type(R.id.addDevicePassWordEdit, "654321");
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");

        Map<String, Object> lock = server.find("lock", "lock_mac", "AA:BB");
        assertEquals("h1", lock.get("net_house_id"));
        // Index 1 picked in both the brand and the kind spinner is stored as "2" in both lock_type
        // and brand_variety.
        assertEquals("2", lock.get("lock_type"));
        assertEquals("2", lock.get("brand_variety"));
        TextView name = (TextView) row(activity, 0, R.id.sheBeiNameTv);
        // The list refreshes after the toast, so the new row's name is awaited.
        waitUntil(() -> name.getText().toString().equals("门锁设备：前门"));
        assertEquals("门锁类别：密码锁2", ((TextView) row(activity, 0, R.id.houseSheBeiPassWordTv)).getText().toString());
        assertEquals("门锁密码：654321", ((TextView) row(activity, 0, R.id.houseDetailsGongSi)).getText().toString());
    }

    @Test
    public void editsALockKeepingItsBrandAndKind() {
        // The lock is seeded with "2" for both fields, so the edit form should preselect them.
        Devices.lock(server, "h1", "M1", "2", "2");
        DeviceNewDetailsActivity activity = open();
        row(activity, 0, R.id.editDeviceBtn).performClick();
        Spinner kinds = inDialog(R.id.spinner_type);
        // Waiting for the kinds and then settling lets the preselection finish before the name is
        // typed; otherwise saving could store other values.
        waitUntil(() -> kinds.getCount() == 2);
        Devices.settle();
        type(R.id.addDeviceNameEdit, "后门");
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("编辑成功");
        Map<String, Object> lock = server.find("lock", "lock_mac", "M1");
        assertEquals("后门", lock.get("lock_name"));
        assertEquals("2", lock.get("lock_type"));
        assertEquals("2", lock.get("brand_variety"));
    }

    @Test
    public void addsAndUnbindsACounterAndChecksTheForms() {
        Devices.lock(server, "h1", "M1", "1", "1");
        DeviceNewDetailsActivity activity = open();
        // Waits for the lock row so the add dialog sees that a lock is bound.
        row(activity, 0, R.id.sheBeiNameTv);
        // With a lock bound, only a counter can be added.
        activity.getTitleBar().getRightView().performClick();
        assertEquals(1, ((Spinner) inDialog(R.id.spinner)).getCount());
        Devices.settle();
        // The first click goes on to the counter form; the second submits it empty and gets the
        // warning toast.
        inDialog(R.id.wifi_sure_tv).performClick();
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("请填写计数器完整设备信息", lastToast());
        type(R.id.counterCodeEdit, "C-9");
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        assertEquals("h1", server.find("counter", "counter_number", "C-9").get("net_house_id"));
        // With a lock and a counter bound, the add action in the title bar goes blank.
        waitUntil(() -> activity.getTitleBar().getRightTitle().length() == 0);

        // The counter is row 1, below the lock at row 0.
        row(activity, 1, R.id.unBindDeviceBtn).performClick();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("计数器解绑成功");
        assertNull(server.find("counter", "counter_number", "C-9"));
    }
}
