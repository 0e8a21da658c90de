/*
 * Drives the store switcher and checks what it writes into DBUtil. One test builds the home screen
 * with two stores for op1 and the device location set to their city. It taps the title to start
 * SwitchStoreActivity and confirms the second store. The chosen store must stay in place after a
 * tab change. The other test opens the switcher with no stores, checks the create-store button,
 * then inserts a store and posts a store event so the list reloads.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.CreateShopJavaActivity;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The current store switched; the list's empty page and reload after a store is created. */
public class SwitchStoreActivityTest extends StoreTest {

    /**
     * Logs op1 into s1 and writes the store name and guide flag before building the page. No store
     * record is inserted, so the list starts empty.
     */
    private SwitchStoreActivity open() {
        login("op1", "s1");
        DBUtil.update("store_name", "湖畔客栈");
        DBUtil.update("is_store_guide", "1");
        return Robolectric.buildActivity(SwitchStoreActivity.class).setup().get();
    }

    @Test
    public void switchesToTheChosenStore() {
        store("s1", "湖畔客栈", "杭州市", "4");
        Object id = store("s2", "西溪民宿", "杭州市", "2").get("id");
        // From the home tab, which picks the store of the device's city when it is built.
        System.setProperty("amap.location", "30.25,120.16,杭州市");
        login("op1", "s1");
        DBUtil.update("is_store_guide", "1");
        DBUtil.update("is_zt_guide", "1");
        DBUtil.update("is_house_guide", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.house_title_name_tv);
        waitUntil(() -> "湖畔客栈".contentEquals(title.getText()));
        title.performClick();
        SwitchStoreActivity page = Robolectric.buildActivity(SwitchStoreActivity.class, waitForStarted(main)).setup().get();
        RecyclerView list = page.findViewById(R.id.store_recycle);
        waitUntil(() -> count(list) == 2);
        // Row 0 is the current store s1 and carries the wifi_selector background; row 1 is the
        // other store.
        assertEquals(R.drawable.wifi_selector, shadowOf(row(list, 0).findViewById(R.id.switch_view).getBackground()).getCreatedFromResId());
        assertEquals("西溪民宿", ((TextView) row(list, 1).findViewById(R.id.store_name_tv)).getText().toString());

        row(list, 1).performClick();
        waitForDialog(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
        assertEquals("s2", DBUtil.query("store_id"));
        assertEquals("西溪民宿", DBUtil.query("store_name"));
        // house_category takes the fourth argument given to store for s2, and id takes the record
        // id returned when s2 was inserted.
        assertEquals("2", DBUtil.query("house_category"));
        assertEquals(String.valueOf(id), DBUtil.query("id"));
        assertTrue(page.isFinishing());

        // The home tab keeps the chosen store after another tab is visited.
        assertEquals("西溪民宿", title.getText().toString());
        main.findViewById(R.id.me_tab).performClick();
        main.findViewById(R.id.home_tab).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("西溪民宿", main.<TextView>findViewById(R.id.house_title_name_tv).getText().toString());
        assertEquals("s2", DBUtil.query("store_id"));
    }

    /**
     * Clears the location property after each test so that a later test does not start with it
     * set.
     */
    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    @Test
    public void noStoreShowsEmptyAndACreatedStoreIsLoaded() {
        SwitchStoreActivity page = open();
        waitForToast("暂无门店");
        page.getTitleBar().getRightView().performClick();
        assertEquals(CreateShopJavaActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        store("s1", "湖畔客栈", "杭州市", "4");
        // Posting the store event after s1 is inserted makes the open page reload its list, which
        // then holds one row.
        EventBus.getDefault().post(new MessageSotreEvent(250));
        RecyclerView list = page.findViewById(R.id.store_recycle);
        waitUntil(() -> count(list) == 1);
    }
}
