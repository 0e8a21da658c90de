package com.velbera.qngj_commercial.ui.modular.storemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.CreateShopJavaActivity;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J15: the current store switched; the list's empty page and reload after a store is created. */
public class SwitchStoreActivityTest extends StoreTest {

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
        SwitchStoreActivity page = open();
        RecyclerView list = page.findViewById(R.id.store_recycle);
        waitUntil(() -> count(list) == 2);
        assertEquals(R.drawable.wifi_selector, shadowOf(row(list, 0).findViewById(R.id.switch_view).getBackground()).getCreatedFromResId());
        assertEquals("西溪民宿", ((TextView) row(list, 1).findViewById(R.id.store_name_tv)).getText().toString());

        row(list, 1).performClick();
        waitForDialog(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
        assertEquals("s2", DBUtil.query("store_id"));
        assertEquals("西溪民宿", DBUtil.query("store_name"));
        assertEquals("2", DBUtil.query("house_category"));
        assertEquals(String.valueOf(id), DBUtil.query("id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void noStoreShowsEmptyAndACreatedStoreIsLoaded() {
        SwitchStoreActivity page = open();
        waitForToast("暂无门店");
        page.getTitleBar().getRightView().performClick();
        assertEquals(CreateShopJavaActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        store("s1", "湖畔客栈", "杭州市", "4");
        EventBus.getDefault().post(new MessageSotreEvent(250));
        RecyclerView list = page.findViewById(R.id.store_recycle);
        waitUntil(() -> count(list) == 1);
    }
}
