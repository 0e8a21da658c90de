/*
 * Checks the shop goods screens against the test server, including photos that go to and from it.
 * One test opens a good's details from the list and waits for its photo to be served. Another adds
 * a good to a picked store, with a photo returned from the album intent. A third edits a good's
 * price from its details page. The last checks that an incomplete form is refused and that a price
 * the server can't read stores nothing. Each test seeds its stores and goods through Goods and
 * logs op1 in before building the first activity.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket;

import static com.velbera.qngj_commercial.ui.modular.supermarket.Goods.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.AllSuperMakeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** A good's details, and adding or editing a good with its photo. */
public class AddSuperMaketActivityTest extends AppTest {

    /** A row opens the good's details, with the good's photo from the server. */
    @Test
    public void showsAGood() {
        // The bytes are kept as an upload named water.png under pics, and picApp points at that
        // name, so the details page must request /pics/water.png.
        Goods.store(server, "s1", "湖畔客栈");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        server.keepUpload("pics", "water.png", png);
        Goods.add(server, "s1", "矿泉水", 1).put("picApp", "water.png");
        login("op1", "s1");
        SuperMaketActivity list = Robolectric.buildActivity(SuperMaketActivity.class).setup().get();
        RecyclerView all = Goods.list(list, AllSuperMakeFragment.class);
        waitUntil(() -> all.getChildCount() == 1);
        all.getChildAt(0).performClick();
        // The details page is built from the intent the list started when the row was tapped.
        Activity details = Robolectric.buildActivity(SuperMaketDetailsActivity.class, waitForStarted(list)).setup().get();
        waitUntil(() -> "物品：矿泉水".equals(text(details.getWindow().getDecorView(), R.id.details_good_tv)));
        assertEquals("门店：湖畔客栈", text(details.getWindow().getDecorView(), R.id.details_staore_name));
        // The price and shelf time shown are the defaults from Goods.add, 3.5 and its update_time.
        assertEquals("单价：￥3.5", text(details.getWindow().getDecorView(), R.id.details_price_name));
        assertEquals("上架时间：2026-12-01 09:00:00", text(details.getWindow().getDecorView(), R.id.details_creattime_name));
        // Waits until the server has served that path, then compares what it sent with the kept
        // bytes.
        waitUntil(() -> server.served().containsKey("/pics/water.png"));
        assertArrayEquals(png, server.served().get("/pics/water.png"));
    }

    /** 添加商品 with a store, a photo from the album and every field. */
    @Test
    public void addsAGoodWithItsPhoto() throws Exception {
        Goods.store(server, "s1", "湖畔客栈");
        Goods.store(server, "s2", "古镇民宿");
        login("op1", "s1");
        SuperMaketActivity list = Robolectric.buildActivity(SuperMaketActivity.class).setup().get();
        list.findViewById(R.id.add_super_maket_relate).performClick();
        AddSuperMaketActivity add = Robolectric.buildActivity(AddSuperMaketActivity.class, waitForStarted(list)).setup().get();
        // Wheel position 1 picks the second store, s2 古镇民宿. The saved store_id must be s2 even
        // though op1 is logged into s1.
        pickOnWheel(add.findViewById(R.id.add_good_store), 1);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        File picked = new File(add.getCacheDir(), "cola.png");
        Files.write(picked.toPath(), png);
        // Taps the image and chooses 相册 until an intent is started. returnPicked then answers that
        // intent with the cached file.
        Intent pick = tapUntilStarted(add, () -> {
            add.findViewById(R.id.add_good_image).performClick();
            tapInDialog("相册");
        });
        returnPicked(add, pick, picked);
        // fill sets the fields in order, so the fifth value, 30, goes to add_good_kc_edit and
        // comes back as stock_count.
        fill(add, "可乐", "4.5", "饮品", "10", "30", "冰镇", "SP09");
        add.findViewById(R.id.add_good_finish_btn).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        Map<String, Object> good = server.find("good", "good_name", "可乐");
        assertEquals("s2", good.get("store_id"));
        assertEquals(4.5, good.get("price"));
        assertEquals(30, good.get("stock_count"));
        // The pic name stored for the good is fetched from the server's pics path. It must hold
        // the same bytes as the picked file, which shows the photo was uploaded.
        assertArrayEquals(png, fetch(server.url() + "pics/" + good.get("pic")));
    }

    /** 编辑 from the details keeps the photo and the store and saves the new price. */
    @Test
    public void editsAGood() {
        Goods.store(server, "s1", "湖畔客栈");
        Map<String, Object> good = Goods.add(server, "s1", "矿泉水", 1);
        good.put("pic", "water.png");
        login("op1", "s1");
        // The details page is opened straight from the good's id, without the list.
        Intent open = new Intent().putExtra("id", (Integer) good.get("id"));
        SuperMaketDetailsActivity details = Robolectric.buildActivity(SuperMaketDetailsActivity.class, open).setup().get();
        waitUntil(() -> "物品：矿泉水".equals(text(details.getWindow().getDecorView(), R.id.details_good_tv)));
        details.getTitleBar().getRightView().performClick();
        AddSuperMaketActivity edit = Robolectric.buildActivity(AddSuperMaketActivity.class, waitForStarted(details)).setup().get();
        EditText price = edit.findViewById(R.id.add_good_price_edit);
        // Seeing 3.5 in the price field shows the editor was filled from the existing good before
        // its price is changed.
        waitUntil(() -> "3.5".equals(price.getText().toString()));
        assertEquals("湖畔客栈", text(edit.getWindow().getDecorView(), R.id.add_good_store));
        price.setText("4");
        edit.findViewById(R.id.add_good_finish_btn).performClick();
        waitForToast("编辑成功");
        // The map returned by Goods.add is read after the save: price becomes 4.0 while store_id
        // and pic stay as they were.
        assertEquals(4.0, good.get("price"));
        assertEquals("s1", good.get("store_id"));
        assertEquals("water.png", good.get("pic"));
    }

    /** Every field must be filled; a price the server can't read fails the add. */
    @Test
    public void refusesAnIncompleteOrUnreadableGood() {
        Goods.store(server, "s1", "湖畔客栈");
        login("op1", "s1");
        AddSuperMaketActivity add = Robolectric.buildActivity(AddSuperMaketActivity.class).setup().get();
        // All seven text fields are filled but no store is picked, which alone is enough for the
        // form to be refused.
        fill(add, "可乐", "4.5", "饮品", "10", "30", "冰镇", "SP09");
        add.findViewById(R.id.add_good_finish_btn).performClick();
        assertEquals("请填写商品相关信息", lastToast());
        pickOnWheel(add.findViewById(R.id.add_good_store), 0);
        // Once a store is picked, a price of 四元 gets past the form's own check, fails as 添加失败, and
        // no good named 可乐 is stored.
        add.<EditText>findViewById(R.id.add_good_price_edit).setText("四元");
        add.findViewById(R.id.add_good_finish_btn).performClick();
        waitForToast("添加失败");
        assertNull(server.find("good", "good_name", "可乐"));
    }

    /**
     * Sets the seven fields in this order from values. values needs at least seven entries or the
     * loop throws ArrayIndexOutOfBoundsException; any extra entries are ignored.
     */
    private static void fill(AddSuperMaketActivity add, String... values) {
        int[] ids = {R.id.add_good_name_edit, R.id.add_good_price_edit, R.id.add_good_type_edit, R.id.add_good_xl_edit,
                R.id.add_good_kc_edit, R.id.add_good_ms_edit, R.id.add_good_code_edit};
        for (int i = 0; i < ids.length; i++) {
            add.<EditText>findViewById(ids[i]).setText(values[i]);
        }
    }
}
