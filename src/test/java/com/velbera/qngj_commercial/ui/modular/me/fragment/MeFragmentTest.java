/*
 * Taps each row of the 我的 tab in turn and checks the activity each tap asks for. rows and screens
 * are parallel arrays, so index i pairs a view id with the class its tap must open. Only the
 * started intent is compared; the screen itself is never brought up.
 */
package com.velbera.qngj_commercial.ui.modular.me.fragment;

import static org.junit.Assert.assertEquals;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.me.CollectionSettingActivity;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;
import com.velbera.qngj_commercial.ui.modular.me.OtherSetUpActivity;
import com.velbera.qngj_commercial.ui.modular.me.PersonalInfoActivity;
import com.velbera.qngj_commercial.ui.modular.me.SourceTouristsSettingActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.BookkeepingSheetActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.ChargingStandardActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.CheckInGuideActivity;
import com.velbera.qngj_commercial.ui.modular.me.bookkeeping.StoreDataDetailsActivity;

import org.junit.Test;

/** The 我的 tab opens each of its screens. */
public class MeFragmentTest extends MeTest {

    @Test
    public void rowsOpenTheirScreens() {
        loginOperator("pw");
        MainActivity main = openMeTab();
        int[] rows = {R.id.me_info, R.id.me_bookkeeping, R.id.me_store_data, R.id.me_collection, R.id.me_source,
                R.id.me_charging, R.id.me_guide, R.id.me_setting};
        Class<?>[] screens = {PersonalInfoActivity.class, BookkeepingSheetActivity.class, StoreDataDetailsActivity.class,
                CollectionSettingActivity.class, SourceTouristsSettingActivity.class, ChargingStandardActivity.class,
                CheckInGuideActivity.class, OtherSetUpActivity.class};
        // A new row needs its id and its class at the same index in both arrays.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), waitForStarted(main).getComponent().getClassName());
        }
    }
}
