package com.velbera.qngj_commercial.ui.modular.mendian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The store list, searched by name, narrowed to a city, and a store deleted. */
public class StoreMangeActivityTest extends StoreTest {

    @Test
    public void browsesSearchesFiltersAndDeletesStores() {
        store("s1", "湖畔客栈", "杭州市", "4");
        store("s2", "西溪民宿", "杭州市", "2");
        store("s3", "外滩酒店", "上海市", "1");
        house("h1", "湖景大床房", "s1");
        house("h2", "山景双床房", "s1");
        login("op1", "s1");
        // Each step waits for its own reply (a new list with these stores) before the next asks again, so no
        // earlier reply can land after a later one: the screen loads the list when created and when resumed.
        ActivityController<StoreMangeActivity> opening = Robolectric.buildActivity(StoreMangeActivity.class).create();
        StoreMangeActivity page = opening.get();
        RecyclerView list = page.findViewById(R.id.all_shopManagerRecyclerView);
        waitUntil(() -> count(list) == 3);
        replied(list, () -> opening.start().postCreate(null).resume().visible(), "湖畔客栈", "西溪民宿", "外滩酒店");
        RecyclerView houses = row(list, 0).findViewById(R.id.shopSourceRecyclerView);
        assertEquals(2, count(houses));
        assertEquals("湖景大床房", ((TextView) row(houses, 0).findViewById(R.id.item_hosue_name_tv)).getText().toString());

        EditText keys = page.findViewById(R.id.keys_et);
        replied(list, () -> keys.setText("民宿"), "西溪民宿");
        replied(list, () -> keys.setText(""), "湖畔客栈", "西溪民宿", "外滩酒店");

        page.findViewById(R.id.region_tv).performClick();
        replied(list, () -> pickRegion("上海市", "上海市"), "外滩酒店");
        assertEquals("上海市", ((TextView) page.findViewById(R.id.region_tv)).getText().toString());

        row(list, 0).findViewById(R.id.update_iv).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("s3", edit.getStringExtra("store_id"));
        assertTrue(edit.getBooleanExtra("edit", false));

        row(list, 0).findViewById(R.id.delete_iv).performClick();
        waitForDialog(R.id.tv_confirm_sure).findViewById(R.id.tv_confirm_sure).performClick();
        waitForToast("删除成功");
        assertEquals(0, count(list));
        assertNull(server.find("store", "store_id", "s3"));
    }

    /** Takes the step, then waits until its reply shows: a new list of these stores. */
    private static void replied(RecyclerView list, Runnable step, String... stores) {
        Object before = list.getAdapter();
        step.run();
        waitUntil(() -> list.getAdapter() != before && names(list).equals(Arrays.asList(stores)));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.mendian_mange_title_tv)).getText().toString());
        }
        return names;
    }
}
