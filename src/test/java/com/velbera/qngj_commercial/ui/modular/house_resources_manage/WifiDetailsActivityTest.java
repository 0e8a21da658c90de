/*
 * Drives the Wi-Fi screen opened from house h1's details page, checking add, edit, delete and
 * input validation against the house_wifi records on the server. Setup logs in, seeds the house,
 * taps the details page's Wi-Fi entry and builds the activity from the intent it started, then
 * waits for two rows: one stored network plus the row holding the add entry. The fill and addWifi
 * helpers act on whichever popup or last row is current, so each must come right after the tap
 * that opens or shows it.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.settle;
import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.creat_store.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A house's Wi-Fi, from the house details page. */
public class WifiDetailsActivityTest extends AppTest {

    private WifiDetailsActivity wifi;
    private RecyclerView list;

    @Before
    public void openWifi() {
        login("op1", "s1");
        Houses.add(server, "h1");
        HouseResourceDetailsActivity details = Houses.details("h1");
        // The Wi-Fi entry is tapped only after the details page shows the house.
        waitUntil(() -> Houses.shown(details));
        details.findViewById(R.id.wifi_find_tv).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        wifi = Robolectric.buildActivity(WifiDetailsActivity.class, started).setup().get();
        list = wifi.findViewById(R.id.wifi_details_recycle);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Settling after the count check lets the rows be laid out before tests reach them with
        // getChildAt.
        settle();
    }

    /** Fills the open Wi-Fi popup and confirms it. */
    private static void fill(String name, String password) {
        // Takes the newest dialog, so this must be called right after the tap that opens the
        // popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.add_wifi_account_edit)).setText(name);
        ((EditText) popup.findViewById(R.id.add_wifi_password_edit)).setText(password);
        popup.findViewById(R.id.wifi_sure_tv).performClick();
    }

    /** Taps "添加wifi" under the list. */
    private void addWifi() {
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
    }

    /**
     * Finds the stored network by name, or null when none exists, which the delete and validation
     * checks rely on.
     */
    private Map<String, Object> stored(String name) {
        return server.find("house_wifi", "wifi_name", name);
    }

    @Test
    public void addsEditsAndDeletesWifi() {
        assertEquals("JiangJing-5G", text(list.getChildAt(0), R.id.wifi_account_tv));

        addWifi();
        fill("Lobby", "lobby1234");
        waitForToast("添加成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The new network is saved under the house the screen was opened for.
        assertEquals("h1", stored("Lobby").get("net_house_id"));

        settle();
        // Index 1 is the network just added, placed before the add row.
        list.getChildAt(1).findViewById(R.id.edit_wifi_info_iamge).performClick();
        assertEquals("编辑wifi", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.popu_title_tv));
        fill("Lobby-2", "lobby5678");
        waitForToast("编辑成功");
        // The edit rewrites name and password on the same record, so it is now found by its new
        // name.
        assertEquals("lobby5678", stored("Lobby-2").get("wifi_password"));

        ((TitleBar) wifi.findViewById(R.id.title_bar)).getRightView().performClick();
        // The right title-bar view enters select mode; the row tap then selects the first network
        // and the delete bar confirms through a dialog.
        settle();
        list.getChildAt(0).performClick();
        wifi.findViewById(R.id.sure_delete_liner).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForToast("删除成功");
        assertEquals(null, stored("JiangJing-5G"));
        // Once the delete succeeds the delete bar is hidden again.
        assertEquals(View.GONE, wifi.findViewById(R.id.sure_delete_liner).getVisibility());
    }

    @Test
    public void checksNameAndPasswordBeforeSaving() {
        addWifi();
        // An empty password is refused before the length rule is reached.
        fill("Lobby", "");
        assertEquals("请输入WIFI账号或者密码", lastToast());
        // Five characters fall below the 8-character minimum.
        fill("Lobby", "short");
        assertEquals("密码不能小于8位数", lastToast());
        // Neither refused attempt stored a record.
        assertEquals(null, stored("Lobby"));
    }
}
