/*
 * Drives the housing management screen end to end against the test server held in server. store()
 * seeds, before each test, one logged-in store with cleaning states, cleaning types, two of its
 * rooms, one room of another store and two cleaners. Each test then opens a tab through page() and
 * works its lists, popups and dialogs. The activity is built once per test and reused when a test
 * switches tabs. Helpers such as rooms, arrangePopup, choose and count hold each step until
 * asynchronous loads reach the views. The tests check both what the screen shows and the rows the
 * server then holds.
 */
package com.velbera.qngj_commercial.ui.modular.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningDataFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningPriceFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningRoomFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.CleaningStaffFragment;
import com.velbera.qngj_commercial.ui.modular.housing.fragment.TaskStatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rooms' cleaning state, arranging a job, staff, the month's schedule, task records and prices. */
public class HousingTest extends AppTest {

    /**
     * Today's date in LocalDate's yyyy-MM-dd form, fixed when the class loads; tests compare it
     * with the cleanTime stored after the date picker is confirmed without a change.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Row of room h1, kept so changesARoomsCleaningState can read its is_clean afterwards; that
     * test expects this returned map to show the server's later update.
     */
    private Map<String, Object> dirty;
    /**
     * Built on first use by page() and reused for later tabs of the same test; JUnit makes a new
     * instance for each test, so every test starts with null here.
     */
    private HousingManageActivity activity;

    /**
     * Builds a row from alternating key and value arguments and inserts it into the table named by
     * kind. For example record("clean_status", "name", "净房", "status", 0) inserts {name=净房,
     * status=0}. An odd argument count throws ArrayIndexOutOfBoundsException, and a non-String key
     * throws ClassCastException.
     */
    private Map<String, Object> record(String kind, Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return server.insert(kind, m);
    }

    /**
     * Uses store s1 and operator op1, matching the login in store(); type and status are indexes
     * of the seeded clean_type and clean_status rows.
     */
    private void task(String house, String cleaner, int type, int status, String day) {
        record("clean_task", "netHouseId", house, "storeId", "s1", "operatorId", "op1", "name", cleaner,
                "cleanType", type, "status", status, "cleanTime", day);
    }

    /**
     * Each clean_status row takes its index as status code, so is_clean 1 on h1 shows 脏房 and 0 on
     * h2 shows 净房. The clean_type rows get type 0 to 2 and prices 30, 50 and 70 from 30 + 20 * i.
     */
    @Before
    public void store() {
        login("op1", "s1");
        String[] states = {"净房", "脏房", "未打扫", "已打扫"};
        String[] types = {"简单", "标准", "高级"};
        for (int i = 0; i < states.length; i++) {
            record("clean_status", "name", states[i], "status", i);
        }
        for (int i = 0; i < types.length; i++) {
            record("clean_type", "name", types[i], "price", 30 + 20 * i, "type", i);
        }
        dirty = record("house", "net_house_id", "h1", "net_house_name", "湖景房", "operator_id", "op1", "store_id", "s1", "is_clean", 1);
        record("house", "net_house_id", "h2", "net_house_name", "山景房", "operator_id", "op1", "store_id", "s1", "is_clean", 0);
        // h3 belongs to store s2, so the store's room list holds only h1 and h2; rooms() and the
        // schedule wait for exactly two rows.
        record("house", "net_house_id", "h3", "net_house_name", "别店房", "operator_id", "op1", "store_id", "s2");
        record("cleaner", "operatorId", "op1", "storeId", "s1", "name", "李阿姨", "phone", "13900000001", "idCard", "110101199003074514");
        record("cleaner", "operatorId", "op1", "storeId", "s1", "name", "张阿姨", "phone", "13900000002", "idCard", "110101198506152348");
    }

    /** Opens 房务管理 as the home tile does and shows the page of the tab with this title. */
    private View page(String title, Class<? extends Fragment> type) {
        if (activity == null) {
            activity = Robolectric.buildActivity(HousingManageActivity.class).setup().get();
        }
        // If no view in the tab layout has exactly this text, withText returns null and the click
        // throws NullPointerException.
        withText(activity.findViewById(R.id.houseing_xtablayout), title).performClick();
        // One-element array, because the lambda may only capture effectively final locals yet must
        // hand back the found view.
        View[] view = new View[1];
        waitUntil(() -> {
            // A fragment's view is null until it has been created, so the wait holds until a
            // fragment of the wanted class has one; if several match, the last listed wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static int count(RecyclerView list) {
        // Returns -1 while no adapter is attached, so a wait for any count, even 0, cannot pass
        // before the list is bound.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, checking a view before its children and the children in order; returns the
     * first TextView whose text matches exactly, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window added last: the filter popup just shown. */
    private View lastWindow() {
        // Robolectric's window manager shadow lists the views added as windows in order, so the
        // last is the newest; with no windows, index -1 throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static void pickToday() {
        // Confirms the latest dialog, the date picker, as it opened; the tests expect that to be
        // today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm).performClick();
    }

    /** The arrange popup once its cleaner and type lists have loaded. */
    private static Dialog arrangePopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        Spinner people = popup.findViewById(R.id.cleanPeopleSpinner);
        Spinner types = popup.findViewById(R.id.cleanTypeSpinner);
        // Two cleaners and three types are the counts store() seeds, so spinner choices and
        // default first entries refer to loaded data.
        waitUntil(() -> people.getCount() == 2 && types.getCount() == 3);
        return popup;
    }

    /** Picks an entry of the spinner; its choice reaches the popup once the spinner is laid out again. */
    private static void choose(Spinner spinner, int position) {
        // Passing false skips the selection animation.
        spinner.setSelection(position, false);
        waitUntil(() -> spinner.getSelectedView() != null
                && spinner.getItemAtPosition(position).equals(((TextView) spinner.getSelectedView()).getText().toString()));
        // Running the pending main-looper tasks delivers the selection callback the spinner posts,
        // so the popup has the choice before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView rooms() {
        RecyclerView list = page("房间保洁", CleaningRoomFragment.class).findViewById(R.id.clean_room_recycleview);
        waitUntil(() -> count(list) == 2);
        return list;
    }

    @Test
    public void changesARoomsCleaningState() {
        RecyclerView list = rooms();
        assertEquals("湖景房", text(row(list, 0), R.id.cleanHouseNameTv));
        // h1 shows 脏房 because its is_clean 1 is the status of the second seeded state.
        assertEquals("脏房", text(row(list, 0), R.id.cleanStateTV));
        RecyclerView[] sheet = new RecyclerView[1];
        // The state sheet can open before its list loads; an empty sheet is dismissed and the
        // button clicked again, so retries do not stack dialogs.
        waitUntil(() -> {
            row(list, 0).findViewById(R.id.closeStateCleanRoom).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            sheet[0] = d.findViewById(R.id.recycleview_lin);
            if (count(sheet[0]) > 0) {
                return true;
            }
            d.dismiss();
            return false;
        });
        // Row 3 is 已打扫, seeded with status 3, so h1's is_clean becomes 3.
        row(sheet[0], 3).performClick();
        waitForToast("修改成功");
        assertEquals(3, dirty.get("is_clean"));
        assertEquals("已打扫", text(row(list, 0), R.id.cleanStateTV));
    }

    @Test
    public void arrangesACleaningJobForADirtyRoom() {
        RecyclerView list = rooms();
        row(list, 0).findViewById(R.id.planCleanTv).performClick();
        Dialog popup = arrangePopup();
        // Index 1 picks the second seeded cleaner, and index 2 picks the type seeded with type 2,
        // which the stored task must carry.
        choose(popup.findViewById(R.id.cleanPeopleSpinner), 1);
        choose(popup.findViewById(R.id.cleanTypeSpinner), 2);
        popup.findViewById(R.id.cleanTimeTv).performClick();
        pickToday();
        popup.findViewById(R.id.sure_tv).performClick();
        waitForToast("安排保洁成功");

        Map<String, Object> job = server.find("clean_task", "netHouseId", "h1");
        assertEquals("s1", job.get("storeId"));
        assertEquals("张阿姨", job.get("name"));
        assertEquals(2, job.get("cleanType"));
        assertEquals(TODAY, job.get("cleanTime"));
        // The room list refreshes after saving, so this waits until the first row shows the
        // cleaner.
        waitUntil(() -> "张阿姨".equals(text(row(list, 0), R.id.cleanPeopleTv)));
    }

    @Test
    public void arrangingWithoutADateIsRefused() {
        RecyclerView list = rooms();
        row(list, 0).findViewById(R.id.planCleanTv).performClick();
        // Both spinners are loaded, but no date was chosen, so the job is refused and no task is
        // written.
        arrangePopup().findViewById(R.id.sure_tv).performClick();
        waitForToast("安排保洁失败");
        assertTrue(server.table("clean_task").isEmpty());
    }

    @Test
    public void addsEditsAndDeletesStaff() {
        View page = page("保洁员工", CleaningStaffFragment.class);
        RecyclerView list = page.findViewById(R.id.clean_staff_recycleview);
        waitUntil(() -> count(list) == 2);
        // The id card shows its first six and last four characters, with the eight between masked.
        assertEquals("110101********4514", text(row(list, 0), R.id.cleaner_card_tv));
        page.findViewById(R.id.add_staff_tv).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.staff_name_tv)).setText("王阿姨");
        ((TextView) form.findViewById(R.id.staff_phone_tv)).setText("13912345678");
        ((TextView) form.findViewById(R.id.staff_card_tv)).setText("320102198808081237");
        form.findViewById(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        waitUntil(() -> count(list) == 3);
        // The new cleaner takes its store from the login, not from the form.
        assertEquals("s1", server.find("cleaner", "name", "王阿姨").get("storeId"));

        // Selecting the new third row hides the add button, and the edit and delete buttons act on
        // it.
        row(list, 2).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.add_staff_tv).getVisibility());
        page.findViewById(R.id.staff_bianji_btn).performClick();
        form = ShadowDialog.getLatestDialog();
        assertEquals("13912345678", text(form.getWindow().getDecorView(), R.id.staff_phone_tv));
        ((TextView) form.findViewById(R.id.staff_name_tv)).setText("王大姐");
        form.findViewById(R.id.wifi_sure_tv).performClick();
        waitForToast("编辑成功");
        // Only the name was changed, yet the stored row still has the id card.
        assertEquals("320102198808081237", server.find("cleaner", "name", "王大姐").get("idCard"));

        page.findViewById(R.id.staff_shanchu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        assertEquals(null, server.find("cleaner", "name", "王大姐"));
        // With the row deleted, the list is back to the two seeded cleaners, and the add button
        // returns because nothing is selected.
        assertEquals(2, count(list));
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_staff_tv).getVisibility());
    }

    @Test
    public void staffFormChecksEachField() {
        page("保洁员工", CleaningStaffFragment.class).findViewById(R.id.add_staff_tv).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // Each refusal is read at once with lastToast, so these checks happen without a server
        // reply.
        form.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请填写员工信息", lastToast());
        ((TextView) form.findViewById(R.id.staff_name_tv)).setText("王阿姨");
        ((TextView) form.findViewById(R.id.staff_phone_tv)).setText("1391234");
        ((TextView) form.findViewById(R.id.staff_card_tv)).setText("320102198808081230");
        // The name and card are filled but the phone has seven digits, so the phone check comes
        // before the card check.
        form.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        ((TextView) form.findViewById(R.id.staff_phone_tv)).setText("13912345678");
        // This card differs from the one accepted in addsEditsAndDeletesStaff only in its last
        // character, and it is refused.
        form.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请输入正确的身份证号码", lastToast());
        // The form stays open after refusals, and the server still holds only the two seeded
        // cleaners.
        assertTrue(form.isShowing());
        assertEquals(2, server.table("cleaner").size());
    }

    @Test
    public void scheduleShowsJobsAndArrangesOnAFreeDay() {
        task("h1", "李阿姨", 0, 0, TODAY);
        View page = page("保洁日程", CleaningDataFragment.class);
        RecyclerView grid = page.findViewById(R.id.cleanDateSumRecyclerView);
        // The grid has one row per room of the store.
        waitUntil(() -> count(grid) == 2);
        // Each room row's day list is indexed from 0, so day n of the month sits at n - 1; on the
        // 7th that is index 6.
        int day = LocalDate.now().getDayOfMonth() - 1;
        View busy = row(row(grid, 0).findViewById(R.id.acount), day);
        assertEquals("李阿姨", text(busy, R.id.cleanNameTv));
        busy.performClick();
        assertEquals("已存在保洁人员", lastToast());

        // Tapping h2's free cell for today selects it and shows the add button.
        row(row(grid, 1).findViewById(R.id.acount), day).performClick();
        View add = page.findViewById(R.id.addCleanDateTv);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Dialog popup = arrangePopup();
        // The popup opened from the schedule arrives with the tapped day already filled in.
        assertEquals(TODAY, text(popup.getWindow().getDecorView(), R.id.cleanTimeTv));
        // No spinner is chosen, so the job takes the first entries, and the grid then shows the
        // first seeded cleaner.
        popup.findViewById(R.id.sure_tv).performClick();
        waitForToast("安排保洁成功");
        assertEquals(TODAY, server.find("clean_task", "netHouseId", "h2").get("cleanTime"));
        assertEquals("s1", server.find("clean_task", "netHouseId", "h2").get("storeId"));
        waitUntil(() -> "李阿姨".equals(text(row(row(grid, 1).findViewById(R.id.acount), day), R.id.cleanNameTv)));
    }

    /** Chooses the option with this index in the filter popup that the tab opens, and confirms. */
    private void filter(View page, int tab, int option) {
        page.findViewById(tab).performClick();
        // The tab opens a popup window rather than a dialog, so lastWindow() finds it.
        View popup = lastWindow();
        row(popup.findViewById(R.id.type_recycle_view), option).performClick();
        popup.findViewById(R.id.type_sure_tv).performClick();
    }

    @Test
    public void reviewsTasksByType() {
        task("h1", "李阿姨", 0, 0, TODAY);
        task("h2", "张阿姨", 1, 1, TODAY);
        // This task is on an older day and is still listed, so no date limit applies before a
        // filter is set.
        task("h1", "张阿姨", 0, 3, "2020-01-05");
        View page = page("任务统计", TaskStatisticsFragment.class);
        RecyclerView list = page.findViewById(R.id.clean_room_recycleview);
        waitUntil(() -> count(list) == 3);
        // Option 1 leaves only the two type-0 tasks, whose rows show the type name 简单.
        filter(page, R.id.bj_type_tv, 1);
        waitUntil(() -> count(list) == 2);
        assertEquals("简单", text(row(list, 0), R.id.cleanPeopleTvs));
        assertEquals("简单", text(row(list, 1), R.id.cleanPeopleTvs));
    }

    @Test
    public void taskFiltersByStatusDatesAndCleanerReset() {
        task("h1", "李阿姨", 0, 0, TODAY);
        task("h2", "张阿姨", 1, 1, TODAY);
        task("h1", "张阿姨", 2, 1, "2020-01-05");
        // Emptying the cleaner table before the page opens leaves the cleaner popup with no
        // entries, so below it is only reset and confirmed.
        server.table("cleaner").clear();
        View page = page("任务统计", TaskStatisticsFragment.class);
        RecyclerView list = page.findViewById(R.id.clean_room_recycleview);
        waitUntil(() -> count(list) == 3);

        // Option 2 keeps the two tasks with status 1, shown as 已完成.
        filter(page, R.id.rw_type_tv, 2);
        waitUntil(() -> count(list) == 2);
        assertEquals("已完成", text(row(list, 0), R.id.planCleanTv));

        page.findViewById(R.id.ds_time_tv).performClick();
        View dates = lastWindow();
        // Start and end are both confirmed as today, which drops the older task and leaves the h2
        // task, whose cleanHouseNameTv holds the cleaner's name.
        dates.findViewById(R.id.startTime).performClick();
        pickToday();
        dates.findViewById(R.id.endTime).performClick();
        pickToday();
        dates.findViewById(R.id.type_sure_tv).performClick();
        waitUntil(() -> count(list) == 1);
        assertEquals("张阿姨", text(row(list, 0), R.id.cleanHouseNameTv));

        page.findViewById(R.id.bj_people_tv).performClick();
        View people = lastWindow();
        // Reset and confirm on the cleaner popup keep the status and date filters, so the count
        // stays 1.
        people.findViewById(R.id.type_reset_tv).performClick();
        people.findViewById(R.id.type_sure_tv).performClick();
        waitUntil(() -> count(list) == 1);
    }

    @Test
    public void setsCleaningPrices() {
        View page = page("价格设置", CleaningPriceFragment.class);
        View add = page.findViewById(R.id.add_staff_tv);
        // No price rows exist yet; waiting for the empty view also means the first load is done.
        waitUntil(() -> page.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        add.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.wifi_sure_tv).performClick();
        assertEquals("请输入修改价格", lastToast());
        ((TextView) form.findViewById(R.id.edit_jd_price)).setText("30");
        ((TextView) form.findViewById(R.id.edit_bz_price)).setText("50");
        ((TextView) form.findViewById(R.id.edit_gj_price)).setText("80");
        // After one set of prices is added, the list shows a row for each of the store's two
        // rooms, and both carry the new prices.
        form.findViewById(R.id.wifi_sure_tv).performClick();
        waitForToast("添加成功");
        RecyclerView list = page.findViewById(R.id.clean_price_recycleview);
        waitUntil(() -> count(list) == 2);
        assertEquals("湖景房", text(row(list, 0), R.id.name));
        // A price shows as a double after ￥, so 80 appears as ￥80.0.
        assertEquals("￥80.0", text(row(list, 1), R.id.gj_price_tv));

        // Taps toggle a row's selection: the add button hides while it is selected, returns on the
        // second tap, and the third tap selects the row for editing.
        row(list, 0).performClick();
        assertEquals(View.GONE, add.getVisibility());
        row(list, 0).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        row(list, 0).performClick();
        page.findViewById(R.id.bianji_btn).performClick();
        form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.edit_jd_price)).setText("35");
        form.findViewById(R.id.wifi_sure_tv).performClick();
        waitForToast("编辑成功");
        // Entering 35 stores the double 35.0 under simple_clean_price in h1's price row.
        assertEquals(35.0, server.find("clean_price", "netHouseId", "h1").get("simple_clean_price"));
        assertEquals("￥35.0", text(row(list, 0), R.id.jd_price_tv));

        page.findViewById(R.id.shanchu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        // Deleting removes h1's price row, and with nothing selected the add button returns.
        assertEquals(null, server.find("clean_price", "netHouseId", "h1"));
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
