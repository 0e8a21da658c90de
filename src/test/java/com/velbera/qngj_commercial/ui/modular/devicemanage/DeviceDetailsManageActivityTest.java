/*
 * Robolectric tests for the lock details screen and its edit screen, opened with the lock's record
 * id. Setup seeds the store, its two houses and three brands, adds lock M1 on h1 as brand 2
 * variety 2, and waits for the house name to show. The tests move the lock to another house, try a
 * store without houses, open the password screen and unbind the lock. Saved values are read from
 * the live lock map or looked up on the server.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.PassWordManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A lock's details, edit and unbind, opened from the store's device list with its id. */
public class DeviceDetailsManageActivityTest extends AppTest {

    /**
     * Live lock record; the edit assertions read the saved fields from this map.
     */
    private Map<String, Object> lock;
    private DeviceDetailsManageActivity details;

    @Before
    public void open() {
        login(Devices.OPERATOR, "s1");
        Devices.seed(server);
        // Brand "2" is the second seeded brand, and its variety "2" was seeded as "密码锁2", the type
        // shown below.
        lock = Devices.lock(server, "h1", "M1", "2", "2");
        details = Robolectric.buildActivity(DeviceDetailsManageActivity.class,
                new Intent().putExtra("lock_id", (int) lock.get("id"))).setup().get();
        TextView house = details.findViewById(R.id.sheBeiBingHouseTv);
        // Waiting on the house name makes sure the details reply has arrived before any test reads
        // the labels.
        waitUntil(() -> house.getText().toString().equals("海景房"));
    }

    /**
     * Reads the text of a label on the details screen.
     */
    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndEditsALock() {
        assertEquals("设备：大门门锁", text(R.id.sheBei_name_tv));
        assertEquals("一号店", text(R.id.lockStoreName));
        // The brand shown is the seeded name with id 2.
        assertEquals("示例-国民智能门锁", text(R.id.sheBeiGongSiTv));
        assertEquals("密码锁2", text(R.id.sheBeiTypeTv));
        assertEquals("123456", text(R.id.sheBeiPassWordTv));

        details.getTitleBar().getRightView().performClick();
        DeviceEditActivity edit = Robolectric.buildActivity(DeviceEditActivity.class, waitForStarted(details)).setup().get();
        assertEquals("M1", ((EditText) edit.findViewById(R.id.editLockMac)).getText().toString());
        ((EditText) edit.findViewById(R.id.editLockName)).setText("侧门");
        TextView house = edit.findViewById(R.id.editHouseNameTv);
        // The house list loads asynchronously, so the field is tapped again until the wheel dialog
        // appears.
        waitUntil(() -> { // tapped until the store's house list has come
            house.performClick();
            return inDialog(R.id.np_wheel_option) != null;
        });
        ((NumberPicker) inDialog(R.id.np_wheel_option)).setValue(1);
        inDialog(R.id.tv_wheel_confirm).performClick();
        assertEquals("山景房", house.getText().toString());
        // The type label still reads "密码锁2" after the house change, and lock_type and
        // brand_variety are saved as "2".
        assertEquals("密码锁2", ((TextView) edit.findViewById(R.id.deviceLockTypeTv)).getText().toString());
        edit.getTitleBar().getRightView().performClick();
        waitForToast("编辑成功");
        assertEquals("侧门", lock.get("lock_name"));
        assertEquals("h2", lock.get("net_house_id"));
        assertEquals("2", lock.get("lock_type"));
        assertEquals("2", lock.get("brand_variety"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aStoreWithoutHousesKeepsTheLockOffTheOldHouse() {
        // A second store of the same operator with no houses, added after setup.
        server.insert("store", Devices.record("store_id", "s2", "store_name", "二号店", "operator_id", Devices.OPERATOR));
        details.getTitleBar().getRightView().performClick();
        DeviceEditActivity edit = Robolectric.buildActivity(DeviceEditActivity.class, waitForStarted(details)).setup().get();
        TextView store = edit.findViewById(R.id.editLockStoreNameTv);
        waitUntil(() -> { // tapped until the store list has come
            store.performClick();
            NumberPicker wheel = inDialog(R.id.np_wheel_option);
            // A maximum value of 1 means the wheel holds both stores, indexes 0 and 1, so the
            // late-added store has arrived.
            return wheel != null && wheel.getMaxValue() == 1;
        });
        ((NumberPicker) inDialog(R.id.np_wheel_option)).setValue(1);
        inDialog(R.id.tv_wheel_confirm).performClick();
        // Picking the empty store gives a "no houses" toast; saving then fails, and the lock keeps
        // store s1 and house h1.
        waitForToast("暂无房源");
        edit.getTitleBar().getRightView().performClick();
        waitForToast("编辑失败");
        assertEquals("s1", lock.get("store_id"));
        assertEquals("h1", lock.get("net_house_id"));
    }

    @Test
    public void opensPasswordsAndUnbinds() {
        details.findViewById(R.id.device_manage_password_tv).performClick();
        // The password entry starts PassWordManageActivity, passing the lock's MAC rather than its
        // id.
        Intent passwords = shadowOf(details).getNextStartedActivity();
        assertEquals(PassWordManageActivity.class.getName(), passwords.getComponent().getClassName());
        assertEquals("M1", passwords.getStringExtra("lock_mac"));

        details.findViewById(R.id.unBindDeviceBtn).performClick();
        inDialog(R.id.sure_tv).performClick();
        waitForToast("解绑成功");
        // The unbound lock is deleted, so the lookup by MAC finds nothing.
        assertNull(server.find("lock", "lock_mac", "M1"));
        assertTrue(details.isFinishing());
    }
}
