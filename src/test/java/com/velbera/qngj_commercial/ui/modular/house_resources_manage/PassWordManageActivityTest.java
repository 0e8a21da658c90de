/*
 * Tests the password page of lock M1 in house h1, opened with the lock's mac and the house name.
 * The first test gets a temporary password, changes the lock's key, and opens the password record
 * list to check names, values and states. The second test checks that count and time passwords are
 * refused without their limits, then makes both. shown waits for a popup field and reads it.
 * submitPicker moves the date picker's year wheel and presses the picker's confirm button, and
 * collect gathers that picker's wheels.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.inDialog;
import static com.velbera.qngj_commercial.ui.modular.devicemanage.Devices.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.devicemanage.Devices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A smart lock's passwords and their record, opened from a lock row's 密码管理. */
public class PassWordManageActivityTest extends AppTest {

    /**
     * Built fresh in open before each test.
     */
    private PassWordManageActivity activity;

    @Before
    public void open() {
        login(Devices.OPERATOR, "s1");
        Devices.seed(server);
        Devices.lock(server, "h1", "M1", "1", "1");
        activity = Robolectric.buildActivity(PassWordManageActivity.class,
                new Intent().putExtra("lock_mac", "M1").putExtra("net_house_name", "海景房")).setup().get();
    }

    /** Waits for the popup with this text view, and gives its text. */
    private static String shown(int id) {
        // inDialog gives null until the popup is up, hence the wait.
        waitUntil(() -> inDialog(id) != null);
        return ((TextView) inDialog(id)).getText().toString();
    }

    @Test
    public void getsAndChangesPasswordsAndListsThem() {
        activity.findViewById(R.id.linshi_password_bt).performClick();
        String temporary = shown(R.id.linShi_password_edit);
        // Temporary passwords are stored with lock_pass_type 3, and the popup must show the stored
        // value.
        assertEquals(server.find("lock_pass", "lock_pass_type", 3).get("lock_pass"), temporary);
        inDialog(R.id.wifi_sure_tv).performClick();

        activity.findViewById(R.id.update_password_bt).performClick();
        type(R.id.new_password_edittext, "888888");
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("888888", shown(R.id.showPassWordTv));
        // Changing the password also updates the lock's lock_key.
        assertEquals("888888", server.find("lock", "lock_mac", "M1").get("lock_key"));

        // Marking the temporary password used lets the record list show 已使用 for it.
        server.find("lock_pass", "lock_pass_type", 3).put("status", 1);
        activity.findViewById(R.id.passWordLj).performClick();
        Intent record = waitForStarted(activity);
        assertEquals("M1", record.getStringExtra("lock_mac"));
        PassWordRecordActivity records = Robolectric.buildActivity(PassWordRecordActivity.class, record).setup().get();
        RecyclerView list = records.findViewById(R.id.recodePassWordRecycleView);
        // Two records: the temporary password and the changed one.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Devices.settle();
        // Row 0 is the temporary password and row 1 the changed one.
        assertEquals("临时密码", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.passWordNameTv)).getText().toString());
        assertEquals("新密码：888888", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.passWordTv)).getText().toString());
        assertEquals("状态：已使用", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.passWordState)).getText().toString());
        assertEquals("状态：使用中", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.passWordState)).getText().toString());
    }

    @Test
    public void countAndTimePasswordsNeedTheirLimits() {
        activity.findViewById(R.id.sum_password_bt).performClick();
        // Submitting with no count is refused with a toast.
        inDialog(R.id.wifi_sure_tv).performClick();
        assertEquals("请设置密码次数", lastToast());
        type(R.id.open_number_edit, "3");
        inDialog(R.id.wifi_sure_tv).performClick();
        String password = shown(R.id.showPassWordTv);
        Map<String, Object> byCount = server.find("lock_pass", "lock_pass_type", 1);
        // A count password is stored with lock_pass_type 1 and the typed count of 3.
        assertEquals(3, byCount.get("times"));
        assertEquals(byCount.get("lock_pass"), password);
        inDialog(R.id.wifi_sure_tv).performClick();

        activity.findViewById(R.id.time_password_bt).performClick();
        // The time form's confirm button is found on the activity, not through inDialog.
        activity.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请选择开始时间", lastToast());
        activity.findViewById(R.id.cloose_start_liner).performClick();
        // The start keeps the picker's current year; the end moves it on by one, so the end comes
        // after the start.
        submitPicker(0);
        activity.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请选择结束时间", lastToast());
        activity.findViewById(R.id.cloose_end_liner).performClick();
        submitPicker(1);
        activity.findViewById(R.id.wifi_sure_tv).performClick();
        shown(R.id.showPassWordTv);
        Map<String, Object> byTime = server.find("lock_pass", "lock_pass_type", 2);
        String start = ((TextView) activity.findViewById(R.id.cloose_start_time_tv)).getText().toString();
        assertEquals(start, byTime.get("start_time"));
        // end_time is compared with start as a string.
        assertTrue(((String) byTime.get("end_time")).compareTo(start) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.shixiaomima).getVisibility());
    }

    /** Moves the picker's year on by the given number of years, then submits. */
    private void submitPicker(int years) {
        List<View> wheels = new ArrayList<>();
        collect((ViewGroup) activity.findViewById(R.id.fa), wheels);
        // The first wheel found depth-first is taken as the year.
        NumberPicker year = (NumberPicker) wheels.get(0);
        year.setValue(year.getValue() + years);
        ViewGroup row = (ViewGroup) year.getParent();
        // From the year wheel, up to its row and then that row's parent; child 0 there is the
        // button bar, and its child 2 submits.
        ViewGroup bar = (ViewGroup) ((ViewGroup) row.getParent()).getChildAt(0);
        bar.getChildAt(2).performClick();
    }

    /**
     * Searches nested groups recursively; pickers are not searched inside, so only the wheels
     * themselves are collected.
     */
    private static void collect(ViewGroup group, List<View> wheels) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof NumberPicker) {
                wheels.add(v);
            } else if (v instanceof ViewGroup) {
                collect((ViewGroup) v, wheels);
            }
        }
    }
}
