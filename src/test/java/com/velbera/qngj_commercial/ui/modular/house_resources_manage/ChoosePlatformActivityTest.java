/*
 * Tests choosing sale platforms for house h1 from its details page. Setup logs in, stores the
 * house and two platform records, 携程 then 美团, opens the details activity, and waits until the
 * house is shown and the icon list has an adapter. Each test opens ChoosePlatformActivity, either
 * from the intent the add button started or directly, and checks the house_source records, the
 * failure toast or the empty list. The details controller is kept so that a test can pause and
 * resume the page to reload its icons.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.settle;
import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.creat_store.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** Choosing the platforms a house is sold on, from the house details page. */
public class ChoosePlatformActivityTest extends AppTest {

    /**
     * The controller is kept, not just the activity, so a test can drive pause and resume on the
     * details page.
     */
    private ActivityController<HouseResourceDetailsActivity> details;
    private RecyclerView icons;

    @Before
    public void openDetails() {
        login("op1", "s1");
        Houses.add(server, "h1");
        for (String source : new String[]{"携程", "美团"}) {
            Map<String, Object> platform = new LinkedHashMap<>();
            platform.put("operator_id", "op1");
            platform.put("source", source);
            // Each platform's image URL is built from its name.
            platform.put("img_url", "https://images.example/platform/" + source + ".png");
            server.insert("source", platform);
        }
        details = Robolectric.buildActivity(HouseResourceDetailsActivity.class,
                new Intent().putExtra("houseDetails", "h1")).setup();
        icons = details.get().findViewById(R.id.platformRecyclerView);
        // Both conditions are needed: tests read the icon adapter as soon as setup returns.
        waitUntil(() -> Houses.shown(details.get()) && icons.getAdapter() != null);
    }

    private ChoosePlatformActivity openPlatforms() {
        details.get().findViewById(R.id.addPingTai).performClick();
        // The add button only starts an intent, so the platform page is built from that intent by
        // hand.
        Intent started = shadowOf(details.get()).getNextStartedActivity();
        ChoosePlatformActivity platforms = Robolectric.buildActivity(ChoosePlatformActivity.class, started).setup().get();
        // Settling lets the platform list bind its rows before tests read them.
        settle();
        return platforms;
    }

    @Test
    public void enablesAPlatformForTheHouse() {
        // No platform is enabled yet, so the details page shows no icons.
        assertEquals(0, icons.getAdapter().getItemCount());
        RecyclerView list = openPlatforms().findViewById(R.id.platform);
        assertEquals("携程", text(list.getChildAt(0), R.id.pay_name_tv));

        ((Switch) list.getChildAt(0).findViewById(R.id.collect_switch_btn)).performClick();
        // The switch is saved asynchronously, so the test waits until the 携程 record reads 1; the
        // untouched 美团 record must stay 0.
        waitUntil(() -> Integer.valueOf(1).equals(server.find("house_source", "source", "携程").get("is_enable")));
        assertEquals(0, server.find("house_source", "source", "美团").get("is_enable"));

        // Pausing and resuming the details page makes it show the one enabled platform.
        details.pause().resume();
        waitUntil(() -> icons.getAdapter().getItemCount() == 1);
    }

    @Test
    public void saysSoWhenTheSettingFails() {
        RecyclerView list = openPlatforms().findViewById(R.id.platform);
        // With the house_source table emptied, tapping 美团's switch is expected to end in the 设置失败
        // toast.
        server.table("house_source").clear();
        ((Switch) list.getChildAt(1).findViewById(R.id.collect_switch_btn)).performClick();
        waitForToast("设置失败");
    }

    @Test
    public void opensWithNoPlatformsBeforeTheyLoad() {
        // Built directly with only net_house_id and read at once, so the list's adapter exists but
        // holds nothing yet.
        ChoosePlatformActivity platforms = Robolectric.buildActivity(ChoosePlatformActivity.class,
                new Intent().putExtra("net_house_id", "h1")).setup().get();
        assertEquals(0, ((RecyclerView) platforms.findViewById(R.id.platform)).getAdapter().getItemCount());
    }
}
