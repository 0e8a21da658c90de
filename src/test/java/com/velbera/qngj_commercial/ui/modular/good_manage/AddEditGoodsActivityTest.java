/*
 * Robolectric tests for AddEditGoodsActivity. Each test stores a store and a house first and logs
 * in. The add test starts from GoodsManagementActivity, picks the store on a wheel and then the
 * house from a list, fills the seven fields, and checks the saved thing. The edit test opens
 * GoodsDetailsActivity with an item's id and changes its count. The refusal test covers the
 * client-side checks and a count the server rejects.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import static com.velbera.qngj_commercial.ui.modular.supermarket.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;
import com.velbera.qngj_commercial.ui.modular.supermarket.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Adding an item to a house of a store, and editing one from its details. */
public class AddEditGoodsActivityTest extends AppTest {

    @Test
    public void addsAnItemToAHouse() {
        Goods.store(server, "s1", "湖畔客栈");
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        login("op1", "s1");
        GoodsManagementActivity houses = Robolectric.buildActivity(GoodsManagementActivity.class).setup().get();
        houses.findViewById(R.id.add_goods_tv).performClick();
        AddEditGoodsActivity add = Robolectric.buildActivity(AddEditGoodsActivity.class, waitForStarted(houses)).setup().get();
        pickStoreAndHouse(add);
        // Values go by position: name, brand, type, price 120, count 2, total 240 and the last
        // field 0.
        fill(add, "吹风机", "飞科", "电器", "120", "2", "240", "0");
        add.findViewById(R.id.addSureBtn).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        Map<String, Object> thing = server.find("thing", "thing_name", "吹风机");
        assertEquals("h1", thing.get("net_house_id"));
        assertEquals(2, thing.get("count"));
        // 120 × 2 gives the total 240, which the server keeps as the double 240.0 while the count
        // stays the integer 2.
        assertEquals(240.0, thing.get("sum_price"));
    }

    @Test
    public void editsAnItemFromItsDetails() {
        Goods.store(server, "s1", "湖畔客栈");
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        // Live item record; the edit assertions read the saved count from this map.
        Map<String, Object> kettle = Things.add(server, "h1", "电热水壶", 1);
        login("op1", "s1");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new android.content.Intent().putExtra("id", (int) kettle.get("id"))).setup().get();
        waitUntil(() -> "物品：电热水壶".equals(text(details.getWindow().getDecorView(), R.id.good_title_name_tv)));
        details.getTitleBar().getRightView().performClick();
        AddEditGoodsActivity edit = Robolectric.buildActivity(AddEditGoodsActivity.class, waitForStarted(details)).setup().get();
        EditText count = edit.findViewById(R.id.addGoodCount);
        // Waiting for the loaded count keeps a late reply from overwriting the typed 3.
        waitUntil(() -> "1".equals(count.getText().toString()));
        assertEquals("湖景大床房", text(edit.getWindow().getDecorView(), R.id.addHouseIdTv));
        count.setText("3");
        edit.findViewById(R.id.addSureBtn).performClick();
        waitForToast("编辑成功");
        assertEquals(3, kettle.get("count"));
        assertEquals("h1", kettle.get("net_house_id"));
    }

    /** The house is chosen after the store, every field but the remark is needed, and the server checks numbers. */
    @Test
    public void refusesAnItemWithoutStoreHouseOrFields() {
        Goods.store(server, "s1", "湖畔客栈");
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        login("op1", "s1");
        AddEditGoodsActivity add = Robolectric.buildActivity(AddEditGoodsActivity.class).setup().get();
        add.findViewById(R.id.add_good_house_tv).performClick();
        // Tapping the house before any store is picked is refused with this toast.
        assertEquals("请选择门店", lastToast());
        fill(add, "吹风机", "飞科", "电器", "120", "2", "240", "0");
        add.findViewById(R.id.addSureBtn).performClick();
        // With all fields filled but no store or house, the save is refused on the client.
        assertEquals("请填写添加物品信息", lastToast());
        pickStoreAndHouse(add);
        // "两个" passes the client checks, but the server refuses it, so no record is created.
        add.<EditText>findViewById(R.id.addGoodCount).setText("两个");
        add.findViewById(R.id.addSureBtn).performClick();
        waitForToast("添加失败");
        assertNull(server.find("thing", "thing_name", "吹风机"));
    }

    private static void pickStoreAndHouse(AddEditGoodsActivity add) {
        // The store list loads asynchronously, so the store row is tapped until a dialog with the
        // wheel shows up.
        waitUntil(() -> {
            add.findViewById(R.id.storeLiner).performClick();
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.np_wheel_option) != null;
        });
        NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.np_wheel_option);
        // Value 0 picks the only stored store, 湖畔客栈.
        wheel.setValue(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_confirm).performClick();
        assertEquals("湖畔客栈", text(add.getWindow().getDecorView(), R.id.addGoodStoreName));
        add.findViewById(R.id.add_good_house_tv).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycleview_lin) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview_lin);
        // The house list for the store holds one row, 湖景大床房.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("湖景大床房", text(add.getWindow().getDecorView(), R.id.addHouseIdTv));
    }

    private static void fill(AddEditGoodsActivity add, String... values) {
        // The seven field ids in the order fill expects its values; fewer values throw
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.addGoodName, R.id.addGoodBrand, R.id.addGoodType, R.id.addGoodPrice, R.id.addGoodCount,
                R.id.addGoodAllPrice, R.id.addGoodDayXh};
        for (int i = 0; i < ids.length; i++) {
            add.<EditText>findViewById(ids[i]).setText(values[i]);
        }
    }
}
