/*
 * Walks through the apartment creation form as reached from the type chooser for category 3,
 * checking a full submission and an early refusal. The full test fills region, address, name,
 * counts and prices, sets six room fields, picks dates, rent-out type and two bed types, and must
 * tick a lock-type box before the next button saves. The stored house row is then checked field by
 * field. Setup logs in and sets is_add_house_guide to 1 in the local DB before either test opens
 * the screen.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Creating an apartment (or homestay) house. */
public class CreateApartmentHouseActivityTest extends AppTest {

    @Before
    public void operator() {
        login("op1", "s1");
        DBUtil.update("is_add_house_guide", "1");
    }

    /** Opens the screen as the type chooser does for an apartment store (category 3). */
    private CreateApartmentHouseActivity open() {
        ChooseHouseTypeActivity choose = Robolectric.buildActivity(ChooseHouseTypeActivity.class,
                new Intent().putExtra("category", 3)).setup().get();
        // The create screen is built from the intent this tap starts, so it receives whatever the
        // chooser passes on.
        choose.findViewById(R.id.GyBtn).performClick();
        return Robolectric.buildActivity(CreateApartmentHouseActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void createsAnApartment() {
        CreateApartmentHouseActivity flat = open();
        flat.findViewById(R.id.provinceCityEt).performClick();
        pickRegion("广东省", "广州市", "荔湾区");
        type(flat, R.id.address_tc, "环市东路");
        type(flat, R.id.addressInfoEt, "8号1201");
        type(flat, R.id.apartNameEt, "江景公寓");
        type(flat, R.id.sameApartmentSumEdit, "2");
        type(flat, R.id.apartmentPingMiSum, "65");
        type(flat, R.id.apartmentPriceEdit, "300");
        type(flat, R.id.apartmentWeekPriceEdit, "360");
        // The first three room fields get 1 and the other three 0: i = 0, 1, 2 give "1", i = 3, 4,
        // 5 give "0".
        int[] rooms = {R.id.houseTypeEt1, R.id.houseTypeEt2, R.id.houseTypeEt3, R.id.houseTypeEt4, R.id.houseTypeEt5, R.id.houseTypeEt6};
        for (int i = 0; i < rooms.length; i++) {
            type(flat, rooms[i], String.valueOf(i < 3 ? 1 : 0));
        }
        // Tapping the end date before any start date is refused with a toast, so the start date
        // must be picked first.
        flat.findViewById(R.id.endDateTv).performClick();
        assertEquals("请选择开始时间", lastToast());
        flat.findViewById(R.id.startDateTv).performClick();
        // Accepts the date picker's default date.
        tap(screen(flat), "确定");
        flat.findViewById(R.id.endDateTv).performClick();
        tap(screen(flat), "确定");
        flat.findViewById(R.id.rentOutTypeTv).performClick();
        // Confirming the wheel without scrolling keeps its first option, shown as 整租 and stored as
        // house_rentout_type 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_confirm).performClick();
        assertEquals("整租", ((TextView) flat.findViewById(R.id.rentOutTypeTv)).getText().toString());

        RecyclerView beds = flat.findViewById(R.id.bedTypeTvRecyclerView);
        // One add tap yields two bed rows, so the list starts with one.
        flat.findViewById(R.id.addBedTypeBtn).performClick();
        waitUntil(() -> beds.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            beds.getChildAt(i).findViewById(R.id.bedTypeTvVV).performClick();
            // Each row's picker is confirmed with its defaults, which is why both beds stored
            // below are identical.
            tap(screen(flat), "确定");
        }

        flat.findViewById(R.id.CreateApartmentNextTv).performClick();
        // Next is refused until a lock type is ticked.
        assertEquals("请选择门锁类型", lastToast());
        ((CheckBox) flat.findViewById(R.id.apartMySelfLookBox)).setChecked(true);
        flat.findViewById(R.id.CreateApartmentNextTv).performClick();
        waitForToast("房屋添加成功");
        // Choosing 稍后完善 in the success dialog finishes the screen.
        tapInDialog("稍后完善");
        assertTrue(flat.isFinishing());

        // Only one house was created, so the first row is it.
        Map<String, Object> house = server.table("house").get(0);
        assertEquals(3, house.get("house_category"));
        assertEquals("江景公寓", house.get("net_house_name"));
        // Each bed is stored as name;size;count and the beds are joined with '/'.
        assertEquals("大床;1.5米;1张/大床;1.5米;1张", house.get("bed_type"));
        assertEquals(1, house.get("house_rentout_type"));
        assertEquals(2, house.get("similar_houses_number"));
        // The self-lock box is stored as the string "1", while category and counts are numbers.
        assertEquals("1", house.get("owned_lock_type"));
        // The stored start date equals the text the start field shows.
        assertEquals(house.get("start_date"), ((TextView) flat.findViewById(R.id.startDateTv)).getText().toString());
    }

    @Test
    public void asksForTheDetailsFirst() {
        CreateApartmentHouseActivity flat = open();
        ((CheckBox) flat.findViewById(R.id.apartLookSysBox)).setChecked(true);
        type(flat, R.id.apartNameEt, "江景公寓");
        // With only a lock type and a name set, the details check stops submission and no house
        // reaches the server.
        flat.findViewById(R.id.CreateApartmentNextTv).performClick();
        assertEquals("请填写房屋详情相关信息", lastToast());
        assertEquals(0, server.table("house").size());
    }
}
