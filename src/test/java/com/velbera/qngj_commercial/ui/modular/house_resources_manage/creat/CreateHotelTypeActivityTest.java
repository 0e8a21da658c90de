/*
 * Exercises the inn room-type form reached from the type chooser for category 4: a full creation,
 * the form's checks followed by a server refusal, and opening the form to edit an existing room
 * type. The creation path also runs the room-type picker, adds a new type there and hands its
 * result intent back to the form through receiveResult, because Robolectric does not pass results
 * between separately built activities. Setup stores one bed type for op1 so the picker has
 * entries, logs in with store s1 and sets is_add_house_guide.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Creating a room type of an inn (or hotel) store. */
public class CreateHotelTypeActivityTest extends AppTest {

    @Before
    public void operator() {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("operator_id", "op1");
        type.put("bed_type", "大床房");
        server.insert("bed_type", type);
        login("op1", "s1");
        DBUtil.update("is_add_house_guide", "1");
    }

    /** Opens the screen as the type chooser does for an inn store (category 4). */
    private CreateHotelTypeActivity open() {
        ChooseHouseTypeActivity choose = Robolectric.buildActivity(ChooseHouseTypeActivity.class,
                new Intent().putExtra("category", 4)).setup().get();
        choose.findViewById(R.id.KzBtn).performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        // Confirms the KzBtn tap leads to this form before building it from the same intent.
        assertEquals(CreateHotelTypeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateHotelTypeActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills every checked field except room type, breakfast and lock type, which each test sets
     * itself.
     */
    private void fill(CreateHotelTypeActivity hotel) {
        hotel.findViewById(R.id.hotelProvinceCityEt).performClick();
        pickRegion("广东省", "广州市", "荔湾区");
        type(hotel, R.id.hotel_address_tc, "环市东路");
        type(hotel, R.id.hotelAddressInfoDetailsEt, "8号");
        type(hotel, R.id.hotelShopNameEt, "亲子套房");
        type(hotel, R.id.hotelPingMiTv, "40");
        type(hotel, R.id.hotelHouseSumTv, "5");
        type(hotel, R.id.hotelPriceOne, "399");
        type(hotel, R.id.hotelWeekPrice, "459");
    }

    @Test
    public void createsAnInnRoomType() {
        CreateHotelTypeActivity hotel = open();
        fill(hotel);

        hotel.findViewById(R.id.newChooseHouseTypeTv).performClick();
        Intent pickType = shadowOf(hotel).getNextStartedActivity();
        HouseTypeIntentActivity types = Robolectric.buildActivity(HouseTypeIntentActivity.class, pickType).setup().get();
        RecyclerView list = types.findViewById(R.id.chooseHouseTypeRecycler);
        // Waits for laid-out children as well as the count, since a checkbox inside a row is
        // tapped below.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        types.findViewById(R.id.addHouseTypeTv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addHouseTypeEdit)).setText("亲子房");
        tapInDialog("确定");
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.agreement)).setChecked(true);
        // Row 1 is the type just added, as the stored house_type later shows; the looper is
        // advanced a second of simulated time so posted work runs before next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        types.findViewById(R.id.nextTv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        // Hands the picker's result back to the form by hand.
        shadowOf(hotel).receiveResult(pickType, Activity.RESULT_OK, shadowOf(types).getResultIntent());

        ((CheckBox) hotel.findViewById(R.id.isBreakfastCheckBox)).setChecked(true);
        // With breakfast ticked, a count of 2 is stored as serve_breakfast "1,2".
        type(hotel, R.id.numberZaoCanEdit, "2");
        ((CheckBox) hotel.findViewById(R.id.hotelLookSysBox)).setChecked(true);
        hotel.findViewById(R.id.createHouseBtn).performClick();
        // Waits until the success dialog exists before tapping 继续完善 in it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        tapInDialog("继续完善");
        Intent details = shadowOf(hotel).getNextStartedActivity();
        assertEquals(HouseResourceDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The details intent carries the new house id under houseDetails, which locates the stored
        // row.
        Map<String, Object> house = server.find("house", "net_house_id", details.getExtras().getString("houseDetails"));
        assertEquals(4, house.get("house_category"));
        assertEquals("亲子房", house.get("house_type"));
        assertEquals("1,2", house.get("serve_breakfast"));
        // The system lock box stores owned_lock_type "0", where the apartment form's self-lock box
        // stores "1".
        assertEquals("0", house.get("owned_lock_type"));
        assertEquals("广东省", house.get("net_house_province"));
        // The store id comes from the login, and house_numbers from the room-count field filled as
        // 5.
        assertEquals("s1", house.get("store_id"));
        assertEquals(5, house.get("house_numbers"));
    }

    @Test
    public void checksTheFormAndShowsTheServersRefusal() {
        CreateHotelTypeActivity hotel = open();
        // The checks run in order: lock type first, then the breakfast count when breakfast is
        // ticked, then the house details.
        hotel.findViewById(R.id.createHouseBtn).performClick();
        assertEquals("请选择门锁类型", lastToast());
        ((CheckBox) hotel.findViewById(R.id.hotelMySelfLookBox)).setChecked(true);
        ((CheckBox) hotel.findViewById(R.id.isBreakfastCheckBox)).setChecked(true);
        hotel.findViewById(R.id.createHouseBtn).performClick();
        assertEquals("选输入早餐数量", lastToast());
        ((CheckBox) hotel.findViewById(R.id.isBreakfastCheckBox)).setChecked(false);
        hotel.findViewById(R.id.createHouseBtn).performClick();
        assertEquals("请填写房源信息", lastToast());

        // With no store chosen anywhere, the server refuses and its reason is shown.
        login("op1", "");
        hotel = open();
        fill(hotel);
        hotel.findViewById(R.id.newChooseHouseTypeTv).performClick();
        // Skips the picker and sends its result directly with type 大床房.
        shadowOf(hotel).receiveResult(shadowOf(hotel).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("type", "大床房"));
        ((CheckBox) hotel.findViewById(R.id.hotelLookSysBox)).setChecked(true);
        hotel.findViewById(R.id.createHouseBtn).performClick();
        // The server's reason is shown as the toast and no house is stored.
        waitForToast("请先选择门店");
        assertEquals(0, server.table("house").size());
    }

    @Test
    public void editsARoomTypeWhoseBreakfastHasNoCount() {
        NetHouseDetailsBean.DataBean hotel = new NetHouseDetailsBean.DataBean();
        hotel.netHouseId = "h1";
        hotel.houseCategory = 4;
        // A serveBreakfast of "1" with no count after it must still tick the breakfast box when
        // editing.
        hotel.serveBreakfast = "1";
        CreateHotelTypeActivity edit = Robolectric.buildActivity(CreateHotelTypeActivity.class,
                new Intent().putExtra("hotel", hotel)).setup().get();
        assertTrue(((CheckBox) edit.findViewById(R.id.isBreakfastCheckBox)).isChecked());
    }
}
