/*
 * Builds the main screen after a login, checks that it opens on the home tab, then posts message
 * events on the default EventBus and checks that each code moves the tab group to its own tab.
 */
package com.velbera.qngj_commercial.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen opens on the home tab and switches tab on the codes other screens post. */
public class MainActivityTest extends AppTest {

    @Test
    public void switchesTabOnMessageEvent() {
        login("op1", "s1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(R.id.home_tab, tabs.getCheckedRadioButtonId());

        // Each assertion reads the checked tab right after its post, so the test relies on the
        // event being handled before post returns.
        EventBus.getDefault().post(new MessageEvent("1001", 1001));
        assertEquals(R.id.house_tab, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(new MessageEvent("1002", 1002));
        assertEquals(R.id.calendar_tab, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(new MessageEvent("1003", 1003));
        assertEquals(R.id.message_tab, tabs.getCheckedRadioButtonId());
    }
}
