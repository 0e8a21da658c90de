/*
 * Walks from the 物品管理 house list into one house's items and then into one item's details. Each
 * screen is built from the intent that the tap on the previous screen started. Two houses are
 * seeded and only h1 gets items, so one row shows the joined item names and the other shows the 暂无
 * placeholder. The count, price and store name checked here come from the fixed values of
 * Things.add.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import static com.velbera.qngj_commercial.ui.modular.supermarket.Goods.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;
import com.velbera.qngj_commercial.ui.modular.supermarket.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 物品管理 lists each house's items; a house opens its items, an item its details. */
public class GoodsManagementActivityTest extends AppTest {

    @Test
    public void browsesEachHousesItemsAndViewsOne() {
        Goods.store(server, "s1", "湖畔客栈");
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        Houses.add(server, "h2", "老街阁楼", 2, 1);
        Things.add(server, "h1", "电热水壶", 1);
        Things.add(server, "h1", "毛巾", 4);
        login("op1", "s1");
        GoodsManagementActivity houses = Robolectric.buildActivity(GoodsManagementActivity.class).setup().get();
        RecyclerView rows = houses.findViewById(R.id.good_manage_recycle);
        // Both seeded houses must be bound before rows are read.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("房源1：湖景大床房", text(rows.getChildAt(0), R.id.good_name_tv));
        // The house's item names are joined with ';' in the order Things.add stored them.
        assertEquals("物品清单：电热水壶;毛巾", text(rows.getChildAt(0), R.id.good_bind_house_tv));
        assertEquals("物品清单：暂无", text(rows.getChildAt(1), R.id.good_bind_house_tv));

        rows.getChildAt(0).performClick();
        Activity child = Robolectric.buildActivity(GoodsChildMainActivity.class, waitForStarted(houses)).setup().get();
        RecyclerView items = child.findViewById(R.id.good_child_manage_recycle);
        waitUntil(() -> items.getChildCount() == 2);
        // The row at index 1 is 毛巾, labelled 物品2, and its count of 4 comes from the Things.add
        // call above.
        assertEquals("物品2：毛巾", text(items.getChildAt(1), R.id.good_name_tv));
        assertEquals("绑定房源：湖景大床房", text(items.getChildAt(1), R.id.good_bind_house_tv));
        assertEquals("数量：4", text(items.getChildAt(1), R.id.device_details_tv));

        items.getChildAt(1).performClick();
        Activity details = Robolectric.buildActivity(GoodsDetailsActivity.class, waitForStarted(child)).setup().get();
        // The details load asynchronously, so the title is awaited before the other fields are
        // read.
        waitUntil(() -> "物品：毛巾".equals(text(details.getWindow().getDecorView(), R.id.good_title_name_tv)));
        assertEquals("湖景大床房", text(details.getWindow().getDecorView(), R.id.good_bing_hosue_tv));
        // Every item stored by Things.add has price 89.0, which shows here with a ￥ prefix.
        assertEquals("￥89.0", text(details.getWindow().getDecorView(), R.id.good_details_price_tv));
        assertEquals("湖畔客栈", text(details.getWindow().getDecorView(), R.id.storeNameTv));
    }
}
