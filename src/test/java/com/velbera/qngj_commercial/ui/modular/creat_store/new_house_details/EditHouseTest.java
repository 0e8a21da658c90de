/*
 * Robolectric tests that edit house h1 through the edit menu of its details page. openDetails logs
 * in, adds the house, opens the details page and waits until it is shown. menu() taps an entry in
 * the edit popup and returns the intent it starts. Each test builds the target screen from that
 * intent, so it gets the extras the details page puts in. A system property holds the coordinates
 * the map is expected to centre on and is cleared after every test.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseFragmentAdapter;
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.Houses;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Editing a house from the edit menu of its details page. */
public class EditHouseTest extends AppTest {

    private HouseResourceDetailsActivity details;

    @Before
    public void openDetails() {
        // Maps the address to 30.6532,104.0889; the map test later expects the camera at latitude
        // 30.6532 and one marker.
        System.setProperty("amap.places", "红星路三段1号=30.6532,104.0889");
        login("op1", "s1");
        Houses.add(server, "h1");
        details = Houses.details("h1");
        waitUntil(() -> Houses.shown(details));
    }

    @After
    public void clearPlaces() {
        // The property is JVM-wide, so clearing it keeps the entry from reaching tests that run
        // later.
        System.clearProperty("amap.places");
    }

    /** Opens the edit menu and picks an entry; returns the screen it starts. */
    private Intent menu(int entry) {
        // The pencil beside the house name opens a popup dialog of edit entries.
        details.findViewById(R.id.houseNameEdit).performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        bubble.findViewById(entry).performClick();
        // getNextStartedActivity takes the intent from the shadow's queue, so each call returns
        // the one started by this click; the activity itself is not created.
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void editsDetailsAndServices() {
        ActivityController<NewEditHouseDetailsActivity> edit =
                Robolectric.buildActivity(NewEditHouseDetailsActivity.class, menu(R.id.editHouseDetails)).setup();
        NewEditHouseDetailsActivity screen = edit.get();
        // Waiting for the stored introduction before typing keeps a late load from overwriting the
        // new text.
        waitUntil(() -> text(screen, R.id.houseInfoEt).equals("两室一厅，推窗见江。"));
        assertEquals("湖景", text(screen, R.id.houseJgTv));
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // The house address gives one marker, and the camera is moved to it.
        waitUntil(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals(30.6532, map.getCameraPosition().target.latitude, 1e-9);
        ((EditText) screen.findViewById(R.id.houseInfoEt)).setText("三室一厅，推窗见江。");
        // The counter shows the new text's length over its limit: the ten characters of
        // "三室一厅，推窗见江。" give "10/200".
        assertEquals("10/200", text(screen, R.id.houseInfoEtSumTv));
        screen.findViewById(R.id.sumbitTv).performClick();
        waitForToast("编辑成功");
        assertTrue(screen.isFinishing());
        assertEquals("三室一厅，推窗见江。", server.find("house", "net_house_id", "h1").get("house_introduced"));
        // The landscape label "湖景" is sent back as the stored code 1, unchanged.
        assertEquals(1, server.find("house", "net_house_id", "h1").get("housing_landscape"));
        // The details screen is destroyed before the menu is used again for services.
        edit.destroy();

        Intent services = menu(R.id.editHouseService);
        // The services entry opens the build wizard with TAG 3, which the next lines show selects
        // pager page 3.
        assertEquals(3, services.getIntExtra("TAG", -1));
        ActivityController<BuildHouseReasureActivity> wizard =
                Robolectric.buildActivity(BuildHouseReasureActivity.class, services).setup();
        BuildHouseReasureActivity house = wizard.get();
        assertEquals(3, house.build_add_type_viewpager.getCurrentItem());
        View page = ((BaseFragmentAdapter<?>) house.build_add_type_viewpager.getAdapter()).getItem(3).getView();
        waitUntil(() -> Houses.right(page, R.id.four_item_1).equals("电视"));
        // Opened from the menu, the page's button reads "保存" and saving finishes the wizard.
        assertEquals("保存", text(page, R.id.nextTv));
        page.findViewById(R.id.four_item_2).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TagFlowLayout tags = dialog.findViewById(R.id.id_flowlayout);
        // The tags at positions 5 and 7 are the two towels; the row shows them in parentheses, but
        // they are stored as "毛巾;浴巾" without them.
        tags.getChildAt(5).performClick();
        tags.getChildAt(7).performClick();
        dialog.findViewById(R.id.okTv).performClick();
        assertEquals("(毛巾;浴巾)", Houses.right(page, R.id.four_item_2));
        page.findViewById(R.id.nextTv).performClick();
        waitUntil(house::isFinishing);
        assertEquals("编辑成功", lastToast());
        assertEquals("毛巾;浴巾", server.find("house", "net_house_id", "h1").get("bathroom"));
        wizard.destroy();
    }

    @Test
    public void editsDetailsOfAHouseWithoutAnAddress() {
        // With the address field removed, the screen must still load the introduction and the
        // landscape.
        server.find("house", "net_house_id", "h1").remove("net_house_addr");
        NewEditHouseDetailsActivity screen = start(menu(R.id.editHouseDetails));
        waitUntil(() -> text(screen, R.id.houseInfoEt).equals("两室一厅，推窗见江。"));
        assertEquals("湖景", text(screen, R.id.houseJgTv));
    }
}
