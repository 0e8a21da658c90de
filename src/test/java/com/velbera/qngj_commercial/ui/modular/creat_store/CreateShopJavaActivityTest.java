/*
 * Covers the store-creation screen: name, address, country, house type and region, binding an
 * unbound house chosen from a dialog, and a save the server rejects. open logs in, stores the
 * merchant name and a guide flag in DBUtil, builds the screen and types the name and address.
 * answer runs a picker screen against the screen's own request, so the result comes back the way
 * the app receives it. create_shop_btn either offers a dialog of houses or starts the house
 * wizard, while tvaaa saves the store.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.CountryActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateApartmentHouseActivity;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreTest;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A store created with its country, region, house type and an unbound house; and the rules around it. */
public class CreateShopJavaActivityTest extends StoreTest {

    private CreateShopJavaActivity open(String name) {
        login("op1", "s1");
        // The name stored here becomes the store's create_user.
        DBUtil.update("name", "演示商户");
        DBUtil.update("is_add_house_guide", "1");
        CreateShopJavaActivity page = Robolectric.buildActivity(CreateShopJavaActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.shop_name_ed)).setText(name);
        ((EditText) page.findViewById(R.id.xiangxi_address_edit)).setText("南锣鼓巷1号");
        return page;
    }

    /** Opens the screen the bar starts for a result, lets it pick, and hands the result back. */
    private void answer(CreateShopJavaActivity page, int bar, Class<? extends Activity> picker, int pickId) {
        page.findViewById(bar).performClick();
        Intent request = shadowOf(page).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        // The picker is built from the same intent, so it sees the request's extras.
        Activity p = Robolectric.buildActivity(picker, request).setup().get();
        // The country picker is answered with its first list row, and any other picker with the
        // button of the given id.
        if (pickId == R.id.countryRecyclerview) {
            row((RecyclerView) p.findViewById(pickId), 0).performClick();
        } else {
            p.findViewById(pickId).performClick();
        }
        // The picker's result code and data go back as the answer to the original request, which
        // runs the screen's result handling.
        shadowOf(page).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private void pickRegion(CreateShopJavaActivity page) {
        page.findViewById(R.id.store_address_sbr).performClick();
        pickRegion("北京市", "北京市", "东城区");
    }

    @Test
    public void createsAStoreWithAnUnboundHouse() {
        // An unbound house has an empty store_id. The final assertion reads this same map,
        // expecting the new store's id.
        Map<String, Object> house = house("h1", "胡同小院", "");
        CreateShopJavaActivity page = open("胡同客栈");
        answer(page, R.id.create_shop_sbr, CountryActivity.class, R.id.countryRecyclerview);
        assertEquals("中国", ((SettingBar) page.findViewById(R.id.create_shop_sbr)).getRightView().getText().toString());
        answer(page, R.id.houseTypeBar, ChooseHouseTypeActivity.class, R.id.MsBtn);
        pickRegion(page);

        // With a house on the server, create_shop_btn shows a dialog of houses, and picking the
        // first adds one row to the screen's list.
        page.findViewById(R.id.create_shop_btn).performClick();
        row((RecyclerView) waitForDialog(R.id.recycleview_lin).findViewById(R.id.recycleview_lin), 0).performClick();
        assertEquals(1, count(page.findViewById(R.id.add_staore_recycleview)));

        // The save shows a dialog whose sure button starts the apartment-house screen with the new
        // store id and closes this screen.
        page.findViewById(R.id.tvaaa).performClick();
        waitForDialog(R.id.sure).findViewById(R.id.sure).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateApartmentHouseActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> store = server.find("store", "store_name", "胡同客栈");
        assertEquals(store.get("store_id"), next.getStringExtra("STORE_ID"));
        // province, city and area together give back the picked region, and the MsBtn house type
        // is stored as house_category 2.
        assertEquals("北京市北京市东城区", store.get("province") + "" + store.get("city") + store.get("area"));
        assertEquals("2", store.get("house_category"));
        assertEquals("演示商户", store.get("create_user"));
        assertEquals(store.get("store_id"), house.get("store_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusesIncompleteOrRejectedStoresAndReloadsTheSwitchList() {
        // A store with this name already exists, so saving the same name later fails. The
        // switch-store screen opens first so its later reload can be seen.
        store("s1", "胡同客栈", "北京市", "2");
        login("op1", "s1");
        SwitchStoreActivity switcher = Robolectric.buildActivity(SwitchStoreActivity.class).setup().get();
        CreateShopJavaActivity page = open("胡同客栈");
        // Saving before a house type and region are set is refused with a toast.
        page.findViewById(R.id.tvaaa).performClick();
        assertEquals("请填写门店信息", lastToast());

        // With no house on the server, create_shop_btn starts the house wizard instead of showing
        // a dialog.
        page.findViewById(R.id.create_shop_btn).performClick();
        assertEquals(BuildHouseReasureActivity.class.getName(), waitForStarted(page).getComponent().getClassName());

        answer(page, R.id.houseTypeBar, ChooseHouseTypeActivity.class, R.id.JdBtn);
        pickRegion(page);
        page.findViewById(R.id.tvaaa).performClick();
        // The duplicate name makes the save fail, so no sure dialog appears.
        waitForToast("添加失败");
        assertNull(showing(R.id.sure));

        ((EditText) page.findViewById(R.id.shop_name_ed)).setText("胡同酒店");
        // A new name saves. Choosing cancel on the dialog starts nothing, yet the open
        // switch-store list reloads to show two stores.
        page.findViewById(R.id.tvaaa).performClick();
        waitForDialog(R.id.cancel).findViewById(R.id.cancel).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> count(switcher.findViewById(R.id.store_recycle)) == 2);
    }

    @Test
    public void aHouseTakenOffTheListIsNotBoundToTheStore() {
        // The house is added to the list, the first save fails on the duplicate name, then the
        // house row is deleted and a new name is saved. The house must stay unbound.
        store("s1", "胡同客栈", "北京市", "2");
        Map<String, Object> house = house("h1", "胡同小院", "");
        CreateShopJavaActivity page = open("胡同客栈");
        answer(page, R.id.houseTypeBar, ChooseHouseTypeActivity.class, R.id.MsBtn);
        pickRegion(page);
        page.findViewById(R.id.create_shop_btn).performClick();
        row((RecyclerView) waitForDialog(R.id.recycleview_lin).findViewById(R.id.recycleview_lin), 0).performClick();
        page.findViewById(R.id.tvaaa).performClick();
        waitForToast("添加失败");

        row((RecyclerView) page.findViewById(R.id.add_staore_recycleview), 0).findViewById(R.id.txt_delete).performClick();
        ((EditText) page.findViewById(R.id.shop_name_ed)).setText("胡同民宿");
        page.findViewById(R.id.tvaaa).performClick();
        // Waiting for the sure dialog ensures the save has finished before the house is checked.
        waitForDialog(R.id.sure);
        assertEquals("", house.get("store_id"));
    }
}
