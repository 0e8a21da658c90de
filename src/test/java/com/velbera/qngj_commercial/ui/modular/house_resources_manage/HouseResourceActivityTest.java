/*
 * Tests 我的房源, whose pager has three pages, the first listing all houses. The first test shelves h2
 * through its row's more menu and checks both the server record and the row's label, then opens
 * the QR code dialog for h1. The second test makes the house list request block until the activity
 * is destroyed and then fail, and expects the network error toast anyway.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** 我的房源: all of the operator's houses first, then the on- and off-shelf lists. */
public class HouseResourceActivityTest extends AppTest {

    @Test
    public void listsAllHousesAndShelvesOne() {
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        Houses.add(server, "h2", "老街阁楼", 2, 0);
        login("op1", "s1");
        HouseResourceActivity activity = Robolectric.buildActivity(HouseResourceActivity.class).setup().get();
        // Three pages: all houses, then the on-shelf and off-shelf lists.
        assertEquals(3, activity.<ViewPager>findViewById(R.id.viewpager).getAdapter().getCount());
        RecyclerView all = activity.findViewById(R.id.houser_resoure_recycle);
        waitUntil(() -> all.getChildCount() == 2);
        TextView state = all.getChildAt(1).findViewById(R.id.shangjia_zt_tv);
        // h2 was stored with shelf 0, so it shows 已下架.
        assertEquals("已下架", state.getText().toString());

        all.getChildAt(1).findViewById(R.id.more_btn).performClick();
        tapInDialog("房源上架");
        tapInDialog("确定");
        waitForToast("上架成功");
        // Shelving sets stand_up_down to 1, and the row then redraws as 已上架.
        assertEquals(1, server.find("house", "net_house_id", "h2").get("stand_up_down"));
        waitUntil(() -> "已上架".equals(((TextView) all.getChildAt(1).findViewById(R.id.shangjia_zt_tv)).getText().toString()));

        all.getChildAt(0).findViewById(R.id.more_btn).performClick();
        tapInDialog("生成房屋二维码");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.qrCode) != null);
    }

    @Test
    public void leavingBeforeTheListFailsShowsTheFailure() {
        login("op1", "s1");
        CountDownLatch left = new CountDownLatch(1);
        // The handler blocks on the latch so that its failure arrives only after the activity is
        // torn down.
        server.route("POST", "/rooms/house/selectHousePage", r -> {
            left.await();
            throw new IllegalStateException("down");
        });
        Robolectric.buildActivity(HouseResourceActivity.class).setup().pause().stop().destroy();
        // Released only after destroy, so the error reaches a screen that is already gone.
        left.countDown();
        waitForToast("网络异常，请稍后再试");
    }
}
