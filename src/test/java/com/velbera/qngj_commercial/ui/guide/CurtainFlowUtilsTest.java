/*
 * Drives three first-run guide dialogs through real activity launches and checks the DBUtil flags
 * that gate them. Each guide is dismissed by its button and its flag is read back as "1". A second
 * launch of the same activity must then show no guide. For the main screen, is_zt_guide is set to
 * "1" first, and the test waits for the home tab's view before asserting that no guide is showing
 * yet.
 */
package com.velbera.qngj_commercial.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreTest;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The switch-store and house-type guides show once each, and are kept once finished; the 房源 tab's waits for its tab. */
public class CurtainFlowUtilsTest extends StoreTest {

    @Test
    public void eachGuideShowsOnlyUntilFinished() {
        login("op1", "s1");
        Robolectric.buildActivity(SwitchStoreActivity.class).setup();
        Dialog guide = waitForDialog(R.id.nextGuide);
        guide.findViewById(R.id.nextGuide).performClick();
        assertFalse(guide.isShowing());
        assertEquals("1", DBUtil.query("is_store_guide"));
        Robolectric.buildActivity(SwitchStoreActivity.class).setup();
        assertNull(showing(R.id.nextGuide));

        // The same intent, with category 2, serves both launches, so only the stored flag differs
        // between them.
        Intent intent = new Intent().putExtra("category", 2);
        Robolectric.buildActivity(ChooseHouseTypeActivity.class, intent).setup();
        waitForDialog(R.id.jumpGuide).findViewById(R.id.jumpGuide).performClick();
        assertEquals("1", DBUtil.query("is_add_house_guide"));
        Robolectric.buildActivity(ChooseHouseTypeActivity.class, intent).setup();
        assertNull(showing(R.id.jumpGuide));

        // The 房源 tab's guide waits for its tab: the home tab, shown first, doesn't show it.
        DBUtil.update("is_zt_guide", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // house_title_name_tv appearing marks the home tab as shown; checking for the guide before
        // that could pass only because nothing had loaded yet.
        waitUntil(() -> main.findViewById(R.id.house_title_name_tv) != null);
        assertNull(showing(R.id.jumpGuide));
        main.findViewById(R.id.house_tab).performClick();
        waitForDialog(R.id.jumpGuide).findViewById(R.id.jumpGuide).performClick();
        assertEquals("1", DBUtil.query("is_house_guide"));
    }
}
