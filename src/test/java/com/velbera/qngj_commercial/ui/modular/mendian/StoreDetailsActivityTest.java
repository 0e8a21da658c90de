/*
 * Drives the store details screen against records that StoreTest inserts into the test server.
 * Each test seeds a store and its houses, then opens the screen through open, then clicks views
 * and checks both the screen and the seeded maps. The assertions read the maps that store() and
 * house() returned, so the tests rely on those maps reflecting the server's later updates. The
 * three tests cover these paths: saving an edit, binding the one unbound house from a sheet and
 * unbinding a house by its delete button, unbinding through multi-select on save after an empty
 * field is refused, and starting house creation when no unbound house exists.
 */
package com.velbera.qngj_commercial.ui.modular.mendian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateHotelTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A store's details edited, a house bound to it and one unbound; and the rules around them. */
public class StoreDetailsActivityTest extends StoreTest {

    /**
     * The store record that open() seeds, kept so that tests can check that a save reached the
     * server.
     */
    private Map<String, Object> store;

    /**
     * Seeds store s1 with category "4" and logs in as op1 on s1. It saves "4" locally under
     * house_category, then builds the activity through setup with store_id and the edit flag.
     */
    private StoreDetailsActivity open(boolean edit) {
        store = store("s1", "湖畔客栈", "杭州市", "4");
        login("op1", "s1");
        // Matches the store's category; the third test expects this "4" back as the int extra
        // category 4.
        DBUtil.update("house_category", "4");
        return Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("store_id", "s1").putExtra("edit", edit)).setup().get();
    }

    @Test
    public void editsTheStoreAndBindsAndUnbindsHouses() {
        // h1 starts bound to s1 and h2 has an empty store_id, so the list first shows one row and
        // the add sheet offers exactly one house.
        Map<String, Object> lake = house("h1", "湖景大床房", "s1");
        Map<String, Object> hill = house("h2", "山景双床房", "");
        StoreDetailsActivity page = open(true);
        RecyclerView list = page.findViewById(R.id.store_hosue_recycleview_id);
        // Loading is asynchronous, and count is -1 until an adapter exists, so the test waits
        // before reading the list.
        waitUntil(() -> count(list) == 1);
        EditText phone = page.findViewById(R.id.edit_store_details_phone_id);
        // The field is prefilled from the contact_information seeded by store().
        assertEquals("13800000000", phone.getText().toString());

        phone.setText("13900000000");
        // Saves the edited number; once "修改成功" shows, the store record holds the new value.
        page.findViewById(R.id.store_details_bottom_id).performClick();
        waitForToast("修改成功");
        assertEquals("13900000000", store.get("contact_information"));

        page.findViewById(R.id.add_house_image).performClick();
        // The add button opens a dialog whose list holds only unbound houses, here h2 alone.
        RecyclerView sheet = waitForDialog(R.id.recycleview_lin).findViewById(R.id.recycleview_lin);
        assertEquals(1, count(sheet));
        // Tapping h2 binds it: the toast appears, the store list grows to two rows, and h2's
        // store_id becomes s1.
        row(sheet, 0).performClick();
        waitForToast("房源绑定成功");
        waitUntil(() -> count(list) == 2);
        assertEquals("s1", hill.get("store_id"));

        // Row 0 is h1 here; the checks below show this, because its store_id is cleared and the
        // one row left opens h2.
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        waitForToast("解绑成功");
        assertEquals(1, count(list));
        assertEquals("", lake.get("store_id"));

        row(list, 0).performClick();
        // A row tap starts HouseResourceDetailsActivity, which carries the house id in the
        // houseDetails extra.
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(HouseResourceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("h2", details.getStringExtra("houseDetails"));
    }

    @Test
    public void multiSelectUnbindsOnSaveAndEmptyFieldsAreRefused() {
        Map<String, Object> lake = house("h1", "湖景大床房", "s1");
        Map<String, Object> hill = house("h2", "山景双床房", "s1");
        StoreDetailsActivity page = open(true);
        RecyclerView list = page.findViewById(R.id.store_hosue_recycleview_id);
        waitUntil(() -> count(list) == 2);

        // The delete icon puts the list into selection, and tapping row 1 marks h2; nothing is
        // unbound until a save succeeds.
        page.findViewById(R.id.delete_house_iamge).performClick();
        row(list, 1).findViewById(R.id.device_view_rela).performClick();
        ((EditText) page.findViewById(R.id.edit_store_details_addrss_id)).setText("");
        // An empty address refuses the save with a toast before any unbind, so h2 stays bound.
        page.findViewById(R.id.store_details_bottom_id).performClick();
        assertEquals("请完善门店详情信息", lastToast());
        assertEquals("s1", hill.get("store_id"));

        ((EditText) page.findViewById(R.id.edit_store_details_addrss_id)).setText("北山街20号");
        // With every field filled, one save both updates the address and unbinds the selected
        // house, which leaves h1 as the only row.
        page.findViewById(R.id.store_details_bottom_id).performClick();
        waitUntil(() -> count(list) == 1);
        assertEquals("", hill.get("store_id"));
        assertEquals("s1", lake.get("store_id"));
        assertEquals("北山街20号", store.get("store_address"));
    }

    @Test
    public void withNoUnboundHouseAddingOneCreatesAHouseOfTheStoresType() {
        // No house is seeded, so on opening the screen reports that the store has no bound house.
        StoreDetailsActivity page = open(false);
        waitForToast("该门店暂无已绑定房源");
        page.findViewById(R.id.add_house_image).performClick();
        // With no unbound house to offer, the add button starts the type chooser instead of a
        // sheet. It passes the store's category as the int extra.
        Intent choose = waitForStarted(page);
        assertEquals(ChooseHouseTypeActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(4, choose.getIntExtra("category", -1));

        // Set before the chooser is built. With this value, MsBtn starts nothing for category 4,
        // while KzBtn starts CreateHotelTypeActivity.
        DBUtil.update("is_add_house_guide", "1");
        ChooseHouseTypeActivity types = Robolectric.buildActivity(ChooseHouseTypeActivity.class, choose).setup().get();
        types.findViewById(R.id.MsBtn).performClick();
        assertEquals(null, shadowOf(types).getNextStartedActivity());
        types.findViewById(R.id.KzBtn).performClick();
        assertEquals(CreateHotelTypeActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
    }
}
