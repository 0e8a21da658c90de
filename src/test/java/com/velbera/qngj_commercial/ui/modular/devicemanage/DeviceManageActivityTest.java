/*
 * Robolectric tests for the store's device list: showing rows, adding a lock or a counter through
 * the add dialogs, and deleting one or several devices. Setup logs in, stores the local store
 * name, seeds the store, its houses and brands plus one lock and one counter, and waits until the
 * list holds three rows. row() scrolls to a position and waits for its view holder before it hands
 * back a child view. Results are checked on the server records and on the list's item count.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.pick;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The store's device list, opened from the home tab's 设备管理 tile. */
public class DeviceManageActivityTest extends AppTest {

    private DeviceManageActivity activity;
    /**
     * Device rows plus one select-all row, which sits after the devices.
     */
    private RecyclerView list;

    @Before
    public void open() {
        login(Devices.OPERATOR, "s1");
        // The locally stored store name is what the title bar's right title shows.
        DBUtil.update("store_name", "一号店");
        Devices.seed(server);
        // Lock M1 on h1 and counter C-1 on h2 give row 0 (the lock) and row 1 (the counter on
        // 山景房).
        Devices.lock(server, "h1", "M1", "1", "1");
        Devices.counter(server, "h2", "C-1");
        activity = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        list = activity.findViewById(R.id.device_manage_list_recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3); // two devices and the select-all row
        Devices.settle();
    }

    /**
     * RecyclerView binds only the rows it lays out, so the method scrolls first and settles until
     * a holder exists for the position.
     */
    private View row(int position, int id) {
        list.scrollToPosition(position);
        waitUntil(() -> {
            Devices.settle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsAddsAndDeletesDevices() {
        assertEquals("一号店", activity.getTitleBar().getRightTitle().toString());
        activity.getTitleBar().getRightView().performClick();
        // The right title opens SwitchStoreActivity.
        assertEquals(SwitchStoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("门锁设备：大门", ((TextView) row(0, R.id.deviceItemName)).getText().toString());
        assertEquals("绑定房源：山景房", ((TextView) row(1, R.id.deviceHouseName)).getText().toString());
        row(1, R.id.device_details_tv).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceCounterDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The counter's details are opened with its record id under "lock_id".
        assertEquals(server.find("counter", "counter_number", "C-1").get("id"), details.getIntExtra("lock_id", 0));

        activity.findViewById(R.id.add_device_tv).performClick();
        // Position 1 of the type spinner leads to the counter form, which has the counter-number
        // field.
        pick(inDialog(R.id.spinner), 1);
        inDialog(R.id.wifi_sure_tv).performClick();
        Spinner houses = inDialog(R.id.houseNameSpinner);
        // Two seeded houses; the default selection is h1, which the stored counter gets.
        waitUntil(() -> houses.getCount() == 2);
        Devices.settle();
        type(R.id.counterCodeEdit, "C-7");
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        assertEquals("h1", server.find("counter", "counter_number", "C-7").get("net_house_id"));
        // Three devices and the select-all row.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.delete_device_tv).performClick();
        activity.findViewById(R.id.sure_add_delete_relative).performClick();
        // Confirming a delete with nothing selected is refused with this toast.
        assertEquals("请选择删除设备", lastToast());
        Devices.settle();
        row(0, R.id.device_view_rela).performClick();
        // Rows 0 and 2 are lock M1 and the new counter C-7; row 1, counter C-1, is left selected
        // off and must survive.
        row(2, R.id.device_view_rela).performClick();
        activity.findViewById(R.id.sure_add_delete_relative).performClick();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        assertNull(server.find("lock", "lock_mac", "M1"));
        assertNull(server.find("counter", "counter_number", "C-7"));
        assertNotNull(server.find("counter", "counter_number", "C-1"));
        // One device and the select-all row are left.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void addsALockForAStoreHouseAndDeletesOneDevice() {
        activity.findViewById(R.id.add_device_tv).performClick();
        Devices.settle();
        inDialog(R.id.wifi_sure_tv).performClick();
        // The first confirm keeps the default type and opens the lock form; the second submits
        // that form empty and is refused.
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("请填写设备信息", lastToast());
        Spinner houses = inDialog(R.id.lockHouseNameSpinner);
        waitUntil(() -> houses.getCount() == 2);
        Spinner brands = inDialog(R.id.mensuo_spinner);
        // One row for each of the three seeded brands.
        waitUntil(() -> brands.getCount() == 3);
        // Position 1 picks h2, which the saved lock must carry.
        pick(houses, 1);
        type(R.id.addDeviceNameEdit, "后门");
        type(R.id.addDeviceMacEdit, "M2");
        type(R.id.addDevicePassWordEdit, "112233");
        inDialog(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        assertEquals("h2", server.find("lock", "lock_mac", "M2").get("net_house_id"));
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        Devices.settle();
        // The delete icon on one row removes just that device, which the assertion shows is the
        // new lock M2.
        row(1, R.id.deviceImageDelete).performClick();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        assertNull(server.find("lock", "lock_mac", "M2"));
    }
}
